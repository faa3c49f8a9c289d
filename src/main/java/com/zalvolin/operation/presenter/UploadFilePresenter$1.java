package com.zalvolin.operation.presenter;

import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.view.HttpResponseView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Observer;

/**
 * Upload observer that never reads the HTTP error body; every HttpException shows the same fixed
 * message.
 */
class UploadFilePresenter$1
  implements Observer
{

    UploadFilePresenter presenter;

    public void setResponseBody(ResponseBody responseBody)
    {
        presenter.responseBody = responseBody;
    }

    @Override
    public void onCompleted()
    {
        if (presenter.responseBody != null) {
            presenter.view.onSuccess(presenter.responseBody);
        }
    }

    @Override
    public void onError(Throwable throwable)
    {
        throwable.printStackTrace();
        // Every branch targets the same view and only the message differs, so the view gets
        // exactly one onError call.
        HttpResponseView<ResponseBody> view_;
        String errorMsg;
        if (throwable instanceof HttpException)
        {
            view_ = presenter.view;
            errorMsg = "连接出错";
        } else if ((throwable instanceof ConnectException) || (throwable instanceof SocketTimeoutException)
                || (throwable instanceof UnknownHostException)) {
            view_ = presenter.view;
            errorMsg = "网络连接异常";
        } else {
            view_ = presenter.view;
            errorMsg = throwable.toString();
        }
        view_.onError(errorMsg);
        // Logging happens after the view has been notified.
        LogUtil.logError(throwable.getLocalizedMessage() + " " + throwable.getMessage() + " " + throwable.getCause());
    }

    @Override
    public void onNext(Object responseBody)
    {
        setResponseBody((ResponseBody)responseBody);
    }

}
