/*
 * Loads the comment list through HttpOrderManager.getComments and delivers it to an attached
 * HttpResponseView. init must run before loadComments or onDestroy, because it creates the manager
 * and the CompositeSubscription they use. attachView must run before the response arrives. The
 * request runs on the IO scheduler and its callbacks on the Android main thread. onNext keeps the
 * list, onCompleted passes it on, and failures go to ErrorUtils.handleResponseError.
 */
package com.zalvolin.operation.presenter.order;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.CommentBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CommentListPresenter implements Presenter {
    private Context context;
    private HttpOrderManager manager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<List<CommentBean>> view;
    /**
     * Last list emitted; an empty list is still non-null and is delivered.
     */
    private List<CommentBean> result;

    public CommentListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Skipped when nothing was added, so the composite stays usable; once unsubscribed, RxJava
        // unsubscribes anything added afterwards at once.
        if (subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<List<CommentBean>>) view;
    }

    public void init() {
        manager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void loadComments() {
        subscriptions.add(manager.getComments()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<CommentBean>>() {
            @Override
            public void onCompleted() {
                if (result != null)
                    view.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // After onError, RxJava calls no onCompleted, so the view gets no onSuccess for
                // this request.
                new ErrorUtils<List<CommentBean>>().handleResponseError(e, view);
            }

            @Override
            public void onNext(List<CommentBean> list) {
                result = list;
            }
        }));
    }
}
