package com.zalvolin.operation.presenter.login;

import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.subscriptions.CompositeSubscription;

/**
 * The subscriptions field is assigned when the presenter is created, so onDestroy can release
 * it.
 */
public class SessionIdPresenter implements Presenter {
    HttpResponseView<ResponseBody> view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    ResponseBody response;

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }
}
