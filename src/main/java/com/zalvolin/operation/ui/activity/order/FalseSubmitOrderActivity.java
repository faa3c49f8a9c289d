/*
 * Collects a free-text remark for one order and submits it as one of four actions chosen by the
 * "from" intent extra: report (上报), false report (误报), cancel (撤销) or withdraw (撤回). initViews
 * reads the extras, sets the title and hint for that action and wires a live length counter. The
 * commit button reaches submit through onViewClicked, and submit picks one of four request
 * methods. Each request method builds a fresh presenter, attaches a response view, starts the
 * request and then shows a progress dialog. On success the screen toasts, dismisses the dialog,
 * returns RESULT_OK and finishes; on error it toasts the message and stays open for another try.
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
import com.zalvolin.operation.model.order.HandleOrderBean;
import com.zalvolin.operation.presenter.order.CancelBackOrderPresenter;
import com.zalvolin.operation.presenter.order.HandleOrderPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

public class FalseSubmitOrderActivity extends BaseActivity {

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

    /**
     * Read from the "order_id" extra and sent with every request; getStringExtra yields null when
     * the extra is absent.
     */
    private String orderId;
    /**
     * Holds the "from" extra, which selects the title, the hint and the request; any value other
     * than the four known ones leaves the layout defaults and makes submit do nothing.
     */
    private String submitType;
    private String orderType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_order);
        // Must follow setContentView so the generated binding can find the views; initViews relies
        // on the bound fields being set.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        btnReturnOrderCommit.setText("提交");
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getStringExtra("order_type");

        submitType = getIntent().getStringExtra("from");
        // The emptiness check guards the equals calls below against a null extra.
        if (!TextUtils.isEmpty(submitType)) {
            if (submitType.equals("上报")) {
                setActionBarTitle("上报说明");
                etReturnOrderOther.setHint("请填写上报原因");
            } else if (submitType.equals("误报")) {
                setActionBarTitle("误报说明");
                etReturnOrderOther.setHint("请填写误报原因");
            } else if (submitType.equals("撤销")) {
                setActionBarTitle("撤销说明");
                etReturnOrderOther.setHint("请填写撤销原因");
            } else if (submitType.equals("撤回")) {
                setActionBarTitle("撤回说明");
                etReturnOrderOther.setHint("请填写撤回原因");
            }
        }

        // Shows the current remark length against the 500 character counter
        etReturnOrderOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s; both hold the same text, so 12 typed
                // characters show "12/500". The counter only displays the length.
                int length = etReturnOrderOther.getText().length();
                tvReturnOtherCount.setText(length + "/500");
            }
        });


    }

    /**
     * The generated binding routes clicks on both ids here through its debouncing listeners.
     */
    @OnClick({R.id.iv_back_action_bar, R.id.btn_return_order_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_return_order_commit:
                submit();
                break;
        }
    }

    // A remark is required for reports and false reports; cancel and withdraw accept an empty one
    private void submit() {
        if (TextUtils.isEmpty(etReturnOrderOther.getText().toString())) {
            // With an empty remark and no action type, the tap is ignored without any message.
            if(TextUtils.isEmpty(submitType)){
                return;
            }
            if (submitType.equals("上报")) {
                toast("请填写上报原因");
            } else if (submitType.equals("误报")) {
                toast("请填写误报原因");
            } else if (submitType.equals("撤销")) {
                // Cancel and withdraw go ahead with an empty string as the remark.
                cancelOrder("");
            } else if (submitType.equals("撤回")) {
                withdrawOrder("");
            }
        } else if (!TextUtils.isEmpty(submitType)) {
            if (submitType.equals("上报")) {
                submitReport(etReturnOrderOther.getText().toString());
            } else if (submitType.equals("误报")) {
                submitMisreport(etReturnOrderOther.getText().toString());
            } else if (submitType.equals("撤销")) {
                cancelOrder(etReturnOrderOther.getText().toString());
            } else if (submitType.equals("撤回")) {
                withdrawOrder(etReturnOrderOther.getText().toString());
            }
        }

    }

    /**
     * Sends the report through the presenter's cancelOrder, with the order id and remark packed
     * into a HandleOrderBean and serialised by RequestUtil.toRequestBody.
     */
    private void submitReport(String str) {
        HandleOrderPresenter handleOrderPresenter = new HandleOrderPresenter(this);
        handleOrderPresenter.initialize();
        // The response view is attached before the request is issued so the callbacks have a
        // receiver.
        handleOrderPresenter.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ResponseBody) o);
            }

            @Override
            public void onError(String msg) {
                toast(msg);
                dimissProgressDialog();
            }

            // The response body is not read; any success closes the screen with RESULT_OK so the
            // calling screen can refresh.
            public void handleResponse(ResponseBody responseBody) {
                toast("提交成功");
                dimissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }
        });

        HandleOrderBean bean = new HandleOrderBean();
        bean.setOrder_id(orderId);
        bean.setRemark(str);
        handleOrderPresenter.cancelOrder(RequestUtil.toRequestBody(bean));
        // The dialog is shown after the request starts; both onError and handleResponse dismiss
        // it.
        showProgressDialog("正在提交数据...");
    }

    /**
     * Same flow as submitReport, but the bean goes to the presenter's confirmOrder.
     */
    private void submitMisreport(String str) {
        HandleOrderPresenter handleOrderPresenter = new HandleOrderPresenter(this);
        handleOrderPresenter.initialize();
        handleOrderPresenter.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ResponseBody) o);
            }

            @Override
            public void onError(String msg) {
                toast(msg);
                dimissProgressDialog();
            }

            public void handleResponse(ResponseBody responseBody) {
                toast("提交成功");
                dimissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }
        });

        HandleOrderBean bean = new HandleOrderBean();
        bean.setOrder_id(orderId);
        bean.setRemark(str);
        handleOrderPresenter.confirmOrder(RequestUtil.toRequestBody(bean));
        showProgressDialog("正在提交数据...");
    }

    /**
     * Uses CancelBackOrderPresenter, whose setup calls are init and attachView, and passes the id
     * and remark as separate arguments instead of a request body.
     */
    private void cancelOrder(String str) {
        CancelBackOrderPresenter presenter = new CancelBackOrderPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ResponseBody) o);
            }

            @Override
            public void onError(String msg) {
                toast(msg);
                dimissProgressDialog();
            }

            public void handleResponse(ResponseBody responseBody) {
                toast("提交成功");
                dimissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }
        });
        presenter.cancelBackOrder(orderId, str);
        showProgressDialog("正在提交数据...");
    }

    /**
     * Same flow as cancelOrder, but the request goes through cancelBackOrderAlt.
     */
    private void withdrawOrder(String remark) {
        CancelBackOrderPresenter presenter = new CancelBackOrderPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ResponseBody) o);
            }

            @Override
            public void onError(String msg) {
                toast(msg);
                dimissProgressDialog();
            }

            public void handleResponse(ResponseBody responseBody) {
                toast("提交成功");
                dimissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }
        });
        presenter.cancelBackOrderAlt(orderId, remark);
        showProgressDialog("正在提交数据...");
    }
}
