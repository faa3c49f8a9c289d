/*
 * Wires DeviceDetailActivity's layout views into its fields and routes back-icon clicks to its
 * onViewClicked(). The constructor does every lookup at once, and unbind() reverses them and may
 * run only once.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  private DeviceDetailActivity activity;

  /**
   * Kept only so unbind() can detach the click listener set on it.
   */
  private View backActionBarView;

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity activity, View view) {
    this.activity = activity;
    // Required lookup: a missing view id throws at bind time, and the message names both the field
    // and the click method it serves.
    View backActionBar = Utils.findRequiredView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    activity.ivBackActionBar = Utils.castView(backActionBar, R.id.iv_back_action_bar,
            "field 'ivBackActionBar'", ImageView.class);
    backActionBarView = backActionBar;
    // The debouncing listener ignores repeat taps in quick succession, so onViewClicked() runs
    // once per burst.
    backActionBar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked();
      }
    });
    activity.txtActionBar = Utils.findRequiredViewAsType(view, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    activity.deviceViewPager = Utils.findRequiredViewAsType(view, R.id.device_view_pager, "field 'deviceViewPager'", ViewPager.class);
    activity.toolbarTab = Utils.findRequiredViewAsType(view, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDetailActivity activity = this.activity;
    // A null activity marks bindings already cleared, so a second unbind() fails instead of
    // passing silently.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.ivBackActionBar = null;
    activity.txtActionBar = null;
    activity.deviceViewPager = null;
    activity.toolbarTab = null;

    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
  }
}
