package com.zalvolin.operation.presenter.msg;

import com.zalvolin.operation.model.msg.MsgDetailBean;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.HttpConnectView;

import rx.subscriptions.CompositeSubscription;

/**
 * Nothing in this class assigns subscriptions, so onDestroy throws NullPointerException while it
 * is null.
 */
public class MsgDetailPresenter implements Presenter {
    HttpConnectView<MsgDetailBean> view;
    private CompositeSubscription subscriptions;

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    MsgDetailBean detail;
}
