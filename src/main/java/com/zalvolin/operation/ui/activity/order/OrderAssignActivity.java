/*
 * Lets the user pick one staff member to assign an order to. onCreate binds the views, reads the
 * order id and the stored company name, and asks StaffListPresenter for the department tree. A
 * successful load does three things: countDepartmentStaff stores a recursive head count on every
 * department, the top-level list is shown through AssignOrderAdapter, and collectAllStaff flattens
 * every department's staff into allStaff for searching. Edits to the search box are debounced for
 * one second on the main-thread handler; an empty box restores the list, otherwise a background
 * task filters allStaff by name. Confirm needs the static selectedStaff to be marked selected,
 * then posts an AsignOrderBean through HandleOrderPresenter and finishes with RESULT_OK on
 * success.
 */
package com.zalvolin.operation.ui.activity.order;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.AssignOrderAdapter;
import com.zalvolin.operation.model.order.AsignOrderBean;
import com.zalvolin.operation.model.order.StaffBean;
import com.zalvolin.operation.model.order.StaffListBean;
import com.zalvolin.operation.presenter.order.HandleOrderPresenter;
import com.zalvolin.operation.presenter.order.StaffListPresenter;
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
 * Implements the retry callback so the loading layout's retry button can re-request the staff
 * list.
 */
