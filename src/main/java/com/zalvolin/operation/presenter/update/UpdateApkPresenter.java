/*
 * Asks the server whether a newer app version exists and reports the result to an attached view.
 * The call order is initialize, which creates the manager and the subscription set, then
 * attachView, then checkUpdate; onDestroy unsubscribes any pending request. The request runs on an
 * IO thread with callbacks on the main thread. onNext stores the UpdateApk in a field, onCompleted
 * passes that stored value to the view, and onError turns the exception type into a short message.
 */
package com.zalvolin.operation.presenter.update;

import android.content.Context;

import com.zalvolin.operation.model.update.UpdateApk;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UpdateApkPresenter implements Presenter {

    private HttpUpdateApkManager apkManager;
    private Context context;
    private HttpResponseView<UpdateApk> responseView;
    private CompositeSubscription subscriptions;
    /**
     * Result of the latest check, written in onNext and read in onCompleted; it is kept between
     * checks.
     */
    private UpdateApk apk;


    public UpdateApkPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Throws if initialize was never called, since subscriptions is only created there.
        if (subscriptions.hasSubscriptions()){
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView v) {
        this.responseView= (HttpResponseView<UpdateApk>) v;
    }

    public void initialize() {
        apkManager=new HttpUpdateApkManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void checkUpdate(String version_code,String app_type,String term_type){
        subscriptions.add(apkManager.checkUpdate(version_code, app_type, term_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                          // Null means the server emitted no UpdateApk, so no success callback is
                          // made.
                          if (apk!=null){
                             responseView.onSuccess(apk);
                          }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An HttpException means a non-2xx response arrived. Connect, timeout and
                        // unknown-host exceptions mean no response arrived at all. Any other
                        // exception is shown as its own toString text.
                        if (e instanceof HttpException) {
                            responseView.onError("连接服务器出错");
                        } else if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof UnknownHostException) {
                            responseView.onError("网络连接异常");
                        } else {
                            responseView.onError(e.toString());

                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        saveApk((UpdateApk) o);
                    }

                    public void saveApk(UpdateApk object) {
                        apk=object;
                    }
                }));
    }
}
