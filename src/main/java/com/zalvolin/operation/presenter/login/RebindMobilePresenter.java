/*
 * Sends a rebind request body through HttpLoginManager.changeSettings and reports the outcome to
 * an HttpResponseView. The constructor only keeps the context. init must run before rebindMobile
 * or onDestroy, because it creates the manager and the CompositeSubscription that both use. The
 * request runs on the io scheduler and its callbacks run on the Android main thread. There, onNext
 * keeps the body in a field, onCompleted hands that field to the view, and failures go to
 * ErrorUtils.handleLoginError.
 */
package com.zalvolin.operation.presenter.login;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RebindMobilePresenter implements Presenter {
    private HttpLoginManager loginManager;
    private HttpResponseView<ResponseBody> view;
    private CompositeSubscription subscriptions;
    private Context context;
    /**
     * Written by onNext and read by onCompleted; it stays set after a call ends, so a later call
     * starts with the previous body.
     */
    private ResponseBody response;

    public RebindMobilePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // When nothing was ever added, unsubscribe is skipped and the composite stays usable;
        // before init this line throws NullPointerException.
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    public void setView(BaseView baseView) {
        // Unchecked cast: only the raw HttpResponseView type is checked at run time, so a BaseView
        // of another type fails here with ClassCastException.
        this.view = (HttpResponseView<ResponseBody>) baseView;
    }

    public void rebindMobile(RequestBody list) {
        // The request body is passed to changeSettings unchanged; subscribeOn keeps the network
        // work off the main thread, and observeOn lets the callbacks touch the view directly.
        subscriptions.add(loginManager.changeSettings(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    public void storeResponse(ResponseBody response) {
                        RebindMobilePresenter.this.response = response;
                    }

                    @Override
                    public void onCompleted() {
                        // No null check, so a stream that completes without an item hands the view
                        // whatever the field holds: null on a first call, or an earlier body.
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<ResponseBody>().handleLoginError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        storeResponse(response);
                    }
                }));
    }


    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }
}
