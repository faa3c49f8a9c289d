/*
 * Sends six order actions to the server through HttpOrderManager and reports the raw response body
 * to a single view. One action takes a task id and five take a prepared request body; each runs on
 * the IO scheduler and is observed on the main thread. Every observer writes its item into the one
 * shared result field in onNext and hands the current result to the view in onCompleted.
 * Overlapping requests therefore read whichever body was stored last. initialize must be called
 * before any action or onDestroy.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HandleOrderPresenter implements Presenter {

    /**
     * Not null-checked before onSuccess, so setView must come before any request completes with a
     * body.
     */
    private HttpResponseView<ResponseBody> view;
    private HttpOrderManager orderManager;
    private CompositeSubscription subscriptions;
    /**
     * Shared by all six actions and never cleared. After one successful call it stays non-null, so
     * a later call that completes without an item still reports the earlier body.
     */
    private ResponseBody result;
    private Context context;

    public HandleOrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Only a non-empty set is unsubscribed. After that, the set cancels every request added to
        // it, so a new initialize call is needed before reuse.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void setView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    /**
     * Sends deleteOrder for taskId; this is the only action here that takes an id instead of a
     * RequestBody.
     */
    public void processOrder(String taskId) {
        subscriptions.add(orderManager.deleteOrder(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {
                        // Null only until the first item from any action arrives. The check stops
                        // a call that emits nothing before then from reaching the view.
                        if (result != null) {
                            view.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors skip the result field entirely, so a failed call leaves the
                        // previous body in place for the next completion.
                        new ErrorUtils<ResponseBody>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object result) {
                        setResult((ResponseBody) result);
                    }
                }));
    }

    /**
     * Posts the body through submitPriority; the result flow is the same as processOrder.
     */
    public void submitOrder(RequestBody requestBody) {
        subscriptions.add(orderManager.submitPriority(requestBody)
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
                        new ErrorUtils<ResponseBody>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object result) {
                        setResult((ResponseBody) result);
                    }
                }));
    }

    public void initialize() {
        orderManager = new HttpOrderManager(context);
        // Replacing the set here drops any earlier one without unsubscribing it, so calling this
        // twice leaves older requests untracked by onDestroy.
        subscriptions = new CompositeSubscription();
    }

    private void setResult(ResponseBody result) {
        this.result = result;
    }

    /**
     * Posts the body through submitComment, with the same shared-result flow.
     */
    public void updateOrder(RequestBody requestBody) {
        subscriptions.add(orderManager.submitComment(requestBody)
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
                        new ErrorUtils<ResponseBody>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object result) {
                        setResult((ResponseBody) result);
                    }
                }));
    }

    /**
     * Posts the body through submitInspectBody, with the same flow.
     */
    public void cancelOrder(RequestBody requestBody) {
        subscriptions.add(orderManager.submitInspectBody(requestBody)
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
                        new ErrorUtils<ResponseBody>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object result) {
                        setResult((ResponseBody) result);
                    }
                }));
    }

    /**
     * Posts the body through submitFinish, with the same flow.
     */
    public void confirmOrder(RequestBody requestBody) {
        subscriptions.add(orderManager.submitFinish(requestBody)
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
                        new ErrorUtils<ResponseBody>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object result) {
                        setResult((ResponseBody) result);
                    }
                }));
    }

    /**
     * Posts the body through submitOrderBody, with the same flow.
     */
    public void createOrder(RequestBody requestBody) {
        subscriptions.add(orderManager.submitOrderBody(requestBody)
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
                        new ErrorUtils<ResponseBody>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(Object result) {
                        setResult((ResponseBody) result);
                    }
                }));
    }
}
