/*
 * Sends two order actions through HttpOrderManager and passes each raw ResponseBody to an
 * HttpResponseView: returnOrder calls rateOrder, and returnOrderItem calls assignOrder. Both need
 * setView and init first. Each runs its request on the IO scheduler and delivers its callbacks on
 * the main thread, and failures go to ErrorUtils.handleResponseError. onDestroy cancels whichever
 * requests are still held in the shared subscription set.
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

public class ReturnOrderPresenter implements Presenter {

    private HttpResponseView<ResponseBody> view;
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    /**
     * Used by returnOrder and never cleared, so an empty completion re-delivers the earlier body.
     */
    private ResponseBody data;
    private Context context;

    public ReturnOrderPresenter(Context context) {
        this.context = context;
    }

    public void setView(BaseView view) {
        // Unchecked cast: only the HttpResponseView interface is verified, not its type argument.
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        // Needs init to have run, or subscriptions is null.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * orderId and part are sent unchanged to rateOrder.
     */
    public void returnOrder(String orderId, String part) {
        subscriptions.add(orderManager.rateOrder(orderId, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                        // Delivers the presenter-level data, which any returnOrder call may have
                        // written.
                        if (data != null) {
                            view.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failure leaves data untouched and skips onCompleted, so the view sees
                        // only the error path for this call.
                        new ErrorUtils<>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        data = responseBody;
                    }
                }));
    }

    public void returnOrderItem(String orderId, String item) {
        // Sends orderId and item through assignOrder. Each call keeps its own body, so an
        // overlapping returnOrder does not change what this completion delivers.
        subscriptions.add(orderManager.assignOrder(orderId, item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    private ResponseBody itemData;

                    @Override
                    public void onCompleted() {
                        if (itemData != null) {
                            view.onSuccess(itemData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        itemData = responseBody;
                    }
                }));

    }

}
