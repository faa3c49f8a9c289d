package com.zalvolin.operation.presenter.login;

import com.zalvolin.operation.presenter.ErrorUtils;

import okhttp3.ResponseBody;

import rx.Observer;

/**
 * Writes into its presenter's package-visible fields. presenter must be set before any callback
 * arrives.
 */
class SessionIdPresenter$1 implements Observer<ResponseBody> {
    SessionIdPresenter presenter;

    public void storeResponse(ResponseBody response) {
        presenter.response = response;
    }

    @Override
    public void onCompleted() {
        // onSuccess fires only if onNext stored a non-null body.
        if (presenter.response != null) {
            presenter.view.onSuccess(presenter.response);
        }

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        new ErrorUtils<ResponseBody>().handleLoginError(e, presenter.view);
    }

    @Override
    public void onNext(ResponseBody response) {
        storeResponse(response);
    }
}
