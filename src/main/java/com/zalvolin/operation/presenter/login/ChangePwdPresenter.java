/*
 * Posts a request body through HttpLoginManager's assignStaff call on the IO scheduler and reports
 * the raw ResponseBody to an attached HttpResponseView on the main thread. init has to run before
 * changePassword or onDestroy, since the manager and the subscription set are created there.
 * onNext stores the body in the response field and onCompleted forwards it. A failure skips
 * onCompleted and goes to ErrorUtils.handleLoginError.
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

public class ChangePwdPresenter implements Presenter {
    private Context context;

    /**
     * Written by onNext and read by onCompleted. It is shared across calls, so it holds the most
     * recent body from any changePassword request.
     */
    private ResponseBody response;

    private HttpLoginManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;

    public ChangePwdPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            // Once this RxJava 1 composite is unsubscribed, later adds are cancelled immediately,
            // so init must be called again before new requests.
            subscriptions.unsubscribe();
        }

    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void changePassword(RequestBody body) {
        subscriptions.add(manager.assignStaff(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Forwards without a null check, so the view must cope with null if no
                        // body was emitted before completion.
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<ResponseBody> errorUtils = new ErrorUtils<>();
                        errorUtils.handleLoginError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        this.setResponse(responseBody);
                    }

                    private void setResponse(ResponseBody responseBody) {
                        response = responseBody;
                    }
                }));
    }

    public void init() {
        manager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }
}
