/*
 * Lets a user pick one of five rejection reasons for an order and submit it. Clicks go through
 * onViewClicked. Reasons 1 to 4 set both a numeric code and a preset text, while reason 5 enables
 * a free-text field whose content becomes the text on submit. submitReject checks that a reason
 * was chosen and builds a RejectOrderPresenter with a response view that closes the screen with
 * RESULT_OK on success. It then picks one of four request methods from the "from" intent extra,
 * which initView reads once along with the order id, after onCreate has bound the views.
 */
package com.zalvolin.operation.ui.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.presenter.order.RejectOrderPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

public class RejectOrderActivity extends BaseActivity {
    private RejectOrderPresenter presenter;
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.reject_order_title)
    LinearLayout rejectOrderTitle;
    @BindView(R.id.view_divider_title)
    View viewDividerTitle;
    @BindView(R.id.reject_iv_reason1)
    ImageView rejectIvReason1;
    @BindView(R.id.view_divider_reason1)
    View viewDividerReason1;
    @BindView(R.id.reject_iv_reason2)
    ImageView rejectIvReason2;
    @BindView(R.id.view_divider_reason2)
    View viewDividerReason2;
    @BindView(R.id.reject_iv_reason3)
    ImageView rejectIvReason3;
    @BindView(R.id.view_divider_reason3)
    View viewDividerReason3;
    @BindView(R.id.reject_iv_reason4)
    ImageView rejectIvReason4;
    @BindView(R.id.view_divider_reason4)
    View viewDividerReason4;
    @BindView(R.id.reject_iv_reason5)
    ImageView rejectIvReason5;
    @BindView(R.id.view_divider_reason5)
    View viewDividerReason5;
    @BindView(R.id.et_reject_order_other)
    EditText etRejectOrderOther;
    @BindView(R.id.tv_reject_other_count)
    TextView tvRejectOtherCount;
    @BindView(R.id.btn_reject_order_commit)
    Button btnRejectOrderCommit;
    /**
     * Read from the "order_id" extra and passed unchanged to whichever reject request is sent.
     */
    private String orderId;
    /**
     * 0 means nothing has been chosen yet; values 1 to 5 match the five reason rows.
     */
    private int selectedReason = 0;
    private String reasonText;
    /**
     * String form of selectedReason, so reason 3 gives "3"; this is the code sent with every
     * request.
     */
    private String reasonCode;
    /**
     * Read from the "from" extra, defaulting to 0; the values 1, 2, 3 and 4 each select a
     * different presenter call in submitReject.
     */
    private int fromType;

    private void initView() {
        setActionBarTitle(R.string.order_detail_reject);
        orderId = getIntent().getStringExtra("order_id");
        fromType = getIntent().getIntExtra("from", 0);
        // The free-text field starts disabled and is enabled only through the reason 5 row or a
        // failed reason 5 submit.
        etRejectOrderOther.setEnabled(false);
        etRejectOrderOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length out of 500, so 12 typed characters display "12/500".
                tvRejectOtherCount.setText(etRejectOrderOther.getText().length() + "/500");
            }
        });
    }

    /**
     * Resets all five icons to unselected before marking one, so only the chosen row shows as
     * selected.
     */
    private void selectReason(int reason) {
        selectedReason = reason;
        reasonCode = reason + "";
        rejectIvReason1.setImageResource(R.mipmap.ic_unselect);
        rejectIvReason2.setImageResource(R.mipmap.ic_unselect);
        rejectIvReason3.setImageResource(R.mipmap.ic_unselect);
        rejectIvReason4.setImageResource(R.mipmap.ic_unselect);
        rejectIvReason5.setImageResource(R.mipmap.ic_unselect);
        switch (reason) {
            case 1:
                rejectIvReason1.setImageResource(R.mipmap.ic_selected);
                reasonText = "无该类工种工作许可";
                break;
            case 2:
                rejectIvReason2.setImageResource(R.mipmap.ic_selected);
                reasonText = "工单安排冲突";
                break;
            case 3:
                rejectIvReason3.setImageResource(R.mipmap.ic_selected);
                reasonText = "施工日放假";
                break;
            case 4:
                rejectIvReason4.setImageResource(R.mipmap.ic_selected);
                reasonText = "施工地点太远";
                break;
            case 5:
                // the text for this reason is taken from the input field on submit
                rejectIvReason5.setImageResource(R.mipmap.ic_selected);
                break;
        }
    }

    private void submitReject() {
        // Submitting without a chosen reason only shows a toast and sends nothing.
        if (selectedReason == 0) {
            toast("请选择拒绝理由！");
            return;
        }
        // With reason 5, an empty field aborts the submit and re-enables the field, because
        // onViewClicked disabled it on this same click.
        if (selectedReason == 5) {
            if (TextUtils.isEmpty(etRejectOrderOther.getText().toString())) {
                toast("请填写拒绝理由！");
                etRejectOrderOther.setEnabled(true);
                return;
            } else {
                reasonText = etRejectOrderOther.getText().toString();
            }
        }
        // A new presenter and response view are created on each submit that passes the checks.
        presenter = new RejectOrderPresenter(this);
        presenter.init();
        presenter.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object entity) {
                handleResponse((ResponseBody) entity);
            }

            @Override
            public void onError(String error) {
                // The progress dialog is dismissed on both outcomes, so it does not outlive the
                // response.
                dimissProgressDialog();
                toast(error);
            }

            public void handleResponse(ResponseBody body) {
                dimissProgressDialog();
                // RESULT_OK tells a caller that started this screen for a result that the
                // rejection succeeded.
                setResult(RESULT_OK);
                toast("提交成功");
                finish();
            }
        });
        // Shown before the request goes out; both callbacks above dismiss it.
        showProgressDialog("正在提交...", false);
        // The from value picks the call: 1 is rejectOrder, 2 is rejectOrderPart, 3 is
        // rejectOrderItem and 4 is rejectOrderAll, each with the same id, code and text. Any other
        // value sends no request.
        if (fromType == 1) {
            presenter.rejectOrder(orderId, reasonCode, reasonText);
        } else if (fromType == 3) {
            presenter.rejectOrderItem(orderId, reasonCode, reasonText);
        } else if (fromType == 2) {
            presenter.rejectOrderPart(orderId, reasonCode, reasonText);
        } else if (fromType == 4) {
            presenter.rejectOrderAll(orderId, reasonCode, reasonText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_order);
        // Binding must come before initView, which reads and configures the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_back_action_bar, R.id.reject_iv_reason1, R.id.reject_iv_reason2, R.id.reject_iv_reason3, R.id.reject_iv_reason4, R.id.reject_iv_reason5, R.id.btn_reject_order_commit})
    public void onViewClicked(View view) {
        // Every click first disables the free-text field. Only the reason 5 row turns it back on,
        // and an empty reason 5 submit in submitReject does so too.
        etRejectOrderOther.setEnabled(false);
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.reject_iv_reason1:
                selectReason(1);
                break;
            case R.id.reject_iv_reason2:
                selectReason(2);
                break;
            case R.id.reject_iv_reason3:
                selectReason(3);
                break;
            case R.id.reject_iv_reason4:
                selectReason(4);
                break;
            case R.id.reject_iv_reason5:
                etRejectOrderOther.setEnabled(true);
                selectReason(5);
                break;
            case R.id.btn_reject_order_commit:
                submitReject();
                break;
        }
    }
}
