package com.zalvolin.operation.view;

/**
 * Result view for requests whose failures, network failures included, all go to onError.
 */
public interface HttpResponseView<T> extends BaseView {
    void onSuccess(T t);

    void onError(String error);
}
