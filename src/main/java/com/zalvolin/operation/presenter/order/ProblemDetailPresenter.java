/*
 * Fetches one IssueItemBean for an order id through HttpOrderManager.getIssueItem and shows it in
 * an HttpConnectView. Call setView, then init, then loadProblemDetail. The request runs on the IO
 * scheduler and each callback runs on the main thread. onNext keeps the latest value in data,
 * onCompleted delivers it if present, and onError forwards to ErrorUtils.handleConnectError.
 * onDestroy cancels outstanding requests.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.failure.IssueItemBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProblemDetailPresenter implements Presenter {

    private HttpConnectView<IssueItemBean> view;
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    private IssueItemBean data;
    private Context context;

    public ProblemDetailPresenter(Context context) {
        this.context = context;
    }

    public void setView(BaseView view) {
        // Unchecked cast: the IssueItemBean type argument is erased and not verified.
        this.view = (HttpConnectView<IssueItemBean>) view;
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        // Throws NullPointerException if init was never called.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * orderId is passed through unchanged, with no null or empty check here.
     */
    public void loadProblemDetail(String orderId) {
        subscriptions.add(orderManager.getIssueItem(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IssueItemBean>() {

                    @Override
                    public void onCompleted() {
                        // Skips the view when nothing was emitted and no earlier load stored a
                        // value.
                        if (data != null) {
                            view.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(IssueItemBean issueItemBean) {
                        data = issueItemBean;
                    }
                }));

    }

}
