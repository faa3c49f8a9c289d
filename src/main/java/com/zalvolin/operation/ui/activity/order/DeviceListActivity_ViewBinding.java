/*
 * Binds DeviceListActivity's layout views into its fields and sends clicks on both the back icon
 * and the select button to the same onViewClicked(View), which tells them apart by view id. The
 * constructor performs every lookup up front. unbind() clears the fields and both listeners and
 * throws if it is called twice.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity activity;

  private View backActionBarView;

  /**
   * Held only so unbind() can detach its listener; the button has no field in the activity.
   */
  private View btnSelectDevice;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity activity, View view) {
    this.activity = activity;
    View backActionBar = Utils.findRequiredView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    activity.ivBackActionBar = Utils.castView(backActionBar, R.id.iv_back_action_bar,
        "field 'ivBackActionBar'", ImageView.class);
    backActionBarView = backActionBar;
    backActionBar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view along so onViewClicked can switch on its id.
        activity.onViewClicked(v);
      }
    });
    activity.txtActionBar = Utils.findRequiredViewAsType(view, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    activity.deviceList = Utils.findRequiredViewAsType(view, R.id.device_list, "field 'deviceList'", XListView.class);
    activity.networkloadinglayout = Utils.findRequiredViewAsType(view, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
    // Fails at bind time if the layout lacks this id, and the message names the method that needs
    // it.
    View btnSelectDevice = Utils.findRequiredView(view, R.id.btn_select_device, "method 'onViewClicked'");
    this.btnSelectDevice = btnSelectDevice;
    btnSelectDevice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity activity = this.activity;
    // Null means unbind() already ran; failing here stops a second call from reaching listeners
    // that were already cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.ivBackActionBar = null;
    activity.txtActionBar = null;
    activity.deviceList = null;
    activity.networkloadinglayout = null;

    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
    btnSelectDevice.setOnClickListener(null);
    btnSelectDevice = null;
  }
}
