/*
 * Handles the reply to a head image request for MyInfoActivity. A successful body is read as text
 * into the activity's headUrl and passed on through updateHeadImage; an error dismisses the
 * progress dialog and shows the message.
 */
package com.zalvolin.operation.ui.activity.my;

import com.zalvolin.operation.view.HttpResponseView;

import java.io.IOException;

import okhttp3.ResponseBody;

class HeadUrlResponseView implements HttpResponseView {
    private final MyInfoActivity activity;

    HeadUrlResponseView(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMsg) {
        activity.dimissProgressDialog();
        activity.toast(errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        saveHeadUrl((ResponseBody) o);
    }

    public void saveHeadUrl(ResponseBody response) {
        // Reading the body can throw IOException; the upload is then reported as failed and
        // updateHeadImage is skipped.
        try {
            activity.headUrl = response.string();
            activity.updateHeadImage();
        } catch (IOException e) {
            activity.dimissProgressDialog();
            activity.toast("头像上传失败");
            e.printStackTrace();
        }
    }
}
