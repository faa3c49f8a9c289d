/*
 * Submits a remark body through HttpOrderManager.submitRemark and tells an HttpConnectView the
 * outcome. init must run before submitOrderFill or onDestroy, because it creates the manager and
 * the CompositeSubscription. The call runs on the IO scheduler, and its callbacks run on the main
 * thread. The response body is stored in onNext and delivered in onCompleted; errors go to
 * ErrorUtils.
 */
package com.zalvolin.operation.presenter.failure;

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

public class OrderFillPresenter implements Presenter{
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    /**
     * view and response have no access modifier, so other classes in this package can read and
     * replace them.
     */
    HttpConnectView<ResponseBody> view;
    ResponseBody response;
    private Context context;

    public OrderFillPresenter(Context context){
        this.context = context;
    }
    @Override
    public void onDestroy() {
        // Calling unsubscribe only when something was added avoids touching an empty composite;
        // any remark request still running is cancelled.
        if (subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // The cast is unchecked, so a view that is not an HttpConnectView throws
        // ClassCastException here.
        this.view = (HttpConnectView<ResponseBody>) view;
    }


    public void submitOrderFill(RequestBody body){
        subscriptions.add(orderManager.submitRemark(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // If the server's stream completes without a body, the view is not
                        // notified of success.
                        if (response != null){
                            view.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<ResponseBody> errorUtils = new ErrorUtils<>();
                        // This goes to the connect-error handler, which matches the
                        // HttpConnectView passed to it.
                        errorUtils.handleConnectError(e,view);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        setResponse(responseBody);
                    }
                    public void setResponse(ResponseBody body){
                        response = body;
                    }
                }));
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }
}
