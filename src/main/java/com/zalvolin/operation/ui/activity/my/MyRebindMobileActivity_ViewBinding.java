/*
 * Wires the rebind-mobile screen's views into MyRebindMobileActivity's fields and routes clicks on
 * four of them to one handler. The constructor looks up each view by id in the source view, casts
 * it to the field's type and sets it on the target. It also keeps the four clickable views here,
 * so that unbind can detach their listeners later. unbind must run once after the constructor: it
 * clears every bound field and listener, and a second call throws.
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

public class MyRebindMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here means the bindings were already
   * cleared.
   */
  private MyRebindMobileActivity target;

  /**
   * These raw View fields exist only so unbind can remove each click listener; the typed views
   * live on the target.
   */
  private View ivBackActionBarView;

  private View ibUserInfoInputPwdView;

  private View btnChangePwdVeryView;

  private View btnRebindMobileView;

  @UiThread
  public MyRebindMobileActivity_ViewBinding(final MyRebindMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description string when the id is missing
    // from the layout, so a layout edit that drops the id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // All four clickable views share target.onViewClicked(View) and pass in the clicked view, so
    // the activity can tell them apart by id; the debouncing listener drops repeat clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need a field
    // but no listener.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.forgetPwdProgress = Utils.findRequiredViewAsType(source, R.id.forget_pwd_progress, "field 'forgetPwdProgress'", ProgressBar.class);
    target.userInfoInputPwd = Utils.findRequiredViewAsType(source, R.id.user_info_input_pwd, "field 'userInfoInputPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_user_info_input_pwd, "field 'ibUserInfoInputPwd' and method 'onViewClicked'");
    target.ibUserInfoInputPwd = Utils.castView(view, R.id.ib_user_info_input_pwd, "field 'ibUserInfoInputPwd'", ImageButton.class);
    ibUserInfoInputPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userInfoNewMobile = Utils.findRequiredViewAsType(source, R.id.user_info_new_mobile, "field 'userInfoNewMobile'", EditText.class);
    target.userChangePwdVerify = Utils.findRequiredViewAsType(source, R.id.user_change_pwd_verify, "field 'userChangePwdVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_pwd_very, "field 'btnChangePwdVery' and method 'onViewClicked'");
    target.btnChangePwdVery = Utils.castView(view, R.id.btn_change_pwd_very, "field 'btnChangePwdVery'", Button.class);
    btnChangePwdVeryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rebind_mobile, "field 'btnRebindMobile' and method 'onViewClicked'");
    target.btnRebindMobile = Utils.castView(view, R.id.btn_rebind_mobile, "field 'btnRebindMobile'", Button.class);
    btnRebindMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llForgetPwdForm = Utils.findRequiredViewAsType(source, R.id.ll_forget_pwd_form, "field 'llForgetPwdForm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the null check and the clearing work on one value;
    // nulling this.target before the fields are cleared makes any later call hit the exception.
    MyRebindMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.forgetPwdProgress = null;
    target.userInfoInputPwd = null;
    target.ibUserInfoInputPwd = null;
    target.userInfoNewMobile = null;
    target.userChangePwdVerify = null;
    target.btnChangePwdVery = null;
    target.btnRebindMobile = null;
    target.llForgetPwdForm = null;

    // The listeners are removed because each one captures the activity, and leaving them would
    // keep it reachable from the views.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    ibUserInfoInputPwdView.setOnClickListener(null);
    ibUserInfoInputPwdView = null;
    btnChangePwdVeryView.setOnClickListener(null);
    btnChangePwdVeryView = null;
    btnRebindMobileView.setOnClickListener(null);
    btnRebindMobileView = null;
  }
}
