/*
 * Fetches main orders either by status and page size or by a SearchOrderBean query, and delivers a
 * MainOrderBean to an HttpConnectView. Both requests run on the IO scheduler and write their item
 * into the one shared result field. onCompleted, on the main thread, passes that field to the
 * view, so either completion reports whichever request stored last. initialize must run before any
 * request or onDestroy.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.MainOrderBean;
import com.zalvolin.operation.model.order.SearchOrderBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainOrderPresenter implements Presenter {

    private HttpConnectView<MainOrderBean> view;
    private HttpOrderManager orderManager;
    private CompositeSubscription subscriptions;
    /**
     * Shared by loadMainOrders and searchOrders and never cleared. If a search completes without
     * an item after a status load, the view gets the bean from the status load.
     */
    private MainOrderBean result;
    private Context context;

    public MainOrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * status and size go straight to getMainOrders with no range checks.
     */
    public void loadMainOrders(int status, int size) {
        subscriptions.add(orderManager.getMainOrders(status, size)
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
                        new ErrorUtils<MainOrderBean>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        setResult((MainOrderBean) o);
                    }
                }));
    }

    /**
     * data is handed to searchOrders as is; a null bean is not rejected here.
     */
    public void searchOrders(SearchOrderBean data) {
        subscriptions.add(orderManager.searchOrders(data)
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
                        // Errors leave result as it was and are routed to handleConnectError with
                        // the current view.
                        new ErrorUtils<MainOrderBean>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(Object o) {
                        setResult((MainOrderBean) o);
                    }
                }));
    }

    public void setView(BaseView view) {
        this.view = (HttpConnectView<MainOrderBean>) view;
    }

    /**
     * Must run before the two request methods, which call orderManager and subscriptions directly.
     */
    public void initialize() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    private void setResult(MainOrderBean result) {
        this.result = result;
    }
}
