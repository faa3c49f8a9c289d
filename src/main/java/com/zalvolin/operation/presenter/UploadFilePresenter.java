/*
 * Carries upload results from RxJava requests back to a HttpResponseView as a ResponseBody.
 * attachView and init must both run before a request: init creates the order manager and the
 * subscription set that onDestroy unsubscribes, and attachView supplies the view that both
 * observers call. Two nested observers share the presenter's responseBody field; they differ only
 * in onError, where one sends fixed messages and the other reads the server's error body.
 */
package com.zalvolin.operation.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.ErrorBean;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class UploadFilePresenter implements Presenter {

    /**
     * Written by whichever observer receives an item and read back on completion, so two requests
     * in flight through the same presenter share it.
     */
    ResponseBody responseBody;
    HttpResponseView<ResponseBody> view;
    private HttpOrderManager orderManager;
    private CompositeSubscription subscriptions;
    private Context context;

    public UploadFilePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // subscriptions is only created by init, so this must not run before init.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView v) {
        // The view passed in must implement HttpResponseView, or this cast throws
        // ClassCastException.
        this.view = (HttpResponseView<ResponseBody>) v;
    }

    public void init() {
        // Each call replaces the manager and the subscription set, so subscriptions added to an
        // earlier set are no longer reached by onDestroy.
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    static class FixedMessageObserver
      implements Observer
    {

        /**
         * Must be set to the owning presenter before any callback runs.
         */
        UploadFilePresenter presenter;

        public void setResponseBody(ResponseBody responseBody)
        {
            presenter.responseBody = responseBody;
        }

        @Override
        public void onCompleted()
        {
            if (presenter.responseBody != null) {
                presenter.view.onSuccess(presenter.responseBody);
            }
        }

        @Override
        public void onError(Throwable throwable)
        {
            throwable.printStackTrace();
            HttpResponseView<ResponseBody> view_;
            String errorMsg;
            // An HTTP failure is reported with a fixed text and its error body is never read.
            if (throwable instanceof HttpException)
            {
                view_ = presenter.view;
                errorMsg = "连接出错";
            } else if ((throwable instanceof ConnectException) || (throwable instanceof SocketTimeoutException)
                    || (throwable instanceof UnknownHostException)) {
                view_ = presenter.view;
                errorMsg = "网络连接异常";
            } else {
                view_ = presenter.view;
                errorMsg = throwable.toString();
            }
            // All three branches end in one onError call on the attached view, followed by a log
            // line with the throwable's message and cause.
            view_.onError(errorMsg);
            LogUtil.logError(throwable.getLocalizedMessage() + " " + throwable.getMessage() + " " + throwable.getCause());
        }

        @Override
        public void onNext(Object responseBody)
        {
            setResponseBody((ResponseBody)responseBody);
        }

    }

    /**
     * Same success path as FixedMessageObserver; onError instead parses the HTTP error body as an
     * ErrorBean.
     */
    static class ErrorBodyObserver
      implements Observer
    {

        UploadFilePresenter presenter;

        public void setResponseBody(ResponseBody responseBody)
        {
            presenter.responseBody = responseBody;
        }

        @Override
        public void onCompleted()
        {
            if (presenter.responseBody != null) {
                presenter.view.onSuccess(presenter.responseBody);
            }
        }

        @Override
        public void onError(Throwable e)
        {
            e.printStackTrace();
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;

                ResponseBody body = httpException.response().errorBody();
                // If reading or parsing the body fails, the failure is logged and the view is
                // notified with the exception text.
                try {
                    String msg = body.string();
                    Gson gson = new Gson();
                    ErrorBean errorBean = gson.fromJson(msg, ErrorBean.class);
                    // A null ErrorBean, for example from an empty body, falls back to the
                    // exception text.
                    presenter.view.onError(errorBean != null ? errorBean.getMessage() : e.toString());
                    LogUtil.logError(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause());
                } catch (IOException | JsonParseException e1) {
                    presenter.view.onError(e.toString());
                    LogUtil.logError(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause());
                    e1.printStackTrace();
                }
            } else if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException)) {
                presenter.view.onError("网络连接异常");
                LogUtil.logError(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause());
            } else {
                presenter.view.onError(e.toString());
                LogUtil.logError(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause());
            }
        }

        @Override
        public void onNext(Object responseBody)
        {
            // Items must be ResponseBody instances, and a later item overwrites an earlier one.
            setResponseBody((ResponseBody)responseBody);
        }

    }
}
