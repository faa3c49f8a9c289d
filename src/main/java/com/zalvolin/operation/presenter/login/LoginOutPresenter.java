/*
 * Sends logout-related requests through HttpLoginManager and reports the ResponseBody to an
 * attached HttpResponseView on the main thread. There are two entry points. logOut sends a type
 * and a body via sendFileByType, and logOutDefault calls the argument-free logout. Both share the
 * response field, the view and one subscription set, so their results pass through the same state.
 * init must run before either request or onDestroy.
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

public class LoginOutPresenter implements Presenter {
    private Context context;

    /**
     * Written by both request paths. If both run, the one whose onNext fires last determines what
     * is stored.
     */
    private ResponseBody response;

    private HttpLoginManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;

    public LoginOutPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            // Cancels both kinds of requests at once, since they share this composite.
            subscriptions.unsubscribe();
        }

    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void logOut(int type, RequestBody body) {
        // The type is forwarded unchanged with the body, and this presenter gives it no meaning.
        subscriptions.add(manager.sendFileByType(type,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Reports the stored body without a null check. This may be null, or may
                        // come from the other request path if this stream emitted nothing.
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

    public void logOutDefault() {
        // Same flow as logOut but without parameters. Only the manager call differs, and results
        // land in the same response field.
        subscriptions.add(manager.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<ResponseBody> errorUtils = new ErrorUtils<>();
                        // Failures from either path go to ErrorUtils.handleLoginError, and
                        // onSuccess is then not called.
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
}
