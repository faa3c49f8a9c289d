/*
 * Holds the view, result and subscription set that MyEquipListObserver reads and writes from the
 * same package; onDestroy cancels any tracked subscriptions.
 */
package com.zalvolin.operation.presenter.order;

import com.zalvolin.operation.model.device.DeviceMyListBean;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.HttpResponseView;

import rx.subscriptions.CompositeSubscription;

public class GetMyEquipListPresenter implements Presenter {
    /**
     * Created at declaration, so onDestroy needs no separate setup call here.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    HttpResponseView<DeviceMyListBean> view;
    DeviceMyListBean result;

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
