/*
 * Binds the failure types screen's views into a FailureTypesActivity and releases them again. The
 * constructor finds each required view by id and checks its type. For the back image and the
 * confirm text it also attaches a debounced listener that forwards to the activity's
 * onViewClicked. Those two views are kept here so unbind can detach their listeners. unbind may
 * run only once, since it clears the target first and throws if that is already null.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

public class FailureTypesActivity_ViewBinding implements Unbinder {
  private FailureTypesActivity target;

  private View backView;

  private View confirmView;

  /**
   * Fails with IllegalStateException at bind time if the layout lacks any of these ids or a view
   * has another class.
   */
  @UiThread
  public FailureTypesActivity_ViewBinding(FailureTypesActivity target, View source) {
    this.target = target;

    View view;
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.failureTypeList = Utils.findRequiredViewAsType(source, R.id.failure_type_list, "field 'failureTypeList'", ListView.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
    target.imgActionBarBack = Utils.castView(view, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
    backView = view;
    // Both listeners forward to the same handler, which has to branch on the clicked view's id;
    // the debounce lets a fast double tap through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target before the fields makes a repeated unbind throw rather than act on an
    // already released activity.
    FailureTypesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtActionBar = null;
    target.failureTypeList = null;
    target.networkloadinglayout = null;
    target.imgActionBarBack = null;
    target.tvConfirm = null;
    target.include = null;

    // Detaching the listeners drops their hold on the activity, so these views no longer route
    // clicks to it.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
