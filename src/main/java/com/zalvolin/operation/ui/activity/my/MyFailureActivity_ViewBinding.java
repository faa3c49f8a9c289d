/*
 * Connects MyFailureActivity's fields to the views of its inflated layout and sends taps on the
 * back icon to the activity's no-argument onViewClicked. The constructor must run before those
 * fields are used. unbind reverses it once, clearing each bound field and the single click
 * listener.
 */
package com.zalvolin.operation.ui.activity.my;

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

public class MyFailureActivity_ViewBinding implements Unbinder {
  private MyFailureActivity target;

  private View viewBack;

  @UiThread
  public MyFailureActivity_ViewBinding(MyFailureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id. The view is
    // kept in viewBack so unbind can still detach its listener after the activity field is
    // cleared.
    target.ivBackActionBar = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'"), R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.myFailureList = Utils.findRequiredViewAsType(source, R.id.my_failure_list, "field 'myFailureList'", XListView.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFailureActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.myFailureList = null;
    target.networkloadinglayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
