/*
 * Fetches the priority list through HttpOrderManager.getPriorities and gives it to an
 * HttpResponseView. initialize creates the manager and the subscription holder, so it must run
 * before loadPriorities or onDestroy. The request runs on the IO scheduler, and its results come
 * back on the main thread. The list is stored in onNext and delivered in onCompleted, while
 * failures go to ErrorUtils.
 */
package com.zalvolin.operation.presenter.failure;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.failure.PriorityBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetPriorityPresenter implements Presenter{
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    private HttpResponseView<List<PriorityBean>> view;
    /**
     * This holds the list from the most recent onNext until the next load replaces it.
     */
    private List<PriorityBean> priorities;
    private Context context;
    public GetPriorityPresenter(Context context){
        this.context = context;
    }
    @Override
    public void onDestroy() {
        // This cancels all outstanding priority requests so their callbacks cannot reach a view
        // that has gone away.
        if (subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<List<PriorityBean>>) view;
    }

    public void initialize() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void loadPriorities(){
        // Each call adds a new subscription, so repeated loads can overlap, and all of them share
        // the priorities field.
        subscriptions.add(orderManager.getPriorities()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<PriorityBean>>() {
            @Override
            public void onCompleted() {
                // A null or never-emitted list means the view gets no callback at all on
                // completion.
                if (priorities != null){
                    view.onSuccess(priorities);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ErrorUtils<List<PriorityBean>> errorUtils = new ErrorUtils<>();
                // ErrorUtils gets the same view, so error reporting to that view is handled there.
                errorUtils.handleResponseError(e,view);
            }

            @Override
            public void onNext(List<PriorityBean> priorityBeen) {
                setPriorities(priorityBeen);
            }

            public void setPriorities(List<PriorityBean> beans){
                priorities = beans;
            }
        }));
    }
}
