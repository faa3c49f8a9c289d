/*
 * Shows one inspection work order and runs the actions on it. initData takes the order from ACache
 * by order_id or loads it through InspectDetailPresenter; bindDetail then fills the views. The
 * status string, the "from" extra (fromType) and whether loginId equals acceptStaffId decide the
 * bottom button, the "more" menu and the editable result area. Actions go to presenters or to
 * child screens whose results return through onActivityResult, and a success usually reloads the
 * detail and calls OrderListManager.notifyListChanged. KPI results held in the static
 * inspectDetail are flattened and sent by submitInspectResult, silently on back and with a
 * progress dialog on completion.
 */
package com.zalvolin.operation.ui.activity.order;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.activity.CaptureActivity;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.CommentTagsAdapter;
import com.zalvolin.operation.adapter.CommentingTagsAdapter;
import com.zalvolin.operation.adapter.InspectReadonlyAdapter;
import com.zalvolin.operation.adapter.InspectWritableAdapter;
import com.zalvolin.operation.adapter.OrderExeHistoryListAdapter;
import com.zalvolin.operation.adapter.PopupMoreAdapter;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.map.MapActivity;
import com.zalvolin.operation.model.device.DeviceDetailBean;
import com.zalvolin.operation.model.inspect.InspectContentBean;
import com.zalvolin.operation.model.inspect.InspectKpiBean;
import com.zalvolin.operation.model.inspect.InspectTypesBean;
import com.zalvolin.operation.model.inspect.InspectUpdateKpiValue;
import com.zalvolin.operation.model.msg.MsgReadBean;
import com.zalvolin.operation.model.order.CommentBean;
import com.zalvolin.operation.model.order.EvaluateBean;
import com.zalvolin.operation.model.order.FlowInfosBean;
import com.zalvolin.operation.model.order.FlowItemBean;
import com.zalvolin.operation.model.order.HandleOutOrderBean;
import com.zalvolin.operation.model.order.InspectDetailBean;
import com.zalvolin.operation.presenter.inspect.InspectCompletePresenter;
import com.zalvolin.operation.presenter.inspect.InspectDetailPresenter;
import com.zalvolin.operation.presenter.login.EquipmentScanPresenter;
import com.zalvolin.operation.presenter.msg.MsgHandlePresenter;
import com.zalvolin.operation.presenter.order.CommentListPresenter;
import com.zalvolin.operation.presenter.order.CommentSubmitPresenter;
import com.zalvolin.operation.presenter.order.ConfirmOrderPresenter;
import com.zalvolin.operation.presenter.order.DetailGetOrderPresenter;
import com.zalvolin.operation.presenter.order.HandleOrderPresenter;
import com.zalvolin.operation.presenter.order.HandleOutOrderPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.msg.MsgManager;
import com.zalvolin.operation.ui.activity.order.observer.OrderListManager;
import com.zalvolin.operation.utils.ACache;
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
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.RatingBar;
import com.zalvolin.operation.widget.ScrollListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The radio-group listener keeps inspectResultCode in step with the chosen result, and the retry
 * listener reloads the detail after a failed load.
 */
public class InspectOrderActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, NetworkLoadingLayout.OnRetryClickListner {

	/**
	 * Read from shared preferences in initData; starting as "" keeps the equals comparisons with
	 * acceptStaffId from throwing before that.
	 */
	private String loginId = "";// 工号
	/**
	 * Set from the order in bindDetail, with null turned into "". Equality with loginId means the
	 * current user is the assigned handler.
	 */
	private String acceptStaffId = "";
	/**
	 * Static, so it outlives this instance and is replaced on every load. Most view methods read
	 * it instead of a parameter, so it must be non-null before they run.
	 */
	public static InspectDetailBean inspectDetail;
	@BindView(R.id.txt_action_bar)
	TextView txtActionBar;
	@BindView(R.id.img_action_bar_back)
	ImageView imgActionBarBack;
	@BindView(R.id.img_action_bar_more)
	ImageView imgActionBarMore;
	@BindView(R.id.tv_inspect_order_status)
	TextView tvInspectOrderStatus;
	@BindView(R.id.tv_inspect_order_title)
	TextView tvInspectOrderTitle;
	@BindView(R.id.tv_inspect_order_level)
	ImageView ivInspectOrderLevel;
	@BindView(R.id.tv_inspect_order_number)
	TextView tvInspectOrderNumber;
	@BindView(R.id.tv_inspect_order_number_input)
	TextView tvInspectOrderNumberInput;
	@BindView(R.id.tv_inspect_order_time)
	TextView tvInspectOrderTime;
	@BindView(R.id.tv_inspect_order_time_input)
	TextView tvInspectOrderTimeInput;
	@BindView(R.id.tv_inspect_order_introduce)
	TextView tvInspectOrderIntroduce;
	@BindView(R.id.tv_inspect_order_introduce_input)
	TextView tvInspectOrderIntroduceInput;
	@BindView(R.id.tv_inspect_order_customer)
	TextView tvInspectOrderCustomer;
	@BindView(R.id.tv_inspect_order_customer_input)
	TextView tvInspectOrderCustomerInput;
	@BindView(R.id.tv_inspect_order_comment_input)
	TextView tvInspectOrderCommentInput;
	@BindView(R.id.tv_inspect_order_contact)
	TextView tvInspectOrderContact;
	@BindView(R.id.tv_inspect_order_contact_input)
	TextView tvInspectOrderContactInput;
	@BindView(R.id.tv_inspect_order_address)
	TextView tvInspectOrderAddress;
	@BindView(R.id.tv_inspect_order_address_input)
	TextView tvInspectOrderAddressInput;
	@BindView(R.id.view_divider_address)
	View viewDividerAddress;
	@BindView(R.id.normal_get_order)
	TextView tvNormalGetOrder;
	@BindView(R.id.scan_get_order)
	TextView tvScanGetOrder;
	/**
	 * buildActionButtons shows this frame and then either tvNormalGetOrder with a status-specific
	 * label or llStartScanInspect inside it.
	 */
	@BindView(R.id.btn_get_order)
	FrameLayout btnGetOrder;
	@BindView(R.id.ll_start_scan_inspect)
	LinearLayout llStartScanInspect;
	@BindView(R.id.start_inspect_order)
	TextView tvStartInspectOrder;
	@BindView(R.id.inspect_order_rb_normal)
	RadioButton inspectOrderRbNormal;
	@BindView(R.id.inspect_order_rb_abnormal)
	RadioButton inspectOrderRbAbnormal;
	@BindView(R.id.inspect_order_rb_failure)
	RadioButton inspectOrderRbFailure;
	@BindView(R.id.inspect_order_radiogroup)
	RadioGroup inspectOrderRadiogroup;
	@BindView(R.id.inspect_detail_list)
	ScrollListView inspectDetailList;
	@BindView(R.id.tv_inspect_order_comment)
	TextView tvInspectOrderComment;
	@BindView(R.id.view_divider_comment)
	View viewDividerComment;
	@BindView(R.id.view_divider_operator)
	View viewDividerOperatior;
	@BindView(R.id.tv_inspect_order_operator)
	TextView tvInspectOrderOperator;
	@BindView(R.id.tv_inspect_order_operator_input)
	TextView tvInspectOrderOperatorInput;
	@BindView(R.id.et_order_detail_solve)
	EditText etOrderDetailSolve;
	@BindView(R.id.tv_solve_count)
	TextView tvSolveCount;
	@BindView(R.id.etitable_inspect_detail_solve)
	RelativeLayout editableInspectLayout;
	@BindView(R.id.inspect_result)
	TextView tvInspectResult;
	@BindView(R.id.inspect_comment_result)
	TextView tvInspectCommentResult;
	@BindView(R.id.networkloadinglayout)
	NetworkLoadingLayout networkLoadingLayout;
	@BindView(R.id.order_exe_history_list)
	ScrollListView orderExeHistoryList;
	@BindView(R.id.view_divider_progress)
	View viewDividerProgress;
	@BindView(R.id.order_detail_inspect_comment)
	TextView orderDetailInspectComment;
	@BindView(R.id.view_divider_order_time)
	View viewDividerOrderTime;
	@BindView(R.id.view_divider_contact)
	View viewDividerContact;
	@BindView(R.id.view_divider_introduce)
	View viewDividerIntroduce;
	@BindView(R.id.view_divider_radiogroup)
	View viewDividerRadiogroup;
	@BindView(R.id.inspect_suggestion_layout)
	RelativeLayout rlInspectOrderSuggestion;
	@BindView(R.id.tv_inspect_order_suggestion)
	TextView tvInspectOrderSuggestion;


	/**
	 * Rebuilt on every bindDetail from the status and flow list, then handed to showFlowList.
	 */
	private FlowInfosBean flowInfos;


