/*
 * Fetches the device list for a request body and reports it to a view. initialize must run before
 * loadEquipmentList or onDestroy, because it creates the order manager and the subscription set.
 * The request runs on the IO scheduler, and onNext stores the bean in the shared result field.
 * onCompleted then hands that stored value to the view on the main thread, while errors go to
 * ErrorUtils instead.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.device.DeviceListBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetEquipmentListPresenter implements Presenter {

    private HttpResponseView<DeviceListBean> view;
    private HttpOrderManager orderManager;
    private CompositeSubscription subscriptions;
    /**
     * Written by onNext and read by onCompleted. It is never cleared, so it keeps the last value
     * received by any request.
     */
    private DeviceListBean result;
    private Context context;

    public GetEquipmentListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing only when something was added leaves an empty set usable. Once a
        // CompositeSubscription is unsubscribed, it cancels anything added to it later at once.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void setView(BaseView view) {
        this.view = (HttpResponseView<DeviceListBean>) view;
    }

    public void loadEquipmentList(RequestBody body) {
        subscriptions.add(orderManager.getDeviceList(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
                if (result != null) {
                    view.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                new ErrorUtils<DeviceListBean>().handleResponseError(e, view);
            }

            @Override
            public void onNext(Object o) {
                setResult((DeviceListBean) o);
            }
        }));
    }

    public void initialize() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    private void setResult(DeviceListBean result) {
        this.result = result;
    }
}
