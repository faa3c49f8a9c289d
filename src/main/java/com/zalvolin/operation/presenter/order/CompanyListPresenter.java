/*
 * Loads the service-company list through HttpOrderManager.getServiceCompanies and hands it to an
 * attached HttpResponseView. init must run before loadCompanies or onDestroy, because both use the
 * manager and the CompositeSubscription it creates. attachView must run before the response
 * arrives. The request runs on the IO scheduler and its callbacks on the Android main thread. The
 * emitted list is held in result until completion, and errors go to
 * ErrorUtils.handleResponseError.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.ServiceCompanyBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CompanyListPresenter implements Presenter {
    private Context context;
    private HttpOrderManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<List<ServiceCompanyBean>> view;
    /**
     * Last list emitted by getServiceCompanies; it is overwritten by each onNext.
     */
    private List<ServiceCompanyBean> result;

    public CompanyListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Calling this before init throws a NullPointerException, because subscriptions is still
        // null.
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<List<ServiceCompanyBean>>) view;
    }

    public void init() {
        manager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void loadCompanies() {
        subscriptions.add(manager.getServiceCompanies()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<ServiceCompanyBean>>() {
            @Override
            public void onCompleted() {
                // Delivered only after the stream completes, never from onNext, so the view sees
                // one final list per request.
                if (result != null)
                    view.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                new ErrorUtils<List<ServiceCompanyBean>>().handleResponseError(e, view);
            }

            @Override
            public void onNext(List<ServiceCompanyBean> list) {
                result = list;
            }
        }));
    }
}
