/*
 * Binds InspectDetailActivity's view fields to views found by id in a source view, and sends
 * clicks on the back, more, previous and next views to target.onViewClicked. The constructor binds
 * once. unbind then nulls every bound field and removes the four click listeners. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

public class InspectDetailActivity_ViewBinding implements Unbinder {
  private InspectDetailActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View viewActionBarBack;

  private View viewActionBarMore;

  private View viewPreBtn;

  private View viewNextBtn;

  @UiThread
  public InspectDetailActivity_ViewBinding(final InspectDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error. castView then checks the view against the expected class.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
    target.imgActionBarBack = Utils.castView(view, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
    viewActionBarBack = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_more, "field 'imgActionBarMore' and method 'onViewClicked'");
    target.imgActionBarMore = Utils.castView(view, R.id.img_action_bar_more, "field 'imgActionBarMore'", ImageView.class);
    viewActionBarMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inspectDetailContent = Utils.findRequiredViewAsType(source, R.id.inspect_detail_content, "field 'inspectDetailContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.inspect_pre_btn, "field 'inspectPreBtn' and method 'onViewClicked'");
    target.inspectPreBtn = Utils.castView(view, R.id.inspect_pre_btn, "field 'inspectPreBtn'", Button.class);
    viewPreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inspect_next_btn, "field 'inspectNextBtn' and method 'onViewClicked'");
    target.inspectNextBtn = Utils.castView(view, R.id.inspect_next_btn, "field 'inspectNextBtn'", Button.class);
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up without a type check because the field is a plain View.
    target.inspectBtnDivider = Utils.findRequiredView(source, R.id.view_divider_btn, "field 'inspectBtnDivider'");
    target.networkLoadingLayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkLoadingLayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectDetailActivity target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so bindings are
    // released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgActionBarBack = null;
    target.txtActionBar = null;
    target.imgActionBarMore = null;
    target.inspectDetailContent = null;
    target.inspectPreBtn = null;
    target.inspectNextBtn = null;
    target.inspectBtnDivider = null;
    target.networkLoadingLayout = null;

    // Listeners are removed from the views kept in this object, since the target's fields are
    // already null at this point.
    viewActionBarBack.setOnClickListener(null);
    viewActionBarBack = null;
    viewActionBarMore.setOnClickListener(null);
    viewActionBarMore = null;
    viewPreBtn.setOnClickListener(null);
    viewPreBtn = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
