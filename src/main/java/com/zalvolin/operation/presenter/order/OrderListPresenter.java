/*
 * Loads MyOrderBean results through three HttpOrderManager queries: getMyOrders, getInspectOrders
 * and a filtered search. Each result goes to an HttpConnectView. All three share one view, one
 * CompositeSubscription and one data field, so with overlapping requests the value delivered on
 * completion is whichever onNext ran last. setView and init must run before any load, and
 * onDestroy cancels the requests still held. Failures go to ErrorUtils.handleConnectError rather
 * than handleResponseError.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.MyOrderBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderListPresenter implements Presenter {

    private HttpConnectView<MyOrderBean> view;
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    /**
     * Every loader's onNext writes this field and every loader's onCompleted reads it. It is never
     * reset between calls.
     */
    private MyOrderBean data;
    private Context context;

    public OrderListPresenter(Context context) {
        this.context = context;
    }

    public void setView(BaseView view) {
        // Unchecked cast: only the raw HttpConnectView type is verified, and anything else throws
        // ClassCastException here.
        this.view = (HttpConnectView<MyOrderBean>) view;
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        // Skips the unsubscribe when nothing was added. It needs init to have run first, or
        // subscriptions is null.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * The three arguments are passed unchanged to getMyOrders. No range check on the page index or
     * size is made here.
     */
    public void loadOrderList(String orderNo, int indexPage, int amountPage) {
        // The request is subscribed on the IO scheduler and observed on the main thread, so view
        // callbacks may update widgets directly.
        subscriptions.add(orderManager.getMyOrders(orderNo, indexPage, amountPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyOrderBean>() {

                    @Override
                    public void onCompleted() {
                        // Only a non-null value is delivered. On a fresh presenter, a stream that
                        // completes empty produces no callback at all, neither success nor error.
                        if (data != null) {
                            view.onSuccess(data);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On error, onCompleted never runs, so the view gets either this error
                        // callback or the success callback, not both.
                        new ErrorUtils<>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(MyOrderBean myOrderBean) {
                        data = myOrderBean;
                    }
                }));
    }

    public void loadOrderListPage(String orderId, int pageNum, int pageAmount) {
        // Same pipeline as loadOrderList, but backed by getInspectOrders. Its result lands in the
        // same shared data field.
        subscriptions.add(orderManager.getInspectOrders(orderId, pageNum, pageAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyOrderBean>() {

                    @Override
                    public void onCompleted() {
                        if (data != null) {
                            view.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(MyOrderBean myOrderBean) {
                        data = myOrderBean;
                    }
                }));
    }

    public void searchOrderList(String orderId, String status, String orderType,
                                String startDate, String endDate, int pageNum, int pageAmount) {
        // All seven filters go unchanged to searchMyOrders. Null or empty filter strings are
        // passed through as given.
        subscriptions.add(orderManager.searchMyOrders(orderId, status, orderType, startDate, endDate, pageNum, pageAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyOrderBean>() {

                    @Override
                    public void onCompleted() {
                        if (data != null) {
                            view.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(MyOrderBean myOrderBean) {
                        data = myOrderBean;
                    }
                }));
    }



}
