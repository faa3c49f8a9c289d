/*
 * Turns the outcome of an RxJava request for an AppIdBean into calls on a HttpResponseView. The
 * nested observer writes into its presenter's fields: onNext stores the item, onCompleted passes
 * the stored bean to the view, and onError turns the failure into a message string. onDestroy
 * unsubscribes whatever was added to the subscription set.
 */
package com.zalvolin.operation.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalvolin.operation.model.AppIdBean;
import com.zalvolin.operation.model.ErrorBean;
import com.zalvolin.operation.view.HttpResponseView;

import java.io.IOException;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class AppIdPresenter implements Presenter {

    HttpResponseView<AppIdBean> view;
    AppIdBean appIdBean;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onDestroy() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * presenter must be set before any callback runs, since every method reads or writes through
     * it.
     */
    static class AppIdObserver
      implements Observer
    {

        AppIdPresenter presenter;

        public void setAppIdBean(AppIdBean appIdBean)
        {
            presenter.appIdBean = appIdBean;
        }

        @Override
        public void onCompleted()
        {
            // If the stream completed without an item, the view gets no call.
            if (presenter.appIdBean != null) {
                presenter.view.onSuccess(presenter.appIdBean);
            }
        }

        @Override
        public void onError(Throwable e)
        {
            e.printStackTrace();
            if (e instanceof HttpException)
            {
                HttpException httpException = (HttpException)e;

                // The server's error body is parsed as an ErrorBean; a null result falls back to
                // the exception text, a parse failure sends the exception text, and a read failure
                // is only printed.
                ResponseBody body = httpException.response().errorBody();
                try {
                    String msg = body.string();
                    Gson gson = new Gson();

                    ErrorBean errorBean = gson.fromJson(msg, ErrorBean.class);
                    presenter.view.onError(errorBean != null ? errorBean.getMessage() : e.toString());
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JsonParseException e1) {
                    presenter.view.onError(e.toString());
                }
            } else {
                presenter.view.onError(e.toString());
            }
        }

        @Override
        public void onNext(Object appIdBean)
        {
            // Each item must be an AppIdBean for this cast to succeed, and a later item replaces
            // an earlier one.
            setAppIdBean((AppIdBean)appIdBean);
        }

    }
}
