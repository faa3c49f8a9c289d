/*
 * Sends an id to HttpLoginManager's markMsgRead call and reports the returned ResponseBody to an
 * attached HttpResponseView. The request runs on the IO scheduler, and the view is called on the
 * main thread. init must come before getPicVCode or onDestroy, since it creates the manager and
 * the subscription set. Errors are turned into messages here: a fixed server-error text, a fixed
 * network-error text, or the exception's text.
 */
package com.zalvolin.operation.presenter.login;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetPicVCodePresenter implements Presenter {
    private Context context;

    /**
     * Set in onNext and passed on in onCompleted. It is shared by every getPicVCode call.
     */
    private ResponseBody response;

    private HttpLoginManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;

    public GetPicVCodePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void getPicVCode(String id) {
        subscriptions.add(manager.markMsgRead(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Passes the stored body unchecked, which may be null if no item came
                        // before completion.
                        view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // retrofit2's HttpException marks a non-2xx response, so the server
                        // answered and the fixed server-error text is shown.
                        if (e instanceof HttpException) {
                            view.onError("连接服务器出错");
                        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                            // A refused connection, a timeout and an unresolved host all count as
                            // network failure.
                            view.onError("网络连接异常");
                        } else {
                            // Anything else falls through to toString, showing the exception class
                            // and message.
                            view.onError(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        this.setResponse(responseBody);
                    }

                    private void setResponse(ResponseBody responseBody) {
                        response = responseBody;
                    }
                }));
    }

    public void init() {
        manager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }
}
