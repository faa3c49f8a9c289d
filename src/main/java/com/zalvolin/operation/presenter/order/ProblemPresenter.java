/*
 * Submits an IssueReqBean through HttpOrderManager.submitIssue and reports the IssueBean it
 * returns to an HttpConnectView. setView and init must run first. The submission runs on the IO
 * scheduler, and its callbacks run on the main thread. The latest emitted IssueBean is kept in
 * data and delivered on completion. Errors go to ErrorUtils.handleConnectError, and onDestroy
 * cancels outstanding submissions.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.failure.IssueBean;
import com.zalvolin.operation.model.failure.IssueReqBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProblemPresenter implements Presenter {

    private HttpConnectView<IssueBean> view;
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    private IssueBean data;
    private Context context;

    public ProblemPresenter(Context context) {
        this.context = context;
    }

    public void setView(BaseView view) {
        // Unchecked cast: only the raw interface type is checked at runtime.
        this.view = (HttpConnectView<IssueBean>) view;
    }

    public void init() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        // Requires init first; otherwise subscriptions is null.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Each call starts a new request, so calling it twice sends two submissions. Both are held in
     * the same subscription set until onDestroy.
     */
    public void submitProblem(IssueReqBean bean) {
        subscriptions.add(orderManager.submitIssue(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IssueBean>() {

                    @Override
                    public void onCompleted() {
                        // A submission that completes without emitting sends nothing to the view
                        // unless data was set by an earlier one.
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
                    public void onNext(IssueBean issueBean) {
                        data = issueBean;
                    }
                }));
    }

}
