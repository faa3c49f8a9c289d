/*
 * Loads one order's detail by id through HttpOrderManager.getOrderDetail and reports it to an
 * HttpConnectView. init creates the manager and CompositeSubscription, so it must be called before
 * loadOrderDetail or onDestroy. The request runs on the IO scheduler, and its callbacks run on the
 * main thread. onNext caches the bean in detail, and onCompleted delivers it.
 */
package com.zalvolin.operation.presenter.failure;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.OrderDetailBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderDetailPresenter implements Presenter{
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    private HttpConnectView<OrderDetailBean> view;
    /**
     * This holds the last detail received and keeps it after later loads, unless onNext replaces
     * it.
     */
    private OrderDetailBean detail;
    private Context context;
    public OrderDetailPresenter(Context context){
        this.context = context;
    }
    @Override
    public void onDestroy() {
        // Unsubscribing the composite stops pending detail requests, and any subscription added
        // afterwards is cancelled at once.
        if (subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // The cast is unchecked, so a view that is not an HttpConnectView fails here.
        this.view = (HttpConnectView<OrderDetailBean>) view;
    }

    public void loadOrderDetail(String orderId){
        // The order id is passed unchanged to the manager; no check for null or empty ids is made
        // here.
        subscriptions.add(orderManager.getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDetailBean>() {
                    @Override
                    public void onCompleted() {
                        // Success is signalled only after completion, and only if a non-null bean
                        // arrived.
                        if (detail != null){
                            view.onSuccess(detail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<OrderDetailBean> errorUtils = new ErrorUtils<>();
                        // handleConnectError is used because the view is an HttpConnectView, not
                        // an HttpResponseView.
                        errorUtils.handleConnectError(e,view);
                    }

                    @Override
                    public void onNext(OrderDetailBean orderDetailBean) {
                        setDetail(orderDetailBean);
                    }
                    public void setDetail(OrderDetailBean bean){
                        detail = bean;
                    }
                }));
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }
}
