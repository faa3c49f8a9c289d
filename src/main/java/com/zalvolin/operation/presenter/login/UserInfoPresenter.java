/*
 * Calls HttpLoginManager.login with no arguments and hands the resulting LoginBean to an
 * HttpResponseView. init builds the manager and subscription set; it must run before loadUserInfo
 * or onDestroy. The request runs on the io scheduler. Callbacks run on the main thread, where
 * onNext stores the bean in a presenter field and onCompleted forwards it when it is non-null.
 * Errors go to ErrorUtils.handleLoginError.
 */
package com.zalvolin.operation.presenter.login;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.model.login.LoginBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserInfoPresenter implements Presenter {
    private HttpLoginManager loginManager;
    private HttpResponseView<LoginBean> view;
    private CompositeSubscription subscriptions;
    private Context context;
    /**
     * Set by the observer's storeLoginBean and never cleared, so it keeps the last bean across
     * calls.
     */
    private LoginBean loginBean;

    @Override
    public void onDestroy() {
        // NullPointerException here if init never ran; an empty composite is left as is.
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    public void setView(BaseView baseView) {
        // Only the raw HttpResponseView type is checked, so another BaseView fails with
        // ClassCastException.
        this.view = (HttpResponseView<LoginBean>) baseView;
    }


    public UserInfoPresenter(Context context) {
        this.context = context;

    }

    public void init() {


        loginManager = new HttpLoginManager(context);

        subscriptions = new CompositeSubscription();

    }

    public void loadUserInfo() {
        // login takes no arguments here; the subscription is added so onDestroy can cancel it.
        subscriptions.add(loginManager.login()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onCompleted() {
                        // Reads the presenter field, not the onNext parameter of the same name,
                        // which is out of scope here.
                        if (loginBean != null) {
                            view.onSuccess(loginBean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<LoginBean>().handleLoginError(e, view);
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // Calls a helper declared further down in the anonymous class, which Java
                        // allows.
                        storeLoginBean(loginBean);
                    }

                    public void storeLoginBean(LoginBean bean) {
                        UserInfoPresenter.this.loginBean = bean;
                    }
                }));
    }
}
