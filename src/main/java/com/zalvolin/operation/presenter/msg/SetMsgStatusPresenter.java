/*
 * Sends a message-status change, described by a SetMsgStatusBean, through HttpLoginManager and
 * reports the reply to an attached HttpResponseView. init must run before setStatus or onDestroy,
 * because it creates the manager and the CompositeSubscription both of them use. attachView must
 * run before a reply arrives, because the callbacks dereference view. The request runs on the
 * RxJava IO scheduler and its callbacks on the Android main thread: onNext stores the body,
 * onCompleted passes it on, and onError goes to ErrorUtils.handleLoginError.
 */
package com.zalvolin.operation.presenter.msg;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.model.msg.SetMsgStatusBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SetMsgStatusPresenter implements Presenter {

    private Context context;
    private HttpLoginManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    /**
     * Last body emitted by a setStatus request; it is kept between calls and read only in
     * onCompleted.
     */
    private ResponseBody result;

    public SetMsgStatusPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Skipping unsubscribe when nothing was added leaves the composite usable. Once it is
        // unsubscribed, RxJava cancels any subscription added to it afterwards at once.
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    public void setStatus(SetMsgStatusBean bean) {
        subscriptions.add(manager.setMsgStatus(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // There is no null check here, so a stream that completes without emitting
                        // hands the view whatever result already holds.
                        view.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<ResponseBody>().handleLoginError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        result = s;
                    }
                }));
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void init() {
        manager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }
}
