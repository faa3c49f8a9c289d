/*
 * Sends a feedback bean to the server and reports the response body to an attached view.
 * initialize creates the API manager and the subscription set, and setView supplies the view; both
 * must run before sendFeedback, and initialize must also run before onDestroy, because those
 * methods use the fields these calls fill. The request runs on an IO thread with callbacks on the
 * main thread. onNext stores the body in a field, onCompleted hands that stored body to the view,
 * and errors go to ErrorUtils. onDestroy unsubscribes every pending request.
 */
package com.zalvolin.operation.presenter.update;

import android.content.Context;

import com.zalvolin.operation.model.update.FeedbackBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeedbackPresenter implements Presenter {

    private Context context;
    private HttpResponseView<ResponseBody> responseView;
    /**
     * Written by onNext and read by onCompleted; while it is null, onCompleted reports nothing to
     * the view.
     */
    private ResponseBody responseBody;
    private HttpUpdateApkManager apiManager;
    private CompositeSubscription subscriptions;



    public FeedbackPresenter(Context context){this.context=context;}

    @Override
    public void onDestroy() {
        // After unsubscribe, a CompositeSubscription also unsubscribes anything added to it later,
        // so this presenter needs initialize again before it can send another request.
        if (subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
    }

    public void sendFeedback(FeedbackBean requestBody){
        subscriptions.add(apiManager.postFeedback(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // A null body means onNext never ran, so the view gets no success
                        // callback.
                        if (responseBody!=null){
                            responseView.onSuccess(responseBody);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // ErrorUtils.handleResponseError receives the view and decides what error
                        // to report to it.
                        new ErrorUtils<ResponseBody>().handleResponseError(e,responseView);
                    }

                    @Override
                    public void onNext(Object o) {
                        saveBody((ResponseBody) o);
                    }

                    public void saveBody(ResponseBody o) {
                        responseBody = o;
                    }

                }));
    }

    public void setView(BaseView v) {
        // The cast fails with ClassCastException if the view is not an HttpResponseView; the
        // ResponseBody type argument is not checked at runtime.
        this.responseView= (HttpResponseView<ResponseBody>) v;
    }

    public void initialize() {
        apiManager=new HttpUpdateApkManager(context);
        subscriptions=new CompositeSubscription();
    }

}
