/*
 * Staff picker for assigning an order, showing departments and staff as one expandable tree. After
 * the department list loads, buildUserList flattens the nested departments into AssignUserBean
 * nodes linked by generated ids and parent ids, and SimpleTreeAdapter draws them. allStaff holds a
 * flat copy for searching. Debounced search text is matched against names and phone numbers on a
 * background thread and shown through AssignSearchAdapter; clearing the text restores the tree
 * with the current selection highlighted. Confirm either hands the chosen staff id and name back
 * to the caller or submits the assignment, and phone taps in either adapter go through a
 * CALL_PHONE permission request before dialing.
 */
package com.zalvolin.operation.ui.activity.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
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
import com.zalvolin.operation.adapter.AssignSearchAdapter;
import com.zalvolin.operation.adapter.SimpleTreeAdapter;
import com.zalvolin.operation.model.order.AsignOrderBean;
import com.zalvolin.operation.model.order.AssignUserBean;
import com.zalvolin.operation.model.order.StaffBean;
import com.zalvolin.operation.model.order.StaffListBean;
import com.zalvolin.operation.presenter.order.HandleOrderPresenter;
import com.zalvolin.operation.presenter.order.StaffListPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.PermissionDialog;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpResponseView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Acts as the phone listener for both the tree and the search adapter, and as the retry listener
 * of the loading layout.
 */
public class OrderAssignActivity2 extends BaseActivity implements AssignSearchAdapter.OnPhoneClickListener2, SimpleTreeAdapter.OnPhoneClickListener, NetworkLoadingLayout.OnRetryClickListner {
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

    private StaffListPresenter staffListPresenter;
    private HandleOrderPresenter handleOrderPresenter;

    /**
     * Read from the launching intent in initData; orderType must be non-null by the time
     * submitAssign runs, since it calls equals on it.
     */
    private String orderId, orderType, company, from;
    private List<StaffListBean> departmentList;
    /**
     * Flat node list fed to SimpleTreeAdapter; rebuilt on each successful load.
     */
    private List<AssignUserBean> userList;
    private SimpleTreeAdapter<AssignUserBean> treeAdapter;
    /**
     * Both listeners point at this activity; initData sets them before the adapters that receive
     * them are created.
     */
    private SimpleTreeAdapter.OnPhoneClickListener treePhoneListener;
    private AssignSearchAdapter.OnPhoneClickListener2 searchPhoneListener;

    private int staffCount;

    /**
     * Starts at 1 so that 0 can be the parent id of top-level departments; it only ever grows, so
     * ids within one build are unique.
     */
    private int nextUserId = 1;

    /**
     * Static and shared across instances; refreshTree and the search both compare its id to
     * highlight the chosen staff member.
     */
    public static StaffBean selectedStaff;

    private List<StaffBean> allStaff;
    private List<StaffBean> searchResult;
    private Handler handler;
    /**
     * Builds a fresh search adapter over the latest searchResult and clears any item click
     * listener left on the list.
     */
    private Runnable showSearchResult = new Runnable() {
        @Override
        public void run() {
            assignDepartmentList.setAdapter(new AssignSearchAdapter(OrderAssignActivity2.this, searchResult, searchPhoneListener));
            assignDepartmentList.setOnItemClickListener(null);

        }
    };

    /**
     * 请求拨打电话权限
     */
    private void requestCallPermission(int requestCode, String permission) {
        // The request code is matched by the PermissionSuccess and PermissionFail handlers
        // annotated with 100.
        PermissionGen.with(this)
                .addRequestCode(requestCode)
                .permissions(permission)
                .request();
    }

    /**
     * 计算员工人数
     */
    private void countStaff(StaffListBean bean) {
        // Adds this department's staff plus those of all descendants, so a department with 2 staff
        // and a child with 1 adds 3.
        if (bean.getStaff_list() != null) {
            staffCount = staffCount + bean.getStaff_list().size();
        }
        if (bean.getChild_list() != null) {
            for (int i = 0; i < bean.getChild_list().size(); i++) {
                countStaff(bean.getChild_list().get(i));
            }
        }
    }

