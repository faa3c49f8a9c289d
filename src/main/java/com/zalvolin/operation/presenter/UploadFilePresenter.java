package com.zalvolin.operation.presenter;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.subscriptions.CompositeSubscription;

/**
 * init() must run before onDestroy, because it creates the subscription container. attachView must
 * run before any observer reports, since the observers call the view.
 */
public class UploadFilePresenter implements Presenter {

    ResponseBody responseBody;
    HttpResponseView<ResponseBody> view;
    private HttpOrderManager orderManager;
    private CompositeSubscription subscriptions;
    private Context context;

    public UploadFilePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView v) {
        // A view that is not an HttpResponseView throws ClassCastException here. The ResponseBody
        // type argument is not checked at runtime.
        this.view = (HttpResponseView<ResponseBody>) v;
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

}