public class OrderAssignActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {
    @BindView(R.id.img_action_bar_back)
    ImageView imgActionBarBack;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_search_main)
    EditText etSearchMain;
    @BindView(R.id.assign_department_list)
    ListView assignDepartmentList;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.company_name)
    TextView companyName;

    /**
     * Created once in loadStaffList and reused by onRetry; both presenters are stopped in
     * onDestroy.
     */
    private StaffListPresenter staffListPresenter;
    /**
     * Created lazily on the first submit, so it can still be null when onDestroy runs.
     */
    private HandleOrderPresenter handleOrderPresenter;

    private String orderId;
    private String company;

    /**
     * The same list object is handed to the adapter, so toggling showList on an entry by row
     * position changes what the adapter draws.
     */
    private List<StaffListBean> departmentList;
    private AssignOrderAdapter staffAdapter;

    /**
     * Scratch accumulator written by countStaff; each caller must zero it before counting one
     * department.
     */
    private int staffCount;

    /**
     * Static, so it is shared by every instance of this activity; initData replaces it with an
     * empty StaffBean, and this class only reads its selected flag, id and name.
     */
    public static StaffBean selectedStaff;

    /**
     * Stays null until the first successful load; searchStaffAsync returns early in that case.
     */
    private List<StaffBean> allStaff;
    private List<StaffBean> searchResult;
    private Handler handler;
    /**
     * Posted through the handler from the background search because list views may only be touched
     * on the main thread; it only removes the item click listener.
     */
    private Runnable clearItemClick = new Runnable() {
        @Override
        public void run() {
            assignDepartmentList.setOnItemClickListener(null);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_assign);
        // Binding must happen before initData, which reads the bound views right away.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 计算员工人数
     */
    private void countStaff(StaffListBean bean) {
        // Adds this department's own staff, then recurses into every child, so a department with 3
        // staff, a child with 2 and a grandchild with 1 adds 6.
        if (bean.getStaff_list() != null) {
            staffCount = staffCount + bean.getStaff_list().size();
        }
        if (bean.getChild_list() != null) {
            for (int i = 0; i < bean.getChild_list().size(); i++) {
                countStaff(bean.getChild_list().get(i));
            }
        }
    }

    private void filterStaff(String keyword) {
        // An empty box puts back the department adapter and its click listener rather than running
        // a search.
        if (TextUtils.isEmpty(keyword)) {
            setupList();
        } else {
            searchStaffAsync(keyword);
        }
    }

    /**
     * 统计每个部门的人数
     */
    private void countDepartmentStaff(List<StaffListBean> departments) {
        for (int i = 0; i < departments.size(); i++) {
            // Reset per department so each count covers only that department and its descendants.
            staffCount = 0;
            countStaff(departments.get(i));
            // The count is stored before recursing into the children, whose own counting
            // overwrites staffCount.
            departments.get(i).setCount(staffCount);
            if (departments.get(i).getChild_list() != null && departments.get(i).getChild_list().size() > 0) {
                countDepartmentStaff(departments.get(i).getChild_list());
            }
        }
    }

    private void initData() {
        this.setActionBarTitle(R.string.assign_tittle);
        orderId = getIntent().getStringExtra("order_id");
        // Falls back to an empty string when no company has been stored.
        company = (String) SPUtil.get("company", "");
        companyName.setText(company);
        // Every new screen starts with nothing selected.
        selectedStaff = new StaffBean();
        // Created on the main thread, so every runnable posted to it runs on the UI thread.
        handler = new Handler();
        networkloadinglayout.setOnRetryClickListner(this);
        loadStaffList();
        etSearchMain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts the one-second debounce in scheduleSearch.
                scheduleSearch();
            }
        });
    }

    /**
     * Adds the staff of every descendant depth-first; the department's own staff are added by its
     * caller, so nobody is counted twice.
     */
    private void collectChildStaff(StaffListBean bean) {
        if (bean.getChild_list() != null) {
            for (int i = 0; i < bean.getChild_list().size(); i++) {
                if (bean.getChild_list().get(i).getStaff_list() != null) {
                    allStaff.addAll(bean.getChild_list().get(i).getStaff_list());
                }
                collectChildStaff(bean.getChild_list().get(i));
            }
        }
    }

    /**
     * 搜索人员
     */
    private void searchStaffAsync(final String keyword) {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                // The result list is rebuilt on the background thread for each search.
                searchResult = new ArrayList<>();
                List<StaffBean> staff = allStaff;
                if (staff == null) {
                    return null;
                }
                for (StaffBean bean : staff) {
                    // Case-sensitive substring match on the staff name; staff with an empty or
                    // null name are skipped.
                    if (!TextUtils.isEmpty(bean.getStaff_name()) && bean.getStaff_name().contains(keyword)) {
                        searchResult.add(bean);
                    }
                }
                handler.post(clearItemClick);
                return null;
            }
        }.execute();
    }

    private void collectAllStaff(List<StaffListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStaff_list() != null) {
                allStaff.addAll(list.get(i).getStaff_list());
            }
            // Descendants are collected after the department's own staff, keeping a depth-first
            // order.
            collectChildStaff(list.get(i));
        }
    }

    private void loadStaffList() {
        staffListPresenter = new StaffListPresenter(this);
        staffListPresenter.init();
        // The view callback is registered before the request below is sent, so the response has a
        // receiver.
        staffListPresenter.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object obj) {
                // Unchecked cast; the presenter is expected to deliver a list of departments.
                handleDepartments((List<StaffListBean>) obj);
            }

            @Override
            public void onError(String msg) {
                networkloadinglayout.setState(2);
            }

            public void handleDepartments(List<StaffListBean> departments) {
                // A null or empty result hides the content and puts the loading layout into a
                // different state from errors.
                if (departments != null && departments.size() > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                    // Counts are filled in before the adapter is built, so the first draw already
                    // shows them.
                    countDepartmentStaff(departments);
                    departmentList = departments;
                    staffAdapter = new AssignOrderAdapter(OrderAssignActivity.this, departmentList);
                    setupList();
                    // Rebuilt on each success so a reload does not add staff twice.
                    allStaff = new ArrayList<>();
                    collectAllStaff(departments);
                    networkloadinglayout.setState(0);
                } else {
                    networkloadinglayout.setState(7);
                    contentLayout.setVisibility(View.GONE);
                }
            }
        });
        staffListPresenter.loadStaffList();
    }

    private void setupList() {
        // Used both after loading and when the search box is cleared, which puts back the listener
        // that a search removes.
        assignDepartmentList.setAdapter(staffAdapter);
        assignDepartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips expansion for the tapped top-level department; the position indexes
                // departmentList directly.
                if (departmentList.get(position).isShowList()) {
                    departmentList.get(position).setShowList(false);
                } else {
                    departmentList.get(position).setShowList(true);
                }
                staffAdapter.notifyDataSetChanged();
            }
        });
    }

    private void scheduleSearch() {
        // Passing null drops every pending post on this handler, so after quick typing only the
        // last keystroke's search runs, 1000 ms later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                filterStaff(etSearchMain.getText().toString());
            }
        }, 1000);
    }

    /**
     * 提交指派
     */
    private void submitAssign() {
        if (handleOrderPresenter == null) {
            handleOrderPresenter = new HandleOrderPresenter(OrderAssignActivity.this);
            // Initialised once; later submissions reuse the same presenter.
            handleOrderPresenter.initialize();
        }
        // The callback is replaced on each submit; both branches dismiss the progress dialog shown
        // after sending.
        handleOrderPresenter.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object obj) {
                handleSubmitResult((ResponseBody) obj);
            }

            @Override
            public void onError(String msg) {
                dimissProgressDialog();
                toast(msg);
            }

            public void handleSubmitResult(ResponseBody responseBody){
                dimissProgressDialog();
                toast("提交成功");
                setResult(RESULT_OK);
                finish();
            }
        });
        AsignOrderBean bean = new AsignOrderBean();
        bean.setOrder_id(orderId);
        bean.setTarget_id(selectedStaff.getId());
        bean.setTarget_name(selectedStaff.getStaff_name());
        // The target type is always sent as the fixed value "1" here.
        bean.setTarget_type("1");
        RequestBody body = RequestUtil.toRequestBody(bean);
        handleOrderPresenter.submitOrder(body);
        showProgressDialog("正在提交数据...");
    }

    private void confirmAssign() {
        // Submitting requires a staff member marked selected; otherwise only a toast is shown.
        if (selectedStaff.isSelected()) {
            submitAssign();
        } else {
            toast("您未选择员工");
        }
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

    @Override
    public void onRetry() {
        // The presenter always exists here because initData calls loadStaffList before any retry
        // can be tapped.
        staffListPresenter.loadStaffList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPresenter(staffListPresenter, handleOrderPresenter);
        // Drops a pending debounced search so it cannot run after the views are gone.
        handler.removeCallbacksAndMessages(null);
    }
}
