package com.zalvolin.operation.presenter;

import com.zalvolin.operation.model.login.LoginBean;
import com.zalvolin.operation.view.HttpConnectView;

import rx.subscriptions.CompositeSubscription;

/**
 * Desc: Token Verify Presenter.
 */
public class TokenVerifyPresenter implements Presenter {

    HttpConnectView<LoginBean> view;
    LoginBean loginBean;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Unsubscribing stops a pending verification from calling back into the view after the screen
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
