/*
 * Loads a list of MsgStatusBean through HttpLoginManager.getMsgStatus and hands it to an
 * HttpResponseView. init creates the manager and subscription set and must run before
 * loadMsgStatus or onDestroy. The request runs on the io scheduler. On the main thread, onNext
 * stores the list in a presenter field and onCompleted passes that field to the view. Failures go
 * to ErrorUtils.handleLoginError.
 */
package com.zalvolin.operation.presenter.msg;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.model.msg.MsgStatusBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetMsgStatusPresenter implements Presenter {
    private HttpLoginManager loginManager;
    private HttpResponseView<List<MsgStatusBean>> view;
    private CompositeSubscription subscriptions;
    private Context context;
    /**
     * Latest list from onNext; it is kept between calls and not reset at the start of a load.
     */
    private List<MsgStatusBean> statusList;

    public GetMsgStatusPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    public void setView(BaseView baseView) {
        // Erasure means only the raw HttpResponseView type is checked; the List element type is
        // not verified.
        this.view = (HttpResponseView<List<MsgStatusBean>>) baseView;
    }


    public void init() {


        loginManager = new HttpLoginManager(context);

        subscriptions = new CompositeSubscription();

    }

    public void loadMsgStatus() {
        // The subscription is added to the composite so onDestroy can cancel a load still in
        // flight.
        subscriptions.add(loginManager.getMsgStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MsgStatusBean>>() {
                    public void storeStatusList(List<MsgStatusBean> msgStatusBean) {
                        GetMsgStatusPresenter.this.statusList = msgStatusBean;
                    }

                    @Override
                    public void onCompleted() {
                        // No null check: an empty stream delivers null on a first load or the
                        // previous list later, while an empty but non-null list is delivered as
                        // is.
                        view.onSuccess(statusList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Typed to List<MsgStatusBean> so it matches the view's generic parameter.
                        new ErrorUtils<List<MsgStatusBean>>().handleLoginError(e, view);
                    }

                    @Override
                    public void onNext(List<MsgStatusBean> msgStatusBean) {
                        storeStatusList(msgStatusBean);
                    }
                }));
    }
}
