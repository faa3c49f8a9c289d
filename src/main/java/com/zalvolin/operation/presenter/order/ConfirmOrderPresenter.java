/*
 * Sends two order actions keyed only by an order id through HttpOrderManager: confirmOrder calls
 * startOrder and confirmOrderAlt calls deleteDevice. Both report the response body to an attached
 * HttpResponseView. init must come first, because it creates the manager and the
 * CompositeSubscription the requests and onDestroy rely on. attachView must come before a
 * response. Each request runs on the IO scheduler with callbacks on the Android main thread. The
 * body is stored in the shared result field on onNext and passed to the view on completion, while
 * errors go to ErrorUtils.handleResponseError.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConfirmOrderPresenter implements Presenter {

    private Context context;
    private HttpOrderManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    /**
     * Written by both request methods; the most recent onNext wins.
     */
    private ResponseBody result;

    public ConfirmOrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing also cancels in-flight requests, so no callback reaches a destroyed view
        // afterwards.
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void confirmOrder(String orderId) {
        // Sends orderId through manager.startOrder.
        subscriptions.add(manager.startOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Skips the view if no body has ever been stored in result.
                        if (result != null)
                            view.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<ResponseBody>().handleResponseError(e, view);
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

    public void confirmOrderAlt(String orderId) {
        // Same flow as confirmOrder, but the order id goes to manager.deleteDevice.
        subscriptions.add(manager.deleteDevice(orderId)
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
                        new ErrorUtils<ResponseBody>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        result = s;
                    }
                }));
    }
}
