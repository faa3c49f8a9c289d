/*
 * Provides a presenter whose static observer delivers a MsgDetailBean to an HttpConnectView.
 * onNext stores the bean on the presenter, and onCompleted forwards it when it is non-null.
 * onError sorts the failure into HTTP, connection or other and calls the matching view method,
 * then logs it.
 */
package com.zalvolin.operation.presenter.msg;

import com.zalvolin.operation.model.msg.MsgDetailBean;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.view.HttpConnectView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import retrofit2.HttpException;
import rx.Observer;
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

    /**
     * Package-private so the static observer can write it through its presenter field; never
     * cleared.
     */
    MsgDetailBean detail;

    static class MsgDetailObserver implements Observer<MsgDetailBean> {
        /**
         * Must be set before events arrive; every callback dereferences it and its view.
         */
        MsgDetailPresenter presenter;

        public void storeDetail(MsgDetailBean bean) {
            presenter.detail = bean;
        }

        @Override
        public void onCompleted() {
            if (presenter.detail != null) {
                presenter.view.onSuccess(presenter.detail);
            }

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Retrofit's HttpException covers a response with a non-success status; it maps to
            // onHttpError with a fixed message.
            if (e instanceof HttpException) {
                presenter.view.onHttpError("\u8fde\u63a5\u670d\u52a1\u5668\u51fa\u9519");

            } else if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                // Refused connections, socket timeouts and failed host lookups all map to
                // onConnectError with a fixed message.
                presenter.view.onConnectError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
            } else {
                // Any other throwable reaches the view as its toString text, for example the class
                // name followed by its message.
                presenter.view.onHttpError(e.toString());
            }
            // Runs after the view call, so an exception thrown by the view skips this log line.
            LogUtil.logError(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause());
        }

        @Override
        public void onNext(MsgDetailBean bean) {
            storeDetail(bean);
        }
    }
}
