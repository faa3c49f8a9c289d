/*
 * Fetches an upload token of the given type through HttpLoginManager and reports it to the
 * attached view. initialize must run before requestToken or onDestroy, and setView before any
 * result arrives, because the callbacks read responseView. The request runs on an IO thread with
 * callbacks on the main thread. onNext stores the token, onCompleted delivers it when it is
 * non-null, and errors go to ErrorUtils.handleLoginError. After onDestroy unsubscribes the set,
 * later requests added to the same set are unsubscribed at once.
 */
package com.zalvolin.operation.presenter.upload;

import android.content.Context;

import com.zalvolin.operation.manager.HttpLoginManager;
import com.zalvolin.operation.model.upload.QiniuTokenBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetQiniuTokenPresenter implements Presenter {

    private Context context;
    private HttpLoginManager loginManager;
    private CompositeSubscription subscriptions;
    private HttpResponseView<QiniuTokenBean> responseView;
    /**
     * Latest token from onNext, kept across requests and read by onCompleted.
     */
    private QiniuTokenBean token;

    public GetQiniuTokenPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if(subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
    }

    public void requestToken(int type){
        subscriptions.add(loginManager.getQiniuToken(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // Null means no token was emitted, so the view gets no success callback.
                        if (token!=null){
                           responseView.onSuccess(token);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Uses the login error handler, whereas FeedbackPresenter uses
                        // handleResponseError.
                        new ErrorUtils<QiniuTokenBean>().handleLoginError(e,responseView);

                    }

                    @Override
                    public void onNext(Object o) {
                        saveToken((QiniuTokenBean) o);
                    }

                    public void saveToken(QiniuTokenBean o) {
                        token=o;
                    }
                }));
    }

    public void setView(BaseView v) {
        // The cast fails if the view is not an HttpResponseView; the QiniuTokenBean type argument
        // is not checked at runtime.
        this.responseView= (HttpResponseView<QiniuTokenBean>) v;
    }

    public void initialize() {
        loginManager=new HttpLoginManager(context);
        subscriptions=new CompositeSubscription();
    }
}
