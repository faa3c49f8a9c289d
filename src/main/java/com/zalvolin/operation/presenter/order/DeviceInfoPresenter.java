/*
 * Loads a device's detail through HttpOrderManager, either by id with getDeviceDetailById or by
 * code with getDeviceDetailByCode, and delivers the DeviceDetailBean to an attached
 * HttpConnectView. loadDeviceInfoByType picks the lookup from an integer type. init must run
 * before any load or onDestroy, because it creates the manager and the CompositeSubscription they
 * use. attachView must run before the response. Both lookups run on the IO scheduler with
 * callbacks on the Android main thread, store their bean in the shared result field and route
 * errors to ErrorUtils.handleConnectError.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.device.DeviceDetailBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeviceInfoPresenter implements Presenter {
    private Context context;
    private HttpOrderManager manager;
    private CompositeSubscription subscriptions;
    private HttpConnectView<DeviceDetailBean> view;
    /**
     * Shared by both lookups; the last onNext decides what an onCompleted reports.
     */
    private DeviceDetailBean result;

    public DeviceInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    public void attachView(BaseView view) {
        this.view = (HttpConnectView<DeviceDetailBean>) view;
    }

    public void loadDeviceInfo(String deviceId) {
        // Treats deviceId as a device id and calls getDeviceDetailById.
        subscriptions.add(manager.getDeviceDetailById(deviceId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<DeviceDetailBean>() {
            @Override
            public void onCompleted() {
                // The null check skips the view when nothing has ever been emitted.
                if (result != null)
                    view.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                new ErrorUtils<DeviceDetailBean>().handleConnectError(e, view);
            }

            @Override
            public void onNext(DeviceDetailBean deviceDetailBean) {
                result = deviceDetailBean;
            }
        }));
    }

    public void loadDeviceInfoByType(String data, int idType) {
        // Only idType 2 selects the code lookup. For example, (data "A1", idType 2) calls
        // getDeviceDetailByCode("A1"), while idType 1, 0 or any other value calls
        // getDeviceDetailById("A1").
        if (idType == 2)
            loadDeviceInfoAlt(data);
        else
            loadDeviceInfo(data);
    }

    public void init() {
        manager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void loadDeviceInfoAlt(String id) {
        // Treats the string as a device code and calls getDeviceDetailByCode; the rest of the
        // pipeline matches loadDeviceInfo.
        subscriptions.add(manager.getDeviceDetailByCode(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceDetailBean>() {
                    @Override
                    public void onCompleted() {
                        if (result != null)
                            view.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<DeviceDetailBean>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        result = deviceDetailBean;
                    }
                }));
    }
}
