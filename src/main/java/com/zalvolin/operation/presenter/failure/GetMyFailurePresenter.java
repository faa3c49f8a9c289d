/*
 * Loads the user's failures for a MyFailureRequestBean through HttpOrderManager.getMyFailures and
 * reports them to an HttpConnectView. init must run first, because it builds the manager and the
 * CompositeSubscription. Unlike the sibling presenters, this one sorts errors itself: server
 * responses go to onHttpError and network faults go to onConnectError. A successful result is
 * cached in failure and delivered in onCompleted.
 */
package com.zalvolin.operation.presenter.failure;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.MyFailureBean;
import com.zalvolin.operation.model.order.MyFailureRequestBean;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetMyFailurePresenter implements Presenter {
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    private HttpConnectView<MyFailureBean> view;
    private MyFailureBean failure;
    private Context context;
    public GetMyFailurePresenter(Context context){
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops callbacks from reaching a view that is being torn down.
        if (subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
    }

    public void loadMyFailure(MyFailureRequestBean requestBean){
        subscriptions.add(orderManager.getMyFailures(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyFailureBean>() {
                    @Override
                    public void onCompleted() {
                        // The bean from the last onNext is delivered once, after the stream ends;
                        // if nothing was emitted, there is no success callback.
                        if (failure != null){
                            view.onSuccess(failure);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Retrofit raises HttpException when the server answers with a non-success
                        // status, so this branch reports a server-side failure with a fixed
                        // message.
                        if (e instanceof HttpException) {
                            view.onHttpError("\u8fde\u63a5\u670d\u52a1\u5668\u51fa\u9519");
                        }else if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                            view.onConnectError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38");
                        }else {
                            // Any other exception is reported through onHttpError, using its
                            // toString, which gives the class name and message.
                            view.onHttpError(e.toString());
                        }
                    }

                    @Override
                    public void onNext(MyFailureBean bean) {
                        setFailure(bean);
                    }

                    public void setFailure(MyFailureBean bean){
                        failure = bean;
                    }
                }));
    }

    public void attachView(BaseView view) {
        // The cast is unchecked; a view that does not implement HttpConnectView throws
        // ClassCastException at attach time.
        this.view = (HttpConnectView<MyFailureBean>) view;
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }
}
