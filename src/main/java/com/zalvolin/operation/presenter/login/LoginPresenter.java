/*
 * Submits login credentials as a request body to HttpLoginManager's loginByBody call and gives the
 * resulting LoginBean to an attached HttpResponseView. The request runs on the IO scheduler, and
 * view callbacks run on the main thread. init must be called before login or onDestroy, since it
 * creates the manager and the subscription set. onNext stores the bean and onCompleted reports it.
 * Failures go to ErrorUtils.handleLoginError.
 */
package com.zalvolin.operation.presenter.login;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.model.login.LoginBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements Presenter {
    private Context context;
    private HttpLoginManager manager;
    /**
     * Last LoginBean received. It is never cleared, so it survives across login attempts.
     */
    private LoginBean login;
    private CompositeSubscription subscriptions;
    private HttpResponseView<LoginBean> view;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<LoginBean>) view;
    }

    public void init() {
        manager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void login(RequestBody body) {
        subscriptions.add(manager.loginByBody(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {

                    @Override
                    public void onCompleted() {
                        // Guards against a null bean. If completion comes without any bean ever
                        // stored, the view gets no callback at all.
                        if (login != null)
                            view.onSuccess(login);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<LoginBean> errorUtils = new ErrorUtils<>();
                        // Failure reporting is left to ErrorUtils with the same view. Under the Rx
                        // contract onCompleted does not also run.
                        errorUtils.handleLoginError(e, view);

                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        this.setLogin(loginBean);

                    }

                    private void setLogin(LoginBean loginBean) {
                        login = loginBean;
                    }
                }));
    }
}
