package com.zalvolin.operation.presenter.login;

import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.subscriptions.CompositeSubscription;

/**
 * Nothing in this class assigns subscriptions, so onDestroy throws NullPointerException while it
 * is null.
 */
public class SessionIdPresenter implements Presenter {
    HttpResponseView<ResponseBody> view;
    private CompositeSubscription subscriptions;
    ResponseBody response;

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }
}
