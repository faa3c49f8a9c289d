/*
 * Sends two kinds of request through HttpLoginManager and reports them to one HttpResponseView.
 * sendSms passes the mobile to requestByToken, and sendSmsWithCode passes the mobile and code to
 * bindDevice. Each subscription runs on the io scheduler with callbacks on the main thread. Both
 * go through a CompositeSubscription that init creates, so init must come before either call or
 * onDestroy. The success callback carries only the body, and errors from both go to
 * ErrorUtils.handleLoginError.
 */
package com.zalvolin.operation.presenter.login;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds two calls, requestByToken and bindDevice. Both report through the same view; each call
 * keeps its own response.
 */
public class SendSmsPresenter implements Presenter {
    private HttpLoginManager loginManager;
    private HttpResponseView<ResponseBody> view;
    private CompositeSubscription subscriptions;
    private Context context;

    public SendSmsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Before init this throws NullPointerException; unsubscribing is skipped when nothing was
        // added.
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    public void setView(BaseView baseView) {
        // Only the raw HttpResponseView type is checked, so a BaseView of another kind throws
        // ClassCastException here.
        this.view = (HttpResponseView<ResponseBody>) baseView;
    }

    /**
     * mobile is passed to requestByToken as given; the subscription is kept so onDestroy can
     * cancel it.
     */
    public void sendSms(String mobile) {
        subscriptions.add(loginManager.requestByToken(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // A fresh observer is built per call, so this field starts null each time and
                    // cannot hold a body from an earlier request.
                    private ResponseBody response;

                    public void storeResponse(ResponseBody response) {
                        this.response = response;
                    }

                    @Override
                    public void onCompleted() {
                        // No null check: a stream that completes without an item delivers null.
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // onError ends the stream, so onCompleted does not run and the view sees
                        // only the error path.
                        new ErrorUtils<ResponseBody>().handleLoginError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        storeResponse(response);
                    }
                }));
    }

    /**
     * Same flow as sendSms, but it calls bindDevice with both mobile and code.
     */
    public void sendSmsWithCode(String mobile, String code) {
        subscriptions.add(loginManager.bindDevice(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private ResponseBody response;

                    public void storeResponse(ResponseBody response) {
                        this.response = response;
                    }

                    @Override
                    public void onCompleted() {
                        // Like sendSms this has no null check, so a stream that completes empty
                        // gives the view null.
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

    /**
     * Creates the manager and the subscription set that sendSms, sendSmsWithCode and onDestroy
     * dereference.
     */
    public void init() {


        loginManager = new HttpLoginManager(context);

        subscriptions = new CompositeSubscription();

    }
}
