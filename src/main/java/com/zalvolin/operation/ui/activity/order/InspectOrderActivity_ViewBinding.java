/*
 * Connects the inspect-order screen's layout to the fields of an InspectOrderActivity and sends
 * clicks on nine views to its onViewClicked method. unbind undoes both. The constructor looks up
 * every view by resource id inside source and casts it to the field's declared type. For each
 * clickable view it also keeps a private reference, so the listener can be detached later. unbind
 * must run once, after the constructor: it nulls every field it set on the target and removes each
 * listener it installed, so the activity stops holding the view tree.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.ScrollListView;

/**
 * Implements butterknife's Unbinder, so the owner can keep one handle and release every binding
 * through unbind.
 */
public class InspectOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared, and unbind checks
   * it to reject a second call.
   */
  private InspectOrderActivity target;

  /**
   * Each of these View fields holds a view that was given a click listener, kept so unbind can
   * remove that listener. Two of them, flStartInspectView and flScanInspectView, have no matching
   * field on the target.
   */
  private View imgActionBarBackView;

  private View imgActionBarMoreView;

  private View tvInspectOrderContactInputView;

  private View tvInspectOrderAddressInputView;

  private View tvInspectOrderOperatorInputView;

  private View btnGetOrderView;

  private View tvInspectOrderCommentInputView;

  private View flStartInspectView;

  private View flScanInspectView;

  /**
   * Binds in layout order. Each findRequiredView or findRequiredViewAsType call throws if the id
   * is absent from source, and each cast throws if the view is not of the requested class. A
   * layout that drops or retypes any of these views therefore fails here rather than leaving a
   * null field. The quoted string names the field or method only for that error message.
   */
  @UiThread
  public InspectOrderActivity_ViewBinding(InspectOrderActivity target, View source) {
    this.target = target;

    target.networkLoadingLayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkLoadingLayout'", NetworkLoadingLayout.class);
    // Scratch variable reused for every clickable lookup; the typed field and the saved View must
    // both be taken from it before the next lookup overwrites it.
    View view;
    // Looked up untyped first because the same View serves three uses: the typed target field, the
    // saved reference for unbind, and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
    target.imgActionBarBack = Utils.castView(view, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
    imgActionBarBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a double tap fires onViewClicked once. The debounce state is shared by all
    // such listeners, so a tap on one view briefly blocks taps on the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here calls the same onViewClicked and passes the view itself; that
        // view is all the activity receives to tell the nine sources apart.
        target.onViewClicked(v);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_more, "field 'imgActionBarMore' and method 'onViewClicked'");
    target.imgActionBarMore = Utils.castView(view, R.id.img_action_bar_more, "field 'imgActionBarMore'", ImageView.class);
    imgActionBarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInspectOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_status, "field 'tvInspectOrderStatus'", TextView.class);
    target.tvInspectOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_title, "field 'tvInspectOrderTitle'", TextView.class);
    // Bound as an ImageView, so the view behind this id must be an ImageView or a subclass of it,
    // or castView throws.
    target.ivInspectOrderLevel = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_level, "field 'ivInspectOrderLevel'", ImageView.class);
    target.tvInspectOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_number, "field 'tvInspectOrderNumber'", TextView.class);
    target.tvInspectOrderNumberInput = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_number_input, "field 'tvInspectOrderNumberInput'", TextView.class);
    target.tvInspectOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_time, "field 'tvInspectOrderTime'", TextView.class);
    target.tvInspectOrderTimeInput = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_time_input, "field 'tvInspectOrderTimeInput'", TextView.class);
    // Dividers are bound as plain View, so no cast is made and any widget type is accepted.
    target.viewDividerOrderTime = Utils.findRequiredView(source, R.id.view_divider_order_time, "field 'viewDividerOrderTime'");
    target.tvInspectOrderIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_introduce, "field 'tvInspectOrderIntroduce'", TextView.class);
    target.tvInspectOrderIntroduceInput = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_introduce_input, "field 'tvInspectOrderIntroduceInput'", TextView.class);
    target.viewDividerIntroduce = Utils.findRequiredView(source, R.id.view_divider_introduce, "field 'viewDividerIntroduce'");
    target.tvInspectOrderCustomer = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_customer, "field 'tvInspectOrderCustomer'", TextView.class);
    target.tvInspectOrderCustomerInput = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_customer_input, "field 'tvInspectOrderCustomerInput'", TextView.class);
    target.viewDividerProgress = Utils.findRequiredView(source, R.id.view_divider_progress, "field 'viewDividerProgress'");
    target.tvInspectOrderContact = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_contact, "field 'tvInspectOrderContact'", TextView.class);
    // Contact, address, operator and comment inputs are clickable text views; each is written to a
    // target field and also saved as a click source.
    view = Utils.findRequiredView(source, R.id.tv_inspect_order_contact_input, "field 'tvInspectOrderContactInput' and method 'onViewClicked'");
    target.tvInspectOrderContactInput = Utils.castView(view, R.id.tv_inspect_order_contact_input, "field 'tvInspectOrderContactInput'", TextView.class);
    tvInspectOrderContactInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewDividerContact = Utils.findRequiredView(source, R.id.view_divider_contact, "field 'viewDividerContact'");
    target.tvInspectOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_address, "field 'tvInspectOrderAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_inspect_order_address_input, "field 'tvInspectOrderAddressInput' and method 'onViewClicked'");
    target.tvInspectOrderAddressInput = Utils.castView(view, R.id.tv_inspect_order_address_input, "field 'tvInspectOrderAddressInput'", TextView.class);
    tvInspectOrderAddressInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewDividerAddress = Utils.findRequiredView(source, R.id.view_divider_address, "field 'viewDividerAddress'");
    target.tvInspectOrderOperator = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_operator, "field 'tvInspectOrderOperator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_inspect_order_operator_input, "field 'tvInspectOrderOperatorInput' and method 'onViewClicked'");
    target.tvInspectOrderOperatorInput = Utils.castView(view, R.id.tv_inspect_order_operator_input, "field 'tvInspectOrderOperatorInput'", TextView.class);
    tvInspectOrderOperatorInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlInspectOrderSuggestion = Utils.findRequiredViewAsType(source, R.id.inspect_suggestion_layout, "field 'rlInspectOrderSuggestion'", RelativeLayout.class);
    target.tvInspectOrderSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_suggestion, "field 'tvInspectOrderSuggestion'", TextView.class);
    target.tvInspectResult = Utils.findRequiredViewAsType(source, R.id.inspect_result, "field 'tvInspectResult'", TextView.class);
    target.tvInspectCommentResult = Utils.findRequiredViewAsType(source, R.id.inspect_comment_result, "field 'tvInspectCommentResult'", TextView.class);
    target.editableInspectLayout = Utils.findRequiredViewAsType(source, R.id.etitable_inspect_detail_solve, "field 'editableInspectLayout'", RelativeLayout.class);
    target.inspectOrderRbNormal = Utils.findRequiredViewAsType(source, R.id.inspect_order_rb_normal, "field 'inspectOrderRbNormal'", RadioButton.class);
    target.inspectOrderRbAbnormal = Utils.findRequiredViewAsType(source, R.id.inspect_order_rb_abnormal, "field 'inspectOrderRbAbnormal'", RadioButton.class);
    target.inspectOrderRbFailure = Utils.findRequiredViewAsType(source, R.id.inspect_order_rb_failure, "field 'inspectOrderRbFailure'", RadioButton.class);
    target.inspectOrderRadiogroup = Utils.findRequiredViewAsType(source, R.id.inspect_order_radiogroup, "field 'inspectOrderRadiogroup'", RadioGroup.class);
    target.viewDividerRadiogroup = Utils.findRequiredView(source, R.id.view_divider_radiogroup, "field 'viewDividerRadiogroup'");
    target.orderDetailInspectComment = Utils.findRequiredViewAsType(source, R.id.order_detail_inspect_comment, "field 'orderDetailInspectComment'", TextView.class);
    target.viewDividerComment = Utils.findRequiredView(source, R.id.view_divider_comment, "field 'viewDividerComment'");
    target.etOrderDetailSolve = Utils.findRequiredViewAsType(source, R.id.et_order_detail_solve, "field 'etOrderDetailSolve'", EditText.class);
    target.tvSolveCount = Utils.findRequiredViewAsType(source, R.id.tv_solve_count, "field 'tvSolveCount'", TextView.class);
    // Cast to the app's ScrollListView class, so the layout must declare that widget (or a
    // subclass) for this id.
    target.inspectDetailList = Utils.findRequiredViewAsType(source, R.id.inspect_detail_list, "field 'inspectDetailList'", ScrollListView.class);
    target.orderExeHistoryList = Utils.findRequiredViewAsType(source, R.id.order_exe_history_list, "field 'orderExeHistoryList'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_order, "field 'btnGetOrder' and method 'onViewClicked'");
    // btnGetOrder is bound as a FrameLayout, not a Button, so the activity's field must be
    // FrameLayout or a supertype for this assignment to compile.
    target.btnGetOrder = Utils.castView(view, R.id.btn_get_order, "field 'btnGetOrder'", FrameLayout.class);
    btnGetOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llStartScanInspect = Utils.findRequiredViewAsType(source, R.id.ll_start_scan_inspect, "field 'llStartScanInspect'", LinearLayout.class);
    target.tvStartInspectOrder = Utils.findRequiredViewAsType(source, R.id.start_inspect_order, "field 'tvStartInspectOrder'", TextView.class);
    target.tvScanGetOrder = Utils.findRequiredViewAsType(source, R.id.scan_get_order, "field 'tvScanGetOrder'", TextView.class);
    target.tvNormalGetOrder = Utils.findRequiredViewAsType(source, R.id.normal_get_order, "field 'tvNormalGetOrder'", TextView.class);
    target.viewDividerOperatior = Utils.findRequiredView(source, R.id.view_divider_operator, "field 'viewDividerOperatior'");
    target.tvInspectOrderComment = Utils.findRequiredViewAsType(source, R.id.tv_inspect_order_comment, "field 'tvInspectOrderComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_inspect_order_comment_input, "field 'tvInspectOrderCommentInput' and method 'onViewClicked'");
    target.tvInspectOrderCommentInput = Utils.castView(view, R.id.tv_inspect_order_comment_input, "field 'tvInspectOrderCommentInput'", TextView.class);
    tvInspectOrderCommentInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two containers are click sources only: the message names just the method, no target
    // field is written, and the saved View is the only reference kept.
    view = Utils.findRequiredView(source, R.id.fl_start_inspect, "method 'onViewClicked'");
    flStartInspectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_scan_inspect, "method 'onViewClicked'");
    flScanInspectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here so the activity stops referencing the view
    // tree. A field added to the constructor needs a matching line here.
    target.networkLoadingLayout = null;
    target.imgActionBarBack = null;
    target.txtActionBar = null;
    target.imgActionBarMore = null;
    target.tvInspectOrderStatus = null;
    target.tvInspectOrderTitle = null;
    target.ivInspectOrderLevel = null;
    target.tvInspectOrderNumber = null;
    target.tvInspectOrderNumberInput = null;
    target.tvInspectOrderTime = null;
    target.tvInspectOrderTimeInput = null;
    target.viewDividerOrderTime = null;
    target.tvInspectOrderIntroduce = null;
    target.tvInspectOrderIntroduceInput = null;
    target.viewDividerIntroduce = null;
    target.tvInspectOrderCustomer = null;
    target.tvInspectOrderCustomerInput = null;
    target.viewDividerProgress = null;
    target.tvInspectOrderContact = null;
    target.tvInspectOrderContactInput = null;
    target.viewDividerContact = null;
    target.tvInspectOrderAddress = null;
    target.tvInspectOrderAddressInput = null;
    target.viewDividerAddress = null;
    target.tvInspectOrderOperator = null;
    target.tvInspectOrderOperatorInput = null;
    target.rlInspectOrderSuggestion = null;
    target.tvInspectOrderSuggestion = null;
    target.tvInspectResult = null;
    target.tvInspectCommentResult = null;
    target.editableInspectLayout = null;
    target.inspectOrderRbNormal = null;
    target.inspectOrderRbAbnormal = null;
    target.inspectOrderRbFailure = null;
    target.inspectOrderRadiogroup = null;
    target.viewDividerRadiogroup = null;
    target.orderDetailInspectComment = null;
    target.viewDividerComment = null;
    target.etOrderDetailSolve = null;
    target.tvSolveCount = null;
    target.inspectDetailList = null;
    target.orderExeHistoryList = null;
    target.btnGetOrder = null;
    target.llStartScanInspect = null;
    target.tvStartInspectOrder = null;
    target.tvScanGetOrder = null;
    target.tvNormalGetOrder = null;
    target.viewDividerOperatior = null;
    target.tvInspectOrderComment = null;
    target.tvInspectOrderCommentInput = null;

    // Listeners are removed through the saved views rather than the target fields, because those
    // fields were just nulled and two click sources never had one. Dropping each listener also
    // drops its anonymous class's captured reference to target.
    imgActionBarBackView.setOnClickListener(null);
    imgActionBarBackView = null;
    imgActionBarMoreView.setOnClickListener(null);
    imgActionBarMoreView = null;
    tvInspectOrderContactInputView.setOnClickListener(null);
    tvInspectOrderContactInputView = null;
    tvInspectOrderAddressInputView.setOnClickListener(null);
    tvInspectOrderAddressInputView = null;
    tvInspectOrderOperatorInputView.setOnClickListener(null);
    tvInspectOrderOperatorInputView = null;
    btnGetOrderView.setOnClickListener(null);
    btnGetOrderView = null;
    tvInspectOrderCommentInputView.setOnClickListener(null);
    tvInspectOrderCommentInputView = null;
    flStartInspectView.setOnClickListener(null);
    flStartInspectView = null;
    flScanInspectView.setOnClickListener(null);
    flScanInspectView = null;
  }
}
