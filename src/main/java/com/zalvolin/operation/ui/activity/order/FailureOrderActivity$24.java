/*
 * Handles a submit response for FailureOrderActivity. On success it shows a toast, closes the
 * progress dialog, reloads the order and notifies the order list; on error it shows the message
 * and closes the dialog.
 */
package com.zalvolin.operation.ui.activity.order;

import com.zalvolin.operation.ui.activity.order.observer.OrderListManager;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

class FailureOrderActivity$24 implements HttpResponseView {
    FailureOrderActivity activity;

    @Override
    public void onSuccess(Object object) {
        onSubmitSuccess((ResponseBody)object);
    }

    public void onSubmitSuccess(ResponseBody data) {
        activity.toast("提交成功");
        activity.dimissProgressDialog();
        activity.presenter.refresh(activity.orderId);
        // Notifies the shared OrderListManager instance that the order list changed.
        OrderListManager.getInstance().notifyListChanged();
    }

    @Override
    public void onError(String err) {
        activity.toast(err);
        activity.dimissProgressDialog();
    }
}
