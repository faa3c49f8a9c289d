package com.zalvolin.operation.presenter.msg;

import com.zalvolin.operation.presenter.ErrorUtils;

import okhttp3.ResponseBody;

import rx.Observer;

/**
 * Stores into presenter.response. presenter must be non-null before onNext, and success needs a
 * non-null stored body.
 */
class MsgHandlePresenter$5 implements Observer<ResponseBody> {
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
