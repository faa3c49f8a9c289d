/*
 * Delivers the result of an RxJava request for a LoginBean to a HttpConnectView. The nested
 * observer keeps the item from onNext in the presenter's loginBean field and hands it to onSuccess
 * on completion, while onError sorts failures into HTTP errors and connection errors. onDestroy
 * unsubscribes anything held in the subscription set.
 */
package com.zalvolin.operation.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalvolin.operation.model.ErrorBean;
import com.zalvolin.operation.model.login.LoginBean;
import com.zalvolin.operation.view.HttpConnectView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * Desc: Token Refresh Presenter.
 */
public class TokenRefreshPresenter implements Presenter {

    HttpConnectView<LoginBean> view;
    LoginBean loginBean;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    static class TokenRefreshObserver
      implements Observer
    {

        /**
         * Must point at the owning presenter before any callback runs.
         */
        TokenRefreshPresenter presenter;

        public void setLoginBean(LoginBean loginBean)
        {
            presenter.loginBean = loginBean;
        }

        @Override
        public void onCompleted()
        {
            // A stream that completes without an item produces no call on the view.
            if (presenter.loginBean != null) {
                presenter.view.onSuccess(presenter.loginBean);
            }
        }

        @Override
        public void onError(Throwable throwable)
        {
            throwable.printStackTrace();
            if (throwable instanceof HttpException)
            {
                HttpException httpException = (HttpException)throwable;

                // A 404 is answered with a fixed message and its body is never read.
                if (httpException.code() == 404) {
                    presenter.view.onHttpError("无效的请求404");
                    return;
                }

                ResponseBody body = httpException.response().errorBody();
                // If the body cannot be read or parsed, the view gets the exception text instead.
                String errorMessage = throwable.toString();
                try {
                    String msg = body.string();
                    Gson gson = new Gson();
                    ErrorBean errorBean = gson.fromJson(msg, ErrorBean.class);
                    // A body that parses to null, such as an empty one, leaves the exception text
                    // in place.
                    if (errorBean != null) {
                        errorMessage = errorBean.getMessage();
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
                presenter.view.onHttpError(errorMessage);

            } else if ((throwable instanceof ConnectException) || (throwable instanceof SocketTimeoutException)) {
                presenter.view.onConnectError("网络连接异常");
            } else {
                presenter.view.onHttpError(throwable.toString());
            }
        }

        @Override
        public void onNext(Object loginBean)
        {
            // The item must be a LoginBean; a later item replaces an earlier one, so only the last
            // one reaches onSuccess.
            setLoginBean((LoginBean)loginBean);
        }

    }
}
