/*
 * Posts a request body through HttpLoginManager's modifyPassword call on the IO scheduler and
 * returns the raw ResponseBody to an attached HttpResponseView on the main thread. init must run
 * before modifyPassword or onDestroy, because it builds the manager and the subscription set. The
 * body goes from onNext into the response field and is reported from onCompleted. Failures are
 * handed to ErrorUtils.handleLoginError.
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

public class ModifyPwdPresenter implements Presenter {
    private Context context;

    /**
     * Carries the body from onNext to onCompleted. It is shared by every modifyPassword call and
     * is never reset.
     */
    private ResponseBody response;

    private HttpLoginManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;

    public ModifyPwdPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            // Unsubscribing ends pending requests. Requests made later need a fresh set from init.
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // Only the HttpResponseView type is enforced at run time. The generic argument is erased.
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void modifyPassword(RequestBody body) {
        subscriptions.add(manager.modifyPassword(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // No null check, so the view may receive null when the stream completes
                        // without a body on the first call.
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
