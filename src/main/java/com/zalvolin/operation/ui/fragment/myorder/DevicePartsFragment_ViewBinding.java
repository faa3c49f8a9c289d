/*
 * Binds DevicePartsFragment's loading layout and list view to the views with the matching ids in
 * the inflated layout, and clears them again on unbind. The constructor fails at once if either id
 * is missing or has the wrong type. A second unbind throws instead of quietly doing nothing.
 */
package com.zalvolin.operation.ui.fragment.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

public class DevicePartsFragment_ViewBinding implements Unbinder {
  private DevicePartsFragment target;

  @UiThread
  public DevicePartsFragment_ViewBinding(DevicePartsFragment target, View source) {
    this.target = target;

    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
    target.devicePartsListview = Utils.findRequiredViewAsType(source, R.id.device_parts_listview, "field 'devicePartsListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePartsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields are, so a repeat unbind hits the IllegalStateException
    // above.
    this.target = null;

    target.networkloadinglayout = null;
    target.devicePartsListview = null;
  }
}
