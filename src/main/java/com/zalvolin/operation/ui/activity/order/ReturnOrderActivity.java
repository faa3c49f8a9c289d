/*
 * Collects a free-text reason for returning an order and submits it. onCreate binds the views and
 * reads the order id and type from the intent. The commit handler refuses an empty reason.
 * submitReturn then builds a ReturnOrderPresenter whose response view either finishes the screen
 * with RESULT_OK or shows the error, and the "order_type" value chooses between a whole-order
 * return and an item return.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.presenter.order.ReturnOrderPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

public class ReturnOrderActivity extends BaseActivity {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.et_return_order_other)
    EditText etReturnOrderOther;
    @BindView(R.id.btn_return_order_commit)
    Button btnReturnOrderCommit;
    @BindView(R.id.tv_return_other_count)
    TextView tvReturnOtherCount;
    private String orderId;
    /**
     * Compared with "1" in submitReturn. It must be present in the intent, because a null value
     * makes that equals call throw NullPointerException.
     */
    private String orderType;

    private void initView() {
        setActionBarTitle("退回说明");
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getStringExtra("order_type");
        etReturnOrderOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length out of 500, so 40 typed characters display "40/500".
                tvReturnOtherCount.setText(etReturnOrderOther.getText().length() + "/500");
            }
        });
    }

    private void submitReturn(String reson) {
        // A fresh presenter and response view are built for each submit.
        ReturnOrderPresenter presenter = new ReturnOrderPresenter(this);
        presenter.init();
        presenter.setView(new HttpResponseView() {
            public void handleResponse(ResponseBody body) {
                toast("提交成功");
                dimissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String error) {
                toast(error);
                dimissProgressDialog();
            }

            @Override
            public void onSuccess(Object entity) {
                handleResponse((ResponseBody) entity);
            }
        });
        // "1" sends returnOrder; any other value sends returnOrderItem.
        if (orderType.equals("1")) {
            presenter.returnOrder(orderId, reson);
        } else {
            presenter.returnOrderItem(orderId, reson);
        }
        // The dialog is shown after the request call; both callbacks dismiss it.
        showProgressDialog("正在提交数据...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_order);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_back_action_bar, R.id.btn_return_order_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_return_order_commit:
                // An empty reason stops here with a toast and no request is sent.
                if (TextUtils.isEmpty(etReturnOrderOther.getText().toString())) {
                    toast("请填写退回原因");
                    return;
                }
                submitReturn(etReturnOrderOther.getText().toString());
                break;
        }
    }
}
