package com.zalvolin.operation.view;

/**
 * Result view for actions on one order of a list: onSuccess also gets the order id and its list
 * position.
 */
public interface HttpOrderView<T> extends BaseView {
    void onSuccess(T t, String orderId, int position);

    void onHttpError(String error);

    void onConnectError(String error);
}
