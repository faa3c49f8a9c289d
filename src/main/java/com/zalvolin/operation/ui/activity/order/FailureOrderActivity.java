/*
 * Shows one fault work order and lets the user act on it according to its status and the "from"
 * intent extra, loading the detail either from an ACache copy or through OrderDetailPresenter.
 * bindOrderDetail is the hub: each load fills the header, then setStatusActions picks the bottom
 * button and menu, and later calls adjust the parts, photo and editable analysis sections. Button
 * and menu actions start child screens with fixed request codes, and onActivityResult turns most
 * successful results into a detail reload plus a list-change notice. saveFillDraft posts the
 * handling record and caches the order when the connection fails, so the next open binds that
 * copy.
 */
package com.zalvolin.operation.ui.activity.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.CommentTagsAdapter;
import com.zalvolin.operation.adapter.CommentingTagsAdapter;
import com.zalvolin.operation.adapter.OrderDetailImageGridAdapter;
import com.zalvolin.operation.adapter.OrderEditableImageGridAdapter;
import com.zalvolin.operation.adapter.OrderExeHistoryListAdapter;
import com.zalvolin.operation.adapter.PartsCompleteListAdapter;
import com.zalvolin.operation.adapter.PartsListAdapter;
import com.zalvolin.operation.adapter.PopupMoreAdapter;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.imageloader.SelectPhotoAdapter;
import com.zalvolin.operation.map.MapActivity;
import com.zalvolin.operation.model.device.PartItemBean;
import com.zalvolin.operation.model.failure.AccessoryInfoBean;
import com.zalvolin.operation.model.failure.FeeInfosBean;
import com.zalvolin.operation.model.failure.OrderFillBean;
import com.zalvolin.operation.model.failure.OrderFillBean2;
import com.zalvolin.operation.model.failure.PhotosBean;
import com.zalvolin.operation.model.msg.MsgReadBean;
import com.zalvolin.operation.model.order.CommentBean;
import com.zalvolin.operation.model.order.EvaluateBean;
import com.zalvolin.operation.model.order.FlowInfosBean;
import com.zalvolin.operation.model.order.FlowItemBean;
import com.zalvolin.operation.model.order.HandleOutOrderBean;
import com.zalvolin.operation.model.order.OrderDetailBean;
import com.zalvolin.operation.presenter.UploadFilePresenter;
import com.zalvolin.operation.presenter.failure.OrderDetailPresenter;
import com.zalvolin.operation.presenter.failure.OrderFillPresenter;
import com.zalvolin.operation.presenter.msg.MsgHandlePresenter;
import com.zalvolin.operation.presenter.order.CancelBackOrderPresenter;
import com.zalvolin.operation.presenter.order.CommentListPresenter;
import com.zalvolin.operation.presenter.order.CommentSubmitPresenter;
import com.zalvolin.operation.presenter.order.ConfirmOrderPresenter;
import com.zalvolin.operation.presenter.order.DetailGetOrderPresenter;
import com.zalvolin.operation.presenter.order.HandleOrderPresenter;
import com.zalvolin.operation.presenter.order.HandleOutOrderPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.image.ImagePickActivity;
import com.zalvolin.operation.ui.activity.image.NetImageViewPagerActivity;
import com.zalvolin.operation.ui.activity.msg.MsgManager;
import com.zalvolin.operation.ui.activity.my.MyIssuesActivity;
import com.zalvolin.operation.ui.activity.order.observer.OrderListManager;
import com.zalvolin.operation.upload.QiniuUploadManager;
import com.zalvolin.operation.utils.ACache;
import com.zalvolin.operation.utils.BitmapUtil;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.ListDialog;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.MyDialog2;
import com.zalvolin.operation.utils.PermissionDialog;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.utils.TeleSmsUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.view.HttpResponseView;
import com.zalvolin.operation.widget.DecimalTextWatcher;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.RatingBar;
import com.zalvolin.operation.widget.ScrollGridView;
import com.zalvolin.operation.widget.ScrollListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 故障工单详情
 */
public class FailureOrderActivity extends BaseActivity implements OrderEditableImageGridAdapter.OnImageDeleteListener, NetworkLoadingLayout.OnRetryClickListner {

