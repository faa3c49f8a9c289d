/*
 * Sends one of two requests through HttpLoginManager and reports the result to an
 * HttpResponseView. register calls updateUserPassword and registerWithExtra calls submitRegister.
 * Both observers write and read the same presenter-level response field, and each calls onSuccess
 * only when that field is non-null. Work runs on the io scheduler and callbacks run on the main
 * thread. Errors from either call go to ErrorUtils.handleLoginError, and init must run before any
 * request or onDestroy.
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

public class RegisterPresenter implements Presenter {
    private HttpLoginManager loginManager;
    private HttpResponseView<ResponseBody> view;
    private CompositeSubscription subscriptions;
    private Context context;
    /**
     * Shared by the observers of both requests: each onNext writes it and each onCompleted reads
     * it, so with both calls in flight one onCompleted may see the other's body.
     */
    private ResponseBody response;

    public RegisterPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Throws NullPointerException if init has not run; with no subscriptions added, the
        // composite is left usable.
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    public void setView(BaseView baseView) {
        // Only the raw HttpResponseView type is checked by this cast; a mismatched BaseView throws
        // ClassCastException here.
        this.view = (HttpResponseView<ResponseBody>) baseView;
    }

    /**
     * The three strings go unchanged to updateUserPassword; the subscription is added to the
     * composite so onDestroy can cancel it.
     */
    public void register(String mobile, String password, String sessionId) {
        subscriptions.add(loginManager.updateUserPassword(mobile, password, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    public void storeResponse(ResponseBody response) {
                        RegisterPresenter.this.response = response;
                    }

                    @Override
                    public void onCompleted() {
                        // The field is never cleared, so null is seen only before any body has
                        // been stored; after that, an empty stream delivers the last stored body.
                        if (response != null) {
                            view.onSuccess(response);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Under the Rx contract onError ends the stream, so onCompleted does not
                        // follow and the view gets only the error handling.
                        new ErrorUtils<ResponseBody>().handleLoginError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        storeResponse(response);
                    }
                }));
    }

    /**
     * Same flow as register, but the request is submitRegister and flag is passed through as
     * given.
     */
    public void registerWithExtra(String mobile, String password, String sessionId, String flag) {
        subscriptions.add(loginManager.submitRegister(mobile, password, sessionId, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    public void storeResponse(ResponseBody response) {
                        RegisterPresenter.this.response = response;
                    }

                    @Override
                    public void onCompleted() {
                        if (response != null) {
                            view.onSuccess(response);
                        }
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
     * Must run before register, registerWithExtra or onDestroy, since each of them dereferences
     * loginManager or subscriptions.
     */
    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }
}
