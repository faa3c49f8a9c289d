/*
 * Connects MyInviteActivity's view fields to the views in its layout, sends clicks on the
 * action-bar back icon to its onViewClicked(), and undoes both in unbind. The constructor must run
 * on the UI thread after the layout is in place. unbind() may run only once, and afterwards the
 * activity's view fields are null.
 */
package com.zalvolin.operation.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

public class MyInviteActivity_ViewBinding implements Unbinder {
  private MyInviteActivity target;

  /**
   * Kept so that unbind() can remove the click listener set on this view.
   */
  private View backActionBarView;

  @UiThread
  public MyInviteActivity_ViewBinding(final MyInviteActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception if the layout has no view with this id; the string names the field and
    // method only for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    backActionBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.myInviteList = Utils.findRequiredViewAsType(source, R.id.my_invite_list, "field 'myInviteList'", ListView.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteActivity target = this.target;
    // A second call finds target already null and throws, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.myInviteList = null;
    target.networkloadinglayout = null;

    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
  }
}
