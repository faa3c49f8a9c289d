/*
 * Binds InspectDetailFragment's nine view fields to the views with the matching ids in the
 * inflated layout. The device row and the address row also get click listeners that both call
 * onViewClicked, which then switches on the clicked view's id. Both row views are kept in their
 * own fields, so unbind can remove their listeners after clearing the fragment's fields. The
 * constructor fails at once if a required id is missing or has the wrong type, and a second unbind
 * throws.
 */
package com.zalvolin.operation.ui.fragment.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.ScrollListView;

public class InspectDetailFragment_ViewBinding implements Unbinder {
  private InspectDetailFragment target;

  /**
   * Kept so unbind can detach this row's listener even after the fragment's own field has been
   * cleared.
   */
  private View deviceView;

  private View addressView;

  @UiThread
  public InspectDetailFragment_ViewBinding(final InspectDetailFragment target, View source) {
    this.target = target;

    View view;
    target.inspectDetailTitle = Utils.findRequiredViewAsType(source, R.id.inspect_detail_title, "field 'inspectDetailTitle'", TextView.class);
    target.inspectDevice = Utils.findRequiredViewAsType(source, R.id.inspecting_device, "field 'inspectDevice'", TextView.class);
    target.inspectDeviceInput = Utils.findRequiredViewAsType(source, R.id.inspect_device_input, "field 'inspectDeviceInput'", TextView.class);
    target.inspectAddressInput = Utils.findRequiredViewAsType(source, R.id.inspect_address_input, "field 'inspectAddressInput'", TextView.class);
    target.inspectingList = Utils.findRequiredViewAsType(source, R.id.inspecting_list, "field 'inspectingList'", ScrollListView.class);
    target.inspectDetailContent = Utils.findRequiredViewAsType(source, R.id.inspect_detail_content, "field 'inspectDetailContent'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.inspect_detail_scroll_view, "field 'scrollView'", ScrollView.class);
    // findRequiredView and castView are done in two steps because the same view object is needed
    // both for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.ll_inspecting_device, "field 'llInspectingDevice' and method 'onViewClicked'");
    target.llInspectingDevice = Utils.castView(view, R.id.ll_inspecting_device, "field 'llInspectingDevice'", LinearLayout.class);
    deviceView = view;
    // DebouncingOnClickListener filters out quick repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_inspecting_address, "field 'llInspectingAddress' and method 'onViewClicked'");
    target.llInspectingAddress = Utils.castView(view, R.id.ll_inspecting_address, "field 'llInspectingAddress'", LinearLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so a second unbind hits the IllegalStateException above.
    this.target = null;

    target.inspectDetailTitle = null;
    target.inspectDevice = null;
    target.inspectDeviceInput = null;
    target.inspectAddressInput = null;
    target.inspectingList = null;
    target.inspectDetailContent = null;
    target.scrollView = null;
    target.llInspectingDevice = null;
    target.llInspectingAddress = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the rows no
    // longer reach it after unbind.
    deviceView.setOnClickListener(null);
    deviceView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
