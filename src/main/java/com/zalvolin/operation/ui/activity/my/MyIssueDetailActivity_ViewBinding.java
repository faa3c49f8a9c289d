/*
 * Assigns each @BindView field of MyIssueDetailActivity from the given layout and attaches click
 * listeners to the back icon, the back button and the reference button. All three listeners send
 * the clicked view to the activity's single onViewClicked(View), which tells them apart by id.
 * Each lookup is required, so a missing id or a view of the wrong type makes the constructor
 * throw. unbind() clears the activity's fields, detaches the three listeners, and works only once.
 */
package com.zalvolin.operation.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

public class MyIssueDetailActivity_ViewBinding implements Unbinder {
  private MyIssueDetailActivity target;

  /**
   * The three clickable views are held here so that unbind() can remove their listeners; no other
   * view gets a listener in this class.
   */
  private View backActionBarView;

  private View backButtonView;

  private View referenceButtonView;

  @UiThread
  public MyIssueDetailActivity_ViewBinding(final MyIssueDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    backActionBarView = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType both finds the view and checks its class against the given TextView
    // or RelativeLayout class, and it throws on a mismatch.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.issueTitle = Utils.findRequiredViewAsType(source, R.id.issue_title, "field 'issueTitle'", TextView.class);
    target.circleGrey = Utils.findRequiredViewAsType(source, R.id.circle_grey, "field 'circleGrey'", TextView.class);
    target.issueType = Utils.findRequiredViewAsType(source, R.id.issue_type, "field 'issueType'", TextView.class);
    target.issueTypeDetail = Utils.findRequiredViewAsType(source, R.id.issue_type_detail, "field 'issueTypeDetail'", TextView.class);
    target.issueTypeLayout = Utils.findRequiredViewAsType(source, R.id.issue_type_layout, "field 'issueTypeLayout'", RelativeLayout.class);
    target.circleGreyDevice = Utils.findRequiredViewAsType(source, R.id.circle_grey_device, "field 'circleGreyDevice'", TextView.class);
    target.deviceType = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'deviceType'", TextView.class);
    target.deviceTypeDetail = Utils.findRequiredViewAsType(source, R.id.device_type_detail, "field 'deviceTypeDetail'", TextView.class);
    target.deviceTypeLayout = Utils.findRequiredViewAsType(source, R.id.device_type_layout, "field 'deviceTypeLayout'", RelativeLayout.class);
    target.circleGreyDeviceNumber = Utils.findRequiredViewAsType(source, R.id.circle_grey_device_number, "field 'circleGreyDeviceNumber'", TextView.class);
    target.deviceNumber = Utils.findRequiredViewAsType(source, R.id.device_number, "field 'deviceNumber'", TextView.class);
    target.deviceNumberDetail = Utils.findRequiredViewAsType(source, R.id.device_number_detail, "field 'deviceNumberDetail'", TextView.class);
    target.deviceNumberLayout = Utils.findRequiredViewAsType(source, R.id.device_number_layout, "field 'deviceNumberLayout'", RelativeLayout.class);
    target.circleGreyIssueReason = Utils.findRequiredViewAsType(source, R.id.circle_grey_issue_reason, "field 'circleGreyIssueReason'", TextView.class);
    target.issueReason = Utils.findRequiredViewAsType(source, R.id.issue_reason, "field 'issueReason'", TextView.class);
    target.issueReasonDetail = Utils.findRequiredViewAsType(source, R.id.issue_reason_detail, "field 'issueReasonDetail'", TextView.class);
    target.issueReasonLayout = Utils.findRequiredViewAsType(source, R.id.issue_reason_layout, "field 'issueReasonLayout'", RelativeLayout.class);
    target.circleGreyIssueSolve = Utils.findRequiredViewAsType(source, R.id.circle_grey_issue_solve, "field 'circleGreyIssueSolve'", TextView.class);
    target.issueSolve = Utils.findRequiredViewAsType(source, R.id.issue_solve, "field 'issueSolve'", TextView.class);
    target.issueSolveDetail = Utils.findRequiredViewAsType(source, R.id.issue_solve_detail, "field 'issueSolveDetail'", TextView.class);
    target.issueSolveLayout = Utils.findRequiredViewAsType(source, R.id.issue_solve_layout, "field 'issueSolveLayout'", RelativeLayout.class);
    // The back button follows the same steps as the back icon: find, cast, keep for unbind, then
    // attach a listener that forwards the view.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reference, "field 'btnReference' and method 'onViewClicked'");
    target.btnReference = Utils.castView(view, R.id.btn_reference, "field 'btnReference'", Button.class);
    referenceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These lookups do not depend on each other, so binding these two fields after the buttons
    // leaves the result unchanged.
    target.issueReferLayout = Utils.findRequiredViewAsType(source, R.id.issue_refer_layout, "field 'issueReferLayout'", LinearLayout.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIssueDetailActivity target = this.target;
    // Without this check, a second call would go on to call setOnClickListener on the listener
    // fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped first, before the fields below are reset.
    this.target = null;

    // After this, any code in the activity that uses these fields will find them null.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.issueTitle = null;
    target.circleGrey = null;
    target.issueType = null;
    target.issueTypeDetail = null;
    target.issueTypeLayout = null;
    target.circleGreyDevice = null;
    target.deviceType = null;
    target.deviceTypeDetail = null;
    target.deviceTypeLayout = null;
    target.circleGreyDeviceNumber = null;
    target.deviceNumber = null;
    target.deviceNumberDetail = null;
    target.deviceNumberLayout = null;
    target.circleGreyIssueReason = null;
    target.issueReason = null;
    target.issueReasonDetail = null;
    target.issueReasonLayout = null;
    target.circleGreyIssueSolve = null;
    target.issueSolve = null;
    target.issueSolveDetail = null;
    target.issueSolveLayout = null;
    target.btnBack = null;
    target.btnReference = null;
    target.issueReferLayout = null;
    target.networkloadinglayout = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    referenceButtonView.setOnClickListener(null);
    referenceButtonView = null;
  }
}
