/*
 * Fetches a list of device common attributes through HttpLoginManager.getDeviceComAttrs and
 * delivers it to an attached HttpConnectView. init must run before loadDeviceAttrs or onDestroy,
 * because it creates the manager and the CompositeSubscription they use. attachView must run
 * before the response arrives. The request runs on the IO scheduler with callbacks on the Android
 * main thread. onNext keeps the list, onCompleted forwards it when non-null, and errors go to
 * ErrorUtils.handleConnectError.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.model.device.DeviceComAttrBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeviceAttrsPresenter implements Presenter {

    private Context context;
    private HttpLoginManager manager;
    private CompositeSubscription subscriptions;
    private HttpConnectView<List<DeviceComAttrBean>> view;
    /**
     * Last list emitted; each new loadDeviceAttrs overwrites it on its onNext.
     */
    private List<DeviceComAttrBean> result;

    public DeviceAttrsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // A composite with no subscriptions is left open, so later requests still run.
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    public void loadDeviceAttrs(int pageSize, String category) {
        // pageSize and category go to the manager unchanged; this method applies no range check.
        subscriptions.add(manager.getDeviceComAttrs(pageSize, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DeviceComAttrBean>>() {
                    @Override
                    public void onCompleted() {
                        // Runs on the main thread; an empty list is non-null and still reaches the
                        // view.
                        if (result != null)
                            view.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<List<DeviceComAttrBean>>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(List<DeviceComAttrBean> s) {
                        result = s;
                    }
                }));
    }

    public void attachView(BaseView view) {
        // Only the HttpConnectView interface is checked at runtime; the List type argument is not.
        this.view = (HttpConnectView<List<DeviceComAttrBean>>) view;
    }

    public void init() {
        manager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }
}
