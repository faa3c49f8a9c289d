/*
 * Lets the user choose a service provider for an order and submit the assignment. On create it
 * reads the order id and type from the intent, resets the shared static selectedCompany and loads
 * the provider list through CompanyListPresenter into a ListView. Each edit in the search box
 * restarts a one-second delay, after which the full list is restored or a background substring
 * filter runs and posts its result back through handler. Confirm proceeds only when
 * selectedCompany reports isSelected. It then builds an AsignOrderBean, sends it through
 * HandleOrderPresenter as a submit or an update depending on orderType, and finishes with
 * RESULT_OK on success.
 */
package com.zalvolin.operation.ui.activity.order;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.AssignOrderCompanyAdapter;
import com.zalvolin.operation.model.order.AsignOrderBean;
import com.zalvolin.operation.model.order.ServiceCompanyBean;
import com.zalvolin.operation.presenter.order.CompanyListPresenter;
import com.zalvolin.operation.presenter.order.HandleOrderPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpResponseView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 指派服务商页面
 *
 */
public class OrderAssignCompanyActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {
    @BindView(R.id.img_action_bar_back)
    ImageView imgActionBarBack;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.include)
    LinearLayout include;
    @BindView(R.id.et_search_main)
    EditText etSearchMain;
    @BindView(R.id.assign_department_list)
    ListView assignDepartmentList;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    private CompanyListPresenter companyListPresenter;
    private AssignOrderCompanyAdapter assignAdapter;
    private List<ServiceCompanyBean> serviceCompanies;

    /**
     * Public and static, so it is shared beyond this instance. initData replaces it with a fresh
     * bean on every create, so a choice from an earlier visit does not carry into this one.
     */
    public static ServiceCompanyBean selectedCompany;

    private String orderId;
    private String orderType;

    private HandleOrderPresenter handleOrderPresenter;
    /**
     * Written only inside the runnable that filterCompanies posts to handler, so it changes on the
     * main thread alone.
     */
    private List<ServiceCompanyBean> filteredCompanies;
    private Handler handler;
    /**
     * Reads filteredCompanies when it runs, not when it is created. It must therefore run after
     * that field is set, and filterCompanies does both steps in the same posted runnable.
     */
    private Runnable refreshListRunnable = new Runnable() {
        @Override
        public void run() {
            assignAdapter.setCompanies(filteredCompanies);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_assign_company);
        ButterKnife.bind(this);
        initData();
    }
    private void initData() {
        setActionBarTitle("指派服务商");

        //读取传递过来的订单号id，并将内存中的记录清空
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getStringExtra("order_type");
        // The new bean has not been marked selected by any code shown here, so confirmAssign
        // refuses to proceed until its isSelected flag turns true.
        selectedCompany = new ServiceCompanyBean();

        // The handler is created on the main thread in onCreate. The delayed search and the filter
        // results posted from the AsyncTask therefore both run on the UI thread.
        handler = new Handler();

        loadCompanies();

        etSearchMain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, so each keystroke restarts the one-second delay.
                scheduleSearch();
            }
        });
    }

    /**
     * Matching happens in doInBackground. The keyword comes from the enclosing method, because
     * execute passes no params. The match is a case-sensitive contains, and providers with an
     * empty or null name are skipped. Example: keyword "AB" over the names "ABC", "", "xab" keeps
     * only "ABC". If no list has loaded yet, the task returns without posting anything, and the
     * shown list stays as it was.
     */
    private void filterCompanies(final String keyword) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                final List<ServiceCompanyBean> result = new ArrayList<>();
                if (serviceCompanies == null) return null;
                for (ServiceCompanyBean serviceCompanyBean : serviceCompanies) {
                    if (!TextUtils.isEmpty(serviceCompanyBean.getService_provider_name())
                        && serviceCompanyBean.getService_provider_name().contains(keyword))
                        result.add(serviceCompanyBean);
                }
                // The adapter may only be touched on the main thread, so the result is handed back
                // through handler instead of being applied here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        filteredCompanies = result;
                        refreshListRunnable.run();
                    }
                });
                return null;
            }
        }.execute();
    }

    private void loadCompanies() {
        companyListPresenter = new CompanyListPresenter(this);
        companyListPresenter.init();
        companyListPresenter.attachView(new HttpResponseView<List<ServiceCompanyBean>>() {
            @Override
            public void onSuccess(List<ServiceCompanyBean> data) {
                showCompanies(data);
            }

            @Override
            public void onError(String msg) {
                networkloadinglayout.setStatus(2);
            }

            private void showCompanies(List<ServiceCompanyBean> data) {
                // 显示数据
                if (data != null && data.size() > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                    serviceCompanies = data;
                    if (serviceCompanies == null) return;
                    assignAdapter = new AssignOrderCompanyAdapter(OrderAssignCompanyActivity.this, serviceCompanies, serviceCompanies);
                    assignDepartmentList.setAdapter(assignAdapter);
                    // Pushes the full list through setCompanies right after the adapter is set.
                    // This is the same path used to clear a search.
                    refreshAdapter();
                    networkloadinglayout.setStatus(0);
                } else {
                    // 无数据
                    networkloadinglayout.setStatus(7);
                    contentLayout.setVisibility(View.GONE);
                }
            }
        });

        companyListPresenter.loadCompanies();
    }

    /**
     * Restores the unfiltered list. It does nothing before the first successful load has created
     * the adapter.
     */
    private void refreshAdapter() {
        if (assignAdapter == null) return;
        assignAdapter.setCompanies(serviceCompanies);
    }

    /**
     * Debounce step. removeCallbacksAndMessages(null) drops every pending runnable on handler, and
     * that includes a filter result still queued from an earlier search. The search is then
     * rescheduled for 1000 ms later. Typing "a" and then "b" within a second cancels the "a" run,
     * so only "ab" is searched, one second after the last key.
     */
    private void scheduleSearch() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The text is read when the delay expires, so the search uses the latest contents
                // of the box.
                searchCompanies(etSearchMain.getText().toString());
            }
        }, 1000);
    }

    private void searchCompanies(String keyword) {
        // An empty box shows the whole list again instead of filtering for an empty keyword.
        if (TextUtils.isEmpty(keyword)) {
            refreshAdapter();
        } else {
            filterCompanies(keyword);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPresenter(companyListPresenter,handleOrderPresenter);
        // Clears any queued search or filter result, so none runs against this activity after it
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRetryClick() {
        // Reuses the view attached in loadCompanies, so a retry goes through the same success and
        // error handling.
        companyListPresenter.loadCompanies();
    }

    @OnClick({R.id.img_action_bar_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_bar_back:
                finish();
                break;
            case R.id.tv_confirm:
                confirmAssign();
                break;
        }
    }

    private void confirmAssign() {
        if (selectedCompany.isSelected()) {
            submitAssignOrder();
        } else {
            toast("您未选择服务商");
        }
    }

    private void submitAssignOrder() {
        // The presenter is created lazily on the first confirm and reused afterwards. setView
        // below replaces its callback on every submit.
        if (handleOrderPresenter == null) {
            handleOrderPresenter = new HandleOrderPresenter(this);
            handleOrderPresenter.initialize();
        }
        handleOrderPresenter.setView(new HttpResponseView<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                handleSubmitSuccess(data);
            }

            @Override
            public void onError(String msg) {
                //取消进度指示
                dimissProgressDialog();
                toast(msg);
            }

            // The dialog is dismissed before finishing. The result is RESULT_OK with no data, so
            // the caller learns only that the assignment went through.
            private void handleSubmitSuccess(ResponseBody data) {
                dimissProgressDialog();
                toast("提交成功");
                setResult(RESULT_OK);
                finish();
            }
        });

        AsignOrderBean assignBean = new AsignOrderBean();
        // The operator id comes from app shared preferences, and "" is the default when no
        // login_id is stored.
        assignBean.setOperate_staff_id((String) SPUtil.getAppSpValue("login_id", ""));
        assignBean.setOrder_id(orderId);
        assignBean.setTarget_id(selectedCompany.getId());
        assignBean.setTarget_name(selectedCompany.getService_provider_name());
        assignBean.setTarget_type("2");
        RequestBody requestBody = RequestUtil.toRequestBody(assignBean);
        // An order type of "1" is sent through submitOrder, and any other value through
        // updateOrder.
        if (orderType.equals("1"))
            handleOrderPresenter.submitOrder(requestBody);
        else
            handleOrderPresenter.updateOrder(requestBody);

        // The dialog is shown after the request has started. The success path and the error path
        // both dismiss it.
        showProgressDialog("正在提交数据...");
    }
}
