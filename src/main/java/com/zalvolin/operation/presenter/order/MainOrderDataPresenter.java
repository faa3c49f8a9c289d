/*
 * Loads the order-finish data with no parameters and hands it to a view. initialize creates the
 * manager and subscription set, so it must precede loadOrderData and onDestroy. loadOrderData runs
 * getOrderFinish on the IO scheduler, and onNext stores the bean in result. onCompleted passes
 * that bean to the view on the main thread, while errors go to ErrorUtils.handleResponseError.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.OrderFinishBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainOrderDataPresenter implements Presenter {

    private HttpResponseView<OrderFinishBean> view;
    private HttpOrderManager orderManager;
    private CompositeSubscription subscriptions;
    /**
     * Kept after each load and never reset, so a repeat load that completes empty reports the
     * previous bean.
     */
    private OrderFinishBean result;
    private Context context;

    public MainOrderDataPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Empty sets are left active. Unsubscribing a set makes any later additions cancel at
        // once.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void setView(BaseView view) {
        this.view = (HttpResponseView<OrderFinishBean>) view;
    }

    public void initialize() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    private void setResult(OrderFinishBean dataBean) {
        this.result = dataBean;
    }

    public void loadOrderData() {
        subscriptions.add(orderManager.getOrderFinish()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        if (result != null) {
                            // view is not checked here, so setView must precede any completion
                            // that has a result.
                            view.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<OrderFinishBean>().handleResponseError(e, view);

                    }

                    @Override
                    public void onNext(Object o) {
                        setResult((OrderFinishBean) o);
                    }
                }));
    }
}
