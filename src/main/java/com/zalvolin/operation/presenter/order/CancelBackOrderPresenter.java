/*
 * Sends two order requests through HttpOrderManager, each taking an order id and a reason string,
 * and reports the response body to an attached HttpResponseView. init creates the manager and the
 * CompositeSubscription and must come before any request or onDestroy. attachView must come before
 * a response arrives. Each request subscribes on the IO scheduler and observes on the Android main
 * thread. It buffers its emitted body in the shared result field and passes it to the view only on
 * completion, while errors go to ErrorUtils.handleResponseError.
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

public class CancelBackOrderPresenter implements Presenter {
    private Context context;
    private HttpOrderManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    /**
     * Shared by both request methods; each onNext overwrites it and nothing clears it.
     */
    private ResponseBody result;

    public CancelBackOrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing only when something was added keeps an empty composite reusable. After
        // unsubscribe, RxJava unsubscribes any subscription added later as soon as it is added, so
        // a request made after onDestroy is cut off unless init runs again.
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    /**
     * Posts orderId and reason through manager.acceptInspect.
     */
    public void cancelBackOrder(String orderId, String reason) {
        subscriptions.add(manager.acceptInspect(orderId, reason)
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The null check skips the view when no body has ever been stored, for
                        // example when a fresh presenter's stream completes without emitting.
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

    /**
     * Same pipeline as cancelBackOrder but through manager.addOrderRemark. The two share result,
     * so with both in flight the later onNext decides what each onCompleted reports.
     */
    public void cancelBackOrderAlt(String orderId, String reason) {
        subscriptions.add(manager.addOrderRemark(orderId, reason)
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
