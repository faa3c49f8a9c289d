/*
 * Loads the banner list for a given type through HttpUpdateApkManager and shows it on an attached
 * HttpResponseView. The request is subscribed on the IO scheduler, and view callbacks run on the
 * Android main thread. init must be called first to create the manager and the subscription set,
 * and onDestroy cancels whatever is still running. Failures are mapped to messages here rather
 * than through ErrorUtils: HTTP errors first, then connection-level errors, then any other
 * exception as its text.
 */
package com.zalvolin.operation.presenter.login;

import android.content.Context;

import com.zalvolin.operation.model.login.BannerInfoBean;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.presenter.update.HttpUpdateApkManager;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpResponseView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BannerInfoPresenter implements Presenter {
    private Context context;
    private HttpUpdateApkManager manager;
    private CompositeSubscription subscriptions;
    /**
     * Written by onNext, read by onCompleted, and kept across loadBanners calls.
     */
    private List<BannerInfoBean> banners;
    private HttpResponseView<List<BannerInfoBean>> view;

    public BannerInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void attachView(BaseView view) {
        this.view = (HttpResponseView<List<BannerInfoBean>>) view;
    }

    public void loadBanners(String type) {
        subscriptions.add(manager.getBanners(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BannerInfoBean>>() {
                    @Override
                    public void onCompleted() {
                        // No null check here. If the stream completes without emitting a list, the
                        // view receives whatever banners already holds, which is null on the first
                        // call.
                        view.onSuccess(banners);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Checked first because retrofit2 raises HttpException for a response with
                        // a non-2xx status, so the server was reached.
                        if (e instanceof HttpException) {
                            view.onError("连接服务器出错");
                        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                            // A refused connection, a timeout and a failed host lookup all share
                            // one network-problem message.
                            view.onError("网络连接异常");
                        } else {
                            // Any other exception is shown through toString, which puts the class
                            // name in front of the message.
                            view.onError(e.toString());
                        }
                    }

                    @Override
                    public void onNext(List<BannerInfoBean> bannerInfoBeanList) {
                        this.setBanners(bannerInfoBeanList);
                    }

                    private void setBanners(List<BannerInfoBean> bannerInfoBeanList) {
                        banners = bannerInfoBeanList;
                    }
                }));
    }

    public void init() {
        manager = new HttpUpdateApkManager(context);
        subscriptions = new CompositeSubscription();
    }
}