    /**
     * The views below are filled by ButterKnife.bind in onCreate, so none of them can be used
     * before setContentView and bind have run.
     */
    @BindView(R.id.img_action_bar_back)
    ImageView imgActionBarBack;                  //返回按钮
    @BindView(R.id.img_action_bar_more)
    ImageView imgActionBarMore;                  //更多菜单按钮
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;                     //操作栏标题
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;                      //工单状态
    @BindView(R.id.tv_fail_order_title)
    TextView tvFailOrderTitle;                  //工单标题
    @BindView(R.id.tv_fail_order_number_input)
    TextView tvFailOrderNumberInput;               //工单编号内容
    @BindView(R.id.tv_fail_order_type_input)
    TextView tvFailOrderTypeInput;                  //工单类型内容
    /**
     * A TextView whose background badge and text are both set from the priority id in
     * bindOrderDetail; it is hidden when the priority id is empty.
     */
    @BindView(R.id.tv_fail_order_priority)
    TextView ivFailOrderPriority;               //优先级
    @BindView(R.id.tv_fail_order_device)
    TextView tvFailOrderDevice;                   //设备
    @BindView(R.id.tv_fail_order_device_input)
    TextView tvFailOrderDeviceInput;                //设备内容
    @BindView(R.id.order_detail_fail_description)
    TextView orderDetailFailDescription;   //工单描述内容
    @BindView(R.id.order_detail_grid_view_big)
    ScrollGridView orderDetailGridViewBig;               //设备图片
    @BindView(R.id.order_detail_grid_view_small)
    ScrollGridView orderDetailGridViewSmall;
    @BindView(R.id.tv_fail_order_customer)
    TextView tvFailCustomer;
    @BindView(R.id.tv_fail_order_customer_input)
    TextView tvFailCustomerInput;
    @BindView(R.id.view_divider_customer)
    View viewFailCustomerDivider;
    @BindView(R.id.tv_fail_order_boss)
    TextView tvFailBoss;
    @BindView(R.id.tv_fail_order_boss_input)
    TextView tvFailBossInput;
    @BindView(R.id.view_divider_boss)
    View viewFailBossDivider;
    @BindView(R.id.tv_fail_order_contact)
    TextView tvFailOrderContact;                //联系人信息
    @BindView(R.id.tv_fail_order_contact_input)
    TextView tvFailOrderContactInput;             //联系人内容
    @BindView(R.id.tv_fail_order_add_parts)
    TextView tvFailOrderAddParts;               //添加故障配件
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_fail_order_stime_input)
    TextView tvFailOrderStimeInput;               //预约时间
    @BindView(R.id.tv_fail_order_time_input)
    TextView tvFailOrderTimeInput;
    @BindView(R.id.tv_fail_order_address)
    TextView tvFailOrderAddress;
    @BindView(R.id.tv_fail_order_address_input)
    TextView tvFailOrderAddressInput;                //地址信息
    @BindView(R.id.tv_fail_order_comment_input)
    TextView tvFailOrderCommentInput;             //工单评价内容
    @BindView(R.id.tv_fail_order_operator)
    TextView tvFailOrderOperator;
    @BindView(R.id.tv_fail_order_operator_input)
    TextView tvFailOrderOperatorInput;              //运维人员
    /**
     * Read-only reason and solution text, shown when the editable layouts are hidden and filled
     * from the detail's deal log.
     */
    @BindView(R.id.tv_reason_analysis_input)
    TextView tvReasonInput;
    @BindView(R.id.tv_sovlement_analysis_input)
    TextView tvSolveInput;
    /**
     * Editable reason and solution fields, each with an n/500 counter kept up to date by watchers
     * added in setCommentVisibility.
     */
    @BindView(R.id.et_order_detail_reason_analysis)
    EditText etOrderDetailReasonAnalysis;
    @BindView(R.id.et_order_detail_solove)
    EditText etOrderDetailSolove;
    @BindView(R.id.tv_reason_analysis_count)
    TextView tvReasonAnalysisCount;
    @BindView(R.id.tv_solve_count)
    TextView tvSolveCount;
    @BindView(R.id.parts_info_layout)
    LinearLayout partsInfoLayout;
    /**
     * Its label switches between 预约 (book) and 改约 (rebook) in setAppointmentLabel; it is visible
     * only while the user may edit the order.
     */
    @BindView(R.id.tv_fail_order_time_change)
    TextView tvFailOrderChangeTime;
    @BindView(R.id.tv_fail_order_upload_pics)
    TextView tvFailOrderUploadFiles;           //上传图片
    @BindView(R.id.operator_comment_layout)
    RelativeLayout orderOperatorCommentLayout;    //运维人员和工单评价的layout
    @BindView(R.id.failure_add_parts_layout)
    RelativeLayout failureAddPartsLayout;
    @BindView(R.id.failure_parts_info_layout)
    LinearLayout failurePartsInfoLayout;
    @BindView(R.id.failure_upload_pics_layout)
    LinearLayout failureUploadPicsLayout;
    @BindView(R.id.failure_reason_layout)
    LinearLayout failureReasonLayout;
    @BindView(R.id.failure_solvement_layout)
    LinearLayout failureSolvementLayout;
    /**
     * The single bottom action button; setStatusActions sets its text and visibility, while
     * onGetOrderClick picks its action from the order status, not from the text.
     */
    @BindView(R.id.btn_get_order)
    TextView btnGetOrder;
    @BindView(R.id.tv_fail_order_comment)
    TextView tvFailOrderComment;  //评论
    @BindView(R.id.order_detail_list_view)
    ScrollListView orderDetailListView;
    @BindView(R.id.fail_analysis_editable_layout)
    RelativeLayout editableAnalysisLayout;
    @BindView(R.id.etitable_order_detail_solove)
    RelativeLayout editableSolveLayout;
    @BindView(R.id.solve_record_layout)
    LinearLayout solveRecordLayout;
    @BindView(R.id.tv_solve_problem_record)
    TextView tvSolveRecord;
    @BindView(R.id.order_exe_history_list)
    ScrollListView orderExeHistoryList;
    @BindView(R.id.order_detail_parts_list)
    ScrollListView orderDetailPartsList;
    @BindView(R.id.view_divider_operator)
    View viewDividerOperator; //运维人员分割线
    @BindView(R.id.view_divider_address)
    View viewDividerAddress; //联系地址分割线
    @BindView(R.id.order_photo_grid_view_big)
    ScrollGridView orderPhotoGridViewBig;
    @BindView(R.id.order_photo_grid_view_small)
    ScrollGridView orderPhotoGridViewSmall;
    @BindView(R.id.view_divider_parts_info)
    View viewDividerPartInfo;
    @BindView(R.id.view_divider_parts_list)
    View viewDividerPartList;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkLoadingLayout;
    @BindView(R.id.view_divider_time)
    View viewDividerTime;
    @BindView(R.id.tv_fail_order_upload_pics_layout)
    LinearLayout llUploadPicsLayout;
    @BindView(R.id.tv_fail_order_time)
    TextView tvFailOrderTime;
    @BindView(R.id.tv_fail_order_schedule_time)
    TextView tvFailOrderScheduleTime;

    /**
     * Cost inputs and unit labels; setCostInputsEnabled either makes them editable with hints or
     * fills them read-only, writing 无 (none) where no value is recorded.
     */
    @BindView(R.id.tv_fail_order_labor_cost)
    TextView tvFailOrderLaborCost;
    @BindView(R.id.tv_fail_order_time_cost)
    TextView tvFailOrderTimeCost;
    @BindView(R.id.tv_fail_parts_cost)
    TextView tvFailPartsCost;
    @BindView(R.id.et_fail_order_labor_cost_input)
    EditText etFailOrderLaborCostInput;
    @BindView(R.id.et_fail_order_time_cost_input)
    EditText etFailOrderTimeCostInput;
    @BindView(R.id.et_fail_parts_cost_input)
    EditText etFailPartsCostInput;
    @BindView(R.id.tv_fail_order_labor_cost_unit)
    TextView tvFailOrderLaborCostUnit;
    @BindView(R.id.tv_fail_order_time_cost_unit)
    TextView tvFailOrderTimeCostUnit;
    @BindView(R.id.tv_fail_order_parts_cost_unit)
    TextView tvFailOrderPartsCostUnit;

    /**
     * Tag names shown in the comment popup grid; showCommentPopup points it at one star level's
     * list, and showEvaluatePopup clears it and refills it from the saved evaluation.
     */
    private List<String> tagList = new ArrayList<String>();
    /**
     * Star level as a string from "1" to "5", sent as star_code; it is set to "4" each time the
     * comment popup opens.
     */
    private String selectedLevel;
    /**
     * Tags picked in the comment popup, kept without duplicates; reset when the popup opens or the
     * rating changes, then joined with commas on submit.
     */
    private List<String> selectedTags;
    /**
     * Number that the call permission callback dials; row clicks set it before permission is
     * requested because callPhoneSuccess and result code 100 read it later.
     */
    private String phoneNumber;
    /**
     * One field tracks whichever popup is open: the more menu, the comment popup and the
     * evaluation popup all store themselves here so dismissPopup can close it.
     */
    private PopupWindow popupWindow;
    /**
     * Current order; replaced on every successful load and changed in place by photo uploads,
     * photo deletion and saveFillDraft, so a cached copy carries those edits.
     */
    private OrderDetailBean orderDetail;
    /**
     * Status and flow list handed to the history adapter; rebuilt on each bind so showFlowHistory
     * can add an overtime row without touching the order's own list.
     */
    private FlowInfosBean flowInfo;
    private ListView popupListView;

    private PartsListAdapter partsAdapter;
    private PartsCompleteListAdapter partsCompleteAdapter;
    private List<String> menuItems;

    /**
     * Comment tag catalog from CommentListPresenter; it stays null until that request succeeds,
     * and the comment popup then shows no tags.
     */
    private List<CommentBean> comments;
    OrderDetailPresenter orderDetailPresenter;

    /**
     * Report photo urls split from photo_urls; the full-screen pager receives this list when a
     * report photo is tapped.
     */
    private ArrayList<String> photoUrls;
    private OrderFillPresenter orderFillPresenter;
    private OrderFillBean orderFillBean;
    private OrderFillBean2 orderFillBean2;
    /**
     * Per-order store keyed by order id; it holds an OrderDetailBean only after a draft submission
     * met a connection error.
     */
    private ACache cache;
    private DetailGetOrderPresenter detailPresenter;
    /**
     * Empty by default so equals checks against acceptStaffId never run on null before
     * loadInitialData reads the stored login.
     */
    private String loginId = "";
    private String loginName;
    /**
     * Value of the "from" intent extra, 0 when absent; together with the status it decides which
     * menu items, buttons and editable sections appear.
     */
    private int fromType;
    /**
     * Parts recorded while the order is editable; it is the order's own accessory_infos list, and
     * saveFillDraft writes it back and submits it.
     */
    private List<AccessoryInfoBean> accessoryList;
    private UploadFilePresenter uploadPresenter;
    String orderId;
    /**
     * Upload callbacks still expected; addPhotos sets it to the batch size and both success and
     * failure count it down, so the grid and progress dialog finish only after the whole batch
     * reports.
     */
    private int pendingUploadCount;
    /**
     * Accepting staff id from the detail with null turned into an empty string; equal to loginId
     * means the current user is the assignee.
     */
    private String acceptStaffId = "";
    /**
     * True when is_from_out is "1"; it removes the status 7 and 8 buttons, the status 7 退回
     * (return) entry and the status 11 指派服务商 (assign provider) entry.
     */
    private boolean isFromOut;
    /**
     * Allowed response time for the order's priority from OrderStatus; showFlowHistory multiplies
     * it by 60 before comparing it with the response duration.
     */
    private double responseTime;
    private MsgHandlePresenter msgPresenter;

    /**
     * Upload result handler attached to UploadFilePresenter: each body is read as the stored photo
     * url, added to the order's photos, and the shared counter is decremented; the grid is redrawn
     * and the dialog closed only at zero.
     */
    private HttpResponseView<ResponseBody> uploadCallback = new HttpResponseView<ResponseBody>() {
        public void handleResponse(ResponseBody response) {
            try {
                String resultStr = response.string();
                LogUtil.logInfo(resultStr);
                orderDetail.getPhotos().add(new PhotosBean(resultStr));
                pendingUploadCount--;
                if (pendingUploadCount <= 0) {
                    showPhotos(orderDetail.getPhotos());
                    dimissProgressDialog();
                    Toast.makeText(FailureOrderActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                // A body that cannot be read goes through onError, so the counter still decreases.
                e.printStackTrace();
                onError(e.getMessage());
            }
        }

        @Override
        public void onSuccess(ResponseBody data) {
            handleResponse(data);
        }

        @Override
        public void onError(String message) {
            // Failures count toward the batch too, so the dialog closes even if the last image
            // fails; the toast shown is that of whichever callback arrives last.
            pendingUploadCount--;
            if (pendingUploadCount <= 0) {
                showPhotos(orderDetail.getPhotos());
                dimissProgressDialog();
                Toast.makeText(FailureOrderActivity.this, "上传失败：" + message, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failure_order);
        // Binding must precede initViews, which touches the action bar and loading layout fields.
        ButterKnife.bind(this);

        // initViews runs first so the more button is disabled and the upload callback attached
        // before loadInitialData may bind a cached detail at once.
        initViews();
        loadInitialData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uploadPresenter is always created in initViews; the other two presenters exist only once
        // a load or a take-order action has started, hence the null checks.
        uploadPresenter.onDestroy();
        if (orderDetailPresenter != null) {
            orderDetailPresenter.onDestroy();
        }
        if (detailPresenter != null) {
            detailPresenter.onDestroy();
        }
    }

    /**
     * Every child started for a result through this method slides in with popup_slide_in;
     * openForResult calls the super method directly to skip the animation.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.popup_slide_in, 0);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        // PermissionGen calls the @PermissionSuccess or @PermissionFail method whose request code
        // matches, here 100 for phone calls.
        PermissionGen.onRequestPermissionsResult(this, i, strings, ints);
    }

    /**
     * One handler for the clickable header rows and the bottom button; phone rows confirm only
     * when a number exists, and the call itself waits for the CALL_PHONE permission.
     */
    @OnClick({R.id.img_action_bar_back, R.id.img_action_bar_more, R.id.tv_fail_order_comment_input, R.id.btn_get_order,
            R.id.tv_fail_order_address_input, R.id.tv_fail_order_device_input, R.id.tv_fail_order_contact_input, R.id
                    .tv_fail_order_operator_input, R.id.solve_record_layout, R.id.tv_fail_order_upload_pics, R.id
                    .tv_fail_order_add_parts, R.id.tv_fail_order_time_change})
    public void onViewClicked(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.img_action_bar_more:
                showMoreMenu(imgActionBarMore);
                break;
            case R.id.img_action_bar_back:
                onBackPressed();
                break;
            case R.id.tv_fail_order_time_change:
                // The new time comes back under request code 0 and is sent by
                // handleTimeChangeResult.
                startActivityForResult(new Intent(this, PopupTimeChangeActivity.class), 0);
                break;
            case R.id.tv_fail_order_comment_input:
                openComment();
                break;
            case R.id.tv_fail_order_address_input:
                TCAgent.onEvent(this, "打开地图");
                openMap();
                break;
            case R.id.tv_fail_order_contact_input:
                // Stored in the field before the dialog because callPhoneSuccess runs later, from
                // the permission callback, and dials whatever the field holds.
                phoneNumber = orderDetail.getLink_phone();

                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }

                DialogUtil.showDialog(this, "确定拨打电话" + phoneNumber + "？", "确定", "取消", new MyDialog2
                        .ButtonClickListener() {
                    @Override
                    public void onPositive() {
                        TCAgent.onEvent(FailureOrderActivity.this, "拨打电话");
                        DialogUtil.dismissDialog();
                        requestCallPermission(100, Manifest.permission.CALL_PHONE);
                        phoneNumber = orderDetail.getLink_phone();
                    }

                    @Override
                    public void onNegative() {
                        DialogUtil.dismissDialog();
                    }
                });
                break;
            case R.id.tv_fail_order_device_input:
                TCAgent.onEvent(this, "查看设备");
                // The device screen needs device_id and equ_type; without a device id only a toast
                // appears.
                String deviceId = orderDetail.getDevice_id();

                if (TextUtils.isEmpty(deviceId)) {
                    toast("无法查询到该设备");
                    return;
                }

                intent = new Intent(this, DeviceDetailActivity.class);
                intent.putExtra("device_id", deviceId);
                intent.putExtra("equ_type", orderDetail.getEqu_type());
                startActivity(intent);
                break;
            case R.id.tv_fail_order_operator_input:
                // Reuses phoneNumber for the assignee's phone, so the next permission success
                // dials this number rather than the contact's.
                phoneNumber = orderDetail.getAccept_staff_phone();
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }

                DialogUtil.showDialog(this, "确定拨打电话" + phoneNumber + "？", "确定", "取消", new MyDialog2
                        .ButtonClickListener() {
                    @Override
                    public void onPositive() {
                        TCAgent.onEvent(FailureOrderActivity.this, "拨打电话");
                        DialogUtil.dismissDialog();
                        requestCallPermission(100, Manifest.permission.CALL_PHONE);
                    }

                    @Override
                    public void onNegative() {
                        DialogUtil.dismissDialog();
                    }
                });
                break;
            case R.id.tv_fail_order_add_parts:
                intent = new Intent(this, AddPartsActivity.class);
                // Request codes used here and in onActivityResult: 1 adds a part, 2 picks photos
                // without the slide animation, 3 takes a saved reason and solution from
                // MyIssuesActivity.
                startActivityForResultWithAnim(intent, 1);
                break;
            case R.id.tv_fail_order_upload_pics:
                openForResult(new Intent(this, ImagePickActivity.class), 2);
                break;
            case R.id.solve_record_layout:
                intent = new Intent(this, MyIssuesActivity.class);
                startActivityForResultWithAnim(intent, 3);
                break;
            case R.id.btn_get_order:
                // The action depends on the current status; see onGetOrderClick.
                onGetOrderClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, then the draft is still posted as type 1;
        // saveFillDraft returns early unless the user may edit a status 6 or 14 order.
        super.onBackPressed();

        saveFillDraft(1);
    }

    @PermissionFail(requestCode = 100)
    public void callPhoneFail() {
        // Shown when CALL_PHONE is denied for request code 100, explaining the need with
        // permission_phone.
        PermissionDialog.showPermissionDialog(this, Manifest.permission.CALL_PHONE, R.string.permission_phone);
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhoneSuccess() {
        // Dials the number stored by the row click that asked for the permission.
        TeleSmsUtil.callPhone(this, phoneNumber);
    }

    public void openForResult(Intent intent, int requestCode) {
        // Starts a child for a result without the slide-in animation added by the overridden
        // startActivityForResult; used for the image picker.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes child results by request code. Most successful results reload the detail, set
        // RESULT_OK so the caller can refresh, and notify OrderListManager; 202 also resets
        // message badges. Non-OK results are ignored, except code 100, which dials regardless.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // The order list is notified before handleTimeChangeResult has even sent the
                    // new time.
                    OrderListManager.getInstance().notifyListChanged();
                    handleTimeChangeResult(data);
                }
                break;
            case 100:
                TeleSmsUtil.callPhone(this, phoneNumber);
                break;
            case 1:
                //添加配件后返回

                if (resultCode == RESULT_OK) {

                    // Part chosen in AddPartsActivity; a part is identified by code plus type
                    // name, so picking the same part again raises its count instead of adding a
                    // row.
                    PartItemBean bean = (PartItemBean) data.getSerializableExtra("part");

                    if (bean == null) {
                        return;
                    }

                    int pos = findAccessoryIndex(bean.getEqu_part_code(), bean.getEqu_part_type_name
                            ());

                    // A new row is refused when total stock is zero or less; otherwise it starts
                    // at count 1 with is_add 2, the stock kept as kucun_num and the current login
                    // as staff.
                    if (pos == -1) {

                        if (bean.getTotal_num() <= 0) {
                            toast("库存不足");
                            return;
                        }

                        AccessoryInfoBean ab = new AccessoryInfoBean();
                        ab.setAccessory_id((bean.getId()));
                        ab.setIs_add(2);
                        ab.setAccessory_no(bean.getEqu_part_code());
                        ab.setAccessory_type(bean.getEqu_part_type_name());
                        ab.setBranch(bean.getBrand());
                        ab.setSpec(bean.getSpec());
                        ab.setNumber(1);
                        ab.setKucun_num(bean.getTotal_num());
                        ab.setStaff_id(loginId);
                        ab.setStaff_name(loginName);
                        ab.setType(bean.getEqu_part_type_name());
                        accessoryList.add(ab);
                    } else {//记录已存在, 增加该配件的数量

                        int number = accessoryList.get(pos).getNumber();
                        // Only units added in this session count against stock: number minus
                        // initNumber must stay below kucun_num. Example: initNumber 2, number 4,
                        // kucun 2 gives 2, not below 2, so it is refused; with number 3 it becomes
                        // 4.
                        if (number - accessoryList.get(pos).getInitNumber() >= accessoryList.get(pos).getKucun_num()) {
                            toast("库存不足");
                            return;
                        }

                        LogUtil.logInfo("pos:" + pos + " initNum:" + accessoryList.get(pos).getInitNumber() + " num:" + number + " kuncun:" + accessoryList.get(pos).getKucun_num());

                        accessoryList.get(pos).setNumber(number + 1);
                    }

                    // The whole list is handed to the adapter again so it redraws, and the list
                    // divider shows only when at least one part exists.
                    partsAdapter.setItems(accessoryList);
                    viewDividerPartList.setVisibility((accessoryList != null && accessoryList.size() > 0) ? View
                            .VISIBLE : View.GONE);
                }
                break;
            case 2:
                //添加图片后返回

                if (resultCode == RESULT_OK) {
                    // Paths of the picked images; nothing happens when none came back, otherwise
                    // addPhotos checks the nine-photo limit and uploads.
                    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> photos = (ArrayList<SelectPhotoAdapter
                            .SelectPhotoEntity>) data.getSerializableExtra("selectPhotos");

                    List<String> pics = new ArrayList<>();
                    if (photos != null && photos.size() > 0) {
                        for (SelectPhotoAdapter.SelectPhotoEntity entity : photos) {
                            pics.add(entity.url);
                        }
                        addPhotos(pics);
                    }

                }
                break;
            case 3:
                //添加处理方案后返回
                if (resultCode == RESULT_OK) {
                    // Only non-empty values overwrite what the user already typed.
                    String analysis = data.getStringExtra("reason");
                    String solve = data.getStringExtra("solution");

                    if (!TextUtils.isEmpty(analysis)) {
                        etOrderDetailReasonAnalysis.setText(analysis);
                    }

                    if (!TextUtils.isEmpty(solve)) {
                        etOrderDetailSolove.setText(solve);
                    }
                }
                break;
            // 220 comes from the 受理 (accept) flow opened by the direct-assignment choice; the
            // chosen staff is sent with type "2".
            case 220:
                if (resultCode == RESULT_OK) {
                    String staffId = data.getStringExtra("staff_id");
                    String staffName = data.getStringExtra("user_name");
                    acceptOutOrder("2", staffId, staffName);
                }
                break;
            // 202 returns from either reject screen, after which unread badges may have changed.
            case 202:
                if (resultCode == RESULT_OK) {
                    orderDetailPresenter.loadOrderDetail(orderId);
                    setResult(RESULT_OK);
                    OrderListManager.getInstance().notifyListChanged();
                    MsgManager.getInstance().resetBadges();
                }
                break;
            // 203 assignment or provider assignment, 204 edit, 209 map, 217 return, 221 report,
            // false report or withdraw; all reload the same way.
            case 203:
            case 204:
            case 209:
            case 217:
            case 218:
            case 219:
            case 221:
                if (resultCode == RESULT_OK) {
                    orderDetailPresenter.loadOrderDetail(orderId);
                    setResult(RESULT_OK);
                    OrderListManager.getInstance().notifyListChanged();
                }
                break;
        }
    }

    /**
     * Returns the index of the first part whose code and type both match, or -1. Appending ""
     * turns a stored null into the text "null", so equals never runs on null, and a null argument
     * matches nothing.
     */
    private int findAccessoryIndex(String partcode, String partType) {
        for (int i = 0; i < accessoryList.size(); i++) {
            String itemPartCode = accessoryList.get(i).getAccessory_no() + "";
            String itemPartType = accessoryList.get(i).getAccessory_type() + "";
            if (itemPartCode.equals(partcode) && itemPartType.equals(partType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Dims or restores the whole activity window; popups set 0.5 when shown and their dismiss
     * listener sets 1.0 again.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    private void requestCallPermission(int requestCode, String permission) {
        // PermissionGen delivers the outcome to the annotated method with the same request code,
        // so 100 here must match callPhoneSuccess and callPhoneFail.
        PermissionGen.with(this).addRequestCode(requestCode).permissions(permission).request();
    }

    /**
     * Sends the new appointment: appointment_time carries the change_time_millies extra as text,
     * with order_id and remark. On success the detail is reloaded, so setAppointmentLabel shows
     * the new time.
     */
    private void handleTimeChangeResult(Intent data) {
        String orderTime = data.getStringExtra("change_time");
        String changeTime = data.getStringExtra("change_time_millies");
        String remark = data.getStringExtra("remark");

        HandleOrderPresenter presenter = new HandleOrderPresenter(FailureOrderActivity.this);
        presenter.initialize();
        presenter.setView(new HttpResponseView<ResponseBody>() {
            public void handleResponse(ResponseBody data) {
                toast("修改成功");
                dimissProgressDialog();
                orderDetailPresenter.loadOrderDetail(orderId);
            }

            @Override
            public void onSuccess(ResponseBody data) {
                handleResponse(data);
            }

            @Override
            public void onError(String message) {
                toast(message);
                dimissProgressDialog();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("appointment_time", changeTime);
        map.put("order_id", orderId);
        map.put("remark", remark);
        RequestBody rb = RequestUtil.mapToRequestBody(map);
        showProgressDialog("正在修改预约时间...");
        presenter.createOrder(rb);
    }

    private void showMoreMenu(View view) {
        // Nothing opens when the status offered no actions. The popup is rebuilt on each open, and
        // the chosen label goes as is to onMenuItemSelected, so labels here and there must match
        // exactly.
        if (menuItems == null || menuItems.size() == 0) {
            return;
        }

        View contentViewPop = LayoutInflater.from(FailureOrderActivity.this).inflate(R.layout.popup_window, null);
        //获取页面中listview控件
        popupListView = (ListView) contentViewPop.findViewById(R.id.popup_list);
        //准备数据
        popupListView.setAdapter(new PopupMoreAdapter(FailureOrderActivity.this, menuItems));
        //创建PopupWindow对象，宽高为包裹内容，可获取焦点
        popupWindow = new PopupWindow(contentViewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        //设置窗口背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);

        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes first so the chosen action's dialog or screen is not covered by
                // it.
                dismissPopup();
                onMenuItemSelected(menuItems.get(position));
            }
        });
    }

    private void dismissPopup() {
        // The field is cleared after closing so a second call does nothing; a popup already closed
        // by an outside touch reports isShowing false and is left alone.
        if (popupWindow != null && popupWindow.isShowing()) {
            //隐藏窗口
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void openMap() {
        Intent intent = new Intent(FailureOrderActivity.this, MapActivity.class);
        intent.putExtra("order_type", "1");
        intent.putExtra("order_status", orderDetail.getStatus());
        intent.putExtra("order_id", orderDetail.getId());
        intent.putExtra("from", fromType);
        // is_accepted is true only when the current login is the assignee; the map's result
        // returns under 209 and triggers a reload.
        intent.putExtra("is_accepted", acceptStaffId.equals(loginId));
        intent.putExtra("location", orderDetail.getLocation());
        intent.putExtra("location_lon", orderDetail.getLocation_x());
        intent.putExtra("location_lat", orderDetail.getLocation_y());
        startActivityForResultWithAnim(intent, 209);
    }

    /**
     * Draws the handling photos. Edit rights mean the user is the assignee or from type is 9, and
     * the status is 6 or 14; with rights photos use the editable adapter, which reports deletions
     * to onImageDeleted, otherwise a tap opens the full-screen pager.
     */
    private void showPhotos(List<PhotosBean> items) {
        // With no photos the upload section stays only for users with edit rights, and the grids
        // keep their previous state.
        if (items == null || items.size() == 0) {
            if (loginId.equals(acceptStaffId) || fromType == 9) {
                if (orderDetail.getStatus().equals("6") || orderDetail.getStatus().equals("14")) {
                    failureUploadPicsLayout.setVisibility(View.VISIBLE);

                } else {
                    failureUploadPicsLayout.setVisibility(View.GONE);
                }
            } else {
                failureUploadPicsLayout.setVisibility(View.GONE);
            }
            return;
        }
        // Photos with an empty url are left out of the grids.
        ArrayList<String> urls = new ArrayList<>();
        for (PhotosBean photo : items) {
            if (!TextUtils.isEmpty(photo.getUrl())) {
                urls.add(photo.getUrl());
            }
        }

        // Several photos always use the small grid, editable or not.
        if (urls.size() > 1) {
            this.orderPhotoGridViewBig.setVisibility(View.GONE);
            orderPhotoGridViewSmall.setVisibility(View.VISIBLE);
            if (loginId.equals(acceptStaffId) || fromType == 9) {
                if (orderDetail.getStatus().equals("6") || orderDetail.getStatus().equals("14")) {
                    orderPhotoGridViewSmall.setVisibility(View.VISIBLE);
                    orderPhotoGridViewBig.setVisibility(View.GONE);
                    orderPhotoGridViewSmall.setAdapter(new OrderEditableImageGridAdapter(this, urls, this));
                } else {
                    orderPhotoGridViewSmall.setAdapter(new OrderDetailImageGridAdapter(this, urls));
                    orderPhotoGridViewSmall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                            //打开大图浏览
                            Intent intent = new Intent(FailureOrderActivity.this, NetImageViewPagerActivity.class);
                            intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                            intent.putExtra("position", arg2);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                orderPhotoGridViewSmall.setAdapter(new OrderDetailImageGridAdapter(this, urls));
                orderPhotoGridViewSmall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        //打开大图浏览
                        Intent intent = new Intent(FailureOrderActivity.this, NetImageViewPagerActivity.class);
                        intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                        intent.putExtra("position", arg2);
                        startActivity(intent);
                    }
                });
            }
        } else if (urls.size() == 1 && !urls.get(0).isEmpty()) {
            if (loginId.equals(acceptStaffId) || fromType == 9) {
                if (orderDetail.getStatus().equals("6") || orderDetail.getStatus().equals("14")) {
                    orderPhotoGridViewSmall.setVisibility(View.VISIBLE);
                    orderPhotoGridViewSmall.setAdapter(new OrderEditableImageGridAdapter(this, urls, this));
                    orderPhotoGridViewBig.setVisibility(View.GONE);
                } else {
                    orderPhotoGridViewSmall.setVisibility(View.GONE);
                    orderPhotoGridViewBig.setVisibility(View.VISIBLE);
                    orderPhotoGridViewBig.setAdapter(new OrderDetailImageGridAdapter(this, urls));
                    orderPhotoGridViewBig.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            //打开大图浏览
                            Intent intent = new Intent(FailureOrderActivity.this, NetImageViewPagerActivity.class);
                            intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                            intent.putExtra("position", arg2);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                orderPhotoGridViewSmall.setVisibility(View.GONE);
                orderPhotoGridViewBig.setVisibility(View.VISIBLE);
                orderPhotoGridViewBig.setAdapter(new OrderDetailImageGridAdapter(this, urls));
                orderPhotoGridViewBig.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        //打开大图浏览
                        Intent intent = new Intent(FailureOrderActivity.this, NetImageViewPagerActivity.class);
                        intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
                        intent.putExtra("position", arg2);
                        startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * Editable parts mode needs the same rights as photos plus a from type other than 6. There
     * each part's current number is saved as initNumber, the baseline the stock check uses;
     * otherwise a read-only parts list appears only when parts exist.
     */
    private void showAccessories(List<AccessoryInfoBean> items, String status) {
        if ((loginId.equals(acceptStaffId) || fromType == 9) && (status.equals("6") || status.equals("14")) && fromType != 6) {
            failurePartsInfoLayout.setVisibility(View.VISIBLE);
            partsInfoLayout.setVisibility(View.GONE);
            viewDividerPartInfo.setVisibility(View.GONE);
            tvFailOrderAddParts.setVisibility(View.VISIBLE);
            // The order's own list, or a new empty one, becomes accessoryList, so changes made on
            // this screen are what saveFillDraft writes back.
            accessoryList = items;
            if (accessoryList == null) {
                accessoryList = new ArrayList<>();
            }

            for (AccessoryInfoBean bean : accessoryList) {
                bean.setInitNumber(bean.getNumber());
            }

            partsAdapter = new PartsListAdapter(this, accessoryList);
            orderDetailPartsList.setAdapter(partsAdapter);
            viewDividerPartList.setVisibility((accessoryList != null && accessoryList.size() > 0) ? View.VISIBLE :
                    View.GONE);
        } else {
            tvFailOrderAddParts.setVisibility(View.GONE);
            if (items != null && items.size() > 0) {
                this.failurePartsInfoLayout.setVisibility(View.VISIBLE);
                this.partsInfoLayout.setVisibility(View.VISIBLE);
                viewDividerPartInfo.setVisibility(View.VISIBLE);
                viewDividerPartList.setVisibility(View.GONE);
                partsCompleteAdapter = new PartsCompleteListAdapter(this, items);
                orderDetailPartsList.setAdapter(partsCompleteAdapter);
            } else {
                this.failurePartsInfoLayout.setVisibility(View.GONE);
                this.partsInfoLayout.setVisibility(View.GONE);
                viewDividerPartInfo.setVisibility(View.GONE);
                viewDividerPartList.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Rebuilds menuItems and the bottom button from the status and from type. Statuses 6, 7, 8, 14
     * and 15 show the handling sections, 0 to 5, 9 to 13, 16 and 17 hide them, and an unknown
     * status leaves them alone.
     */
    private void setStatusActions(String status) {
        menuItems = new ArrayList<>();
        switch (status) {
            case "0":
                btnGetOrder.setVisibility(View.GONE);
                if (fromType == 6) {
                    menuItems.add("编辑");
                    menuItems.add("删除");
                }
                hideActionSections();
                break;
            case "1":
                btnGetOrder.setVisibility(View.GONE);
                if (fromType == 6) {
                    menuItems.add("撤销");
                }
                hideActionSections();
                break;
            case "2":
                btnGetOrder.setVisibility(View.GONE);
                if (fromType == 6) {
                    menuItems.add("删除");
                }
                hideActionSections();
                break;
            case "3":
                if (fromType == 6) {
                    menuItems.add("撤销");
                }
                // For status 3, from types 9 and 8 get assignment on the button, with report and
                // false report in the menu.
                if (fromType == 9 || fromType == 8) {
                    menuItems.add("上报");
                    menuItems.add("误报");
                    btnGetOrder.setVisibility(View.VISIBLE);
                    btnGetOrder.setText("指派");
                } else {
                    btnGetOrder.setVisibility(View.GONE);
                }
                hideActionSections();
                break;
            case "4":
                // Only from type 7 gets the 抢单 (grab) button for status 4; from types 9 and 8 get
                // report, false report and assign in the menu.
                if (fromType == 7) {
                    btnGetOrder.setVisibility(View.VISIBLE);
                    btnGetOrder.setText("抢单");
                } else {
                    btnGetOrder.setVisibility(View.GONE);
                }
                if (fromType == 6) {
                    menuItems.add("撤销");
                }
                if (fromType == 9 || fromType == 8) {
                    menuItems.add("上报");
                    menuItems.add("误报");
                    menuItems.add("指派");
                }
                hideActionSections();
                break;
            case "5":
                // The 接单 (accept) button and the reject entry appear only for the assignee with
                // from type 7.
                if (fromType == 7 && loginId.equals(acceptStaffId)) {
                    menuItems.add("拒绝工单");
                    btnGetOrder.setVisibility(View.VISIBLE);
                    btnGetOrder.setText("接单");
                } else {
                    btnGetOrder.setVisibility(View.GONE);
                }
                if (fromType == 6) {
                    menuItems.add("撤销");
                }
                if (fromType == 9) {
                    menuItems.add("上报");
                    menuItems.add("误报");
                    menuItems.add("指派");
                }
                hideActionSections();
                break;
            case "6":
                btnGetOrder.setVisibility(View.GONE);
                if (fromType == 6) {
                    menuItems.add("撤销");
                }
                // From type 7 may report but not reassign; the 处理完成 (handling done) button appears
                // for the assignee or from type 9, and onGetOrderClick turns it into a type 2
                // submission.
                if (fromType == 7 || fromType == 9) {
                    menuItems.add("上报");
                    menuItems.add("误报");
                    if (fromType != 7) {
                        menuItems.add("指派");
                    }
                    if (loginId.equals(acceptStaffId) || fromType == 9) {
                        btnGetOrder.setVisibility(View.VISIBLE);
                        btnGetOrder.setText("处理完成");
                    }
                }
                showActionSections();
                break;
            case "7":
                // Confirmation and return are withheld when the order came from outside.
                if ((fromType == 6 || fromType == 9) && !isFromOut) {
                    btnGetOrder.setVisibility(View.VISIBLE);
                    btnGetOrder.setText("确认完成");
                    menuItems.add("退回");
                } else {
                    btnGetOrder.setVisibility(View.GONE);
                }
                showActionSections();
                break;
            case "8":
                if ((fromType == 6 || fromType == 9) && !isFromOut) {
                    btnGetOrder.setVisibility(View.VISIBLE);
                    btnGetOrder.setText("评价");
                } else {
                    btnGetOrder.setVisibility(View.GONE);
                }
                showActionSections();
                break;
            case "9":
            case "17":
                btnGetOrder.setVisibility(View.GONE);
                hideActionSections();
                break;
            case "10":
                btnGetOrder.setVisibility(View.GONE);
                if (fromType == 6) {
                    menuItems.add("编辑");
                    menuItems.add("删除");
                }
                hideActionSections();
                break;
            case "11":
                btnGetOrder.setVisibility(View.GONE);
                if (fromType == 6) {
                    menuItems.add("撤销");
                }
                if (fromType == 9) {
                    menuItems.add("指派");
                    if (!isFromOut) {
                        menuItems.add("指派服务商");
                    }
                    menuItems.add("误报");
                }
                hideActionSections();
                break;
            case "12":

                // The status 12 button leads to the choice between automatic distribution and
                // direct assignment in onGetOrderClick.
                if (fromType == 9 || fromType == 8) {
                    btnGetOrder.setVisibility(View.VISIBLE);
                    btnGetOrder.setText("受理");
                    menuItems.add("拒绝受理");
                } else {
                    btnGetOrder.setVisibility(View.GONE);
                }
                hideActionSections();
                break;
            case "13":
                btnGetOrder.setVisibility(View.GONE);
                if (fromType == 6) {
                    menuItems.add("撤销");
                }
                if (fromType == 9 || fromType == 8) {
                    menuItems.add("指派");
                    menuItems.add("指派服务商");
                    menuItems.add("误报");
                }
                hideActionSections();
                break;
            case "14":
                btnGetOrder.setVisibility(View.GONE);
                if (fromType == 6) {
                    menuItems.add("撤销");
                }
                if (fromType == 7 || fromType == 9) {
                    menuItems.add("上报");
                    menuItems.add("误报");
                    if (fromType != 7) {
                        menuItems.add("指派");
                    }
                    if (loginId.equals(acceptStaffId) || fromType == 9) {
                        btnGetOrder.setVisibility(View.VISIBLE);
                        btnGetOrder.setText("处理完成");
                    }
                }
                showActionSections();
                break;
            case "15":
                btnGetOrder.setVisibility(View.GONE);
                showActionSections();
                break;
            case "16":
                btnGetOrder.setVisibility(View.GONE);
                if (fromType == 8 || fromType == 9) {
                    menuItems.add("撤回");
                }
                hideActionSections();
                break;
            default:
                btnGetOrder.setVisibility(View.GONE);
                break;
        }

        // INVISIBLE keeps the icon's space in the action bar while hiding it.
        if (menuItems.size() == 0) {
            imgActionBarMore.setVisibility(View.INVISIBLE);
        } else {
            imgActionBarMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setStatusActions calls this before showAccessories and showPhotos run, so those later calls
     * can show the parts or upload sections again.
     */
    private void hideActionSections() {
        failureReasonLayout.setVisibility(View.GONE);
        failureSolvementLayout.setVisibility(View.GONE);
        failureUploadPicsLayout.setVisibility(View.GONE);
        failureAddPartsLayout.setVisibility(View.GONE);
        failurePartsInfoLayout.setVisibility(View.GONE);
    }

    private void showActionSections() {
        failureReasonLayout.setVisibility(View.VISIBLE);
        failureSolvementLayout.setVisibility(View.VISIBLE);
        failureUploadPicsLayout.setVisibility(View.VISIBLE);
        failureAddPartsLayout.setVisibility(View.VISIBLE);
        failurePartsInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches a menu label to its action. Screens started here return through onActivityResult:
     * 204 edit, 220 accept, 202 reject, 203 provider assignment. 受理 is never a menu entry; it
     * arrives only from onGetOrderClick's direct-assignment choice.
     */
    private void onMenuItemSelected(String title) {
        Intent intent;
        switch (title) {
            case "编辑":
                TCAgent.onEvent(this, "编辑");
                intent = new Intent(this, FailureReportActivity.class);
                intent.putExtra("order_detail", orderDetail);
                startActivityForResultWithAnim(intent, 204);
                break;
            case "删除":
                TCAgent.onEvent(this, "删除");
                deleteOrder();
                break;
            case "指派":
                openAssign();
                break;
            // Opens the same assignment screen as 指派, but with from "受理" and code 220, so the
            // result is sent as an accept with staff rather than reloaded.
            case "受理":
                TCAgent.onEvent(this, "修改处理人");
                //受理
                intent = new Intent(this, OrderAssignActivity2.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("order_type", "1");
                intent.putExtra("from", "受理");
                startActivityForResultWithAnim(intent, 220);
                break;
            // 撤销 (revoke) asks for confirmation and then posts act "撤销" through cancelBackOrder.
            case "撤销":
                TCAgent.onEvent(this, "撤销");
                DialogUtil.showDialog(this, "确定要撤销该故障申报？", "确定", "取消", new MyDialog2.ButtonClickListener() {
                    @Override
                    public void onPositive() {
                        DialogUtil.dismissDialog();
                        cancelBackOrder("撤销");
                    }

                    @Override
                    public void onNegative() {
                        DialogUtil.dismissDialog();
                    }
                });
                break;
            case "上报":
                TCAgent.onEvent(this, "上报");
                startFalseSubmit("上报");
                break;
            case "拒绝工单":
                TCAgent.onEvent(this, "拒绝工单");
                intent = new Intent(this, RejectOrderActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("from", 1);
                startActivityForResultWithAnim(intent, 202);
                break;
            case "拒绝受理":
                TCAgent.onEvent(this, "拒绝受理");
                openReject();
                break;
            case "确认完成":
                confirmOrder();
                break;
            case "评价工单":
                openComment();
                break;
            case "退回":
                TCAgent.onEvent(this, "退回");
                openReturn();
                break;
            case "误报":
                TCAgent.onEvent(this, "误报");
                startFalseSubmit("误报");
                break;
            case "撤回":
                TCAgent.onEvent(this, "撤回");
                startFalseSubmit("撤回");
                break;
            // The provider assignment result returns under 203, like ordinary assignment.
            case "指派服务商":
                TCAgent.onEvent(this, "指派服务商");
                intent = new Intent(this, OrderAssignCompanyActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("order_type", "1");
                startActivityForResultWithAnim(intent, 203);
                break;
        }
    }

    /**
     * 上报, 误报 and 撤回 share FalseSubmitOrderActivity; the label travels as the from extra and the
     * result returns under 221.
     */
    private void startFalseSubmit(String title) {
        Intent intent = new Intent(this, FalseSubmitOrderActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_type", "1");
        intent.putExtra("from", title);
        startActivityForResultWithAnim(intent, 221);
    }

    private void onGetOrderClick() {
        // Chooses the action from the status: 6 or 14 submits the draft as type 2, 12 offers
        // automatic distribution or direct assignment, 7 asks for confirmation, 3 assigns, 8
        // comments, and the rest, in practice 4 and 5 where the button shows, takes the order.
        if (orderDetail.getStatus().equals("6") || orderDetail.getStatus().equals("14")) {
            saveFillDraft(2);
        } else if (orderDetail.getStatus().equals("12")) {
            TCAgent.onEvent(this, "受理");
            List<String> items = new ArrayList<>();
            items.add("自动分发");
            items.add("直接指派");
            new ListDialog(FailureOrderActivity.this, items, new ListDialog.onDialogItemClick() {
                @Override
                public void onItemClick(int position) {
                    // Position 0 is automatic distribution, accept type "1" with no staff;
                    // position 1 opens the staff picker whose result comes back under 220.
                    if (position == 0) {
                        acceptOrder("1");
                    } else {
                        onMenuItemSelected("受理");
                    }
                }
            }).show();
        } else if (orderDetail.getStatus().equals("7")) {
            DialogUtil.showDialog(this, "确定故障处理完成？", "确定完成", "取消", new MyDialog2.ButtonClickListener() {
                @Override
                public void onPositive() {
                    DialogUtil.dismissDialog();
                    confirmOrder();
                }

                @Override
                public void onNegative() {
                    DialogUtil.dismissDialog();
                }
            });
        } else if (orderDetail.getStatus().equals("3")) {
            openAssign();
        } else if (orderDetail.getStatus().equals("8")) {
            openComment();
        } else {
            loadDetailForGet();
            TCAgent.onEvent(this, "接单");
        }
    }

    private void loadDetailForGet() {
        // A new presenter is made per click; the success text follows the same status split as the
        // request chosen at the end.
        detailPresenter = new DetailGetOrderPresenter(this);
        detailPresenter.init();
        detailPresenter.attachView(new HttpConnectView<ResponseBody>() {
            public void handleResponse(ResponseBody response) {
                String msg;
                // The status is read before the reload below replaces orderDetail, so the message
                // matches the request that was sent.
                if (orderDetail.getStatus().equals("5")) {//接单
                    msg = "接单成功";
                } else {
                    msg = "抢单成功";
                }
                Toast.makeText(FailureOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the opening screen refresh after this one closes; badges and the
                // order list are refreshed as well.
                setResult(RESULT_OK);

                orderDetailPresenter.loadOrderDetail(orderId);
                MsgManager.getInstance().resetBadges();
                OrderListManager.getInstance().notifyListChanged();
            }

            @Override
            public void onSuccess(ResponseBody data) {
                handleResponse(data);
            }

            @Override
            public void onConnectError(String error) {
                if (error != null) {
                    Toast.makeText(FailureOrderActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onHttpError(String error) {
                if (error != null) {
                    Toast.makeText(FailureOrderActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Status 5 uses loadOrderDetail (接单, accept) and any other status loadOrderDetailAlt (抢单,
        // grab).
        if (orderDetail.getStatus().equals("5")) {//接单
            detailPresenter.loadOrderDetail(orderId);
        } else {
            detailPresenter.loadOrderDetailAlt(orderId);
        }
    }

    private void acceptOrder(String type) {
        acceptOutOrder(type, null, null);
    }

    /**
     * Posts a HandleOutOrderBean with order_type "1" and the given type; staff id and name are set
     * only when given, so automatic distribution sends neither and direct assignment sends the
     * chosen staff.
     */
    private void acceptOutOrder(String type, String orgId, String userName) {
        HandleOutOrderPresenter presenter = new HandleOutOrderPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView<ResponseBody>() {
            public void handleResponse(ResponseBody data) {
                try {
                    // The body is only logged; a read failure is logged and the success flow
                    // carries on.
                    LogUtil.logInfo("acceptout info " + data.string());
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.logError("acceptout info " + e.toString());
                }
                toast("受理成功");
                dimissProgressDialog();
                orderDetailPresenter.loadOrderDetail(orderId);
                OrderListManager.getInstance().notifyListChanged();
                setResult(RESULT_OK);
            }

            @Override
            public void onSuccess(ResponseBody data) {
                handleResponse(data);
            }

            @Override
            public void onError(String message) {
                toast(message);
                dimissProgressDialog();
            }
        });

        HandleOutOrderBean bean = new HandleOutOrderBean();
        bean.setOrder_id(orderId);
        bean.setOrder_type("1");
        bean.setType(type);
        if (orgId != null) {
            bean.setStaff_id(orgId);
        }
        if (userName != null) {
            bean.setStaff_name(userName);
        }
        RequestBody rb = RequestUtil.toRequestBody(bean);
        presenter.submitOutOrder(rb);
        showProgressDialog("正在提交数据...");
    }

    private void cancelBackOrder(String act) {
        // Posts act for this order through CancelBackOrderPresenter; success refreshes the detail
        // and the order list, failure shows the server message.
        CancelBackOrderPresenter presenter = new CancelBackOrderPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView<ResponseBody>() {
            public void handleResponse(ResponseBody data) {
                toast("提交成功");
                dimissProgressDialog();
                orderDetailPresenter.loadOrderDetail(orderId);
                OrderListManager.getInstance().notifyListChanged();
            }

            @Override
            public void onSuccess(ResponseBody data) {
                handleResponse(data);
            }

            @Override
            public void onError(String message) {
                toast(message);
                dimissProgressDialog();
            }
        });
        presenter.cancelBackOrder(orderId, act);
        showProgressDialog("正在提交数据...");
    }

    private void openAssign() {
        // Ordinary assignment of this fault order; the result returns under 203 and reloads the
        // detail.
        TCAgent.onEvent(this, "修改处理人");
        //指派
        Intent intent = new Intent(this, OrderAssignActivity2.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_type", "1");
        startActivityForResultWithAnim(intent, 203);
    }

    private void confirmOrder() {
        // Confirms completion with the order id only; reached from the status 7 button after the
        // dialog is accepted.
        TCAgent.onEvent(this, "确认");
        ConfirmOrderPresenter presenter = new ConfirmOrderPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView<ResponseBody>() {
            public void handleResponse(ResponseBody data) {
                toast("提交成功");
                dimissProgressDialog();
                orderDetailPresenter.loadOrderDetail(orderId);
                OrderListManager.getInstance().notifyListChanged();
            }

            @Override
            public void onSuccess(ResponseBody data) {
                handleResponse(data);
            }

            @Override
            public void onError(String message) {
                toast(message);
                dimissProgressDialog();
            }
        });
        presenter.confirmOrder(orderId);
        showProgressDialog("正在提交数据...");
    }

    private void openReturn() {
        //退回
        Intent intent = new Intent(this, ReturnOrderActivity.class);
        // The return screen's result comes back under 217.
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_type", "1");
        startActivityForResultWithAnim(intent, 217);
    }

    private void openReject() {
        //拒绝受理
        Intent intent = new Intent(this, RejectOrderActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("from", 2);
        startActivityForResultWithAnim(intent, 202);
    }

    private void deleteOrder() {
        // Removes the order through HandleOrderPresenter.processOrder; on success the list is
        // notified, RESULT_OK is set and this screen finishes.
        HandleOrderPresenter presenter = new HandleOrderPresenter(FailureOrderActivity.this);
        presenter.initialize();
        presenter.setView(new HttpResponseView<ResponseBody>() {
            public void handleResponse(ResponseBody data) {
                toast("提交成功");
                dimissProgressDialog();
                OrderListManager.getInstance().notifyListChanged();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onSuccess(ResponseBody data) {
                handleResponse(data);
            }

            @Override
            public void onError(String message) {
                toast(message);
                dimissProgressDialog();
            }
        });
        presenter.processOrder(orderId);
        showProgressDialog("正在提交数据...");
    }


    private void openComment() {
        // Status 15 shows the saved evaluation read-only; any other status opens the star and tag
        // popup for a new one.
        TCAgent.onEvent(this, "评论");
        if (orderDetail.getStatus().equals("15")) {
            showEvaluatePopup();
        } else {
            showCommentPopup();
        }
    }

    private void loadComments() {
        // Runs on every bind: for status 15 it copies the saved star text into the comment row,
        // then reloads the tag catalog into comments for the next comment popup.
        if (orderDetail.getStatus().equals("15") && orderDetail.getEvaluate() != null) {
            tvFailOrderCommentInput.setText(orderDetail.getEvaluate().getStarResult());
        }
        CommentListPresenter presenter = new CommentListPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView<List<CommentBean>>() {
            public void handleResponse(List<CommentBean> data) {
                comments = data;
            }

            @Override
            public void onSuccess(List<CommentBean> data) {
                handleResponse(data);
            }

            @Override
            public void onError(String message) {
                toast(message);
            }
        });
        presenter.loadComments();
    }

    private void submitEvaluate(EvaluateBean bean) {
        // Posts the evaluation; success closes the popup, reloads the detail and notifies the
        // list, while failure leaves the popup open.
        CommentSubmitPresenter presenter = new CommentSubmitPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView<ResponseBody>() {
            public void handleResponse(ResponseBody data) {
                dimissProgressDialog();
                dismissPopup();
                toast("提交成功");
                orderDetailPresenter.loadOrderDetail(orderId);
                OrderListManager.getInstance().notifyListChanged();
            }

            @Override
            public void onSuccess(ResponseBody data) {
                handleResponse(data);
            }

            @Override
            public void onError(String message) {
                dimissProgressDialog();
                toast(message);
            }
        });
        presenter.submitComment(RequestUtil.toRequestBody(bean));
        showProgressDialog("正在提交数据...");
    }

    private void showCommentPopup() {
        // Builds the rating popup: catalog tags are sorted into five lists by whether their
        // content contains 一星 to 五星 (one to five stars), and the grid shows the list for the
        // current rating, starting at four stars.
        final View parent = findViewById(R.id.content_failure_order);
        final View contentViewPop = LayoutInflater.from(FailureOrderActivity.this).inflate(R.layout.popup_window_comment,
                null);
        ImageView imgClose = (ImageView) contentViewPop.findViewById(R.id.img_close);
        final TextView tvConfirm = (TextView) contentViewPop.findViewById(R.id.comment_confirm);
        GridView gridView = (GridView) contentViewPop.findViewById(R.id.comment_tags_gridview);
        final List<String> tagList1 = new ArrayList<String>();
        final List<String> tagList2 = new ArrayList<String>();
        final List<String> tagList3 = new ArrayList<String>();
        final List<String> tagList4 = new ArrayList<String>();
        final List<String> tagList5 = new ArrayList<String>();
        tvConfirm.setVisibility(View.VISIBLE);

        selectedTags = new ArrayList<String>();
        if (comments != null && comments.size() > 0) {
            for (int i = 0; i < comments.size(); i++) {
                String type = comments.get(i).getContent();
                String name = comments.get(i).getName();
                // Each tag goes to the first star level its content matches; a tag matching none
                // is left out.
                if (type.contains("一星")) {
                    tagList1.add(name);
                } else if (type.contains("二星")) {
                    tagList2.add(name);
                } else if (type.contains("三星")) {
                    tagList3.add(name);
                } else if (type.contains("四星")) {
                    tagList4.add(name);
                } else if (type.contains("五星")) {
                    tagList5.add(name);
                }
            }
        }

        final EditText etInput = (EditText) contentViewPop.findViewById(R.id.et_comment_others);
        final RatingBar ratingBar = (RatingBar) contentViewPop.findViewById(R.id.comment_rating_star);
        final TextView tvComment = (TextView) contentViewPop.findViewById(R.id.comment_attitude);

        // This branch only locks the inputs and keeps tagList as it was; openComment sends status
        // 15 to showEvaluatePopup instead.
        if (orderDetail.getStatus().equals("15")) {
            ratingBar.setClickable(false);
            etInput.setEnabled(false);
        } else {
            tagList = tagList4;
            etInput.setEnabled(true);
            ratingBar.setClickable(true);
            ratingBar.setStar(4);
            tvComment.setText(R.string.order_comment_level4);
            selectedLevel = "4";
            //评分变化时更新评价文字和标签
            ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(float RatingCount) {
                    // Changing the rating drops chosen tags, since each tag list belongs to one
                    // star level.
                    selectedTags = new ArrayList<>();
                    switch ((int) RatingCount) {
                        case 1:
                            tvComment.setText(R.string.order_comment_level1);
                            tagList = tagList1;
                            break;
                        case 2:
                            tvComment.setText(R.string.order_comment_level2);
                            tagList = tagList2;
                            break;
                        case 3:
                            tvComment.setText(R.string.order_comment_level3);
                            tagList = tagList3;
                            break;
                        case 4:
                            tvComment.setText(R.string.order_comment_level4);
                            tagList = tagList4;
                            break;
                        case 5:
                            tvComment.setText(R.string.order_comment_level5);
                            tagList = tagList5;
                            break;
                        default:
                            break;
                    }

                    selectedLevel = String.valueOf((int) RatingCount);

                    // One tag uses one column and more than one use two; with no tags the column
                    // count stays as it was.
                    if (tagList.size() > 0) {
                        if (tagList.size() == 1) {
                            gridView.setNumColumns(tagList.size());
                        }
                        if (tagList.size() > 1) {
                            gridView.setNumColumns(2);
                        }
                    }
                    // A new adapter replaces the grid's previous one, so earlier selections vanish
                    // from view as well as from selectedTags.
                    final CommentingTagsAdapter adapter = new CommentingTagsAdapter(FailureOrderActivity.this,
                            tagList, new CommentingTagsAdapter.OnTagsOperationListener() {
                        @Override
                        public void onTagSelected(String tag) {
                            if (!selectedTags.contains(tag)) {
                                selectedTags.add(tag);
                            }
                        }

                        @Override
                        public void onTagDeselected(String tag) {
                            if (selectedTags.contains(tag)) {
                                selectedTags.remove(tag);
                            }
                        }
                    });
                    gridView.setAdapter(adapter);
                }
            });
        }
        // Initial grid layout for the starting level, using the same column rule as the rating
        // listener.
        if (tagList.size() > 0) {
            if (tagList.size() == 1) {
                gridView.setNumColumns(tagList.size());
            }
            if (tagList.size() > 1) {
                gridView.setNumColumns(2);
            }
        }
        final CommentingTagsAdapter adapter = new CommentingTagsAdapter(FailureOrderActivity.this, tagList,
                new CommentingTagsAdapter.OnTagsOperationListener() {
                    @Override
                    public void onTagSelected(String tag) {
                        if (!selectedTags.contains(tag)) {
                            selectedTags.add(tag);
                        }
                    }

                    @Override
                    public void onTagDeselected(String tag) {
                        if (selectedTags.contains(tag)) {
                            selectedTags.remove(tag);
                        }
                    }
                });
        gridView.setAdapter(adapter);

        //创建PopupWindow对象，宽度填满，高度包裹内容，可获取焦点
        popupWindow = new PopupWindow(contentViewPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        //设置窗口背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.semi_transparent)));
        popupWindow.setAnimationStyle(R.style.anim_popup_dir);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Anchored to the bottom of the content view at full width; the window is dimmed while it
        // shows and the dismiss listener restores it.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(0.5f);

        // pop消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // star_code is the level, star_content the level text on screen, ext_info the free
                // text, type "1", and label_code the chosen tags joined by commas: [A, B] becomes
                // "A,B", and no tags give an empty string.
                EvaluateBean bean = new EvaluateBean();
                bean.setOrder_id(orderId);
                bean.setStar_code(selectedLevel);
                bean.setExt_info(etInput.getText().toString());
                bean.setStar_content(tvComment.getText().toString());
                bean.setType("1");

                StringBuffer tags = new StringBuffer();
                for (int i = 0; i < selectedTags.size(); i++) {
                    tags.append(selectedTags.get(i));
                    if (i < selectedTags.size() - 1) {
                        tags.append(",");
                    }
                }
                bean.setLabel_code(tags.toString());

                submitEvaluate(bean);
            }
        });
    }

    /**
     * Read-only view of the saved evaluation: inputs are locked, confirm is hidden, and stars,
     * level text, tags and free text come from the detail's EvaluateBean; without one only a toast
     * appears.
     */
    private void showEvaluatePopup() {
        final EvaluateBean bean = orderDetail.getEvaluate();
        if (bean == null) {
            toast("暂无评价");
            return;
        }
        final View parent = findViewById(R.id.content_failure_order);
        final View contentViewPop = LayoutInflater.from(FailureOrderActivity.this).inflate(R.layout.popup_window_comment,
                null);
        ImageView imgClose = (ImageView) contentViewPop.findViewById(R.id.img_close);
        final TextView tvConfirm = (TextView) contentViewPop.findViewById(R.id.comment_confirm);
        GridView gridView = (GridView) contentViewPop.findViewById(R.id.comment_tags_gridview);
        final EditText etInput = (EditText) contentViewPop.findViewById(R.id.et_comment_others);
        final RatingBar ratingBar = (RatingBar) contentViewPop.findViewById(R.id.comment_rating_star);
        final TextView tvComment = (TextView) contentViewPop.findViewById(R.id.comment_attitude);

        ratingBar.setClickable(false);
        etInput.setEnabled(false);
        tvConfirm.setVisibility(View.INVISIBLE);

        ratingBar.setStar(bean.getStar_code());
        tvComment.setText(bean.getStarResult());

        // label_code is split on commas into the shared tagList, so "A,B" gives two tags and two
        // columns.
        if (!TextUtils.isEmpty(bean.getLabel_code())) {
            tagList.clear();
            tagList.addAll(Arrays.asList(bean.getLabel_code().split(",")));
            if (tagList.size() > 0) {
                if (tagList.size() == 1) {
                    gridView.setNumColumns(tagList.size());
                }
                if (tagList.size() > 1) {
                    gridView.setNumColumns(2);
                }
            }
            CommentTagsAdapter adapter = new CommentTagsAdapter(FailureOrderActivity.this, tagList);
            gridView.setAdapter(adapter);
        }

        if (TextUtils.isEmpty(bean.getExt_info())) {
            etInput.setVisibility(View.GONE);
        } else {
            etInput.setVisibility(View.VISIBLE);
            // Free text longer than 350 characters gets the full width.
            if (bean.getExt_info().length() > 350) {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) etInput.getLayoutParams();
                param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                etInput.setLayoutParams(param);
            }
            etInput.setText(bean.getExt_info());
        }

        //创建PopupWindow对象，宽度填满，高度包裹内容，可获取焦点
        popupWindow = new PopupWindow(contentViewPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置窗口背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.semi_transparent)));
        popupWindow.setAnimationStyle(R.style.anim_popup_dir);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(0.5f);


        // pop消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    /**
     * Shows the report photos from the comma-separated photo_urls, apart from the handling photos
     * in showPhotos. Example: "a,b" gives two urls and the small grid, "a" the big grid, and ","
     * splits to no entries, so nothing is shown.
     */
    private void showPhotoGrid(String urls) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        photoUrls = new ArrayList<>();
        photoUrls.addAll(Arrays.asList(urls.split(",")));


        if (photoUrls != null) {
            if (photoUrls.size() == 0) {
                return;
            } else if (photoUrls.size() > 1) {
                this.orderDetailGridViewSmall.setVisibility(View.VISIBLE);
                orderDetailGridViewSmall.setAdapter(new OrderDetailImageGridAdapter(FailureOrderActivity.this,
                        photoUrls));

                //gridView的单击响应事件
                orderDetailGridViewSmall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        //打开大图浏览
                        Intent intent = new Intent(FailureOrderActivity.this, NetImageViewPagerActivity.class);
                        intent.putStringArrayListExtra("urls", photoUrls);
                        intent.putExtra("position", arg2);
                        startActivity(intent);
                    }
                });
            } else if (photoUrls.size() == 1 && !photoUrls.get(0).isEmpty()) {
                orderDetailGridViewBig.setVisibility(View.VISIBLE);
                orderDetailGridViewBig.setAdapter(new OrderDetailImageGridAdapter(FailureOrderActivity.this,
                        photoUrls));
                orderDetailGridViewBig.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        //打开大图浏览
                        Intent intent = new Intent(FailureOrderActivity.this, NetImageViewPagerActivity.class);
                        intent.putStringArrayListExtra("urls", photoUrls);
                        intent.putExtra("position", arg2);
                        startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * Fills the screen from a fresh or cached detail. isFromOut and acceptStaffId are set first
     * because later steps read them, and setStatusActions runs before showAccessories and
     * showPhotos so those can override the section visibility it sets.
     */
    private void bindOrderDetail(OrderDetailBean data) {
        if (!TextUtils.isEmpty(data.getIs_from_out()) && data.getIs_from_out().equals("1")) {
            isFromOut = true;
        } else {
            isFromOut = false;
        }

        // Set before showFlowHistory, which compares it with the response duration.
        responseTime = OrderStatus.getResponseTime(data.getPriority_id());

        acceptStaffId = (data.getAccept_staff_id() == null ? "" : data.getAccept_staff_id());

        tvOrderType.setText(OrderStatus.getStatusName(data.getStatus()));
        tvFailOrderTitle.setText(data.getFailure_title());
        tvFailOrderNumberInput.setText(data.getOrder_nbr());
        tvFailOrderTypeInput.setText(data.getFailure_type_name());

        // Priority 1 and 2 use the urgent badge, 3 and any other non-empty id the normal badge,
        // each with its own text; no priority hides the badge.
        if (!TextUtils.isEmpty(data.getPriority_id())) {
            if (data.getPriority_id().equals("1")) {
                ivFailOrderPriority.setVisibility(View.VISIBLE);
                ivFailOrderPriority.setBackgroundResource(R.mipmap.order_priority_urgent);
                ivFailOrderPriority.setText(R.string.timeout_rule_very_urgent);
            } else if (data.getPriority_id().equals("2")) {
                ivFailOrderPriority.setVisibility(View.VISIBLE);
                ivFailOrderPriority.setBackgroundResource(R.mipmap.order_priority_urgent);
                ivFailOrderPriority.setText(R.string.timeout_rule_urgent);
            } else if (data.getPriority_id().equals("3")) {
                ivFailOrderPriority.setVisibility(View.VISIBLE);
                ivFailOrderPriority.setBackgroundResource(R.mipmap.order_priority_normal);
                ivFailOrderPriority.setText(R.string.timeout_rule_normal);
            } else {
                ivFailOrderPriority.setVisibility(View.VISIBLE);
                ivFailOrderPriority.setBackgroundResource(R.mipmap.order_priority_normal);
                ivFailOrderPriority.setText(R.string.timeout_rule_not_urgent);
            }
        } else {
            ivFailOrderPriority.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(data.getDevice_name())) {
            tvFailOrderDevice.setVisibility(View.GONE);
            tvFailOrderDeviceInput.setVisibility(View.GONE);
        } else {
            tvFailOrderDevice.setVisibility(View.VISIBLE);
            tvFailOrderDeviceInput.setVisibility(View.VISIBLE);
            tvFailOrderDeviceInput.setText(data.getDevice_name());
        }

        if (!TextUtils.isEmpty(data.getSimple_desc())) {
            orderDetailFailDescription.setText(data.getSimple_desc());
        }

        if (TextUtils.isEmpty(data.getCompany_name())) {
            tvFailCustomer.setVisibility(View.GONE);
            tvFailCustomerInput.setVisibility(View.GONE);
            viewFailCustomerDivider.setVisibility(View.GONE);
        } else {
            tvFailCustomer.setVisibility(View.VISIBLE);
            tvFailCustomerInput.setVisibility(View.VISIBLE);
            viewFailCustomerDivider.setVisibility(View.VISIBLE);
            tvFailCustomerInput.setText(data.getCompany_name());
        }

        // The submitting enterprise shows only when it differs from the company stored for the
        // login.
        String company = (String) SPUtil.getAppSpValue("company", "");
        if (!TextUtils.isEmpty(data.getSubmit_enterprise_name()) && !company.equals(data.getSubmit_enterprise_name())) {
            tvFailBoss.setVisibility(View.VISIBLE);
            tvFailBossInput.setVisibility(View.VISIBLE);
            viewFailBossDivider.setVisibility(View.VISIBLE);
            tvFailBossInput.setText(data.getSubmit_enterprise_name());
        } else {
            tvFailBoss.setVisibility(View.GONE);
            tvFailBossInput.setVisibility(View.GONE);
            viewFailBossDivider.setVisibility(View.GONE);
        }

        // Shown as name(phone); a null part appears as the text null through string concatenation.
        tvFailOrderContactInput.setText(data.getLink_man() + "(" + data.getLink_phone() + ")");

        setDispatchTime(data.getDispatch_time());

        setAppointmentLabel(data.getAppointment_time());

        tvFailOrderAddressInput.setText(data.getLocation() + "");

        // A new FlowInfosBean per bind keeps the overtime row that showFlowHistory may add out of
        // the order's own flow list.
        flowInfo = new FlowInfosBean();
        flowInfo.setStatus(data.getStatus());
        flowInfo.setFlowList(data.getFlow_infos());

        setCommentVisibility(data.getStatus());

        setStatusActions(data.getStatus() + "");

        showPhotoGrid(data.getPhoto_urls());

        showFlowHistory(flowInfo);

        showAccessories(data.getAccessory_infos(), data.getStatus());

        // Reads orderDetail rather than data; both paths into this method pass the same object.
        showPhotos(orderDetail.getPhotos());

        loadComments();

        // Returns the scroll to the top after each rebind.
        scrollView.smoothScrollTo(0, 0);
    }

    private void setDispatchTime(String dispatchTime) {
        // Null or "0" shows "--"; any other value is parsed as a long and formatted by DateUtil.
        if (dispatchTime == null || dispatchTime.equals("0")) {
            tvFailOrderTimeInput.setText("--");
        } else {
            tvFailOrderTimeInput.setText(DateUtil.formatDateTime(Long.parseLong(dispatchTime)));
        }
    }

    /**
     * Sets the evaluation row (status 15 only), the operator row and the editable sections. The
     * operator row always shows: without name and phone it reads 未指派处理人 (no handler assigned) with
     * no icon, otherwise name(phone) with a phone icon. The editable rule matches showAccessories.
     */
    private void setCommentVisibility(String status) {
        if (status.equals("15")) {
            tvFailOrderComment.setVisibility(View.VISIBLE);
            tvFailOrderCommentInput.setVisibility(View.VISIBLE);
            viewDividerOperator.setVisibility(View.VISIBLE);
        } else {
            tvFailOrderComment.setVisibility(View.GONE);
            tvFailOrderCommentInput.setVisibility(View.GONE);
            viewDividerOperator.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderDetail.getAccept_staff_name()) && TextUtils.isEmpty(orderDetail
                .getAccept_staff_phone())) {
            tvFailOrderOperator.setVisibility(View.VISIBLE);
            tvFailOrderOperatorInput.setVisibility(View.VISIBLE);
            viewDividerAddress.setVisibility(View.VISIBLE);
            tvFailOrderOperatorInput.setText("未指派处理人");
            tvFailOrderOperatorInput.setCompoundDrawables(null, null, null, null);
        } else {
            tvFailOrderOperator.setVisibility(View.VISIBLE);
            tvFailOrderOperatorInput.setVisibility(View.VISIBLE);
            viewDividerAddress.setVisibility(View.VISIBLE);

            // The drawable needs explicit bounds because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, does not set them.
            Drawable mDrawable = getResources().getDrawable(R.mipmap.ic_phone);
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
            tvFailOrderOperatorInput.setCompoundDrawables(null, null, mDrawable, null);

            tvFailOrderOperatorInput.setText(orderDetail.getAccept_staff_name() + "(" + orderDetail
                    .getAccept_staff_phone() + ")");
        }

        //显示或隐藏可编辑内容
        if ((loginId.equals(acceptStaffId) || fromType == 9) && (status.equals("6") || status
                .equals("14")) && fromType != 6) {
            solveRecordLayout.setClickable(true);
            editableAnalysisLayout.setVisibility(View.VISIBLE);
            editableSolveLayout.setVisibility(View.VISIBLE);
            tvReasonInput.setVisibility(View.GONE);
            tvSolveInput.setVisibility(View.GONE);
            tvFailOrderChangeTime.setVisibility(View.VISIBLE);
            orderOperatorCommentLayout.setVisibility(View.GONE);
            tvFailOrderUploadFiles.setVisibility(View.VISIBLE);
            etOrderDetailReasonAnalysis.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counters show typed length out of 500, so 12 characters read 12/500.
                    int reasonNum = etOrderDetailReasonAnalysis.getText().length();
                    tvReasonAnalysisCount.setText(reasonNum + "/500");
                }
            });
            etOrderDetailSolove.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int solveNum = etOrderDetailSolove.getText().length();
                    tvSolveCount.setText(solveNum + "/500");
                }
            });

            setCostInputsEnabled(true);

        } else {
            solveRecordLayout.setClickable(false);
            editableAnalysisLayout.setVisibility(View.GONE);
            editableSolveLayout.setVisibility(View.GONE);
            tvReasonInput.setVisibility(View.VISIBLE);
            tvSolveInput.setVisibility(View.VISIBLE);
            tvFailOrderChangeTime.setVisibility(View.GONE);
            orderOperatorCommentLayout.setVisibility(View.VISIBLE);
            tvFailOrderUploadFiles.setVisibility(View.GONE);
            if (orderDetail.getOrder_fail_deal_log() != null) {
                String reason = orderDetail.getOrder_fail_deal_log().getReason_analysis();
                String solve = orderDetail.getOrder_fail_deal_log().getSolution();
                if (!TextUtils.isEmpty(reason)) {
                    tvReasonInput.setText(reason);
                }
                if (!TextUtils.isEmpty(solve)) {
                    tvSolveInput.setText(solve);
                }
            }

            setCostInputsEnabled(false);
        }

        //设置请求回来的数据在EditText显示
        if (orderDetail.getOrder_fail_deal_log() == null) {
            return;
        }
        // Saved analysis and solution also go into the edit texts, even when those are hidden, and
        // each non-empty value updates its counter.
        String reason = orderDetail.getOrder_fail_deal_log().getReason_analysis();
        String solve = orderDetail.getOrder_fail_deal_log().getSolution();

        if (reason != null && !reason.equals("")) {
            etOrderDetailReasonAnalysis.setText(reason);
            tvReasonAnalysisCount.setText(reason.length() + "/500");
        }
        if (solve != null && !solve.equals("")) {
            etOrderDetailSolove.setText(solve);
            tvSolveCount.setText(solve.length() + "/500");
        }
    }

    private void setCostInputsEnabled(boolean enabled) {
        // Enabled: fields start empty with hints, then handling time and non-zero fees are filled
        // in, and DecimalTextWatcher is attached to all three. Disabled: each field first reads 无
        // (none) with units hidden, then any recorded value replaces it and shows its unit.
        if (enabled) {
            etFailOrderLaborCostInput.setEnabled(true);
            etFailOrderTimeCostInput.setEnabled(true);
            etFailPartsCostInput.setEnabled(true);

            etFailOrderLaborCostInput.setText("");
            etFailOrderTimeCostInput.setText("");
            etFailPartsCostInput.setText("");
            etFailOrderLaborCostInput.setHint("0 ");
            etFailPartsCostInput.setHint("0");
            tvFailOrderLaborCostUnit.setVisibility(View.VISIBLE);
            tvFailOrderTimeCostUnit.setVisibility(View.VISIBLE);
            tvFailOrderPartsCostUnit.setVisibility(View.VISIBLE);

            if (orderDetail.getDeal_long_time() > 0) {
                etFailOrderTimeCostInput.setText(orderDetail.getDeal_long_time() + "");
                etFailOrderTimeCostInput.setHint("");
            } else {
                etFailOrderTimeCostInput.setHint("填写处理工时");
            }

            // Fees match by description: containing 人工 (labor) fills the labor field, containing
            // 配件 (parts) the parts field. Example: fees of 人工 120 and 配件 0 fill labor with 120 and
            // leave parts empty with its hint.
            if (orderDetail.getFee_infos() != null && orderDetail.getFee_infos().size() > 0) {
                for (FeeInfosBean bean : orderDetail.getFee_infos()) {
                    if (bean.getFee() == 0) {
                        continue;
                    }

                    if (bean.getFee_desc().contains("人工")) {
                        etFailOrderLaborCostInput.setText(bean.getFee() + "");
                    } else if (bean.getFee_desc().contains("配件")) {
                        etFailPartsCostInput.setText(bean.getFee() + "");
                    }

                }
            }

            etFailOrderTimeCostInput.addTextChangedListener(new DecimalTextWatcher(etFailOrderTimeCostInput));
            etFailOrderLaborCostInput.addTextChangedListener(new DecimalTextWatcher(etFailOrderLaborCostInput));
            etFailPartsCostInput.addTextChangedListener(new DecimalTextWatcher(etFailPartsCostInput));

        } else {
            etFailOrderLaborCostInput.setEnabled(false);
            etFailOrderTimeCostInput.setEnabled(false);
            etFailPartsCostInput.setEnabled(false);

            etFailOrderLaborCostInput.setText("无");
            etFailOrderTimeCostInput.setText("无");
            etFailPartsCostInput.setText("无");

            tvFailOrderLaborCostUnit.setVisibility(View.GONE);
            tvFailOrderTimeCostUnit.setVisibility(View.GONE);
            tvFailOrderPartsCostUnit.setVisibility(View.GONE);

            if (orderDetail.getDeal_long_time() > 0) {
                etFailOrderTimeCostInput.setText(orderDetail.getDeal_long_time() + "");
                tvFailOrderTimeCostUnit.setVisibility(View.VISIBLE);
                etFailOrderTimeCostInput.setHint("");
            }
            // Unlike the editable branch, zero fees are written too, so a recorded 0 replaces 无
            // and shows its unit; descriptions matching neither word are skipped.
            if (orderDetail.getFee_infos() != null && orderDetail.getFee_infos().size() > 0) {
                for (FeeInfosBean bean : orderDetail.getFee_infos()) {
                    TextView tv = null;
                    if (bean.getFee_desc().contains("人工")) {
                        etFailOrderLaborCostInput.setText(bean.getFee() + "");
                        tv = tvFailOrderLaborCostUnit;
                    } else if (bean.getFee_desc().contains("配件")) {
                        etFailPartsCostInput.setText(bean.getFee() + "");
                        tv = tvFailOrderPartsCostUnit;
                    } else {
                        continue;
                    }
                    tv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setAppointmentLabel(String appointmentTime) {
        // Without an appointment the time reads -- and the button offers 预约 (book); with one it
        // shows the formatted time and offers 改约 (rebook).
        if (appointmentTime == null || appointmentTime.equals("0")) {
            tvFailOrderStimeInput.setText("--");
            tvFailOrderChangeTime.setText("预约");
        } else {
            tvFailOrderStimeInput.setText(DateUtil.formatDateTime(Long.parseLong(appointmentTime)));
            tvFailOrderChangeTime.setText("改约");
        }
    }

    /**
     * Marks overtime before drawing the history. Example: responseTime 30 gives 1800; a response
     * duration of 2000 gives diff 200, so outTime is 200, overtime is set and an empty
     * FlowItemBean goes first in a copied list; a duration of 1500 gives -300 and no extra row.
     */
    private void showFlowHistory(FlowInfosBean bean) {
        RequestUtil.toJson(bean);
        orderDetail.setNeedTimeout();
        if (orderDetail.isNeedTimeout()) {
            orderDetail.setResponseDuration();
            // The difference is cast to long, dropping any fraction.
            long diff = (long) (orderDetail.getResponseDuration() - responseTime * 60);
            if (diff > 0) {
                bean.setOutTime(diff);
                bean.setIsOutTime(true);
                bean.setFlowList(new ArrayList<>(bean.getFlowList()));
                bean.getFlowList().add(0, new FlowItemBean());
                LogUtil.logInfo("diff:" + diff + " mResTime:" + responseTime);
            } else {
                bean.setIsOutTime(false);
            }

        }
        RequestUtil.toJson(bean);
        OrderExeHistoryListAdapter adapter = new OrderExeHistoryListAdapter(this, bean, 1);
        orderExeHistoryList.setAdapter(adapter);
    }

    private void addPhotos(List<String> items) {
        // At most nine handling photos per order: with 7 already and 3 picked, 10 exceeds 9 and
        // nothing is uploaded. The counter is set before uploading so every callback can count
        // down to zero.
        if (items == null || (orderDetail.getPhotos().size() + items.size()) > 9) {
            Toast.makeText(this, "最多可上传9张照片", Toast.LENGTH_LONG).show();
        } else {
            pendingUploadCount = items.size();
            showProgressDialog("图片上传中...");
            uploadPictures(items);
        }
    }

    /**
     * Each image is compressed first, and the original path is used when compression returns null.
     * All paths go in one QiniuUploadManager call, whose per-image callbacks work like
     * uploadCallback: add the url on success, count down either way, refresh and close the dialog
     * at zero.
     */
    private void uploadPictures(List<String> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        String[] paths = new String[items.size()];

        for (int i = 0; i < items.size(); i++) {
            String result = BitmapUtil.compressImage(items.get(i));
            if (result != null) {
                paths[i] = result;
            } else {
                paths[i] = items.get(i);
            }
        }
        QiniuUploadManager.getInstance().uploadPics(FailureOrderActivity.this, new QiniuUploadManager
                .UploadPicCompletionListener() {
            @Override
            public void onUploadSuccess(String response) {
                orderDetail.getPhotos().add(new PhotosBean(response));
                pendingUploadCount--;
                if (pendingUploadCount <= 0) {
                    showPhotos(orderDetail.getPhotos());
                    dimissProgressDialog();
                    Toast.makeText(FailureOrderActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onUploadFail(String error) {
                pendingUploadCount--;
                if (pendingUploadCount <= 0) {
                    showPhotos(orderDetail.getPhotos());
                    dimissProgressDialog();
                    Toast.makeText(FailureOrderActivity.this, "上传失败：" + error, Toast.LENGTH_LONG).show();
                }
            }
        }, paths);
    }

    private void loadInitialData() {
        // Reads the login and intent extras and attaches the detail callback, then prefers a
        // cached detail under orderId, bound without any request. The loading layout gets state 0
        // on success, 2 on a connection error and 6 on an HTTP error, and the more button stays
        // disabled until a detail binds.
        loginId = (String) SPUtil.getAppSpValue("login_id", "");
        loginName = (String) SPUtil.getAppSpValue("login_name", "");

        fromType = getIntent().getIntExtra("from", 0);
        orderId = getIntent().getStringExtra("order_id");
        cache = ACache.get(this);

        orderDetailPresenter = new OrderDetailPresenter(this);
        orderDetailPresenter.init();
        orderDetailPresenter.attachView(new HttpConnectView<OrderDetailBean>() {
            public void handleResponse(OrderDetailBean response) {
                RequestUtil.toJson(response);
                orderDetail = response;
                imgActionBarMore.setEnabled(true);
                networkLoadingLayout.setState(0);
                bindOrderDetail(response);
            }

            @Override
            public void onSuccess(OrderDetailBean data) {
                handleResponse(data);
            }

            @Override
            public void onConnectError(String error) {
                imgActionBarMore.setEnabled(false);
                networkLoadingLayout.setState(2);
            }

            @Override
            public void onHttpError(String error) {
                imgActionBarMore.setEnabled(false);
                networkLoadingLayout.setState(6);
            }
        });

        orderDetail = (OrderDetailBean) cache.getAsObject(orderId);
        if (orderDetail == null) {
            orderDetailPresenter.loadOrderDetail(orderId);
        } else {
            imgActionBarMore.setEnabled(true);
            networkLoadingLayout.setState(0);
            bindOrderDetail(orderDetail);
        }
    }

    private void initViews() {
        // The more button starts disabled so the menu cannot open before a detail has filled
        // menuItems; a msg_id extra marks its message read.
        imgActionBarMore.setEnabled(false);
        networkLoadingLayout.setOnRetryClickListner(this);
        uploadPresenter = new UploadFilePresenter(this);
        uploadPresenter.init();
        uploadPresenter.attachView(uploadCallback);

        setActionBarTitle(R.string.order_detail);
        markMessageRead();
    }

    //提交故障处理填写内容，网络失败时缓存工单详情
    private void saveFillDraft(int type) {
        // Posts the handling record. Type 1 (back press) shows no progress; type 2 (the 处理完成
        // button) shows a progress dialog and reloads on success. A cost or time that fails to
        // parse shows a toast and stays unset, but the submission goes ahead.
        if (orderDetail == null) {
            return;
        }

        // Same edit rule as the rest of the screen: assignee or from type 9, and status 6 or 14;
        // anyone else posts nothing.
        if (loginId.equals(acceptStaffId) || fromType == 9) {
            if (orderDetail.getStatus().equals("6") || orderDetail.getStatus().equals("14")) {

            } else {
                return;
            }
        } else {
            return;
        }
        TCAgent.onEvent(this, "故障申报");
        orderFillBean = new OrderFillBean();
        if (orderFillBean2 == null) {
            orderFillBean2 = new OrderFillBean2();
        }
        if (cache == null) {
            cache = ACache.get(this);
        }

        double partsCost = 0;

        // Staff, parts and order id always go out, even when the parts list is still unset.
        orderFillBean.setStaff_id(loginId);
        orderFillBean.setStaff_name(loginName);
        orderFillBean.setAccessory(accessoryList);
        orderFillBean.setOrder_id(orderId);

        if (!TextUtils.isEmpty(etFailPartsCostInput.getText().toString())) {
            try {
                String s = etFailPartsCostInput.getText().toString();
                partsCost = Double.parseDouble(s);
                orderFillBean.setAccessory_fee(partsCost);
            } catch (Exception e) {
                toast("输入配件费用无效");
                LogUtil.logError(e.toString());
            }
        }

        if (!TextUtils.isEmpty(etFailOrderLaborCostInput.getText().toString())) {
            try {
                String s = etFailOrderLaborCostInput.getText().toString();
                double peopleCost = Double.parseDouble(s);
                orderFillBean.setPeople_fee(peopleCost);
            } catch (Exception e) {
                toast("输入人工费用无效");
                LogUtil.logError(e.toString());
            }
        }

        //保存处理时长
        String onSiteElapseTime = etFailOrderTimeCostInput.getText().toString();
        // 无 is what the disabled time field shows, so it is never sent; other text goes as
        // deal_time and, when numeric, also as deal_long_time.
        if (!TextUtils.isEmpty(onSiteElapseTime) && !onSiteElapseTime.equals("无")) {
            orderFillBean.setDeal_time(onSiteElapseTime);
            try {
                double f = Double.parseDouble(onSiteElapseTime);
                orderFillBean.setDeal_long_time(f);
            } catch (Exception e) {
                toast("输入处理时长无效");
                LogUtil.logError(e.toString());
            }
        }

        orderFillBean.setPhotos(orderDetail.getPhotos());

        String analysis = etOrderDetailReasonAnalysis.getText().toString();
        String solve = etOrderDetailSolove.getText().toString();

        orderFillBean.setReason_analysis(analysis);
        orderFillBean.setSolution(solve);

        orderFillBean.setType(type + "");

        // The order takes the typed analysis, solution and parts so that, if it is cached below,
        // reopening the screen shows the draft.
        orderDetail.setOrder_fail_deal_log(new OrderDetailBean.OrderFailDealLogBean(analysis, solve));
        orderDetail.setAccessory_infos(accessoryList);

        RequestBody rb = RequestUtil.toRequestBody(orderFillBean);
        orderFillPresenter = new OrderFillPresenter(this);
        orderFillPresenter.init();
        orderFillPresenter.attachView(new HttpConnectView<ResponseBody>() {
            public void handleResponse(ResponseBody response) {

                if (type == 2) {
                    dimissProgressDialog();
                    Toast.makeText(FailureOrderActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    orderDetailPresenter.loadOrderDetail(orderId);
                    OrderListManager.getInstance().notifyListChanged();
                }

                LogUtil.logInfo("提交成功");

                // A successful post makes any cached copy obsolete, so the entry is removed.
                cache.remove(orderId);
            }

            @Override
            public void onSuccess(ResponseBody data) {
                handleResponse(data);
            }

            @Override
            public void onConnectError(String error) {
                dimissProgressDialog();
                toast(error);
                LogUtil.logError(error);
                // Only connection errors cache the edited order under orderId, and loadInitialData
                // then binds it instead of loading; HTTP errors show the message and cache
                // nothing.
                cache.put(orderId, orderDetail);
            }

            @Override
            public void onHttpError(String error) {
                dimissProgressDialog();
                toast(error);
                LogUtil.logError(error);
            }
        });
        orderFillPresenter.submitOrderFill(rb);
        // Only the button submission shows a progress dialog.
        if (type == 2) {
            showProgressDialog("正在提交故障处理结果...", false);
        }

    }

    private void markMessageRead() {
        // Marks the message that opened this screen as read: a msg_id extra becomes a one-element
        // id list for MsgHandlePresenter; without it nothing is sent.
        String id = getIntent().getStringExtra("msg_id");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        msgPresenter = new MsgHandlePresenter(FailureOrderActivity.this);
        msgPresenter.init();
        msgPresenter.setView(new HttpConnectView<ResponseBody>() {
            public void handleResponse(ResponseBody response) {
                try {
                    LogUtil.logInfo(response.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ResponseBody data) {
                handleResponse(data);
            }

            @Override
            public void onConnectError(String error) {
                toast(error);
            }

            @Override
            public void onHttpError(String error) {
                toast(error);
            }
        });

        MsgReadBean bean = new MsgReadBean();
        List<String> ids = new ArrayList<>();
        ids.add(id);
        bean.setIds(ids);
        msgPresenter.handleMsg(bean);
    }

    @Override
    public void onRetryClick() {
        // Retry asks the server for the detail again, never the cache.
        orderDetailPresenter.loadOrderDetail(orderId);
    }

    @Override
    public void onImageDeleted(int position) {
        // Called by the editable photo adapter; the photo is removed only while the position is
        // inside the list, so the next submission leaves it out.
        if (orderDetail.getPhotos().size() - 1 >= position) {
            orderDetail.getPhotos().remove(position);
        }
    }
}
