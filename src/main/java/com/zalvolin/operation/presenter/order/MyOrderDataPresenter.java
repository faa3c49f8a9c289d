/*
 * Fetches one MyOrderDataBean through HttpOrderManager and hands it to an HttpResponseView. Call
 * setView and init before loadOrderData, because the load uses the manager and subscription set
 * that init creates and the view that setView stores. The request runs on the IO scheduler and
 * every callback runs on the Android main thread, so the view and the data field are only touched
 * there. onDestroy cancels the requests still held in the subscription set.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.MyOrderDataBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyOrderDataPresenter implements Presenter {

    private HttpResponseView<MyOrderDataBean> view;
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    private MyOrderDataBean data;
    private Context context;

    public MyOrderDataPresenter(Context context) {
        this.context = context;
    }

    public void setView(BaseView view) {
        // The cast checks only that the argument is an HttpResponseView. The type argument is
        // erased, so it is not checked at runtime.
        this.view = (HttpResponseView<MyOrderDataBean>) view;
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        // Nothing is unsubscribed when no request was ever added. Calling this before init throws
        // a NullPointerException, because subscriptions is still null.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void loadOrderData() {
        subscriptions.add(orderManager.getMyOrderData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyOrderDataBean>() {

                    @Override
                    public void onCompleted() {
                        // The last value from onNext is delivered when the stream ends. A stream
                        // that completes without emitting skips onSuccess, unless data still holds
                        // a value from an earlier load.
                        if (data != null) {
                            view.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Failures go to the response-error handler, which matches the
                        // HttpResponseView type of this view.
                        new ErrorUtils<>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(MyOrderDataBean myOrderDataBean) {
                        data = myOrderDataBean;
                    }
                }));
    }

}