	/**
	 * Only created for a type "2" submission, which is why dismissProgress checks it for null.
	 */
	private ProgressDialog progressDialog;
	/**
	 * True for a completion ("2") and false for the silent save on back ("1"); the
	 * completePresenter callbacks toast only when it is true.
	 */
	private boolean submittingResult;
	/**
	 * One instance reused across submissions; submitInspectResult overwrites every field before
	 * each send.
	 */
	private InspectUpdateKpiValue updateKpiValue;
	private InspectCompletePresenter completePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspect_order);
		ButterKnife.bind(this);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		detailPresenter.onDestroy();
		if (getOrderPresenter != null) {
			getOrderPresenter.onDestroy();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@OnClick({ R.id.img_action_bar_back, R.id.img_action_bar_more ,R.id.btn_get_order, R.id.fl_scan_inspect, R.id.fl_start_inspect,
			R.id.tv_inspect_order_contact_input, R.id.tv_inspect_order_operator_input, R.id.tv_inspect_order_comment_input,
			R.id.tv_inspect_order_address_input})
	public void onViewClicked(View view) {
		// One handler for every view in the @OnClick list, switched on the view id.
		switch (view.getId()) {
		case R.id.img_action_bar_back://头部的返回
			onBackPressed();
			break;
		case R.id.img_action_bar_more://头部的更多
			showActionPopup(imgActionBarMore);
			break;
		case R.id.btn_get_order:
			onGetOrderClicked();
			break;
		case R.id.tv_inspect_order_operator_input://处理人
			// The number goes into the field because callPhoneSuccess dials it later, after the
			// asynchronous permission result. Both phone rows use request code 100.
			phone = inspectDetail.getAccept_staff_phone();
			if (TextUtils.isEmpty(phone)) {
				return;//如果没人处理，则返回 悄悄的什么都不做
			}
			DialogUtil.showDialog(this, "确定拨打电话" + phone + "？", "确定", "取消", new MyDialog2.ButtonClickListener() {
				@Override
				public void onPositive() {
					DialogUtil.dismissDialog();
					requestPermission(100, Manifest.permission.CALL_PHONE);
				}

				@Override
				public void onNegative() {
					DialogUtil.dismissDialog();
				}
			});
			break;
		case R.id.tv_inspect_order_contact_input:
			phone = inspectDetail.getLink_phone();
			if (TextUtils.isEmpty(phone)) {
				return;
			}
			DialogUtil.showDialog(this, "确定拨打电话" + phone + "？", "确定", "取消", new MyDialog2.ButtonClickListener() {
				@Override
				public void onPositive() {
					DialogUtil.dismissDialog();
					requestPermission(100, Manifest.permission.CALL_PHONE);
				}

				@Override
				public void onNegative() {
					DialogUtil.dismissDialog();
				}
			});
			break;
		case R.id.tv_inspect_order_comment_input://评论
			onCommentClicked();
			break;
		case R.id.tv_inspect_order_address_input://地址，打开地图
			openMap();
			break;
		case R.id.fl_scan_inspect://扫一扫巡检
			// Scanning is only allowed while the status is "6" or "14"; otherwise the tap does
			// nothing. Code 103 leads to cameraSuccess and then openScanner.
			if (!inspectDetail.getStatus().equals("6")
					&&  !inspectDetail.getStatus().equals("14")) {
				return;
			}
			TCAgent.onEvent(InspectOrderActivity.this, "扫描巡检");
			requestPermission(103, Manifest.permission.CAMERA);
			break;
		case R.id.fl_start_inspect://开始巡检，打开第一个设备的巡检详情
			// Opens the first item of the first type group; its result comes back as request 208.
			openFirstInspectDetail();
			break;
		}
	}

	/**
	 * Package-private so the helper callback classes can reach it as activity.detailPresenter.
	 */
	InspectDetailPresenter detailPresenter;
	/**
	 * Taken from the "order_id" extra; it is the cache key, the argument to every reload and the
	 * id sent with most requests.
	 */
	String orderId;
	/**
	 * True only when the order's is_from_out is "1"; in statuses "7" and "8" it hides the confirm
	 * and evaluate buttons.
	 */
	private boolean isFromOut;//默认是false

	/**
	 * The "from" extra, default 0. The code compares it with 6, 7, 8 and 9 to decide which buttons
	 * and menu items appear.
	 */
	private int fromType;
	private ACache cache;
	private String phone;

	/**
	 * False until the first onResume, so the first resume does not repeat the binding initData
	 * already did.
	 */
	private boolean resumed;



	/**
	 * Sets three parts of the view from the status: the comment row, the handler row and either
	 * the editable or the read-only inspection result.
	 */
	private void updateStatusViews(String status) {

		// The comment row and its divider only appear for status "15", where loadComments fills
		// the row with the star result.
		if(status.equals("15")){
			tvInspectOrderComment.setVisibility(View.VISIBLE);
			tvInspectOrderCommentInput.setVisibility(View.VISIBLE);
			viewDividerOperatior.setVisibility(View.VISIBLE);
		}else{
			tvInspectOrderComment.setVisibility(View.GONE);
			tvInspectOrderCommentInput.setVisibility(View.GONE);
			viewDividerOperatior.setVisibility(View.GONE);
		}


		// The handler row is shown in both branches. With no name and no phone it shows a
		// placeholder and no phone icon, so tapping it does nothing (the click handler returns on
		// an empty phone).
		if (TextUtils.isEmpty(inspectDetail.getAccept_staff_name()) && TextUtils.isEmpty(inspectDetail.getAccept_staff_phone())) {
			tvInspectOrderOperator.setVisibility(View.VISIBLE);
			tvInspectOrderOperatorInput.setVisibility(View.VISIBLE);
			viewDividerAddress.setVisibility(View.VISIBLE);
			tvInspectOrderOperatorInput.setText("未指派处理人");
			tvInspectOrderOperatorInput.setCompoundDrawables(null, null,null, null);
		} else {
			tvInspectOrderOperator.setVisibility(View.VISIBLE);
			tvInspectOrderOperatorInput.setVisibility(View.VISIBLE);
			viewDividerAddress.setVisibility(View.VISIBLE);
			// setCompoundDrawables draws nothing without bounds, so the icon is sized to its
			// intrinsic width and height first.
			Drawable rightPhoto = getResources().getDrawable(R.mipmap.ic_phone);
			rightPhoto.setBounds(0, 0, rightPhoto.getIntrinsicWidth(),
					rightPhoto.getIntrinsicHeight());
			tvInspectOrderOperatorInput.setCompoundDrawables(null, null,
					rightPhoto, null);
			tvInspectOrderOperatorInput.setText(inspectDetail.getAccept_staff_name()
					+ "(" + inspectDetail.getAccept_staff_phone() + ")");
		}

		// Editable only when the user is the handler or fromType is 9, the status is "6" or "14",
		// and fromType is not 6. For example, fromType 9 with status "14" is editable, while
		// fromType 6 stays read-only even when loginId matches.
		if ((loginId.equals(acceptStaffId) || fromType == 9)//是处理人或者来源为9时
				&& (status.equals("6") || status.equals("14"))
				&& fromType != 6) {
			editableInspectLayout.setVisibility(View.VISIBLE);//可编辑的巡检分类结果出现
			inspectOrderRadiogroup.setVisibility(View.VISIBLE);
			tvInspectResult.setVisibility(View.GONE);
			tvInspectCommentResult.setVisibility(View.GONE);
			// Puts the saved remark and result back before the user edits; submitInspectResult
			// reads them back from these views.
			restoreCheckResult();
			// Keeps the counter as length over 100; a 37-character remark shows "37/100".
			etOrderDetailSolve.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					int num = etOrderDetailSolve.getText().length();
					tvSolveCount.setText(num +"/100");
				}
			});
		} else {//只读显示巡检结果
			// INVISIBLE rather than GONE keeps the radio group's space in the layout while the
			// text views show the stored result.
			editableInspectLayout.setVisibility(View.GONE);
			inspectOrderRadiogroup.setVisibility(View.INVISIBLE);
			tvInspectResult.setVisibility(View.VISIBLE);
			tvInspectCommentResult.setVisibility(View.VISIBLE);
			// Codes "1", "2" and "3" are shown as their labels; any other non-empty value is shown
			// unchanged, and an empty one leaves the text view as it was.
			if(!TextUtils.isEmpty(inspectDetail.getCheck_result())){
				String check_result = inspectDetail.getCheck_result();
				if( check_result.equals("1")){
					check_result = "正常";
				}else if(check_result.equals("2")){
					check_result = "存在异常";
				}else if( check_result.equals("3")){
					check_result = "直接整改";
				}
				tvInspectResult.setText(check_result);
			}
			if(!TextUtils.isEmpty(inspectDetail.getCheck_remark())){
				tvInspectCommentResult.setText(inspectDetail.getCheck_remark());
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		if(resumed && inspectDetail != null){
			checkAllItems();
			refreshInspectList();
		}
		resumed = true;
	}

	/**
	 * Index of the type group that holds the last found device; findDevicePosition sets it and
	 * openInspectDetail passes it as "position".
	 */
	private int scanPosition = 0;

	/**
	 * Reads the intent extras, sets up the detail presenter, then binds either a cached copy or
	 * the loaded detail, and finally prepares the completion presenter.
	 */
	private void initData() {
		loginId = (String) SPUtil.getAppSpValue("login_id", "");
		fromType = getIntent().getIntExtra("from", 0);
		orderId = getIntent().getStringExtra("order_id");
		cache = ACache.get(this);
		detailPresenter = new InspectDetailPresenter(this);
		detailPresenter.init();
		// Fires for every loadDetail call, so each reload after an action goes through this same
		// binding path.
		detailPresenter.attachView(new HttpConnectView<InspectDetailBean>() {
			@Override
			public void onSuccess(InspectDetailBean data) {
				RequestUtil.toJson(data);
				// State 0 shows the content; connection and HTTP errors set other states, which
				// keep the retry handler (onRetry) in reach.
				networkLoadingLayout.setState(0);
				inspectDetail = data;
				// checkAllItems runs before bindDetail so the item checked flags are set when
				// refreshInspectList builds the adapter.
				inspectDetail.setFrom(fromType);//初始化类型
				checkAllItems();
				bindDetail(inspectDetail);
			}

			@Override
			public void onConnectError(String msg) {
				networkLoadingLayout.setState(2);
			}

			@Override
			public void onHttpError(String errorMessage) {
				networkLoadingLayout.setState(6);
			}
		});
		// A copy is cached under orderId when a result submission hits a connection error. If one
		// exists it is bound directly with no network load; on this path setFrom and checkAllItems
		// are not run first.
		inspectDetail = (InspectDetailBean) cache.getAsObject(orderId);
		if(inspectDetail == null){
			detailPresenter.loadDetail(orderId);
		}else{
			bindDetail(inspectDetail);
			networkLoadingLayout.setState(0);
		}
		initInspectPresenter();
	}

	private void initViews() {
		setActionBarTitle(R.string.order_detail_inspect);
		networkLoadingLayout.setOnRetryClickListner(this);//重新加载
		inspectOrderRadiogroup.setOnCheckedChangeListener(this);
		markMessageRead();
	}

	/**
	 * Sets up the presenter that sends inspection results, for both the silent save and the
	 * completion.
	 */
	private void initInspectPresenter() {
		// 巡检完成
		updateKpiValue = new InspectUpdateKpiValue();
		completePresenter = new InspectCompletePresenter(this);
		completePresenter.init();
		completePresenter.attachView(new HttpConnectView<ResponseBody>() {
			@Override
			public void onSuccess(ResponseBody data) {
				// Only a completion toasts and refreshes the order list; the silent save on back
				// stays quiet.
				if (submittingResult) {
					Toast.makeText(InspectOrderActivity.this, "巡检结果提交成功",
							Toast.LENGTH_SHORT).show();
					OrderListManager.getInstance().notifyListChanged();
				}
				dismissProgress();
				// The server now has the results, so the local copy is dropped and the next open
				// loads fresh data.
				cache.remove(orderId);
				// 刷新数据
				detailPresenter.loadDetail(orderId);
			}

			@Override
			public void onConnectError(String msg) {
				if (submittingResult) {
					Toast.makeText(InspectOrderActivity.this, "巡检结果提交失败",
							Toast.LENGTH_SHORT).show();
				}
				dismissProgress();
				LogUtil.logError(msg);
				if (inspectDetail != null) {
					// Keeps the unsent results so that initData binds this copy the next time the
					// order is opened.
					cache.put(orderId, inspectDetail);
				}
			}

			@Override
			public void onHttpError(String errorMessage) {
				// An HTTP error does not cache the local copy, unlike a connection error.
				toast(errorMessage);
				dismissProgress();
				LogUtil.logError(errorMessage);
			}
		});
	}

	/**
	 * Safe to call whether or not a completion dialog was ever created.
	 */
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Sends the scanned text to the server as "url"; the device it returns is then looked up in
	 * this order's item list by id.
	 */
	private void scanDevice(String result) {
		// 1.barcode to device_id
		// 2. find device in list
		EquipmentScanPresenter presenter = new EquipmentScanPresenter(this);
		presenter.init();
		presenter.attachView(new HttpResponseView<DeviceDetailBean>() {
			@Override
			public void onSuccess(DeviceDetailBean data) {
				openInspectDetail(data.getId());
			}

			@Override
			public void onError(String message) {
				toast(message);
				LogUtil.logError(message);
			}
		});
		Map<String, String> map = new HashMap<>();
		map.put("url", result);
		presenter.scanEquipment(RequestUtil.mapToRequestBody(map));
	}

	/**
	 * Opens the detail pager at the scanned device. totalPages is the item count summed over all
	 * type groups, for example 3 + 2 = 5. currentpage is the flat index from findDevicePosition,
	 * and request 208 submits a completion when the result is RESULT_OK.
	 */
	private void openInspectDetail(String deviceId) {
		int itemPos = findDevicePosition(deviceId);
		if (itemPos != -1) {
			int totalPages = 0;
			for (int i = 0; i < inspectDetail.getTypes().size(); i++) {
				InspectTypesBean typeBean = inspectDetail.getTypes().get(i);
				totalPages += typeBean.getItems().size();
			}
			Intent intent = new Intent(this, InspectDetailActivity.class);
			intent.putExtra("position", scanPosition);
			intent.putExtra("currentpage", itemPos);
			intent.putExtra("totalpage", totalPages);
			intent.putExtra("order_id", orderId);
			startActivityForResultWithAnim(intent, 208);
		} else {
			toast("未查询到该巡检设备！");
		}
	}

	/**
	 * Returns the device's flat index across all groups, or -1 if the id is empty or not found.
	 * Example: groups A with 3 items and B with 2, device at B's second item: the count reaches 3
	 * after A, scanPosition becomes 1, and the match returns 4.
	 */
	private int findDevicePosition(String scanId) {
		if (TextUtils.isEmpty(scanId)) {
			return -1;
		}
		// scanPosition 记录设备所在分类的序号，每次查找重新计数
		scanPosition = 0;
		int itemCount = 0;
		for (InspectTypesBean typeBean : inspectDetail.getTypes()) {
			List<InspectContentBean> itemList = typeBean.getItems();
			for (InspectContentBean itemBean : itemList) {
				String deviceId = itemBean.getDevice_id();
				LogUtil.logInfo("deviceId:" + deviceId + " scanId:" + scanId);
				if (!TextUtils.isEmpty(deviceId)) {
					if (deviceId.equals(scanId)) {
						return itemCount;
					}
				}
				// Items with an empty device_id are still counted, so the index stays aligned with
				// the pager's pages.
				itemCount++;

			}
			scanPosition++;
		}
		return -1;
	}

	private List<CommentBean> commentList;

	/**
	 * Fills every section from data, then rebuilds buttons, status views, the inspection list, the
	 * flow list and the comment catalog, in that order. A null argument leaves the screen
	 * unchanged.
	 */
	private void bindDetail(InspectDetailBean data) {
		if (data == null) {
			return;
		}
		outStatus = data.getOutStatus();

		// A non-null outStatus replaces the order's status on the bean itself, so every later
		// getStatus call sees the replaced value.
		if(outStatus  != null){
			data.setStatus(outStatus);
		}

		acceptStaffId = data.getAccept_staff_id() == null ? ""
				: data.getAccept_staff_id();
		if(!TextUtils.isEmpty(data.getIs_from_out()) && data.getIs_from_out().equals("1")){//只有这个才是，别的无所谓。
			isFromOut = true;
		}else{
			isFromOut = false;
		}

		tvInspectOrderStatus.setText(OrderStatus.getStatusName(data.getStatus()));
		tvInspectOrderTitle.setText(data.getOrder_title());
		tvInspectOrderNumberInput.setText(data.getOrder_nbr());

		// Priorities "1", "2" and "3" get their own icons; any other non-empty value gets the
		// fourth icon, and an empty one hides the icon.
		if (!TextUtils.isEmpty(data.getPriority_id())) {
			if (data.getPriority_id().equals("1")) {//重要
				ivInspectOrderLevel.setVisibility(View.VISIBLE);
				ivInspectOrderLevel
						.setImageResource(R.mipmap.order_important);
			} else if (data.getPriority_id().equals("2")) {//紧急
				ivInspectOrderLevel.setVisibility(View.VISIBLE);
				ivInspectOrderLevel.setImageResource(R.mipmap.order_urgent);
			} else if(data.getPriority_id().equals("3")){
				ivInspectOrderLevel.setVisibility(View.VISIBLE);
				ivInspectOrderLevel
						.setImageResource(R.mipmap.order_normal);
			}else {
				ivInspectOrderLevel.setVisibility(View.VISIBLE);
				ivInspectOrderLevel.setImageResource(R.mipmap.order_not_urgent);
			}
		} else {
			ivInspectOrderLevel.setVisibility(View.GONE);
		}

		showOrderTime(data.getExcute_start_time(), data.getExcute_end_time());

		tvInspectOrderIntroduceInput.setText(data.getPlan_content());

		tvInspectOrderCustomerInput.setText(data.getLink_man());
		tvInspectOrderAddressInput.setText("");
		tvInspectOrderContactInput.setText(data.getLink_man() + "("
				+ data.getLink_phone() + ")");
		tvInspectOrderAddressInput.setText(data.getLocation());


		// 显示流程图
		flowInfos = new FlowInfosBean();
		flowInfos.setStatus(data.getStatus());
		flowInfos.setFlowList(data.getFlows());

		// buildActionButtons must run before the menu is opened, since showActionPopup lists
		// actionMenuItems as built here.
		buildActionButtons(data.getStatus());
		updateStatusViews(data.getStatus());
		refreshInspectList();
		showFlowList(flowInfos);
		loadComments();
	}

	/**
	 * Rebuilds actionMenuItems and sets the bottom button for the status. The menu labels are
	 * later dispatched by onActionSelected through exact string matches, so a label changed here
	 * must also change there.
	 */
	private void buildActionButtons(String status) {
		actionMenuItems = new ArrayList<>();
		switch (status) {
		case "0":
			btnGetOrder.setVisibility(View.GONE);
			if (fromType == 6) {
				actionMenuItems.add("编辑");
				actionMenuItems.add("删除");
			}
			setSuggestionVisible(true);
			break;
		case "1":
			btnGetOrder.setVisibility(View.GONE);
			if (fromType == 6) {
				actionMenuItems.add("撤销");
			}
			setSuggestionVisible(true);
			break;
		case "2":
			btnGetOrder.setVisibility(View.GONE);
			if (fromType == 6) {
				actionMenuItems.add("删除");
			}
			setSuggestionVisible(true);
			break;
		case "3":
			if (fromType == 9) {
				btnGetOrder.setVisibility(View.VISIBLE);
				tvNormalGetOrder.setVisibility(View.VISIBLE);
				llStartScanInspect.setVisibility(View.GONE);
				tvNormalGetOrder.setText("指派");
			} else {
				btnGetOrder.setVisibility(View.GONE);
				tvNormalGetOrder.setVisibility(View.GONE);
			}
			if (fromType == 6) {
				actionMenuItems.add("撤销");
			}
			setSuggestionVisible(true);
			break;
		case "4":
			if (fromType == 7) {
				btnGetOrder.setVisibility(View.VISIBLE);
				tvNormalGetOrder.setVisibility(View.VISIBLE);
				llStartScanInspect.setVisibility(View.GONE);
				tvNormalGetOrder.setText("抢单");
			} else {
				btnGetOrder.setVisibility(View.GONE);
				tvNormalGetOrder.setVisibility(View.GONE);
			}
			if (fromType == 6) {
				actionMenuItems.add("撤销");
			}
			if (fromType == 9 || fromType == 8) {
				actionMenuItems.add("指派");
			}
			setSuggestionVisible(true);
			break;
		case "5":
			if (fromType == 7 && loginId.equals(acceptStaffId)) {
				btnGetOrder.setVisibility(View.VISIBLE);
				tvNormalGetOrder.setVisibility(View.VISIBLE);
				llStartScanInspect.setVisibility(View.GONE);
				tvNormalGetOrder.setText("接单");
				actionMenuItems.add("拒绝工单");
			} else {
				btnGetOrder.setVisibility(View.GONE);
				tvNormalGetOrder.setVisibility(View.GONE);
			}
			if (fromType == 6) {
				actionMenuItems.add("撤销");
			}
			if (fromType == 9) {
				actionMenuItems.add("指派");
			}
			setSuggestionVisible(true);
			break;
		case "6":
		case "14":
			// && binds tighter than ||, so this reads (handler and fromType 7) or fromType 9.
			// fromType 9 sees the scan button and also gets the assign item; a handler with
			// fromType 7 gets no assign item.
			if (loginId.equals(acceptStaffId) && fromType == 7 || fromType == 9) {
				btnGetOrder.setVisibility(View.VISIBLE);
				tvNormalGetOrder.setVisibility(View.GONE);
				llStartScanInspect.setVisibility(View.VISIBLE);
				tvScanGetOrder.setText("扫描巡检");
				actionMenuItems.add("故障申报");
				if (fromType != 7) {
					actionMenuItems.add("指派");
				}
				actionMenuItems.add("完成巡检");
			} else {
				btnGetOrder.setVisibility(View.GONE);
				llStartScanInspect.setVisibility(View.GONE);
			}
			setSuggestionVisible(false);
			break;
		case "7":
			// Hidden when fromType is none of 6, 8 and 9, or when the order is from outside.
			// Example: fromType 8 with isFromOut false shows the confirm button and the return
			// item.
			if (fromType != 6 && fromType != 8 && fromType != 9 || isFromOut) {
				// 不可操作
				btnGetOrder.setVisibility(View.GONE);
				tvNormalGetOrder.setVisibility(View.GONE);
			} else {
				// 确认完成
				btnGetOrder.setVisibility(View.VISIBLE);
				tvNormalGetOrder.setVisibility(View.VISIBLE);
				llStartScanInspect.setVisibility(View.GONE);
				tvNormalGetOrder.setText("确认完成");
				actionMenuItems.add("退回");
			}
			setSuggestionVisible(false);
			break;
		case "8":
			btnGetOrder.setVisibility(View.GONE);
			if (fromType == 6 || fromType == 8 || fromType == 9) {
				if(!isFromOut){
					// 评价工单
					btnGetOrder.setVisibility(View.VISIBLE);
					tvNormalGetOrder.setVisibility(View.VISIBLE);
					llStartScanInspect.setVisibility(View.GONE);
					tvNormalGetOrder.setText("评价");
				}else{
					btnGetOrder.setVisibility(View.GONE);
					tvNormalGetOrder.setVisibility(View.GONE);
				}
			}
			setSuggestionVisible(false);
			break;
		case "9":
		case "15":
			btnGetOrder.setVisibility(View.GONE);
			setSuggestionVisible(false);
			break;
		case "10":
			btnGetOrder.setVisibility(View.GONE);
			if (fromType == 6) {
				actionMenuItems.add("编辑");
				actionMenuItems.add("删除");
			}
			setSuggestionVisible(false);
			break;
		case "11":
			if (fromType == 6) {
				actionMenuItems.add("撤销");
			}
			if (fromType == 9 || fromType == 8) {
				actionMenuItems.add("指派");
				actionMenuItems.add("指派服务商");
				actionMenuItems.add("误报");
			}
			btnGetOrder.setVisibility(View.GONE);
			tvNormalGetOrder.setVisibility(View.GONE);
			llStartScanInspect.setVisibility(View.GONE);
			setSuggestionVisible(false);
			break;
		case "12":
			if (fromType != 9 && fromType != 8) {
				btnGetOrder.setVisibility(View.GONE);
			} else {
				btnGetOrder.setVisibility(View.VISIBLE);
				tvNormalGetOrder.setVisibility(View.VISIBLE);
				llStartScanInspect.setVisibility(View.GONE);
				tvNormalGetOrder.setText("受理");
				actionMenuItems.add("拒绝受理");
			}
			setSuggestionVisible(true);
			break;
		case "13":
			btnGetOrder.setVisibility(View.GONE);
			if (fromType == 6) {
				actionMenuItems.add("撤销");
			}
			if (fromType == 9 || fromType == 8) {
				actionMenuItems.add("指派");
				actionMenuItems.add("指派服务商");
				actionMenuItems.add("误报");
			}
			setSuggestionVisible(false);
			break;
		case "16":
			btnGetOrder.setVisibility(View.GONE);
			if (fromType == 8 || fromType == 9) {
				actionMenuItems.add("撤回");
			}
			setSuggestionVisible(true);
			break;
		case "17":
			btnGetOrder.setVisibility(View.GONE);
			setSuggestionVisible(true);
			break;
		default:
			btnGetOrder.setVisibility(View.GONE);
			break;
		}
		// INVISIBLE keeps the icon's space in the action bar when no items exist.
		if (actionMenuItems.size() == 0) {
			imgActionBarMore.setVisibility(View.INVISIBLE);
		} else {
			imgActionBarMore.setVisibility(View.VISIBLE);
		}
	}

	// 传入 true 时隐藏处理意见区域，false 时显示
	private void setSuggestionVisible(boolean visible) {
		if(!visible){
			rlInspectOrderSuggestion.setVisibility(View.VISIBLE);
		}else{
			rlInspectOrderSuggestion.setVisibility(View.GONE);
		}
	}


	/**
	 * When the order is overdue, it sets the overdue time on flowInfos and inserts an empty
	 * FlowItemBean at index 0 before handing everything to the history adapter in mode 2.
	 */
	private void showFlowList(FlowInfosBean flowInfos) {
		inspectDetail.setNeedTimeout();
		if (inspectDetail.isNeedTimeout()) {
			inspectDetail.setResponseDuration();
			long outTime = inspectDetail.getResponseDuration();
			if (outTime > 0) {
				flowInfos.setOutTime(outTime);
				flowInfos.setIsOutTime(true);
				// The insert goes into a copy, so the list inside the bean is left as it was.
				flowInfos.setFlowList(new ArrayList<>(flowInfos.getFlowList()));
				flowInfos.getFlowList().add(0, new FlowItemBean());
				LogUtil.logInfo("diff:" + outTime);
			} else {
				flowInfos.setIsOutTime(false);
			}
		}

		RequestUtil.toJson(flowInfos);
		orderExeHistoryList.setAdapter(new OrderExeHistoryListAdapter(this,
				flowInfos, 2));
	}

	/**
	 * A missing or empty start shows "--". An end time is only appended when it is not empty, so
	 * start S with end E shows "S 至 E", and S alone shows just S.
	 */
	private void showOrderTime(String excuteStartTime, String excuteEndTime) {
		if (excuteStartTime == null || excuteStartTime.equals("")) {
			tvInspectOrderTimeInput.setText("--");
			return;
		}
		String time = excuteStartTime;
		if (excuteEndTime != null && !excuteEndTime.equals("")) {

			time = time + " 至 " + excuteEndTime;
		}
		tvInspectOrderTimeInput.setText(time);
	}

	private String starCode;
	private PopupWindow popupWindow;
	private ListView popupList;

	/**
	 * Builds the popup for writing an evaluation, with tags grouped by star level taken from
	 * commentList.
	 */
	private void showCommentPopup() {
		View parentView = findViewById(R.id.content_failure_order);
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.popup_window_comment, null);

		ImageView img_cancel = (ImageView) popupView
				.findViewById(R.id.img_close);
		TextView tv_confirm = (TextView) popupView
				.findViewById(R.id.comment_confirm);
		final GridView gv_tags = (GridView) popupView
				.findViewById(R.id.comment_tags_gridview);
		final List<String> list1 = new ArrayList<>();
		final List<String> list2 = new ArrayList<>();
		final List<String> list3 = new ArrayList<>();
		final List<String> list4 = new ArrayList<>();
		final List<String> list5 = new ArrayList<>();
		tv_confirm.setVisibility(View.VISIBLE);
		selectedLabels = new ArrayList<>();
		RequestUtil.toJson(commentList);
		// Each tag goes to the first star list whose word appears in its content, checked from one
		// star up. Tags that match none are dropped. If commentList has not arrived yet, all five
		// lists stay empty.
		if (commentList != null && commentList.size() > 0) {
			for (int i = 0; i < commentList.size(); i++) {
				commentList.get(i).getCode();
				String content = commentList.get(i).getContent();
				String name = commentList.get(i).getName();
				if (content.contains("一星")) {
					list1.add(name);
				} else if (content.contains("二星")) {
					list2.add(name);
				} else if (content.contains("三星")) {
					list3.add(name);
				} else if (content.contains("四星")) {
					list4.add(name);
				} else if (content.contains("五星")) {
					list5.add(name);
				}
			}
		}
		final EditText et_others = (EditText) popupView
				.findViewById(R.id.et_comment_others);
		final RatingBar rb_star = (RatingBar) popupView
				.findViewById(R.id.comment_rating_star);
		final TextView tv_attitude = (TextView) popupView
				.findViewById(R.id.comment_attitude);

		// Status "15" makes the rating and text read-only and leaves currentTagList as it was.
		// Otherwise the popup starts at four stars with starCode "4" and the four-star tags.
		if (inspectDetail.getStatus().equals("15")) {
			rb_star.setClickable(false);
			et_others.setEnabled(false);
		} else {
			currentTagList = list4;
			// 默认是四星
			et_others.setEnabled(true);
			rb_star.setClickable(true);
			rb_star.setStar(4.0f);
			tv_attitude.setText(R.string.order_comment_level4);
			starCode = "4";
			rb_star.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
				@Override
				public void onRatingChange(float ratingCount) {
					// Clearing the selection on every rating change means tags chosen at another
					// star level are not submitted.
					selectedLabels = new ArrayList<>();
					switch ((int) ratingCount) {
					case 1:
						tv_attitude.setText(R.string.order_comment_level1);
						currentTagList = list1;
						break;
					case 2:
						tv_attitude.setText(R.string.order_comment_level2);
						currentTagList = list2;
						break;
					case 3:
						tv_attitude.setText(R.string.order_comment_level3);
						currentTagList = list3;
						break;
					case 4:
						tv_attitude.setText(R.string.order_comment_level4);
						currentTagList = list4;
						break;
					case 5:
						tv_attitude.setText(R.string.order_comment_level5);
						currentTagList = list5;
						break;
					}

					// The rating is cut to an int, so 3.0 gives starCode "3".
					starCode = String.valueOf((int) ratingCount);

					// One tag gives one column and more than one gives two; an empty list leaves
					// the column count as it was.
					if (currentTagList.size() > 0) {
						if (currentTagList.size() == 1) {
							gv_tags.setNumColumns(currentTagList.size());
						}
						if (currentTagList.size() > 1) {
							gv_tags.setNumColumns(2);
						}
					}

					gv_tags.setAdapter(new CommentingTagsAdapter(
							InspectOrderActivity.this, currentTagList,
							new CommentingTagsAdapter.OnTagsOperationListener() {

								@Override
								public void onTagSelected(String tag) {
									if (!selectedLabels.contains(tag)) {
										selectedLabels.add(tag);
									}
								}

								@Override
								public void onTagDeselected(String tag) {
									if (selectedLabels.contains(tag)) {
										selectedLabels.remove(tag);
									}
								}
							}));
				}
			});
		}

		if (currentTagList.size() > 0) {
			if (currentTagList.size() == 1) {
				gv_tags.setNumColumns(currentTagList.size());
			}

			if (currentTagList.size() > 1) {
				gv_tags.setNumColumns(2);
			}
		}

		// The first adapter shows the default list; the rating listener swaps in a new adapter
		// whenever the stars change.
		gv_tags.setAdapter(new CommentingTagsAdapter(this, currentTagList,
				new CommentingTagsAdapter.OnTagsOperationListener() {

					@Override
					public void onTagSelected(String tag) {
						if (!selectedLabels.contains(tag)) {
							selectedLabels.add(tag);
						}
					}

					@Override
					public void onTagDeselected(String tag) {
						if (selectedLabels.contains(tag)) {
							selectedLabels.remove(tag);
						}
					}
				}));

		// 创建一个PopupWindow
		// 参数1:contentView 指定PopupWindow的内容
		// 参数2:width 指定PopupWindow的宽度
		// 参数3:height 指定PopupWindow的高度
		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置半透明背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.semi_transparent)));
		// 设置弹出动画
		popupWindow.setAnimationStyle(R.style.anim_popup_dir);
		// 设置是否能接收触屏
		popupWindow.setTouchable(true);
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);

		// 软键盘模式
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Anchored to the bottom of the content view. The window is dimmed to 0.5 and restored to
		// 1.0 by the dismiss listener.
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		setWindowAlpha(0.5f);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});

		img_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopup();
			}
		});

		// Builds the EvaluateBean from the current state. Selected tags are joined with commas, so
		// ["a","b"] becomes "a,b"; star_content is the label text shown for the chosen rating.
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvaluateBean evaluate = new EvaluateBean();
				evaluate.setOrder_id(orderId);
				evaluate.setStar_code(starCode);
				evaluate.setExt_info(et_others.getText().toString());
				evaluate.setStar_content(tv_attitude.getText().toString());
				evaluate.setType("2");
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < selectedLabels.size(); i++) {
					buffer.append(selectedLabels.get(i));
					if (i < selectedLabels.size() - 1) {
						buffer.append(",");
					}
				}
				evaluate.setLabel_code(buffer.toString());
				submitComment(evaluate);
			}
		});
	}

	/**
	 * Read-only view of an evaluation that already exists, reusing the comment layout with the
	 * confirm button hidden.
	 */
	private void showEvaluatedPopup() {
		final EvaluateBean evaluate = inspectDetail.getEvaluate();
		if (evaluate == null) {
			toast("暂无评价");
			return;
		}
		View parentView = findViewById(R.id.content_failure_order);
		View popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_comment, null);
		ImageView img_cancel = (ImageView) popupView.findViewById(R.id.img_close);
		TextView tv_confirm = (TextView) popupView.findViewById(R.id.comment_confirm);
		GridView gv_tags = (GridView) popupView.findViewById(R.id.comment_tags_gridview);

		final EditText et_others = (EditText) popupView.findViewById(R.id.et_comment_others);
		final RatingBar rb_star = (RatingBar) popupView.findViewById(R.id.comment_rating_star);
		final TextView tv_attitude = (TextView) popupView.findViewById(R.id.comment_attitude);
		rb_star.setClickable(false);
		et_others.setEnabled(false);
		tv_confirm.setVisibility(View.INVISIBLE);

		rb_star.setStar(evaluate.getStar_code());
		tv_attitude.setText(evaluate.getStarResult());

		// Stored labels are split on commas into currentTagList, which is cleared and refilled in
		// place, and shown with the non-selectable tag adapter.
		if (!TextUtils.isEmpty(evaluate.getLabel_code())) {
			currentTagList.clear();
			currentTagList.addAll(Arrays.asList(evaluate.getLabel_code().split(",")));
			if (currentTagList.size() > 0) {
				if (currentTagList.size() == 1) {
					gv_tags.setNumColumns(currentTagList.size());
				}

				if (currentTagList.size() > 1) {
					gv_tags.setNumColumns(2);
				}
			}
			gv_tags.setAdapter(new CommentTagsAdapter(this, currentTagList));
		}

		if (TextUtils.isEmpty(evaluate.getExt_info())) {
			et_others.setVisibility(View.GONE);
		} else {
			et_others.setVisibility(View.VISIBLE);
			// Text longer than 350 characters widens the field to the full width.
			if (evaluate.getExt_info().length() > 350) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) et_others
						.getLayoutParams();
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				et_others.setLayoutParams(lp);
			}
			et_others.setText(evaluate.getExt_info());
		}

		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置半透明背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.semi_transparent)));
		// 设置弹出动画
		popupWindow.setAnimationStyle(R.style.anim_popup_dir);
		// 设置是否能接收触屏
		popupWindow.setTouchable(true);
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);

		// 软键盘模式
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		setWindowAlpha(0.5f);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
		img_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopup();
			}
		});

	}

	/**
	 * Posts the evaluation and shows the progress dialog right after the request is sent. Success
	 * closes the popup and reloads the order; failure keeps the popup open.
	 */
	private void submitComment(EvaluateBean evaluate) {
		CommentSubmitPresenter presenter = new CommentSubmitPresenter(this);
		presenter.init();
		presenter.attachView(new HttpResponseView<ResponseBody>() {
			@Override
			public void onSuccess(ResponseBody data) {
				dimissProgressDialog();
				dismissPopup();
				toast("提交成功");
				detailPresenter.loadDetail(orderId);
				OrderListManager.getInstance().notifyListChanged();
			}

			@Override
			public void onError(String message) {
				dimissProgressDialog();
				toast(message);
			}
		});
		presenter.submitComment(RequestUtil.toRequestBody(evaluate));
		showProgressDialog("正在提交数据...");
	}

	/**
	 * Tags shown in the evaluation grid. It starts empty and showCommentPopup repoints it to one
	 * of its star lists.
	 */
	private List<String> currentTagList = new ArrayList<>();

	/**
	 * Status "15" means the order has been evaluated, so the stored evaluation is shown instead of
	 * the form.
	 */
	private void onCommentClicked() {
		TCAgent.onEvent(this, "评论");
		if ((inspectDetail.getStatus().equals("15"))) {
			showEvaluatedPopup();
		} else {
			showCommentPopup();
		}
	}

	/**
	 * Tags picked in the popup; it is reset when the popup opens and on each rating change.
	 */
	private List<String> selectedLabels;

	/**
	 * Fills the comment row for an evaluated order, then fetches the tag catalog into commentList
	 * for later popups. The catalog arrives asynchronously, so a popup opened before the reply
	 * shows no tags.
	 */
	private void loadComments() {
		if (inspectDetail.getStatus().equals("15")
				&& inspectDetail.getEvaluate() != null) {
			tvInspectOrderCommentInput.setText(inspectDetail.getEvaluate().getStarResult());
		}
		CommentListPresenter presenter = new CommentListPresenter(this);
		presenter.init();
		presenter.attachView(new HttpResponseView<List<CommentBean>>() {
			@Override
			public void onSuccess(List<CommentBean> data) {
				commentList = data;
			}

			@Override
			public void onError(String message) {
				toast(message);
			}
		});
		presenter.loadComments();
	}

	/**
	 * popupWindow is shared by the action menu and both comment popups, so this closes whichever
	 * is showing and clears the field.
	 */
	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Dims or restores the whole activity window behind a popup; alpha ranges from 0.0 to 1.0.
	 */
	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// 0.0-1.0
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	// 显示动作按钮
	private List<String> actionMenuItems;//可进行的所有操作，为空时隐藏右上角的更多按钮

	/**
	 * A field rather than a local so onDestroy can release it.
	 */
	private DetailGetOrderPresenter getOrderPresenter;

	/**
	 * Runs the action behind the bottom button's label by status: accept or grab for "4" and "5",
	 * scan for "6" and "14", intake for "12", confirm for "7", assign for "3" and evaluate for
	 * "8". Other statuses do nothing.
	 */
	private void onGetOrderClicked() {
		String status = inspectDetail.getStatus();
		if (status.equals("5") || status.equals("4")) {
			acceptOrder(status);
			TCAgent.onEvent(this, "接单");
		} else if (status.equals("6") || status.equals("14")) {
			TCAgent.onEvent(this, "扫描巡检");
			requestPermission(103, Manifest.permission.CAMERA);
		} else if (status.equals("12")) {
			TCAgent.onEvent(this, "受理");
			List<String> acceptItems = new ArrayList<>();
			acceptItems.add("自动分发");
			acceptItems.add("直接指派");

			// Choice 0 accepts with type "1" and no staff. Any other choice opens the staff picker
			// (request 220), whose result calls acceptOutOrder with type "2" and the chosen staff.
			new ListDialog(this, acceptItems, new ListDialog.onDialogItemClick() {
				@Override
				public void onItemClick(int position) {
					if (position == 0) {
						acceptOrderWithType("1");
					} else {
						onActionSelected("受理");
					}
				}
			}).show();
		} else if (status.equals("7")) {
			DialogUtil.showDialog(this, "确定巡检处理完成？", "确定完成", "取消",
					new MyDialog2.ButtonClickListener() {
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
		} else if (status.equals("3")) {
			openAssign();
		} else if (status.equals("8")) {
			onCommentClicked();
		}
	}

	// 状态为 "5" 时接单，否则抢单
	private void acceptOrder(final String status) {
		getOrderPresenter = new DetailGetOrderPresenter(this);
		getOrderPresenter.init();
		// Success sets RESULT_OK so the launching screen learns the order changed, reloads the
		// detail and resets message badges. Null error messages produce no toast.
		getOrderPresenter.attachView(new HttpConnectView<ResponseBody>() {
			@Override
			public void onSuccess(ResponseBody data) {
				String message;
				if (status.equals("5")) {
					message = "接单成功";
				} else {
					message = "抢单成功";
				}
				Toast.makeText(InspectOrderActivity.this, message, Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				detailPresenter.loadDetail(orderId);
				MsgManager.getInstance().resetBadges();
				OrderListManager.getInstance().notifyListChanged();
			}

			@Override
			public void onConnectError(String msg) {
				if (msg != null) {
					Toast.makeText(InspectOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onHttpError(String errorMessage) {
				if (errorMessage != null) {
					Toast.makeText(InspectOrderActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		});
		// "5" goes to receiveOrder; any other status, in practice "4", goes to grabOrder.
		if (status.equals("5")) {
			getOrderPresenter.receiveOrder(orderId);
			return;
		}
		getOrderPresenter.grabOrder(orderId);
	}

	/**
	 * Passes the location and whether the user is the handler to the map; a RESULT_OK from request
	 * 209 reloads the order.
	 */
	private void openMap() {
		Intent intent = new Intent(InspectOrderActivity.this, MapActivity.class);
		intent.putExtra("order_type", "2");
		intent.putExtra("order_status", inspectDetail.getStatus());
		intent.putExtra("order_id", inspectDetail.getId());
		intent.putExtra("is_accepted", acceptStaffId.equals(loginId));
		intent.putExtra("from", fromType);
		intent.putExtra("location", inspectDetail.getLocation());
		intent.putExtra("location_lon", inspectDetail.getLocation_x());
		intent.putExtra("location_lat", inspectDetail.getLocation_y());
		startActivityForResultWithAnim(intent, 209);
	}

	/**
	 * The only child screen started without the animated helper; onActivityResult reads its
	 * "result" extra under request 200.
	 */
	private void openScanner() {
		Intent openCameraIntent = new Intent(this, CaptureActivity.class);
		startActivityForResult(openCameraIntent, 200);
	}

	/**
	 * Request 203, which is shared with the service-provider assignment, reloads on RESULT_OK.
	 */
	private void openAssign() {
		TCAgent.onEvent(this, "修改处理人");
		Intent intent = new Intent(this, OrderAssignActivity2.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("order_type", "2");
		startActivityForResultWithAnim(intent, 203);
	}

	/**
	 * Shows the progress dialog after sending the request; both callbacks close it.
	 */
	private void confirmOrder() {
		TCAgent.onEvent(this, "确认");
		ConfirmOrderPresenter presenter = new ConfirmOrderPresenter(this);
		presenter.init();
		presenter.attachView(new HttpResponseView<ResponseBody>() {
			@Override
			public void onSuccess(ResponseBody data) {
				toast("提交成功");
				dimissProgressDialog();
				detailPresenter.loadDetail(orderId);
				OrderListManager.getInstance().notifyListChanged();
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

	/**
	 * Taken from the order in bindDetail; when non-null it replaces the status shown and used
	 * everywhere.
	 */
	private String outStatus;

	/**
	 * Sends the intake for an outside order. staff_id and user_name are left unset when null,
	 * which is the type "1" case with no assignee.
	 */
	private void acceptOutOrder(String type, String staff_id, String user_name) {
		HandleOutOrderPresenter handleOutOrderPresenter = new HandleOutOrderPresenter(this);
		handleOutOrderPresenter.init();
		handleOutOrderPresenter.attachView(new HttpResponseView<ResponseBody>() {
			@Override
			public void onSuccess(ResponseBody data) {
				toast("受理成功");
				dimissProgressDialog();
				detailPresenter.loadDetail(orderId);
				OrderListManager.getInstance().notifyListChanged();
				// The body is read after the reload is triggered and only for logging; a read
				// failure is logged and nothing else happens.
				try {
					LogUtil.logInfo("acceptout info " + data.string());
				} catch (IOException e) {
					e.printStackTrace();
					LogUtil.logError("acceptout info " + e.toString());
				}
			}

			@Override
			public void onError(String message) {
				toast(message);
				dimissProgressDialog();
			}
		});
		HandleOutOrderBean bean = new HandleOutOrderBean();
		bean.setOrder_id(orderId);
		bean.setOrder_type("2");
		bean.setType(type);
		if (staff_id != null) {
			bean.setStaff_id(staff_id);
		}
		if (user_name != null) {
			bean.setStaff_name(user_name);
		}
		handleOutOrderPresenter.updateOutOrder(RequestUtil.toRequestBody(bean));
		showProgressDialog("正在提交数据...");
	}

	/**
	 * Opens the pager at group 0, page 0. totalPages is summed over all groups, so an order with
	 * no items passes 0.
	 */
	private void openFirstInspectDetail() {
		int totalPages = 0;
		for (int i = 0; i < inspectDetail.getTypes().size(); i++) {
			InspectTypesBean typeBean = inspectDetail.getTypes().get(i);
			totalPages += typeBean.getItems().size();
		}
		Intent intent = new Intent(this, InspectDetailActivity.class);
		intent.putExtra("position", 0);
		intent.putExtra("currentpage", 0);
		intent.putExtra("totalpage", totalPages);
		intent.putExtra("order_id", orderId);
		startActivityForResultWithAnim(intent, 208);
	}

	/**
	 * Result 208 with RESULT_OK runs a full completion ("2"). 203, 209, 221, 217 and 202 reload the
	 * order on RESULT_OK, and only 202 also resets badges. -1 in case 220 is RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Any result other than RESULT_OK, including the user backing out of the scanner, shows
		// the scan-failure toast.
		case 200:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String scan = bundle.getString("result");
				scanDevice(scan);
				LogUtil.logInfo(scan);
			} else {
				Toast.makeText(this, "扫描失败", Toast.LENGTH_LONG).show();
			}
			break;
		case 208:
			if (resultCode == RESULT_OK) {
				submitInspectResult("2");
			}
			break;
		case 209:
		case 221:
		case 203://重新指派后返回
			if (resultCode == RESULT_OK) {
				detailPresenter.loadDetail(orderId);
				setResult(RESULT_OK);
				OrderListManager.getInstance().notifyListChanged();
			}
			break;

		case 217:
			// 退回订单
			if (resultCode == RESULT_OK) {
				detailPresenter.loadDetail(orderId);
				setResult(RESULT_OK);
				OrderListManager.getInstance().notifyListChanged();
			}
			break;

		case 202:
			// 拒绝订单
			if (resultCode == RESULT_OK) {
				detailPresenter.loadDetail(orderId);
				setResult(RESULT_OK);
				OrderListManager.getInstance().notifyListChanged();
				MsgManager.getInstance().resetBadges();
			}
			break;
		case 220:
			if (resultCode == -1) {
				String staff_id = data.getStringExtra("staff_id");
				String user_name = data.getStringExtra("user_name");
				acceptOutOrder("2", staff_id, user_name);
			}
			break;
		// Other codes, such as 204 from the failure report screen, are ignored.
		default:
			break;
		}
	}

	/**
	 * Used by the first intake choice, which sends no staff.
	 */
	private void acceptOrderWithType(String type) {
		acceptOutOrder(type, null, null);
	}

	/**
	 * Dispatches a "more" menu label, or the intake label from the bottom button's dialog. Labels
	 * that match no case do nothing.
	 */
	private void onActionSelected(String action) {
		switch (action) {
		case "编辑":
			TCAgent.onEvent(this, "编辑");
			toast(action);
			break;
		case "删除":
			TCAgent.onEvent(this, "删除");
			handleOrder();
			break;
		// Opens the staff picker with from "受理"; its RESULT_OK (checked as -1) under request 220
		// runs acceptOutOrder.
		case "受理":// 受理，选择处理人
			TCAgent.onEvent(this, "修改处理人");
			Intent acceptIntent = new Intent(this, OrderAssignActivity2.class);
			acceptIntent.putExtra("order_id", orderId);
			acceptIntent.putExtra("order_type", "2");
			acceptIntent.putExtra("from", "受理");
			startActivityForResultWithAnim(acceptIntent, 220);
			break;
		case "指派":// 指派
			openAssign();
			break;
		case "指派服务商":// 指派服务商
			TCAgent.onEvent(this, "指派服务商");
			Intent intent = new Intent(this, OrderAssignCompanyActivity.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("order_type", "2");
			startActivityForResultWithAnim(intent, 203);
			break;
		case "撤销":// 撤销
			TCAgent.onEvent(this, "撤销");
			openFalseSubmit("撤销");
			break;
		case "撤回":
			TCAgent.onEvent(this, "撤回");
			openFalseSubmit("撤回");
			break;
		case "误报":
			TCAgent.onEvent(this, "误报");
			openFalseSubmit("误报");
			break;
		case "确认完成":
			confirmOrder();
			break;
		case "评价工单"://对工单进行评价
			onCommentClicked();
			break;
		case "退回":// 退回
			TCAgent.onEvent(this, "退回");
			openReturnOrder();
			break;
		case "故障申报":// 故障申报
			TCAgent.onEvent(this, "故障申报");
			Intent intentFailure = new Intent(this, FailureReportActivity.class);
			startActivityForResultWithAnim(intentFailure, 204);
			break;
		case "拒绝工单":
			TCAgent.onEvent(this, "拒绝工单");
			Intent rejectIntent = new Intent(this, RejectOrderActivity.class);
			rejectIntent.putExtra("order_id", orderId);
			// from 3 marks a rejected order; openRejectOrder uses 4 for a rejected intake. Both
			// use request 202, which also resets badges.
			rejectIntent.putExtra("from", 3);
			startActivityForResultWithAnim(rejectIntent, 202);
			break;
		case "完成巡检":// 巡检完成
			confirmComplete();
			break;
		case "扫描巡检":// 扫描巡检
			TCAgent.onEvent(this, "扫描巡检");
			toast(action);
			break;
		case "拒绝受理":// 拒绝受理
			TCAgent.onEvent(this, "拒绝受理");
			openRejectOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * One screen handles revoke, recall and false-report, told apart by the "from" label; request
	 * 221 reloads on RESULT_OK.
	 */
	private void openFalseSubmit(String from) {
		Intent intent = new Intent(this, FalseSubmitOrderActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("order_type", "2");
		intent.putExtra("from", from);
		startActivityForResultWithAnim(intent, 221);
	}

	/**
	 * Sends the delete through HandleOrderPresenter, which is set up with initialize and setView
	 * rather than init and attachView.
	 */
	private void handleOrder() {
		HandleOrderPresenter handleOrderPresenter = new HandleOrderPresenter(this);
		handleOrderPresenter.initialize();
		handleOrderPresenter.setView(new HttpResponseView<ResponseBody>() {
			@Override
			public void onSuccess(ResponseBody data) {
				toast("提交成功");
				dimissProgressDialog();
				detailPresenter.loadDetail(orderId);
				OrderListManager.getInstance().notifyListChanged();
			}

			@Override
			public void onError(String message) {
				toast(message);
				dimissProgressDialog();
			}
		});
		handleOrderPresenter.processOrder(orderId);
		showProgressDialog("正在提交数据...");
	}

	/**
	 * Lists actionMenuItems as a drop-down under the anchor. Tapping an item closes the popup
	 * first, then dispatches the label at that position.
	 */
	private void showActionPopup(View v) {

		if(actionMenuItems == null || actionMenuItems.size()==0){
			return;
		}

		final View view = LayoutInflater.from(this).inflate(
				R.layout.popup_window, null);

		popupList = (ListView) view.findViewById(R.id.popup_list);
		popupList.setAdapter(new PopupMoreAdapter(this, actionMenuItems));
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.showAsDropDown(v);
		popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismissPopup();
				onActionSelected(actionMenuItems.get(position));
			}
		});
	}

	private void openRejectOrder() {
		Intent intent = new Intent(this, RejectOrderActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("from", 4);// 4拒绝受理，3拒绝工单
		startActivityForResultWithAnim(intent, 202);
	}

	private void openReturnOrder() {
		Intent intent = new Intent(this, ReturnOrderActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("order_type", "2");
		startActivityForResultWithAnim(intent, 217);
	}

	/**
	 * Both branches submit a completion ("2") on confirm; only the warning text differs, depending
	 * on whether every KPI has a result. checkAllItems also refreshes each item's flags.
	 */
	private void confirmComplete() {
		String info = "";
		MyDialog2.ButtonClickListener listener = null;
		if (checkAllItems()) {// 都填写完了
			info = "提交后将无法修改，确认\n完成巡检？";
			listener = new MyDialog2.ButtonClickListener() {
				@Override
				public void onPositive() {
					DialogUtil.dismissDialog();
					submitInspectResult("2");
				}

				@Override
				public void onNegative() {
					DialogUtil.dismissDialog();
				}
			};

		} else {
			info = "有巡检项未执行，确认\n完成巡检？";
			listener = new MyDialog2.ButtonClickListener() {
				@Override
				public void onPositive() {
					DialogUtil.dismissDialog();
					submitInspectResult("2");
				}

				@Override
				public void onNegative() {
					DialogUtil.dismissDialog();
				}
			};
		}
		DialogUtil.showDialog(this, info, "确定", "取消", listener);

	}

	/**
	 * Marks each item checked when it has at least one KPI and every KPI has a result, and
	 * checkedNull when no KPI has one. An item with KPIs [["a"], null] is neither checked nor
	 * checkedNull and makes the overall result false. An item with no KPIs is unchecked but does
	 * not make it false.
	 */
	private boolean checkAllItems() {
		boolean complete = true;
		List<InspectTypesBean> typeList = inspectDetail.getTypes();
		for (int i = 0; i < typeList.size(); i++) {
			List<InspectContentBean> itemList = typeList.get(i).getItems();
			for (int j = 0; j < itemList.size(); j++) {
				List<InspectKpiBean> kpis = itemList.get(j).getKpis();
				boolean itemComplete = true, itemMissDown = true;
				if (kpis.size() == 0) {
					itemComplete = false;
				}
				for (int k = 0; k < kpis.size(); k++) {
					if (kpis.get(k).getResult() == null
							|| kpis.get(k).getResult().size() == 0) {
						itemComplete = false;
						complete = false;// 有未填写的项
					} else {
						itemMissDown = false;
					}
				}
				itemList.get(j).setChecked(itemComplete);// 是不是都填写完毕了
				itemList.get(j).setCheckedNull(itemMissDown);//是不是都未填写
			}
		}
		return complete;
	}

	/**
	 * 回显之前保存的巡检备注与巡检分类结果
	 */
	private void restoreCheckResult() {
		if (inspectDetail.getCheck_remark() != null) {
			etOrderDetailSolve.setText(inspectDetail.getCheck_remark());
			int num = etOrderDetailSolve.getText().length();
			tvSolveCount.setText(num +"/100");
		}
		if (inspectDetail.getCheck_result() == null) {
			return;
		}
		// Checking a radio button fires onCheckedChanged, so inspectResultCode follows the
		// restored choice. An unknown value leaves the default "1".
		if (inspectDetail.getCheck_result().equals("正常")||inspectDetail.getCheck_result().equals("1")) {
			inspectOrderRadiogroup.check(R.id.inspect_order_rb_normal);
		} else if (inspectDetail.getCheck_result().equals("存在异常")||inspectDetail.getCheck_result().equals("2")) {
			inspectOrderRadiogroup.check(R.id.inspect_order_rb_abnormal);
		} else if (inspectDetail.getCheck_result().equals("直接整改")||inspectDetail.getCheck_result().equals("3")) {
			inspectOrderRadiogroup.check(R.id.inspect_order_rb_failure);
		}
	}

	/**
	 * Does nothing unless the user is the handler or fromType is 9, and the status is 6 or 14.
	 * optType "1" is the silent save on back; "2" shows a non-cancelable progress dialog and
	 * toasts the outcome. When the input area is shown, remark and result are written into
	 * inspectDetail too, so a copy cached after a connect error keeps them; otherwise the stored
	 * ones are sent.
	 */
	private void submitInspectResult(String optType) {
		if(inspectDetail == null){
			return;
		}
        if(loginId.equals(acceptStaffId) || fromType==9){
          if(inspectDetail.getStatus().equals("6") ||inspectDetail.getStatus().equals("14")){
          	  if (optType.equals("1")) {//返回时保存，不提示
                  submittingResult = false;
              } else {
                  submittingResult = true;
                  progressDialog = new ProgressDialog(this);
                  progressDialog.setMessage("正在提交巡检结果...");
                  progressDialog.setCancelable(false);
                  progressDialog.show();
                  TCAgent.onEvent(InspectOrderActivity.this, "完成巡检");
              }

              // A hidden input area means the user could not edit, so the stored remark and result
              // are sent unchanged.
              if (editableInspectLayout.getVisibility() == View.VISIBLE) {
                  inspectDetail.setCheck_remark(etOrderDetailSolve.getText().toString());
                  inspectDetail.setCheck_result(inspectResultCode);
              }
              updateKpiValue.setCheck_remark(inspectDetail.getCheck_remark());
              updateKpiValue.setCheck_result(inspectDetail.getCheck_result());

              updateKpiValue.setOrder_id(inspectDetail.getId());
              updateKpiValue.setType(optType);//1.返回时保存 2.完成巡检
              // Flattens every KPI result into item/KPI/value rows and skips KPIs with none.
              // Source type "6" with ["a","b"] gives one row "a,b"; any other type with ["a","b"]
              // gives two rows with the same item and KPI ids.
              List<InspectUpdateKpiValue.ValuesBean> valuesBeanList = new ArrayList<>();
              for (int i = 0; i < inspectDetail.getTypes().size(); i++) {
                  InspectTypesBean typesBean = inspectDetail.getTypes().get(i);
                  for (int j = 0; j < typesBean.getItems().size(); j++) {
                      InspectContentBean contentBean = typesBean.getItems().get(j);
                      List<InspectKpiBean> itemList = contentBean.getKpis();
                      for (int k = 0; k < itemList.size(); k++) {
                          InspectKpiBean kpiBean = itemList.get(k);
                          List<String> results = kpiBean.getResult();
                          if (results == null || results.size() == 0) {
                              continue;
                          }
                          // 类型 6 的多个结果以逗号拼成一个值
                          if (kpiBean.getSource_type().equals("6")) {
                              InspectUpdateKpiValue.ValuesBean value = new InspectUpdateKpiValue.ValuesBean();
                              value.setItem_id(contentBean.getId());
                              value.setKpi_id(kpiBean.getId());
                              StringBuffer buffer = new StringBuffer();
                              for (int r = 0; r < results.size(); r++) {
                                  buffer.append(results.get(r));
                                  if (r < results.size() - 1) {
                                      buffer.append(",");
                                  }
                              }
                              value.setValue(buffer.toString());
                              valuesBeanList.add(value);
                          } else {
                              for (int r = 0; r < results.size(); r++) {
                                  InspectUpdateKpiValue.ValuesBean value = new InspectUpdateKpiValue.ValuesBean();
                                  value.setItem_id(contentBean.getId());
                                  value.setKpi_id(kpiBean.getId());
                                  value.setValue(results.get(r));
                                  valuesBeanList.add(value);
                              }
                          }
                      }
                  }
              }
              LogUtil.logInfo("listsize:"+ valuesBeanList.size());
              updateKpiValue.setValues(valuesBeanList);
              RequestBody body = RequestUtil.toRequestBody(updateKpiValue);
              // The reply is handled by the callbacks set in initInspectPresenter, which clear or
              // fill the cache.
              completePresenter.completeInspection(body);

          }
        }


	}

	/**
	 * Only runs when the screen was opened with a "msg_id" extra; it marks that single message
	 * read and logs the reply.
	 */
	private void markMessageRead() {
		String msg_id = getIntent().getStringExtra("msg_id");
		if (TextUtils.isEmpty(msg_id)) {
			return;
		}
		msgHandlePresenter = new MsgHandlePresenter(this);
		msgHandlePresenter.init();
		msgHandlePresenter.setView(new HttpConnectView<ResponseBody>() {
			@Override
			public void onSuccess(ResponseBody data) {
				try {
					LogUtil.logInfo(data.string());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onConnectError(String msg) {
				toast(msg);
			}

			@Override
			public void onHttpError(String errorMessage) {
				toast(errorMessage);
			}
		});
		MsgReadBean read = new MsgReadBean();
		List<String> ids = new ArrayList<>();
		ids.add(msg_id);
		read.setIds(ids);
		msgHandlePresenter.handleMsg(read);
	}

	private MsgHandlePresenter msgHandlePresenter;
	/**
	 * Starts at "1"; onCheckedChanged and restoreCheckResult change it, and submitInspectResult
	 * sends it when the input area is visible.
	 */
	private String inspectResultCode = "1";//1正常 2存在异常 3直接整改

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, @IdRes int rbId) {
		switch (rbId) {
			case R.id.inspect_order_rb_normal:
				inspectResultCode = "1";
				break;
			case R.id.inspect_order_rb_abnormal:
				inspectResultCode = "2";
				break;
			case R.id.inspect_order_rb_failure:
				inspectResultCode = "3";
				break;
		}

	}

	@Override
	public void onBackPressed() {
		submitInspectResult("1");
		super.onBackPressed();
	}

	@Override
	public void onRetry() {
		detailPresenter.loadDetail(orderId);
	}


	// CALL Phone
	@PermissionFail(requestCode = 100)
	public void callPhoneFail() {
		PermissionDialog.showPermissionDialog(this, Manifest.permission.CALL_PHONE, R.string.permission_phone);
	}

	@PermissionSuccess(requestCode = 100)
	public void callPhoneSuccess() {
		TeleSmsUtil.dial(this, phone);
	}

	// CAMERA
	@PermissionFail(requestCode = 103)
	public void cameraFail() {
		PermissionDialog.showPermissionDialog(this, Manifest.permission.CAMERA, R.string.permission_camera);
	}

	@PermissionSuccess(requestCode = 103)
	public void cameraSuccess() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			openScanner();
		}
	}

	/**
	 * Code 100 is the phone call and 103 the camera; the result comes back through
	 * onRequestPermissionsResult.
	 */
	private void requestPermission(int code, String permission) {
		PermissionGen.with(this).addRequestCode(code).permissions(permission).request();
	}

	/**
	 * Statuses "6", "7", "8", "14" and "15" get the adapter that takes the status; all others get
	 * the read-only adapter.
	 */
	private void refreshInspectList() {
		List<InspectTypesBean> typeList = inspectDetail.getTypes();
		if (inspectDetail.getStatus().equals("6")
				|| inspectDetail.getStatus().equals("7")
				|| inspectDetail.getStatus().equals("8")
				|| inspectDetail.getStatus().equals("14")
				|| inspectDetail.getStatus().equals("15")) {
			inspectDetailList.setAdapter(new InspectWritableAdapter(this,typeList, orderId, inspectDetail.getStatus()));
		} else {
			inspectDetailList.setAdapter(new InspectReadonlyAdapter(this, typeList));
		}
	}

	@Override
	public void startActivityForResultWithAnim(Intent intent, int requestCode) {
		super.startActivityForResultWithAnim(intent, requestCode);
	}
}
