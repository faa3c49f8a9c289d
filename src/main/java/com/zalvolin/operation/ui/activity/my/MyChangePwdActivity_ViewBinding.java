/*
 * Binds MyChangePwdActivity's nine annotated fields to views under a root view, and routes clicks
 * on the back icon, both visibility toggles and the submit button to onViewClicked. Each lookup
 * uses a findRequired… helper that throws when the id is missing or the view has the wrong type.
 * The four clickable views are also kept in this object's fields. unbind nulls the activity's
 * fields first and then uses those kept references to remove the listeners.
 */
package com.zalvolin.operation.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

/**
 * Returned as an Unbinder, so the caller can drop the activity's view references with a single
 * call.
 */
public class MyChangePwdActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already gone.
   */
  private MyChangePwdActivity target;

  /**
   * The four clickable views, kept here so their listeners can be removed after the target's
   * fields are cleared.
   */
  private View ivBackActionBarView;
  private View ibMyInfoOldPwdView;
  private View ibMyInfoNewPwdView;
  private View btnChangePwdView;

  /**
   * Must run on the main thread, because it reads the view tree and sets click listeners.
   */
  @UiThread
  public MyChangePwdActivity_ViewBinding(final MyChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is fetched as a plain View first and then cast, so the same instance can be
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // The listener hands the clicked view to onViewClicked, which picks the action by id; the
    // library collapses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.forgetPwdProgress = Utils.findRequiredViewAsType(source, R.id.forget_pwd_progress, "field 'forgetPwdProgress'", ProgressBar.class);
    // Both password fields are EditText here, matching the activity's field types; a different
    // widget type in the layout makes this cast throw.
    target.myInfoOldPwd = Utils.findRequiredViewAsType(source, R.id.my_info_old_pwd, "field 'myInfoOldPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_my_info_old_pwd, "field 'ibMyInfoOldPwd' and method 'onViewClicked'");
    target.ibMyInfoOldPwd = Utils.castView(view, R.id.ib_my_info_old_pwd, "field 'ibMyInfoOldPwd'", ImageButton.class);
    ibMyInfoOldPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myInfoNewPwd = Utils.findRequiredViewAsType(source, R.id.my_info_new_pwd, "field 'myInfoNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_my_info_new_pwd, "field 'ibMyInfoNewPwd' and method 'onViewClicked'");
    target.ibMyInfoNewPwd = Utils.castView(view, R.id.ib_my_info_new_pwd, "field 'ibMyInfoNewPwd'", ImageButton.class);
    ibMyInfoNewPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is wired the same way; whether a click gets through still depends on the
    // enabled state the activity sets.
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "field 'btnChangePwd' and method 'onViewClicked'");
    target.btnChangePwd = Utils.castView(view, R.id.btn_change_pwd, "field 'btnChangePwd'", Button.class);
    btnChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The form container is bound, but nothing in this object makes it clickable.
    target.llForgetPwdForm = Utils.findRequiredViewAsType(source, R.id.ll_forget_pwd_form, "field 'llForgetPwdForm'", LinearLayout.class);
  }

  /**
   * Any subclass override must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyChangePwdActivity target = this.target;
    // A second unbind fails fast, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the activity's fields drop their references to the views.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.forgetPwdProgress = null;
    target.myInfoOldPwd = null;
    target.ibMyInfoOldPwd = null;
    target.myInfoNewPwd = null;
    target.ibMyInfoNewPwd = null;
    target.btnChangePwd = null;
    target.llForgetPwdForm = null;

    // Each kept view loses the listener that held the activity, and then the view reference itself
    // is dropped.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    ibMyInfoOldPwdView.setOnClickListener(null);
    ibMyInfoOldPwdView = null;
    ibMyInfoNewPwdView.setOnClickListener(null);
    ibMyInfoNewPwdView = null;
    btnChangePwdView.setOnClickListener(null);
    btnChangePwdView = null;
  }
}
