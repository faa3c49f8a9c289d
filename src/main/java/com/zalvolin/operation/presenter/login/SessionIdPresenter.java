/*
 * Holds a view, a response field and a subscription set, plus a static observer that reads and
 * writes them through its presenter field. onNext stores the body on the presenter. onCompleted
 * passes it to the view when it is non-null, and onError routes to ErrorUtils.handleLoginError.
 * The view and the observer's presenter field are package-private and must be set before any event
 * arrives.
 */
package com.zalvolin.operation.presenter.login;

import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.Presenter;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * The subscriptions field is assigned when the presenter is created, so onDestroy can release
 * it.
 */
public class SessionIdPresenter implements Presenter {
    HttpResponseView<ResponseBody> view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Written by SessionIdObserver.onNext and read by its onCompleted; it is never cleared.
     */
    ResponseBody response;

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) subscriptions.unsubscribe();
    }

    /**
     * Static, so it has no implicit outer reference; the presenter field supplies that link, and
     * every callback dereferences it.
     */
    static class SessionIdObserver implements Observer<ResponseBody> {
        SessionIdPresenter presenter;

        public void storeResponse(ResponseBody response) {
            presenter.response = response;
        }

        @Override
        public void onCompleted() {
            // Null until some onNext has stored a body; the view is not told when a stream
            // completes empty.
            if (presenter.response != null) {
                presenter.view.onSuccess(presenter.response);
            }

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Passes presenter.view, so that field must also be set before an error can be
            // reported.
            new ErrorUtils<ResponseBody>().handleLoginError(e, presenter.view);
        }

        @Override
        public void onNext(ResponseBody response) {
            storeResponse(response);
        }
    }
}
