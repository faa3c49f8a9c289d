/*
 * Connects the layout's views to OrderAssignActivity2's fields and click handler. The constructor
 * looks up each required view by id in source, casts it and stores it in the target's field. The
 * back and confirm views also get debouncing click listeners that forward to onViewClicked. unbind
 * clears those fields and listeners and may be called only once.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

public class OrderAssignActivity2_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private OrderAssignActivity2 target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View imgBackView;
  private View tvConfirmView;

  @UiThread
  public OrderAssignActivity2_ViewBinding(final OrderAssignActivity2 target, View source) {
    this.target = target;

    View view;
    // The description text names the field and handler, so a missing view produces a readable
    // error.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
    target.imgActionBarBack = Utils.castView(view, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener filters out rapid repeated clicks before calling the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in a single call.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSearchMain = Utils.findRequiredViewAsType(source, R.id.et_search_main, "field 'etSearchMain'", EditText.class);
    target.assignDepartmentList = Utils.findRequiredViewAsType(source, R.id.assign_department_list, "field 'assignDepartmentList'", ListView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and cleared before anything else, so a second unbind throws instead of
    // running twice.
    OrderAssignActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgActionBarBack = null;
    target.txtActionBar = null;
    target.tvConfirm = null;
    target.etSearchMain = null;
    target.assignDepartmentList = null;
    target.contentLayout = null;
    target.networkloadinglayout = null;
    target.companyName = null;

    // Listeners are removed so the views no longer call back into the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
