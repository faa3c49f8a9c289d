/*
 * Reports the result of an RxJava request for a LoginBean to a HttpConnectView. The nested
 * observer stores the item from onNext in the presenter and delivers it when the stream completes;
 * onError answers 404 with a fixed text, other HTTP errors with the server message or "Http
 * Error", and connect or timeout failures through onConnectError. onDestroy unsubscribes the
 * subscription set.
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
 * Desc: Token Verify Presenter.
 */
public class TokenVerifyPresenter implements Presenter {

    HttpConnectView<LoginBean> view;
    LoginBean loginBean;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    static class TokenVerifyObserver
      implements Observer
    {

        /**
         * Must reference the owning presenter before any callback runs.
         */
        TokenVerifyPresenter presenter;

        public void setLoginBean(LoginBean loginBean)
        {
            presenter.loginBean = loginBean;
        }

        @Override
        public void onCompleted()
        {
            // There is no null check here, so a stream that completes without an item passes null
            // to onSuccess.
            presenter.view.onSuccess(presenter.loginBean);
        }

        @Override
        public void onError(Throwable throwable)
        {
            throwable.printStackTrace();

            if (throwable instanceof HttpException)
            {
                HttpException httpException = (HttpException)throwable;
                if (httpException.code() == 404) {
                    presenter.view.onHttpError("无效的请求404");
                    return;
                }
                //httpException.response()返回的是httpException修饰的请求的返回
                ResponseBody body = httpException.response().errorBody();
                try {
                    String msg = body.string();
                    Gson gson = new Gson();
                    ErrorBean errorBean = gson.fromJson(msg, ErrorBean.class);
                    // A null ErrorBean and a read or parse failure both end in the same "Http
                    // Error" text.
                    presenter.view.onHttpError(errorBean != null ? errorBean.getMessage() : "Http Error");
                } catch (IOException | JsonParseException e) {

                    presenter.view.onHttpError("Http Error");
                    e.printStackTrace();
                }

            } else if ((throwable instanceof ConnectException) || (throwable instanceof SocketTimeoutException)) {

                // UnknownHostException is not matched above and reaches the last branch instead.
                presenter.view.onConnectError("网络连接异常");
            } else {
                presenter.view.onHttpError(throwable.toString());
            }
        }

        @Override
        public void onNext(Object loginBean)
        {
            // The item must be a LoginBean, and a later item overwrites an earlier one.
            setLoginBean((LoginBean)loginBean);
        }

    }
}
