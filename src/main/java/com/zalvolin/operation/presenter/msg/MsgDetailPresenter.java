package com.zalvolin.operation.presenter.msg;

import com.zalvolin.operation.model.msg.MsgDetailBean;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.HttpConnectView;

import rx.subscriptions.CompositeSubscription;

/**
 * subscriptions is created with the presenter, and onDestroy unsubscribes it when it holds any
 * subscriptions.
 */
public class MsgDetailPresenter implements Presenter {
    HttpConnectView<MsgDetailBean> view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    MsgDetailBean detail;
}
