/*
 * Response callback that reads nothing from the body. Success toasts, dismisses the progress
 * dialog, reloads the order detail by activity.orderId and tells OrderListManager the list
 * changed; failure toasts the message and dismisses the dialog. The activity field must be
 * assigned beforehand.
 */
package com.zalvolin.operation.ui.activity.order;

import com.zalvolin.operation.ui.activity.order.observer.OrderListManager;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

class InspectOrderActivity$25 implements HttpResponseView<ResponseBody> {
    InspectOrderActivity activity;

    @Override
    public void onSuccess(ResponseBody data) {
        activity.toast("提交成功");
        activity.dimissProgressDialog();
        activity.detailPresenter.loadDetail(activity.orderId);
        OrderListManager.getInstance().notifyListChanged();
    }

    @Override
    public void onError(String message) {
        activity.toast(message);
        activity.dimissProgressDialog();
    }
}
