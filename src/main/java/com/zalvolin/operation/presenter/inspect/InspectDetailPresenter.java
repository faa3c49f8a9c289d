/*
 * Fetches the inspection detail for an order number through HttpOrderManager on the IO scheduler
 * and passes the InspectDetailBean to an attached HttpConnectView on the main thread. init must
 * run before loadDetail or onDestroy, since it builds the manager and the subscription set.
 * attachView must run before a response arrives. onNext only stores the bean, and onCompleted
 * delivers it, so the view hears of success only once the stream has completed.
 */
package com.zalvolin.operation.presenter.inspect;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.InspectDetailBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InspectDetailPresenter implements Presenter {
    private Context context;
    private HttpOrderManager manager;
    /**
     * Last bean received by any loadDetail call. It persists between calls, so a completion
     * without a new item would report the earlier bean.
     */
    private InspectDetailBean detail;
    private HttpConnectView<InspectDetailBean> view;
    private CompositeSubscription subscriptions;

    public InspectDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpConnectView<InspectDetailBean>) view;
    }

    public void loadDetail(String orderNumber) {
        subscriptions.add(manager.getInspectDetail(orderNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InspectDetailBean>() {
                    @Override
                    public void onCompleted() {
                        // The null guard keeps a null bean from reaching the view when nothing has
                        // been emitted before completion.
                        if (detail != null)
                            view.onSuccess(detail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<InspectDetailBean> errorUtils = new ErrorUtils<>();
                        // ErrorUtils.handleConnectError turns the failure into a view report.
                        // Under the Rx contract onCompleted does not follow onError, so onSuccess
                        // is never called for a failed request.
                        errorUtils.handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(InspectDetailBean inspectDetailBean) {
                        this.setDetail(inspectDetailBean);
                    }

                    private void setDetail(InspectDetailBean inspectDetailBean) {
                        detail = inspectDetailBean;
                    }
                }));
    }

    public void init() {
        manager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }
}
