/*
 * Fetches a UserInfoBean through HttpLoginManager.getUserInfo and hands it to an HttpResponseView.
 * init creates the manager and subscription set, and it must precede selectCompany and onDestroy.
 * The request runs on the io scheduler. On the main thread, onNext stores the bean in a presenter
 * field and onCompleted passes it on only when it is non-null. Errors are routed to
 * ErrorUtils.handleLoginError with the same view.
 */
package com.zalvolin.operation.presenter.login;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.model.login.UserInfoBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectCompanyPresenter implements Presenter {
    private HttpLoginManager loginManager;
    private HttpResponseView<UserInfoBean> view;
    private CompositeSubscription subscriptions;
    private Context context;
    /**
     * Last bean from onNext; never reset, so it survives into later selectCompany calls.
     */
    private UserInfoBean userInfo;

    public SelectCompanyPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    public void setView(BaseView baseView) {
        // Unchecked cast; only the raw HttpResponseView type is verified, so a wrong BaseView
        // throws ClassCastException here.
        this.view = (HttpResponseView<UserInfoBean>) baseView;
    }

    /**
     * Arguments reach getUserInfo in the order organizationId, mobile, sessionId, unchanged.
     */
    public void selectCompany(String organizationId, String mobile, String sessionId) {
        subscriptions.add(loginManager.getUserInfo(organizationId, mobile, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    public void storeUserInfo(UserInfoBean userInfo) {
                        SelectCompanyPresenter.this.userInfo = userInfo;
                    }

                    @Override
                    public void onCompleted() {
                        // Suppresses onSuccess only while no bean has ever been stored; afterwards
                        // an empty stream would pass the previous bean.
                        if (userInfo!=null){
                            view.onSuccess(userInfo);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // ErrorUtils is typed to UserInfoBean so it matches the view's generic
                        // type.
                        new ErrorUtils<UserInfoBean>().handleLoginError(e, view);
                    }

                    @Override
                    public void onNext(UserInfoBean userInfo) {
                        storeUserInfo(userInfo);
                    }
                }));
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }
}
