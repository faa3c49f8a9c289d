/*
 * Connects the views of SearchOrderActivity's layout to the activity's fields and sends taps on
 * six of them to one handler. The constructor looks up each view by id in the source hierarchy,
 * checks its type, and stores it on the target. Clickable views are also kept in this object so
 * that unbind can later remove their listeners. Each listener passes the tapped view to
 * target.onViewClicked(View), so a single method can tell the six sources apart. unbind may run
 * only once after construction; a second call throws.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class SearchOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private SearchOrderActivity target;

  /**
   * This field and the five like it keep each clickable view. unbind nulls the target's own fields
   * first, so these are the only handles left for removing the listeners.
   */
  private View viewBackActionBar;

  private View viewSearchOrderTypeInput;

  private View viewSearchOrderStartTimeInput;

  private View viewSearchOrderEndTimeInput;

  private View viewSearchOrderStatusInput;

  private View viewBtnSearchOrder;

  @UiThread
  public SearchOrderActivity_ViewBinding(final SearchOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this description when the id is absent, so a
    // layout missing this view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before it is assigned to the
    // field.
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewBackActionBar = view;
    // The debouncing listener drops rapid repeat taps. It forwards the view itself rather than
    // calling a no-argument handler, unlike the other activities here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and is not kept for unbind.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.etSearchOrderTitle = Utils.findRequiredViewAsType(source, R.id.et_search_order_title, "field 'etSearchOrderTitle'", TextView.class);
    target.etSearchOrderInput = Utils.findRequiredViewAsType(source, R.id.et_search_order_input, "field 'etSearchOrderInput'", EditText.class);
    target.viewDividerTitle = Utils.findRequiredView(source, R.id.view_divider_title, "field 'viewDividerTitle'");
    target.searchOrderType = Utils.findRequiredViewAsType(source, R.id.search_order_type, "field 'searchOrderType'", TextView.class);
    // The type, start time, end time and status inputs follow the same pattern as the back button.
    // All of them reach the same onViewClicked, told apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.search_order_type_input, "field 'searchOrderTypeInput' and method 'onViewClicked'");
    target.searchOrderTypeInput = Utils.castView(view, R.id.search_order_type_input, "field 'searchOrderTypeInput'", TextView.class);
    viewSearchOrderTypeInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewDividerType = Utils.findRequiredView(source, R.id.view_divider_type, "field 'viewDividerType'");
    target.searchOrderStartTime = Utils.findRequiredViewAsType(source, R.id.search_order_start_time, "field 'searchOrderStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_order_start_time_input, "field 'searchOrderStartTimeInput' and method 'onViewClicked'");
    target.searchOrderStartTimeInput = Utils.castView(view, R.id.search_order_start_time_input, "field 'searchOrderStartTimeInput'", TextView.class);
    viewSearchOrderStartTimeInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewDividerStartTime = Utils.findRequiredView(source, R.id.view_divider_start_time, "field 'viewDividerStartTime'");
    target.searchOrderEndTime = Utils.findRequiredViewAsType(source, R.id.search_order_end_time, "field 'searchOrderEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_order_end_time_input, "field 'searchOrderEndTimeInput' and method 'onViewClicked'");
    target.searchOrderEndTimeInput = Utils.castView(view, R.id.search_order_end_time_input, "field 'searchOrderEndTimeInput'", TextView.class);
    viewSearchOrderEndTimeInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewDividerEndTime = Utils.findRequiredView(source, R.id.view_divider_end_time, "field 'viewDividerEndTime'");
    target.searchOrderStatus = Utils.findRequiredViewAsType(source, R.id.search_order_status, "field 'searchOrderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_order_status_input, "field 'searchOrderStatusInput' and method 'onViewClicked'");
    target.searchOrderStatusInput = Utils.castView(view, R.id.search_order_status_input, "field 'searchOrderStatusInput'", TextView.class);
    viewSearchOrderStatusInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewDividerStatus = Utils.findRequiredView(source, R.id.view_divider_status, "field 'viewDividerStatus'");
    // The layout holding the search fields; it is bound as a RelativeLayout and has no listener.
    target.searchContentLayout = Utils.findRequiredViewAsType(source, R.id.search_content_layout, "field 'searchContentLayout'", RelativeLayout.class);
    // The search button is the sixth and last view with a listener. Its tap goes to the same
    // handler as the input fields.
    view = Utils.findRequiredView(source, R.id.btn_search_order, "field 'btnSearchOrder' and method 'onViewClicked'");
    target.btnSearchOrder = Utils.castView(view, R.id.btn_search_order, "field 'btnSearchOrder'", TextView.class);
    viewBtnSearchOrder = view;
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
    // The target is copied to a local so that the field can be cleared before the views are
    // released.
    SearchOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no view references after unbinding.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.etSearchOrderTitle = null;
    target.etSearchOrderInput = null;
    target.viewDividerTitle = null;
    target.searchOrderType = null;
    target.searchOrderTypeInput = null;
    target.viewDividerType = null;
    target.searchOrderStartTime = null;
    target.searchOrderStartTimeInput = null;
    target.viewDividerStartTime = null;
    target.searchOrderEndTime = null;
    target.searchOrderEndTimeInput = null;
    target.viewDividerEndTime = null;
    target.searchOrderStatus = null;
    target.searchOrderStatusInput = null;
    target.viewDividerStatus = null;
    target.searchContentLayout = null;
    target.btnSearchOrder = null;

    // Clearing the listeners drops the anonymous listeners, and with them the activity reference
    // each one captured, from the views.
    viewBackActionBar.setOnClickListener(null);
    viewBackActionBar = null;
    viewSearchOrderTypeInput.setOnClickListener(null);
    viewSearchOrderTypeInput = null;
    viewSearchOrderStartTimeInput.setOnClickListener(null);
    viewSearchOrderStartTimeInput = null;
    viewSearchOrderEndTimeInput.setOnClickListener(null);
    viewSearchOrderEndTimeInput = null;
    viewSearchOrderStatusInput.setOnClickListener(null);
    viewSearchOrderStatusInput = null;
    viewBtnSearchOrder.setOnClickListener(null);
    viewBtnSearchOrder = null;
  }
}
