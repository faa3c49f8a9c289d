/*
 * Fetches one page of a device's history through HttpOrderManager.getDeviceHistory and delivers
 * the resulting DeviceHistoryBean to an attached HttpConnectView. init must run before
 * loadDeviceHistory or onDestroy, because it creates the manager and the CompositeSubscription
 * they use. attachView must run before the response arrives. The request runs on the IO scheduler
 * with callbacks on the Android main thread. onNext stores the bean, onCompleted forwards it when
 * non-null, and errors go to ErrorUtils.handleConnectError.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.device.DeviceHistoryBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeviceHistoryPresenter implements Presenter {

    private Context context;
    private HttpOrderManager manager;
    private CompositeSubscription subscriptions;
    private HttpConnectView<DeviceHistoryBean> view;
    /**
     * Holds the bean from the most recent onNext, shared across page loads.
     */
    private DeviceHistoryBean result;

    public DeviceHistoryPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Cancels any page request still running, so its callbacks never reach the view.
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    public void attachView(BaseView view) {
        this.view = (HttpConnectView<DeviceHistoryBean>) view;
    }

    public void loadDeviceHistory(String deviceId, int pageNum, int pageSize) {
        // deviceId, pageNum and pageSize are passed through unchanged; paging values are not
        // validated here.
        subscriptions.add(manager.getDeviceHistory(deviceId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceHistoryBean>() {
                    @Override
                    public void onCompleted() {
                        // One onSuccess per completed request, carrying the single page bean.
                        if (result != null)
                            view.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<DeviceHistoryBean>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(DeviceHistoryBean deviceHistoryBean) {
                        result = deviceHistoryBean;
                    }
                }));
    }

    public void init() {
        manager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }
}
