/*
 * Fetches the list of failure types through HttpOrderManager.getFailTypes and delivers it to an
 * HttpResponseView. initialize creates the manager and the subscription holder, so it must be
 * called before loadFailTypes or onDestroy. The request runs on the IO scheduler and its callbacks
 * run on the main thread. onNext stores the list in failTypes, and onCompleted hands it to the
 * view.
 */
package com.zalvolin.operation.presenter.failure;

import android.content.Context;

import com.zalvolin.operation.manager.HttpOrderManager;
import com.zalvolin.operation.model.order.FailtypeBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetFailTypesPresenter implements Presenter{
    private CompositeSubscription subscriptions;
    private HttpOrderManager orderManager;
    private HttpResponseView<List<FailtypeBean>> view;
    /**
     * This holds the last list received and stays set across later loadFailTypes calls.
     */
    private List<FailtypeBean> failTypes;
    private Context context;

    public GetFailTypesPresenter(Context context){
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // The check skips unsubscribing when no load has been started yet; each started load is
        // tracked in the composite until then.
        if (subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        // The cast is unchecked, so only the raw view type is enforced; a mismatched element type
        // shows up later, when the list is used.
        this.view = (HttpResponseView<List<FailtypeBean>>) view;
    }

    public void initialize() {
        orderManager = new HttpOrderManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void loadFailTypes(){
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to it so the view can be updated.
        subscriptions.add(orderManager.getFailTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FailtypeBean>>() {
                    @Override
                    public void onCompleted() {
                        // An empty list is still delivered; only a missing or null emission
                        // suppresses the callback.
                        if (failTypes != null){
                            view.onSuccess(failTypes);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ErrorUtils<List<FailtypeBean>> errorUtils = new ErrorUtils<>();
                        errorUtils.handleResponseError(e,view);
                    }

                    @Override
                    public void onNext(List<FailtypeBean> listFailTypeBean) {
                        setFailTypes(listFailTypeBean);
                    }

                    public void setFailTypes(List<FailtypeBean> beans){
                        failTypes = beans;
                    }
                }));
    }
}
