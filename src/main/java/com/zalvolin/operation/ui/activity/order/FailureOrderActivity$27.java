/*
 * Submit-response callback for FailureOrderActivity: on success it confirms with a toast,
 * dismisses the progress dialog and asks the presenter to refresh orderId; on error it shows err
 * and dismisses the dialog.
 */
package com.zalvolin.operation.ui.activity.order;

import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

class FailureOrderActivity$27 implements HttpResponseView {
    FailureOrderActivity activity;

    @Override
    public void onSuccess(Object object) {
        onSubmitSuccess((ResponseBody) object);
    }

    public void onSubmitSuccess(ResponseBody data) {
        activity.toast("提交成功");
        activity.dimissProgressDialog();
        activity.presenter.refresh(activity.orderId);
    }

    @Override
    public void onError(String err) {
        activity.toast(err);
        activity.dimissProgressDialog();
    }
}
