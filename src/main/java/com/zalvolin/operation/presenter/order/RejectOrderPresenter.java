/*
 * Sends four kinds of order update through HttpOrderManager: updateOrderStatus, updateOrderRemark,
 * updateDevice and updateInspect. Each takes an order id, a part string and a reason, and each
 * passes the raw ResponseBody to an HttpResponseView. rejectOrder keeps its result in the
 * presenter's data field, while the other three keep theirs in a body field of their own Observer,
 * so only rejectOrder calls share state. Every call needs setView and init first, runs its request
 * on the IO scheduler, and returns to the main thread for callbacks. Failures go to
 * ErrorUtils.handleResponseError.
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

public class RejectOrderPresenter implements Presenter {

    private HttpResponseView<ResponseBody> view;
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    /**
     * Used by rejectOrder and never cleared. A call that completes empty re-delivers the body from
     * an earlier call.
     */
    private ResponseBody data;
    private Context context;

    public RejectOrderPresenter(Context context) {
        this.context = context;
    }

    public void setView(BaseView view) {
        // Unchecked cast: the ResponseBody type argument is erased and not verified.
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        // Cancels requests still held from all four methods. It needs init first, or subscriptions
        // is null.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * The three strings go unchanged to updateOrderStatus.
     */
    public void rejectOrder(String orderId, String part, String reason) {
        subscriptions.add(orderManager.updateOrderStatus(orderId, part, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                        // The view is called only when data is non-null, whether that value came
                        // from this call or an earlier one.
                        if (data != null) {
                            view.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An error skips onCompleted, so the view gets exactly one of onSuccess or
                        // the error handling for a call that emits.
                        new ErrorUtils<>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        data = responseBody;
                    }
                }));
    }

    public void rejectOrderItem(String orderId, String part, String reason) {
        // The strings go unchanged to updateOrderRemark. The result is kept in the Observer below,
        // not in the shared data field.
        subscriptions.add(orderManager.updateOrderRemark(orderId, part, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // A fresh Observer per call holds this field, so each rejectOrderItem starts
                    // from null. A stream that completes without emitting sends nothing to the
                    // view.
                    private ResponseBody body;

                    @Override
                    public void onCompleted() {
                        if (body != null) {
                            // All four methods call the same onSuccess with no marker of which
                            // request produced the body. A screen that issues several of them must
                            // tell the results apart itself.
                            view.onSuccess(body);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        body = responseBody;
                    }
                }));
    }

    public void rejectOrderPart(String orderId, String part, String reason) {
        subscriptions.add(orderManager.updateDevice(orderId, part, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // Per-call holder, as in rejectOrderItem, so overlapping rejectOrderPart calls
                    // each deliver their own body.
                    private ResponseBody body;

                    @Override
                    public void onCompleted() {
                        if (body != null) {
                            view.onSuccess(body);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        body = responseBody;
                    }
                }));
    }

    public void rejectOrderAll(String orderId, String part, String reason) {
        subscriptions.add(orderManager.updateInspect(orderId, part, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // Holds updateInspect's result for this call only. It stays null when the
                    // stream emits nothing.
                    private ResponseBody body;

                    @Override
                    public void onCompleted() {
                        if (body != null) {
                            view.onSuccess(body);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        body = responseBody;
                    }
                }));
    }

}
