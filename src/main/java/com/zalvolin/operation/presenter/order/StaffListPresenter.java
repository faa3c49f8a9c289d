/*
 * Loads a list of StaffListBean through HttpLoginManager.getStaffList, rather than the order
 * manager the neighbouring presenters use, and passes it to an HttpResponseView. setView and init
 * must run before loadStaffList. The request runs on the IO scheduler and the callbacks run on the
 * main thread. The last list emitted is stored in data and delivered on completion, errors go to
 * ErrorUtils.handleResponseError, and onDestroy cancels pending requests.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.model.order.StaffListBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StaffListPresenter implements Presenter {

    private HttpResponseView<List<StaffListBean>> view;
    private CompositeSubscription subscriptions;
    private HttpLoginManager loginManager;
    private List<StaffListBean> data;
    private Context context;

    public StaffListPresenter(Context context) {
        this.context = context;
    }

    public void setView(BaseView view) {
        // Unchecked cast: the List<StaffListBean> type argument is erased, so a view with another
        // element type passes here.
        this.view = (HttpResponseView<List<StaffListBean>>) view;
    }

    public void init() {
        loginManager = new HttpLoginManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        // Requires init first, since subscriptions is null until then.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void loadStaffList() {
        subscriptions.add(loginManager.getStaffList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<StaffListBean>>() {

                    @Override
                    public void onCompleted() {
                        // A null list skips the callback, but an empty list is non-null and is
                        // delivered as is, so the view must handle zero entries.
                        if (data != null) {
                            view.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<>().handleResponseError(e, view);
                    }

                    @Override
                    public void onNext(List<StaffListBean> staffListBeen) {
                        // Each emission replaces the stored list rather than adding to it, so only
                        // the last list emitted reaches the view.
                        data = staffListBeen;
                    }
                }));
    }

}
