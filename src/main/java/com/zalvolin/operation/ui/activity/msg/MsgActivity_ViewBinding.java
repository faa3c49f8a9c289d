/*
 * Connects MsgActivity's annotated fields to views in the content layout and sends clicks on the
 * back icon and the "read all" text to onViewClicked. The constructor looks up each view by id and
 * fails with a message naming the field if a view is missing or has the wrong type. It keeps the
 * two clickable views so that unbind can later detach their listeners and clear every field.
 * unbind may run only once.
 */
package com.zalvolin.operation.ui.activity.msg;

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

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  /**
   * Held only so unbind can remove the click listener installed on it.
   */
  private View viewBackActionBar;

  private View viewReadAll;

  @UiThread
  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
    target.msgList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msgList'", XListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewBackActionBar = view;
    // The debouncing listener drops rapid repeat taps before forwarding the clicked view, which
    // onViewClicked uses to tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.msg_read_all, "field 'msgReadAll' and method 'onViewClicked'");
    target.msgReadAll = Utils.castView(view, R.id.msg_read_all, "field 'msgReadAll'", TextView.class);
    viewReadAll = view;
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
    MsgActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.networkloadinglayout = null;
    target.msgList = null;
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.msgReadAll = null;

    viewBackActionBar.setOnClickListener(null);
    viewBackActionBar = null;
    viewReadAll.setOnClickListener(null);
    viewReadAll = null;
  }
}
