package com.zalvolin.operation.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalvolin.operation.model.ErrorBean;
import com.zalvolin.operation.utils.LogUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Observer;

/**
 * Upload observer that shows the server's ErrorBean message for HTTP errors, and logs every
 * failure.
 */
class UploadFilePresenter$2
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
    public void onError(Throwable e)
    {
        e.printStackTrace();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;

            ResponseBody body = httpException.response().errorBody();
            // If reading or parsing the body fails, the failure is logged and the view is
            // notified with the exception text.
            try {
                String msg = body.string();
                Gson gson = new Gson();
                ErrorBean errorBean = gson.fromJson(msg, ErrorBean.class);
                presenter.view.onError(errorBean != null ? errorBean.getMessage() : e.toString());
                LogUtil.logError(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause());
            } catch (IOException | JsonParseException e1) {
                presenter.view.onError(e.toString());
                LogUtil.logError(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause());
                e1.printStackTrace();
            }
        } else if ((e instanceof ConnectException) || (e instanceof SocketTimeoutException)) {
            presenter.view.onError("网络连接异常");
            LogUtil.logError(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause());
        } else {
            presenter.view.onError(e.toString());
            LogUtil.logError(e.getLocalizedMessage() + " " + e.getMessage() + " " + e.getCause());
        }
    }

    @Override
    public void onNext(Object responseBody)
    {
        setResponseBody((ResponseBody)responseBody);
    }

}
