package com.zalvolin.operation.presenter;

import com.zalvolin.operation.model.AppIdBean;
import com.zalvolin.operation.view.HttpResponseView;

import rx.subscriptions.CompositeSubscription;

public class AppIdPresenter implements Presenter {

    HttpResponseView<AppIdBean> view;
    AppIdBean appIdBean;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Unsubscribing stops a pending request from calling back into the view after the screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

}
