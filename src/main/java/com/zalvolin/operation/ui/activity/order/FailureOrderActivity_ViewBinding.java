/*
 * Connects an inflated failure-order screen to a FailureOrderActivity by looking up each view by
 * resource id, storing it in the activity's field, and routing clicks on twelve of those views to
 * the activity's single onViewClicked method. The constructor does all lookups and listener wiring
 * in one pass, while unbind reverses it: it nulls every activity field, then detaches the twelve
 * listeners. Between the two calls the binding holds the activity in target and keeps its own
 * reference to each clickable view. unbind works once per binding; a second call throws.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.ScrollGridView;
import com.zalvolin.operation.widget.ScrollListView;

/**
 * Implementing Unbinder lets the activity keep this object and call unbind when it tears down its
 * views, without knowing which fields were bound or which views carry listeners.
 */
public class FailureOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call, then null for good; unbind uses this
   * as its guard against clearing twice.
   */
  private FailureOrderActivity target;

  /**
   * Extra references are kept only for views that were given click listeners, so unbind can still
   * reach them after it has nulled the matching activity fields. They are typed as plain View
   * because all unbind does with them is clear the listener.
   */
  private View imgActionBarBackView;
  private View imgActionBarMoreView;
  private View tvFailOrderDeviceInputView;
  private View tvFailOrderContactInputView;
  private View tvFailOrderChangeTimeView;
  private View tvFailOrderAddressInputView;
  private View tvFailOrderOperatorInputView;
  private View tvFailOrderCommentInputView;
  private View tvFailOrderUploadFilesView;
  private View solveRecordLayoutView;
  private View tvFailOrderAddPartsView;
  private View btnGetOrderView;

  /**
   * The view argument must be a root that contains every id listed below. The lookups run in order
   * and throw at the first id that is missing or of the wrong class. When that happens the
   * activity is left partly bound, and any listeners already set stay on their views. The
   * annotation means it is to be called on the main thread, as view access requires.
   */
  @UiThread
  public FailureOrderActivity_ViewBinding(final FailureOrderActivity activity, View view) {
    this.target = activity;

    // Each description string such as "field 'networkLoadingLayout'" is used only to build the
    // error message when the lookup fails, so it names the activity field rather than the layout
    // id.
    activity.networkLoadingLayout = Utils.findRequiredViewAsType(view, R.id.networkloadinglayout, "field 'networkLoadingLayout'", NetworkLoadingLayout.class);
    activity.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // Clickable views take two steps. First a required lookup whose description names both the
    // field and the click method, so a failure message covers both uses. Then a cast to the
    // field's type against the same id.
    View imgActionBarBackView = Utils.findRequiredView(view, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
    activity.imgActionBarBack = Utils.castView(imgActionBarBackView, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
    // The view is stored twice, once in the activity field for the activity's own use and once
    // here for unbind. Both point at the same instance.
    this.imgActionBarBackView = imgActionBarBackView;
    // DebouncingOnClickListener passes a click on to doClick only when no earlier debounced click
    // is still pending. A rapid second tap, even on another bound view, can therefore be dropped
    // instead of calling onViewClicked twice.
    imgActionBarBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view below forwards to this same method with the clicked view, so the
        // activity has to tell them apart itself, for example by the view's id.
        activity.onViewClicked(v);
      }
    });
    // The title text gets no listener, so it is only looked up and cast, with no reference kept
    // for unbind.
    activity.txtActionBar = Utils.findRequiredViewAsType(view, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    View imgActionBarMoreView = Utils.findRequiredView(view, R.id.img_action_bar_more, "field 'imgActionBarMore' and method 'onViewClicked'");
    activity.imgActionBarMore = Utils.castView(imgActionBarMoreView, R.id.img_action_bar_more, "field 'imgActionBarMore'", ImageView.class);
    this.imgActionBarMoreView = imgActionBarMoreView;
    imgActionBarMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The following header and summary texts are bound for display only; none of them gets a
    // listener.
    activity.tvOrderType = Utils.findRequiredViewAsType(view, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    activity.tvFailOrderTitle = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_title, "field 'tvFailOrderTitle'", TextView.class);
    activity.ivFailOrderPriority = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_priority, "field 'ivFailOrderPriority'", TextView.class);
    activity.tvFailOrderNumberInput = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_number_input, "field 'tvFailOrderNumberInput'", TextView.class);
    activity.tvFailOrderTypeInput = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_type_input, "field 'tvFailOrderTypeInput'", TextView.class);
    activity.tvFailOrderDevice = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_device, "field 'tvFailOrderDevice'", TextView.class);
    // The device-value text is clickable, unlike its label bound just above, so only the value
    // opens whatever onViewClicked does for this id.
    View tvFailOrderDeviceInputView = Utils.findRequiredView(view, R.id.tv_fail_order_device_input, "field 'tvFailOrderDeviceInput' and method 'onViewClicked'");
    activity.tvFailOrderDeviceInput = Utils.castView(tvFailOrderDeviceInputView, R.id.tv_fail_order_device_input, "field 'tvFailOrderDeviceInput'", TextView.class);
    this.tvFailOrderDeviceInputView = tvFailOrderDeviceInputView;
    tvFailOrderDeviceInputView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.tvFailCustomer = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_customer, "field 'tvFailCustomer'", TextView.class);
    activity.tvFailCustomerInput = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_customer_input, "field 'tvFailCustomerInput'", TextView.class);
    // Dividers are fetched with the untyped lookup and stored as plain View, because the activity
    // only needs to show or hide them and no cast is required.
    activity.viewFailCustomerDivider = Utils.findRequiredView(view, R.id.view_divider_customer, "field 'viewFailCustomerDivider'");
    activity.tvFailBoss = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_boss, "field 'tvFailBoss'", TextView.class);
    activity.tvFailBossInput = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_boss_input, "field 'tvFailBossInput'", TextView.class);
    activity.viewFailBossDivider = Utils.findRequiredView(view, R.id.view_divider_boss, "field 'viewFailBossDivider'");
    activity.orderDetailFailDescription = Utils.findRequiredViewAsType(view, R.id.order_detail_fail_description, "field 'orderDetailFailDescription'", TextView.class);
    // Small and big variants of both grid views are required. The lookup fails even if the
    // activity only ever shows one of each pair, so every variant must stay in the layout.
    activity.orderDetailGridViewSmall = Utils.findRequiredViewAsType(view, R.id.order_detail_grid_view_small, "field 'orderDetailGridViewSmall'", ScrollGridView.class);
    activity.orderDetailGridViewBig = Utils.findRequiredViewAsType(view, R.id.order_detail_grid_view_big, "field 'orderDetailGridViewBig'", ScrollGridView.class);
    activity.orderPhotoGridViewSmall = Utils.findRequiredViewAsType(view, R.id.order_photo_grid_view_small, "field 'orderPhotoGridViewSmall'", ScrollGridView.class);
    activity.orderPhotoGridViewBig = Utils.findRequiredViewAsType(view, R.id.order_photo_grid_view_big, "field 'orderPhotoGridViewBig'", ScrollGridView.class);
    activity.orderDetailListView = Utils.findRequiredViewAsType(view, R.id.order_detail_list_view, "field 'orderDetailListView'", ScrollListView.class);
    activity.tvFailOrderContact = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_contact, "field 'tvFailOrderContact'", TextView.class);
    // The contact value gets the same two-step lookup and shared click handler as the other
    // clickable inputs.
    View tvFailOrderContactInputView = Utils.findRequiredView(view, R.id.tv_fail_order_contact_input, "field 'tvFailOrderContactInput' and method 'onViewClicked'");
    activity.tvFailOrderContactInput = Utils.castView(tvFailOrderContactInputView, R.id.tv_fail_order_contact_input, "field 'tvFailOrderContactInput'", TextView.class);
    this.tvFailOrderContactInputView = tvFailOrderContactInputView;
    tvFailOrderContactInputView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.tvFailOrderTime = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_time, "field 'tvFailOrderTime'", TextView.class);
    activity.tvFailOrderTimeInput = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_time_input, "field 'tvFailOrderTimeInput'", TextView.class);
    activity.tvFailOrderScheduleTime = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_schedule_time, "field 'tvFailOrderScheduleTime'", TextView.class);
    // Here the field name (tvFailOrderChangeTime) and the layout id (tv_fail_order_time_change)
    // differ. The description strings follow the field name, while onViewClicked sees the id.
    View tvFailOrderChangeTimeView = Utils.findRequiredView(view, R.id.tv_fail_order_time_change, "field 'tvFailOrderChangeTime' and method 'onViewClicked'");
    activity.tvFailOrderChangeTime = Utils.castView(tvFailOrderChangeTimeView, R.id.tv_fail_order_time_change, "field 'tvFailOrderChangeTime'", TextView.class);
    this.tvFailOrderChangeTimeView = tvFailOrderChangeTimeView;
    tvFailOrderChangeTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Bound for display only, with no listener.
    activity.tvFailOrderStimeInput = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_stime_input, "field 'tvFailOrderStimeInput'", TextView.class);
    activity.tvFailOrderAddress = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_address, "field 'tvFailOrderAddress'", TextView.class);
    View tvFailOrderAddressInputView = Utils.findRequiredView(view, R.id.tv_fail_order_address_input, "field 'tvFailOrderAddressInput' and method 'onViewClicked'");
    activity.tvFailOrderAddressInput = Utils.castView(tvFailOrderAddressInputView, R.id.tv_fail_order_address_input, "field 'tvFailOrderAddressInput'", TextView.class);
    this.tvFailOrderAddressInputView = tvFailOrderAddressInputView;
    tvFailOrderAddressInputView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.viewDividerAddress = Utils.findRequiredView(view, R.id.view_divider_address, "field 'viewDividerAddress'");
    activity.tvFailOrderOperator = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_operator, "field 'tvFailOrderOperator'", TextView.class);
    activity.orderOperatorCommentLayout = Utils.findRequiredViewAsType(view, R.id.operator_comment_layout, "field 'orderOperatorCommentLayout'", RelativeLayout.class);
    // The operator value is clickable, while the comment layout bound just before it is not.
    // Clicks inside that layout reach onViewClicked only through this view.
    View tvFailOrderOperatorInputView = Utils.findRequiredView(view, R.id.tv_fail_order_operator_input, "field 'tvFailOrderOperatorInput' and method 'onViewClicked'");
    activity.tvFailOrderOperatorInput = Utils.castView(tvFailOrderOperatorInputView, R.id.tv_fail_order_operator_input, "field 'tvFailOrderOperatorInput'", TextView.class);
    this.tvFailOrderOperatorInputView = tvFailOrderOperatorInputView;
    tvFailOrderOperatorInputView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.viewDividerOperator = Utils.findRequiredView(view, R.id.view_divider_operator, "field 'viewDividerOperator'");
    activity.tvSolveRecord = Utils.findRequiredViewAsType(view, R.id.tv_solve_problem_record, "field 'tvSolveRecord'", TextView.class);
    activity.tvFailOrderComment = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_comment, "field 'tvFailOrderComment'", TextView.class);
    // The comment input is a TextView with a click listener rather than an EditText, so editing it
    // has to go through onViewClicked.
    View tvFailOrderCommentInputView = Utils.findRequiredView(view, R.id.tv_fail_order_comment_input, "field 'tvFailOrderCommentInput' and method 'onViewClicked'");
    activity.tvFailOrderCommentInput = Utils.castView(tvFailOrderCommentInputView, R.id.tv_fail_order_comment_input, "field 'tvFailOrderCommentInput'", TextView.class);
    this.tvFailOrderCommentInputView = tvFailOrderCommentInputView;
    tvFailOrderCommentInputView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The two EditText analysis fields and their count TextViews are bound with no listeners.
    // Keeping the counts in step with the typed text is left to the activity.
    activity.etOrderDetailReasonAnalysis = Utils.findRequiredViewAsType(view, R.id.et_order_detail_reason_analysis, "field 'etOrderDetailReasonAnalysis'", EditText.class);
    activity.tvReasonAnalysisCount = Utils.findRequiredViewAsType(view, R.id.tv_reason_analysis_count, "field 'tvReasonAnalysisCount'", TextView.class);
    activity.etOrderDetailSolove = Utils.findRequiredViewAsType(view, R.id.et_order_detail_solove, "field 'etOrderDetailSolove'", EditText.class);
    activity.tvSolveCount = Utils.findRequiredViewAsType(view, R.id.tv_solve_count, "field 'tvSolveCount'", TextView.class);
    activity.tvReasonInput = Utils.findRequiredViewAsType(view, R.id.tv_reason_analysis_input, "field 'tvReasonInput'", TextView.class);
    activity.tvSolveInput = Utils.findRequiredViewAsType(view, R.id.tv_sovlement_analysis_input, "field 'tvSolveInput'", TextView.class);
    // Clicking the upload entry goes to onViewClicked; the grid views bound earlier hold the
    // images.
    View tvFailOrderUploadFilesView = Utils.findRequiredView(view, R.id.tv_fail_order_upload_pics, "field 'tvFailOrderUploadFiles' and method 'onViewClicked'");
    activity.tvFailOrderUploadFiles = Utils.castView(tvFailOrderUploadFilesView, R.id.tv_fail_order_upload_pics, "field 'tvFailOrderUploadFiles'", TextView.class);
    this.tvFailOrderUploadFilesView = tvFailOrderUploadFilesView;
    tvFailOrderUploadFilesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The surrounding upload layout is bound separately from the clickable upload text, so the
    // activity can show or hide the whole row without touching the listener.
    activity.llUploadPicsLayout = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_upload_pics_layout, "field 'llUploadPicsLayout'", LinearLayout.class);
    activity.tvFailOrderLaborCost = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_labor_cost, "field 'tvFailOrderLaborCost'", TextView.class);
    // The cost and time-cost inputs are EditTexts, each paired with a label and, further down, a
    // unit TextView. All of them are bound for display and entry only.
    activity.etFailOrderLaborCostInput = Utils.findRequiredViewAsType(view, R.id.et_fail_order_labor_cost_input, "field 'etFailOrderLaborCostInput'", EditText.class);
    activity.tvFailPartsCost = Utils.findRequiredViewAsType(view, R.id.tv_fail_parts_cost, "field 'tvFailPartsCost'", TextView.class);
    activity.editableAnalysisLayout = Utils.findRequiredViewAsType(view, R.id.fail_analysis_editable_layout, "field 'editableAnalysisLayout'", RelativeLayout.class);
    activity.editableSolveLayout = Utils.findRequiredViewAsType(view, R.id.etitable_order_detail_solove, "field 'editableSolveLayout'", RelativeLayout.class);
    activity.etFailPartsCostInput = Utils.findRequiredViewAsType(view, R.id.et_fail_parts_cost_input, "field 'etFailPartsCostInput'", EditText.class);
    activity.tvFailOrderTimeCost = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_time_cost, "field 'tvFailOrderTimeCost'", TextView.class);
    activity.etFailOrderTimeCostInput = Utils.findRequiredViewAsType(view, R.id.et_fail_order_time_cost_input, "field 'etFailOrderTimeCostInput'", EditText.class);
    // A whole LinearLayout is made clickable here, so a tap anywhere in the solve-record row
    // reaches onViewClicked, not just a tap on a single text.
    View solveRecordLayoutView = Utils.findRequiredView(view, R.id.solve_record_layout, "field 'solveRecordLayout' and method 'onViewClicked'");
    activity.solveRecordLayout = Utils.castView(solveRecordLayoutView, R.id.solve_record_layout, "field 'solveRecordLayout'", LinearLayout.class);
    this.solveRecordLayoutView = solveRecordLayoutView;
    solveRecordLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.partsInfoLayout = Utils.findRequiredViewAsType(view, R.id.parts_info_layout, "field 'partsInfoLayout'", LinearLayout.class);
    // The add-parts entry is clickable, while its enclosing failureAddPartsLayout bound later is
    // not.
    View tvFailOrderAddPartsView = Utils.findRequiredView(view, R.id.tv_fail_order_add_parts, "field 'tvFailOrderAddParts' and method 'onViewClicked'");
    activity.tvFailOrderAddParts = Utils.castView(tvFailOrderAddPartsView, R.id.tv_fail_order_add_parts, "field 'tvFailOrderAddParts'", TextView.class);
    this.tvFailOrderAddPartsView = tvFailOrderAddPartsView;
    tvFailOrderAddPartsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The execution-history list is a ScrollListView with no listener of its own at this level.
    activity.orderExeHistoryList = Utils.findRequiredViewAsType(view, R.id.order_exe_history_list, "field 'orderExeHistoryList'", ScrollListView.class);
    // The action button is bound as a TextView, which is enough for both the text and the click
    // listener.
    View btnGetOrderView = Utils.findRequiredView(view, R.id.btn_get_order, "field 'btnGetOrder' and method 'onViewClicked'");
    activity.btnGetOrder = Utils.castView(btnGetOrderView, R.id.btn_get_order, "field 'btnGetOrder'", TextView.class);
    this.btnGetOrderView = btnGetOrderView;
    btnGetOrderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Three more dividers, untyped like the earlier ones.
    activity.viewDividerPartInfo = Utils.findRequiredView(view, R.id.view_divider_parts_info, "field 'viewDividerPartInfo'");
    activity.viewDividerPartList = Utils.findRequiredView(view, R.id.view_divider_parts_list, "field 'viewDividerPartList'");
    activity.viewDividerTime = Utils.findRequiredView(view, R.id.view_divider_time, "field 'viewDividerTime'");
    activity.orderDetailPartsList = Utils.findRequiredViewAsType(view, R.id.order_detail_parts_list, "field 'orderDetailPartsList'", ScrollListView.class);
    // These section containers are bound last so the activity can toggle whole sections (reason,
    // solution, upload, parts) at once. The add-parts one is a RelativeLayout while the rest are
    // LinearLayouts, and the casts must match the layout.
    activity.failureReasonLayout = Utils.findRequiredViewAsType(view, R.id.failure_reason_layout, "field 'failureReasonLayout'", LinearLayout.class);
    activity.failureSolvementLayout = Utils.findRequiredViewAsType(view, R.id.failure_solvement_layout, "field 'failureSolvementLayout'", LinearLayout.class);
    activity.failureUploadPicsLayout = Utils.findRequiredViewAsType(view, R.id.failure_upload_pics_layout, "field 'failureUploadPicsLayout'", LinearLayout.class);
    activity.failureAddPartsLayout = Utils.findRequiredViewAsType(view, R.id.failure_add_parts_layout, "field 'failureAddPartsLayout'", RelativeLayout.class);
    activity.failurePartsInfoLayout = Utils.findRequiredViewAsType(view, R.id.failure_parts_info_layout, "field 'failurePartsInfoLayout'", LinearLayout.class);
    activity.tvFailOrderLaborCostUnit = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_labor_cost_unit, "field 'tvFailOrderLaborCostUnit'", TextView.class);
    activity.tvFailOrderPartsCostUnit = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_parts_cost_unit, "field 'tvFailOrderPartsCostUnit'", TextView.class);
    // This is the last lookup. Once it succeeds, every activity field listed in unbind has been
    // assigned.
    activity.tvFailOrderTimeCostUnit = Utils.findRequiredViewAsType(view, R.id.tv_fail_order_time_cost_unit, "field 'tvFailOrderTimeCostUnit'", TextView.class);
  }

  /**
   * Subclasses that override this must call super.unbind. Otherwise the activity fields and
   * listeners set up in the constructor are never released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is cleared two lines later, yet the activity's view
    // fields still have to be nulled through it.
    FailureOrderActivity target = this.target;
    // This is reached when unbind runs a second time on the same binding, since the first call
    // left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a nested or repeated call hits the guard
    // above instead of clearing the same fields again.
    this.target = null;

    // Every view field assigned in the constructor is set to null, so the activity no longer holds
    // the old view tree. Any activity code that reads one of these fields afterwards gets null.
    target.networkLoadingLayout = null;
    target.scrollView = null;
    target.imgActionBarBack = null;
    target.txtActionBar = null;
    target.imgActionBarMore = null;
    target.tvOrderType = null;
    target.tvFailOrderTitle = null;
    target.ivFailOrderPriority = null;
    target.tvFailOrderNumberInput = null;
    target.tvFailOrderTypeInput = null;
    target.tvFailOrderDevice = null;
    target.tvFailOrderDeviceInput = null;
    target.tvFailCustomer = null;
    target.tvFailCustomerInput = null;
    target.viewFailCustomerDivider = null;
    target.tvFailBoss = null;
    target.tvFailBossInput = null;
    target.viewFailBossDivider = null;
    target.orderDetailFailDescription = null;
    target.orderDetailGridViewSmall = null;
    target.orderDetailGridViewBig = null;
    target.orderPhotoGridViewSmall = null;
    target.orderPhotoGridViewBig = null;
    target.orderDetailListView = null;
    target.tvFailOrderContact = null;
    target.tvFailOrderContactInput = null;
    target.tvFailOrderTime = null;
    target.tvFailOrderTimeInput = null;
    target.tvFailOrderScheduleTime = null;
    target.tvFailOrderChangeTime = null;
    target.tvFailOrderStimeInput = null;
    target.tvFailOrderAddress = null;
    target.tvFailOrderAddressInput = null;
    target.viewDividerAddress = null;
    target.tvFailOrderOperator = null;
    target.orderOperatorCommentLayout = null;
    target.tvFailOrderOperatorInput = null;
    target.viewDividerOperator = null;
    target.tvSolveRecord = null;
    target.tvFailOrderComment = null;
    target.tvFailOrderCommentInput = null;
    target.etOrderDetailReasonAnalysis = null;
    target.tvReasonAnalysisCount = null;
    target.etOrderDetailSolove = null;
    target.tvSolveCount = null;
    target.tvReasonInput = null;
    target.tvSolveInput = null;
    target.tvFailOrderUploadFiles = null;
    target.llUploadPicsLayout = null;
    target.tvFailOrderLaborCost = null;
    target.etFailOrderLaborCostInput = null;
    target.tvFailPartsCost = null;
    target.editableAnalysisLayout = null;
    target.editableSolveLayout = null;
    target.etFailPartsCostInput = null;
    target.tvFailOrderTimeCost = null;
    target.etFailOrderTimeCostInput = null;
    target.solveRecordLayout = null;
    target.partsInfoLayout = null;
    target.tvFailOrderAddParts = null;
    target.orderExeHistoryList = null;
    target.btnGetOrder = null;
    target.viewDividerPartInfo = null;
    target.viewDividerPartList = null;
    target.viewDividerTime = null;
    target.orderDetailPartsList = null;
    target.failureReasonLayout = null;
    target.failureSolvementLayout = null;
    target.failureUploadPicsLayout = null;
    target.failureAddPartsLayout = null;
    target.failurePartsInfoLayout = null;
    target.tvFailOrderLaborCostUnit = null;
    target.tvFailOrderPartsCostUnit = null;
    target.tvFailOrderTimeCostUnit = null;

    // Each listener captures the activity, so clearing it drops the views' reference to the
    // activity. The binding's own copy is then nulled. Only the twelve clickable views need this
    // step, because the others never received a listener.
    imgActionBarBackView.setOnClickListener(null);
    imgActionBarBackView = null;
    imgActionBarMoreView.setOnClickListener(null);
    imgActionBarMoreView = null;
    tvFailOrderDeviceInputView.setOnClickListener(null);
    tvFailOrderDeviceInputView = null;
    tvFailOrderContactInputView.setOnClickListener(null);
    tvFailOrderContactInputView = null;
    tvFailOrderChangeTimeView.setOnClickListener(null);
    tvFailOrderChangeTimeView = null;
    tvFailOrderAddressInputView.setOnClickListener(null);
    tvFailOrderAddressInputView = null;
    tvFailOrderOperatorInputView.setOnClickListener(null);
    tvFailOrderOperatorInputView = null;
    tvFailOrderCommentInputView.setOnClickListener(null);
    tvFailOrderCommentInputView = null;
    tvFailOrderUploadFilesView.setOnClickListener(null);
    tvFailOrderUploadFilesView = null;
    solveRecordLayoutView.setOnClickListener(null);
    solveRecordLayoutView = null;
    tvFailOrderAddPartsView.setOnClickListener(null);
    tvFailOrderAddPartsView = null;
    // This is the last of the twelve. After it, neither the binding nor any bound view refers to
    // the activity through this object.
    btnGetOrderView.setOnClickListener(null);
    btnGetOrderView = null;
  }
}
