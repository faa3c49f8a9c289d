/*
 * Submits a caller-built RequestBody through HttpOrderManager.submitDeviceUpdate and reports the
 * response body to an attached HttpResponseView. init must precede submitComment and onDestroy,
 * because it creates the manager and the CompositeSubscription they need. attachView must precede
 * the response. The call runs on the IO scheduler with callbacks on the Android main thread.
 * onNext stores the body, onCompleted forwards it when it is non-null, and errors go to
 * ErrorUtils.handleResponseError.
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

public class CommentSubmitPresenter implements Presenter {
    private Context context;
    private HttpOrderManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<ResponseBody> view;
    private ResponseBody result;

    public CommentSubmitPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    /**
     * The body is handed to manager.submitDeviceUpdate as given; this method adds no fields.
     */
    public void submitComment(RequestBody body) {
        subscriptions.add(manager.submitDeviceUpdate(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
                // observeOn puts this on the main thread, so the view may update widgets inside
                // onSuccess.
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
}
