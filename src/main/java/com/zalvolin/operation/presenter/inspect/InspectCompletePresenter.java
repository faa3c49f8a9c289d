/*
 * Sends a request body through HttpOrderManager's submitDeviceRemove call on the IO scheduler and
 * reports the outcome to an attached HttpConnectView on the Android main thread. Call init before
 * completeInspection or onDestroy, because init creates both the manager and the subscription set.
 * Call attachView before a result can arrive. onNext only parks the emitted body in the response
 * field, and onCompleted hands it to the view. A failure goes to ErrorUtils instead.
 */
package com.zalvolin.operation.presenter.inspect;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InspectCompletePresenter implements Presenter {
    private Context context;
    /**
     * Shared by every completeInspection call and never cleared, so it holds the last body emitted
     * by any of them.
     */
    private ResponseBody response;
    private HttpOrderManager manager;
    private HttpConnectView<ResponseBody> view;
    private CompositeSubscription subscriptions;

    public InspectCompletePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            // Cancels running requests so no callback reaches a destroyed view. Under RxJava 1,
            // anything added to this composite afterwards is unsubscribed at once, so init must
            // run again before the presenter is reused.
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // Only the HttpConnectView part of this cast is checked at run time. The ResponseBody type
        // argument is erased, so a wrong view type fails here with ClassCastException.
        this.view = (HttpConnectView<ResponseBody>) view;
    }

    public void completeInspection(RequestBody body) {
        subscriptions.add(manager.submitDeviceRemove(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                        // Success is reported only when a body has been stored. A completion with
                        // nothing stored leaves the view untouched.
                        if (response != null)
                            view.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<ResponseBody> errorUtils = new ErrorUtils<>();
                        errorUtils.handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        this.setResponse(responseBody);
                    }

                    public void setResponse(ResponseBody responseBody) {
                        response = responseBody;
                    }
                }));
    }

    public void init() {
        manager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }
}