    private void collectStaff(List<StaffListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Top-level staff are added here; collectChildStaff adds only descendants, so nobody
            // is added twice.
            if (list.get(i).getStaff_list() != null) {
                allStaff.addAll(list.get(i).getStaff_list());
            }
            collectChildStaff(list.get(i));
        }
    }

    /**
     * 准备tree列表数据
     */
    private void buildUserList(List<StaffListBean> departments, int parentId) {
        // Example with parent id 0: department A (2 staff) with child B (1 staff) yields A id 1,
        // pid 0, count 3; A's staff ids 2 and 3 under 1; B id 4 under 1, count 1; B's staff id 5
        // under 4.
        for (int i = 0; i < departments.size(); i++) {
            // Reset per department because countStaff accumulates into the shared field.
            staffCount = 0;
            countStaff(departments.get(i));
            departments.get(i).setPid(parentId);
            // The department's id is captured before the counter moves on, so its staff and child
            // departments all point to it.
            int departmentId = nextUserId;
            // Department nodes end with true; staff nodes below end with false.
            userList.add(new AssignUserBean(nextUserId++, parentId, departments.get(i).getDepartment_name(), "", "", staffCount, departments.get(i).getDepartment_id(), true));
            departments.get(i).setId(departmentId);
            // The null check sits in the loop condition, so a department without a staff list adds
            // no staff nodes.
            for (int j = 0; departments.get(i).getStaff_list() != null && j < departments.get(i).getStaff_list().size(); j++) {
                // Each staff node carries its department's full head count, not a count of its
                // own.
                userList.add(new AssignUserBean(nextUserId++, departmentId, departments.get(i).getStaff_list().get(j).getStaff_name(), departments.get(i).getStaff_list().get(j).getPhone(), departments.get(i).getStaff_list().get(j).getHead_img(), staffCount, departments.get(i).getStaff_list().get(j).getId(), false));
            }
            departments.get(i).setCount(staffCount);
            if (departments.get(i).getChild_list() != null && departments.get(i).getChild_list().size() > 0) {
                // Children are visited after this department's own staff, giving a depth-first
                // order in userList.
                buildUserList(departments.get(i).getChild_list(), departmentId);
            }
        }
    }

    private void initData() {
        this.setActionBarTitle(R.string.assign_tittle);
        treePhoneListener = this;
        searchPhoneListener = this;
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getStringExtra("order_type");
        // Optional extra that decides in confirmAssign whether the selection is returned or
        // submitted.
        from = getIntent().getStringExtra("from");
        company = (String) SPUtil.get("company", "");
        companyName.setText(company);
        // Every new screen starts with an empty selection.
        selectedStaff = new StaffBean();
        // Created on the main thread, so posted runnables can touch views.
        handler = new Handler();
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
                // Each edit restarts the one-second debounce.
                scheduleSearch();
            }
        });
        // A retry re-sends the request on the presenter that loadStaffList created.
        networkloadinglayout.setOnRetryClickListner(this);
    }

    /**
     * Depth-first walk adding the staff of every descendant department.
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

    private void loadStaffList() {
        staffListPresenter = new StaffListPresenter(OrderAssignActivity2.this);
        staffListPresenter.init();
        // The callback is set before loadStaffList below sends the request.
        staffListPresenter.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object obj) {
                handleDepartments((List<StaffListBean>) obj);
            }

            @Override
            public void onError(String msg) {
                networkloadinglayout.setState(2);
            }

            public void handleDepartments(List<StaffListBean> departments) {
                if (departments != null && departments.size() > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                    userList = new ArrayList<>();
                    // The tree must be built before the adapter is created from userList.
                    buildUserList(departments, 0);
                    departmentList = departments;
                    try {
                        treeAdapter = new SimpleTreeAdapter<>(assignDepartmentList, OrderAssignActivity2.this, userList, 0, treePhoneListener);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    refreshTree();
                    // allStaff is filled only after a successful load, so searches typed earlier
                    // do nothing.
                    allStaff = new ArrayList<>();
                    collectStaff(departments);
                    networkloadinglayout.setState(0);
                } else {
                    networkloadinglayout.setState(7);
                    contentLayout.setVisibility(View.GONE);
                }
            }
        });
        staffListPresenter.loadStaffList();
    }

    private void onSearchText(String keyword) {
        // An empty box restores the tree; with text but no data yet, nothing happens.
        if (TextUtils.isEmpty(keyword)) {
            refreshTree();
        } else if (allStaff != null) {
            searchStaffAsync(keyword);
        }
    }

    private void refreshTree() {
        // Nothing to show until the first successful load has created the adapter.
        if (treeAdapter == null) {
            return;
        }
        // Highlights the chosen staff node by id, or passes null when nothing has been chosen.
        if (selectedStaff.isSelected()) {
            treeAdapter.selectNodeById(selectedStaff.getId());
        } else {
            treeAdapter.selectNodeById(null);
        }
        assignDepartmentList.setAdapter(treeAdapter);
        // Called after setAdapter, on every refresh.
        treeAdapter.attachToList(assignDepartmentList);
    }

    /**
     * 搜索人员
     */
    private void searchStaffAsync(final String keyword) {
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                // Results gather in a local list and reach the field only on the main thread, so
                // the list the adapter reads is not changed off that thread.
                final List<StaffBean> result = new ArrayList<>();
                for (StaffBean bean : allStaff) {
                    // Substring match on either name or phone, so typing part of a number finds
                    // the person.
                    if ((!TextUtils.isEmpty(bean.getStaff_name()) && bean.getStaff_name().contains(keyword))
                            || (!TextUtils.isEmpty(bean.getPhone()) && bean.getPhone().contains(keyword))) {
                        // Marks the entry matching the current selection so the search list shows
                        // it as chosen; this sets the flag on the bean held in allStaff.
                        if (selectedStaff.isSelected() && !TextUtils.isEmpty(selectedStaff.getId())
                                && !TextUtils.isEmpty(bean.getId()) && bean.getId().equals(selectedStaff.getId())) {
                            bean.setSelected(true);
                        }
                        result.add(bean);
                    }
                }
                // Hands the results to the main thread, where showSearchResult replaces the
                // adapter.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        searchResult = result;
                        showSearchResult.run();
                    }
                });
                return null;
            }
        }.execute();
    }

    private void scheduleSearch() {
        // Clears every pending post, so only the last edit's search runs, 1000 ms later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSearchText(etSearchMain.getText().toString());
            }
        }, 1000);
    }

    /**
     * 提交指派
     */
    private void submitAssign() {
        if (handleOrderPresenter == null) {
            handleOrderPresenter = new HandleOrderPresenter(OrderAssignActivity2.this);
            // Initialised once and reused by later submissions.
            handleOrderPresenter.initialize();
        }
        // Both callbacks dismiss the progress dialog shown after sending.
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

            public void handleSubmitResult(ResponseBody responseBody) {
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
        // The target type is always sent as "1".
        bean.setTarget_type("1");
        RequestBody body = RequestUtil.toRequestBody(bean);
        // An order type of "1" goes through submitOrder; any other value goes through updateOrder.
        if (orderType.equals("1")) {
            handleOrderPresenter.submitOrder(body);
        } else {
            handleOrderPresenter.updateOrder(body);
        }
        showProgressDialog("正在提交数据...");
    }

    private void confirmAssign() {
        if (selectedStaff.isSelected()) {
            // When launched with from equal to "受理", no request is sent: the staff id and name go
            // back as the extras staff_id and user_name.
            if (from != null && from.equals("受理")) {
                Intent intent = new Intent();
                intent.putExtra("staff_id", selectedStaff.getId());
                intent.putExtra("user_name", selectedStaff.getStaff_name());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                submitAssign();
            }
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
        // The presenter exists because initData runs loadStaffList before the retry button can be
        // used.
        staffListPresenter.loadStaffList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_assign);
        // Views are bound before initData reads them.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPresenter(staffListPresenter, handleOrderPresenter);
        // Drops any pending debounced search after the views are gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the number between the tap and the asynchronous permission result that dials it.
     */
    private String phoneNumber;

    @Override
    public void onPhoneClick(String phone) {
        phoneNumber = phone;
        // Both phone callbacks share request code 100, so one pair of annotated handlers serves
        // taps from either adapter.
        requestCallPermission(100, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onPhoneClick2(String phone) {
        phoneNumber = phone;
        requestCallPermission(100, Manifest.permission.CALL_PHONE);
    }

    @PermissionFail(requestCode = 100)
    public void callPhoneFail() {
        // Shown when the user refuses the call permission.
        PermissionDialog.showPermissionDialog(this, Manifest.permission.CALL_PHONE, R.string.permission_phone);
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhoneSuccess() {
        // Checks the permission again before dialing, although PermissionGen reported success.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so PermissionGen can call the handler annotated for this
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void dialPhone() {
        // ACTION_CALL dials without user confirmation and needs CALL_PHONE, so the grant is
        // checked once more before building the tel: URI from phoneNumber.
        if (ActivityCompat.checkSelfPermission(OrderAssignActivity2.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
