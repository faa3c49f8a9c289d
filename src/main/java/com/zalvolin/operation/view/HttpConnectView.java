package com.zalvolin.operation.view;

/**
 * Result view that keeps server errors (onHttpError) apart from network failures (onConnectError).
 */
public interface HttpConnectView<T> extends BaseView {
    void onSuccess(T t);

    void onHttpError(String error);

    void onConnectError(String error);
}
