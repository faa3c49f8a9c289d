/*
 * Loads a page of order info, filtered by a key and a status, and passes the wrapped result to an
 * HttpConnectView. initialize must come before loadOrderList and onDestroy. The query runs on the
 * IO scheduler, and onNext stores the RspResultBean in result. onCompleted hands that result to
 * the view on the main thread, while failures go through ErrorUtils.handleConnectError.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.OrderInfoBean;
import com.zalvolin.operation.model.order.RspResultBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainOrderListPresenter implements Presenter {

    private HttpConnectView<RspResultBean<OrderInfoBean>> view;
    private HttpOrderManager orderManager;
    private CompositeSubscription subscriptions;
    /**
     * Shared by every load, so a later call that completes without an item repeats the last stored
     * page.
     */
    private RspResultBean<OrderInfoBean> result;
    private Context context;

    public MainOrderListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Runs only when something was added, but it still dereferences subscriptions, so even an
        // unused presenter needs initialize before this call.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void setView(BaseView view) {
        this.view = (HttpConnectView<RspResultBean<OrderInfoBean>>) view;
    }

    /**
     * key, status and size are passed unchanged to getOrderInfo. Nothing here checks them, so an
     * empty key or a zero size reaches the manager as given.
     */
    public void loadOrderList(String key, int status, int size) {
        subscriptions.add(orderManager.getOrderInfo(key, status, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        if (result != null) {
                            view.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<RspResultBean<OrderInfoBean>>().handleConnectError(e, view);

                    }

                    @Override
                    public void onNext(Object o) {
                        setResult((RspResultBean<OrderInfoBean>) o);
                    }
                }));
    }

    public void initialize() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    private void setResult(RspResultBean<OrderInfoBean> result) {
        this.result = result;
    }
}
