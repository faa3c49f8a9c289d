/*
 * Runs three message actions through HttpMsgManager: handleMsg calls readMsg with the request
 * bean, fetchUnreadCount calls getUnreadCount and markAllRead calls readAllMsg. Each runs on the
 * io scheduler with callbacks on the main thread and is added to one CompositeSubscription. Each
 * anonymous observer keeps its body in its own field and forwards it only when it is non-null. The
 * presenter-level response field is read and written only by the two static observer classes,
 * which use ErrorUtils.handleConnectError the same way.
 */
package com.zalvolin.operation.presenter.msg;

import android.content.Context;

import com.zalvolin.operation.manager.HttpMsgManager;
import com.zalvolin.operation.model.msg.MsgReadBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.BaseView;
import com.zalvolin.operation.view.HttpConnectView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Handles message actions over HttpMsgManager. Each call keeps its own response, and
 * errors go through handleConnectError, so the view must be an HttpConnectView.
 */
public class MsgHandlePresenter implements Presenter {
    private HttpMsgManager msgManager;
    /**
     * Package-private so the static observer classes can reach it through their presenter field.
     */
    HttpConnectView<ResponseBody> view;
    private CompositeSubscription subscriptions;
    private Context context;
    /**
     * The anonymous observers shadow this with their own field, so only ResponseObserver and
     * StoredResponseObserver touch it.
     */
    ResponseBody response;

    public MsgHandlePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Skipped when nothing was added; throws NullPointerException if init has not run.
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    /**
     * req is passed to readMsg unchanged; the subscription is tracked so onDestroy can cancel it.
     */
    public void handleMsg(MsgReadBean req) {
        subscriptions.add(msgManager.readMsg(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // A new observer per call, so this starts null and is independent of other
                    // calls and of the presenter's field.
                    private ResponseBody response;

                    public void storeResponse(ResponseBody response) {
                        this.response = response;
                    }

                    @Override
                    public void onCompleted() {
                        // Guards against null, so nothing reaches the view when this stream
                        // completes without an item.
                        if (response != null) {
                            view.onSuccess(response);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // onError ends the stream, so onCompleted does not follow.
                        new ErrorUtils<ResponseBody>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        storeResponse(response);
                    }
                }));
    }

    public void setView(BaseView baseView) {
        // Only the raw HttpConnectView type is checked; a BaseView of another kind throws
        // ClassCastException here.
        this.view = (HttpConnectView<ResponseBody>) baseView;
    }

    /**
     * Must run before handleMsg, fetchUnreadCount, markAllRead or onDestroy.
     */
    public void init() {
        msgManager = new HttpMsgManager(context);
        subscriptions = new CompositeSubscription();
    }

    public void fetchUnreadCount() {
        // getUnreadCount takes no arguments; the count arrives as a raw ResponseBody for the view
        // to parse.
        subscriptions.add(msgManager.getUnreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private ResponseBody response;

                    public void storeResponse(ResponseBody response) {
                        this.response = response;
                    }

                    @Override
                    public void onCompleted() {
                        if (response != null) {
                            // Because the field is fresh per call, null here means the stream
                            // completed without an item.
                            view.onSuccess(response);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new ErrorUtils<ResponseBody>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        storeResponse(response);
                    }
                }));
    }

    /**
     * Calls msgManager.readAllMsg(). The raw body reaches the view on success, as in the other
     * actions.
     */
    public void markAllRead() {
        subscriptions.add(msgManager.readAllMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private ResponseBody response;

                    public void storeResponse(ResponseBody response) {
                        this.response = response;
                    }

                    @Override
                    public void onCompleted() {
                        if (response != null) {
                            view.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Same error route as the other actions, so the view must accept connect
                        // errors as well.
                        new ErrorUtils<ResponseBody>().handleConnectError(e, view);
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        storeResponse(response);
                    }
                }));

    }

    /**
     * Stores into presenter.response, so all instances bound to one presenter share that field;
     * presenter must be set before any event.
     */
    static class ResponseObserver implements Observer<ResponseBody> {
        MsgHandlePresenter presenter;

        public void storeResponse(ResponseBody response) {
            presenter.response = response;
        }

        @Override
        public void onCompleted() {
            // Forwards the shared field, which may hold a body written by another observer on the
            // same presenter.
            if (presenter.response != null) {
                presenter.view.onSuccess(presenter.response);
            }

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Uses presenter.view, which must be set before an error is reported.
            new ErrorUtils<ResponseBody>().handleConnectError(e, presenter.view);
        }

        @Override
        public void onNext(ResponseBody response) {
            storeResponse(response);
        }
    }

    /**
     * Behaves exactly as ResponseObserver does: the same shared field, the same null check and the
     * same error route.
     */
    static class StoredResponseObserver implements Observer<ResponseBody> {
        MsgHandlePresenter presenter;

        public void storeResponse(ResponseBody response) {
            presenter.response = response;
        }

        @Override
        public void onCompleted() {
            if (presenter.response != null) {
                presenter.view.onSuccess(presenter.response);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            new ErrorUtils<ResponseBody>().handleConnectError(e, presenter.view);
        }

        @Override
        public void onNext(ResponseBody response) {
            storeResponse(response);
        }
    }
}
