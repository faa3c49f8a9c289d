/*
 * Sends a request body through HttpOrderManager.submitDeviceCreate on the IO scheduler and reports
 * the reply to an HttpResponseView on the Android main thread. initialize must run before
 * submitReport or onDestroy, because it creates the manager and the CompositeSubscription both of
 * them use. attachView must run before a reply arrives. The last emitted body is kept in response
 * and passed to the view only when the stream completes.
 */
package com.zalvolin.operation.presenter.failure;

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

public class FailureReportPresenter implements Presenter{
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    /**
     * Written by onNext and read by onCompleted; both run on the main thread because of observeOn.
     */
    private ResponseBody response;
    private HttpResponseView<ResponseBody> view;
    private Context context;

    public FailureReportPresenter(Context context){
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing cancels every request still held by the composite, and the composite then
        // also cancels anything added to it later.
        if (subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // This is an unchecked cast: a view that is not an HttpResponseView throws
        // ClassCastException here, and the type argument is not checked at runtime.
        this.view = (HttpResponseView<ResponseBody>) view;
    }


    public void submitReport(RequestBody body){
        subscriptions.add(orderManager.submitDeviceCreate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // If the stream completes without emitting, or emits null, the view gets
                        // no callback.
                        if (response != null){
                            view.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<ResponseBody> errorUtils = new ErrorUtils<>();
                        // The failure and the same view go to ErrorUtils. RxJava never calls
                        // onCompleted after onError, so each request ends in only one of the two
                        // paths.
                        errorUtils.handleResponseError(e,view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        setResponse(responseBody);
                    }

                    public void setResponse(ResponseBody res){
                        response = res;
                    }
                }));
    }

    public void initialize() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }
}
