/*
 * Lets the user type feedback and send it to the server. Each edit refreshes a character counter.
 * The commit button checks that the text is not empty, builds a FeedbackBean with app, channel,
 * device model and version details, and sends it through a FeedbackPresenter. The presenter's view
 * callback closes the screen on success, or on failure leaves it open with an error toast.
 */
package com.zalvolin.operation.ui.activity.my;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.update.FeedbackBean;
import com.zalvolin.operation.presenter.update.FeedbackPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.Utils;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

public class MyFeedbackActivity extends BaseActivity {


    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.et_reject_order_other)
    EditText etRejectOrderOther;
    @BindView(R.id.btn_reject_order_commit)
    Button btnRejectOrderCommit;
    @BindView(R.id.tv_return_other_count)
    TextView tvReturnOtherCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.my_feedback);
        setupTextWatcher();
    }


    /**
     * The counter is rewritten after every edit, so 12 typed characters show "12/500"; this
     * listener only displays the count.
     */
    private void setupTextWatcher() {
        etRejectOrderOther.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                int otherLen = etRejectOrderOther.getText().length();
                tvReturnOtherCount.setText(otherLen + "/500");
            }
        });
    }

    /**
     * Both bound views share this handler, so the view id picks the action: back closes the screen
     * and commit starts submission.
     */
    @OnClick({R.id.iv_back_action_bar, R.id.btn_reject_order_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_reject_order_commit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // Empty text stops here with a toast, so no request is sent and no progress dialog is
        // opened.
        if (TextUtils.isEmpty(etRejectOrderOther.getText().toString())) {
            toast("反馈意见不能为空");
            return;
        }
        // A new presenter is created for each submission. It is initialized and given its view
        // callback before sendFeedback is called.
        FeedbackPresenter presenter = new FeedbackPresenter(this);
        presenter.initialize();
        presenter.setView(new HttpResponseView() {
            public void handleResponse(ResponseBody response) {
                toast("已收到您的反馈意见");
                dimissProgressDialog();
                finish();
            }

            // On failure the dialog is dismissed, but the screen and the typed text stay, so the
            // user can submit again.
            @Override
            public void onError(String message) {
                toast(message);
                dimissProgressDialog();
            }

            // The success payload is cast to ResponseBody, but its content is never read; reaching
            // this callback counts as success.
            @Override
            public void onSuccess(Object o) {
                handleResponse((ResponseBody) o);
            }
        });
        FeedbackBean feedbackBean = new FeedbackBean();
        feedbackBean.setApp_type("1");
        feedbackBean.setCanal(Utils.getChannel());
        feedbackBean.setDevide_type(android.os.Build.MODEL);
        feedbackBean.setSystem_type("1");
        feedbackBean.setVersion(Utils.getVersionName(this));
        feedbackBean.setSuggest_content(etRejectOrderOther.getText().toString());

        presenter.sendFeedback(feedbackBean);
        showProgressDialog("正在提交...");
        RequestUtil.toJson(feedbackBean);
    }
}
