/*
 * Posts a request body to HttpLoginManager's getDeviceDetail call and hands the resulting
 * DeviceDetailBean to an attached HttpResponseView. The network call runs on the IO scheduler, and
 * view callbacks run on the Android main thread. init must precede scanEquipment and onDestroy,
 * since it creates the manager and the subscription set. onNext records the bean in the device
 * field and onCompleted delivers it. Errors are passed to ErrorUtils.handleLoginError.
 */
package com.zalvolin.operation.presenter.login;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.model.device.DeviceDetailBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EquipmentScanPresenter implements Presenter {
    private Context context;
    /**
     * Latest bean from any scan, kept until the next onNext overwrites it.
     */
    private DeviceDetailBean device;
    private HttpLoginManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<DeviceDetailBean> view;

    public EquipmentScanPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            // Cancels pending scans so a closed screen gets no callbacks.
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<DeviceDetailBean>) view;
    }

    public void scanEquipment(RequestBody body) {
        subscriptions.add(manager.getDeviceDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceDetailBean>() {

                    @Override
                    public void onCompleted() {
                        // Delivered without a null check, so the view receives null if completion
                        // arrives before any bean on the first scan.
                        view.onSuccess(device);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A fresh ErrorUtils typed to DeviceDetailBean matches the view's type and
                        // reports the failure. onCompleted will not follow.
                        new ErrorUtils<DeviceDetailBean>().handleLoginError(e, view);

                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        this.setDevice(deviceDetailBean);

                    }

                    private void setDevice(DeviceDetailBean deviceDetailBean) {
                        device = deviceDetailBean;

                    }
                }));
    }

    public void init() {
        manager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }
}
