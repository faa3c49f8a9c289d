/*
 * Runs four order requests, each keyed by an order id, through HttpOrderManager and reports the
 * response body to an attached HttpConnectView. loadOrderDetail calls cancelOrder,
 * loadOrderDetailAlt calls finishOrder, receiveOrder calls deleteInspect and grabOrder calls
 * deletePart. init must run before any of them or onDestroy, because it creates the manager and
 * the CompositeSubscription they use. attachView must run before a response arrives. Every request
 * runs on the IO scheduler with callbacks on the Android main thread, stores its body in the one
 * shared result field, reports it on completion and routes errors to
 * ErrorUtils.handleConnectError.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DetailGetOrderPresenter implements Presenter {
    private Context context;
    private HttpOrderManager manager;
    private CompositeSubscription subscriptions;
    private HttpConnectView<ResponseBody> view;
    /**
     * Shared by all four requests and never cleared. With two requests in flight, an onCompleted
     * reports whichever body was stored last.
     */
    private ResponseBody result;

    public DetailGetOrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Guarding on hasSubscriptions keeps a never-used composite open. After unsubscribe, any
        // later add is unsubscribed immediately by RxJava.
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    public void attachView(BaseView view) {
        // The cast checks only the HttpConnectView interface at runtime; its type argument is
        // unchecked, so a view expecting another payload type fails later, in onSuccess.
        this.view = (HttpConnectView<ResponseBody>) view;
    }

    public void loadOrderDetail(String orderId) {
        // Sends the order id through manager.cancelOrder.
        subscriptions.add(manager.cancelOrder(orderId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                // observeOn places this on the main thread; the null check skips the view when
                // nothing was emitted on a fresh presenter.
                if (result != null)
                    view.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors here go to handleConnectError, which receives the HttpConnectView.
                new ErrorUtils<ResponseBody>().handleConnectError(e, view);
            }

            @Override
            public void onNext(ResponseBody s) {
                result = s;
            }
        }));
    }

    public void init() {
        manager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void loadOrderDetailAlt(String orderId) {
        // Sends the order id through manager.finishOrder; the pipeline is otherwise identical to
        // loadOrderDetail.
        subscriptions.add(manager.finishOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (result != null)
                            view.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<ResponseBody>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        result = s;
                    }
                }));
    }

    public void receiveOrder(String orderId) {
        // Sends the order id through manager.deleteInspect.
        subscriptions.add(manager.deleteInspect(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (result != null)
                            view.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<ResponseBody>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        result = s;
                    }
                }));
    }

    public void grabOrder(String orderId) {
        // Sends the order id through manager.deletePart. All four requests are added to the same
        // composite, so onDestroy cancels whichever are still running.
        subscriptions.add(manager.deletePart(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (result != null)
                            view.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<ResponseBody>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        result = s;
                    }
                }));
    }
}
