/*
 * Posts inspection results and parts updates through HttpOrderManager and reports the raw response
 * body to the attached view. Both methods run the request on the IO scheduler and store the
 * emitted body in the shared result field in onNext. onCompleted then hands that field to the view
 * on the main thread. The field is shared and never reset, so a completion without an item reports
 * the last body either method received. Failures go to ErrorUtils.handleResponseError without
 * touching result.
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

/**
 * Sends inspect results and parts updates to the server. Call init first. Call attachView
 * before any response arrives, because view is not checked for null.
 */
public class HandleOutOrderPresenter implements Presenter {

    private HttpResponseView<ResponseBody> view;
    private HttpOrderManager orderManager;
    private CompositeSubscription subscriptions;
    /**
     * Written only by setResult, from either observer. It is null until the first item arrives,
     * which is why onCompleted checks it.
     */
    private ResponseBody result;
    private Context context;

    public HandleOutOrderPresenter(Context context) {
        this.context = context;
    }

    /**
     * Requires init. Without it, subscriptions is null here.
     */
    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<ResponseBody>) view;
    }

    /**
     * Posts the body through submitInspectResult. The caller builds the body, and nothing is added
     * to it here.
     */
    public void submitOutOrder(RequestBody requestBody) {
        subscriptions.add(orderManager.submitInspectResult(requestBody)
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
                    public void onNext(Object o) {
                        setResult((ResponseBody) o);
                    }
                }));
    }

    /**
     * Creates the manager and subscription set that every other method uses. A second call
     * replaces the set, so requests added before it are no longer cancelled by onDestroy.
     */
    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    private void setResult(ResponseBody result) {
        this.result = result;
    }

    /**
     * Posts the body through submitPartsUpdate, with the same result flow as submitOutOrder.
     */
    public void updateOutOrder(RequestBody requestBody) {
        subscriptions.add(orderManager.submitPartsUpdate(requestBody)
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
                    public void onNext(Object o) {
                        setResult((ResponseBody) o);
                    }
                }));
    }
}
