/*
 * Loads a page of messages through HttpMsgManager.getMsgList and hands the MsgListBean to an
 * HttpConnectView. init creates the manager and subscription set and must precede loadMsgList and
 * onDestroy. The request runs on the io scheduler. On the main thread, onNext stores the result in
 * a presenter field and onCompleted forwards it when it is non-null. Errors go to
 * ErrorUtils.handleConnectError.
 */
package com.zalvolin.operation.presenter.msg;

import android.content.Context;

import com.zalvolin.operation.manager.HttpMsgManager;
import com.zalvolin.operation.model.msg.MsgListBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MsgListPresenter implements Presenter {
    private HttpMsgManager msgManager;
    private HttpConnectView<MsgListBean> view;
    private CompositeSubscription subscriptions;
    private Context context;
    /**
     * Last page from onNext; never cleared, so it is still set when a later load completes empty.
     */
    private MsgListBean msgList;

    @Override
    public void onDestroy() {
        // NullPointerException if init has not run; an empty composite is left usable.
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    public void setView(BaseView baseView) {
        // Only the raw HttpConnectView type is checked, so a wrong BaseView throws
        // ClassCastException here.
        this.view = (HttpConnectView<MsgListBean>) baseView;
    }

    public MsgListPresenter(Context context) {
        this.context = context;

    }

    public void loadMsgList(int page, int mode) {
        // page and mode are passed through without checks, and the third argument is always the
        // fixed string "osm".
        subscriptions.add(msgManager.getMsgList(page, mode, "osm")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgListBean>() {
                    @Override
                    public void onCompleted() {
                        // After a first successful load this is never null, so an empty stream
                        // then re-delivers the previous page.
                        if (msgList != null) {
                            view.onSuccess(msgList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Connect errors are sorted by ErrorUtils, which needs the view to be an
                        // HttpConnectView.
                        new ErrorUtils<MsgListBean>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(MsgListBean msgListBean) {
                        storeMsgList(msgListBean);
                    }

                    public void storeMsgList(MsgListBean bean) {
                        MsgListPresenter.this.msgList = bean;
                    }
                }));
    }

    public void init() {


        // Creates the manager and subscription set that loadMsgList and onDestroy dereference.
        msgManager = new HttpMsgManager(context);

        subscriptions = new CompositeSubscription();

    }
}
