/*
 * Connects LoginActivity's view fields and click handling to a view hierarchy. The constructor
 * looks up each required id in source and assigns it to the matching activity field with a type
 * check. For the six clickable views it installs a DebouncingOnClickListener that forwards to
 * onViewClicked, and it keeps its own references to those views so unbind can detach them. unbind
 * clears the target, nulls every bound field and removes the listeners; a second call throws
 * IllegalStateException.
 */
package com.zalvolin.operation.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null check is what guards against a second
   * unbind.
   */
  private LoginActivity target;

  /**
   * These six references exist only so unbind can remove the click listeners.
   */
  private View ibPwdEyesView;
  private View btnLoginView;
  private View txtRegisterView;
  private View txtForgetPwdView;
  private View ivPvcodeView;
  private View ibNameClearView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the
    // description string names the field in that error.
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    target.imgLogoLogin = Utils.findRequiredViewAsType(source, R.id.img_logo_login, "field 'imgLogoLogin'", ImageView.class);
    target.etPhoneLogin = Utils.findRequiredViewAsType(source, R.id.et_phone_login, "field 'etPhoneLogin'", EditText.class);
    target.etPwdLogin = Utils.findRequiredViewAsType(source, R.id.et_pwd_login, "field 'etPwdLogin'", EditText.class);
    // Clickable views are fetched as a plain View and then cast, so the same object fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.ib_pwd_eyes_login, "field 'ibPwdEyesLogin' and method 'onViewClicked'");
    target.ibPwdEyesLogin = Utils.castView(view, R.id.ib_pwd_eyes_login, "field 'ibPwdEyesLogin'", ImageButton.class);
    ibPwdEyesView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick forwards to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register_login, "field 'txtRegisterLogin' and method 'onViewClicked'");
    target.txtRegisterLogin = Utils.castView(view, R.id.txt_register_login, "field 'txtRegisterLogin'", TextView.class);
    txtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_pwd_login, "field 'txtForgetPwdLogin' and method 'onViewClicked'");
    target.txtForgetPwdLogin = Utils.castView(view, R.id.txt_forget_pwd_login, "field 'txtForgetPwdLogin'", TextView.class);
    txtForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLoginForm = Utils.findRequiredViewAsType(source, R.id.ll_login_form, "field 'llLoginForm'", LinearLayout.class);
    target.etLoginPvcode = Utils.findRequiredViewAsType(source, R.id.et_login_pvcode, "field 'etLoginPvcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_pvcode, "field 'ivLoginPvcode' and method 'onViewClicked'");
    target.ivLoginPvcode = Utils.castView(view, R.id.iv_login_pvcode, "field 'ivLoginPvcode'", ImageView.class);
    ivPvcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLoginPvcode = Utils.findRequiredViewAsType(source, R.id.rl_login_pvcode, "field 'rlLoginPvcode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_login_name_clear, "field 'ibLoginNameClear' and method 'onViewClicked'");
    target.ibLoginNameClear = Utils.castView(view, R.id.ib_login_name_clear, "field 'ibLoginNameClear'", ImageButton.class);
    ibNameClearView = view;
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
    LoginActivity target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginProgress = null;
    target.imgLogoLogin = null;
    target.etPhoneLogin = null;
    target.etPwdLogin = null;
    target.ibPwdEyesLogin = null;
    target.btnLogin = null;
    target.txtRegisterLogin = null;
    target.txtForgetPwdLogin = null;
    target.llLoginForm = null;
    target.etLoginPvcode = null;
    target.ivLoginPvcode = null;
    target.rlLoginPvcode = null;
    target.ibLoginNameClear = null;

    // Detaching the listeners stops later clicks from reaching an unbound activity whose fields
    // are now null.
    ibPwdEyesView.setOnClickListener(null);
    ibPwdEyesView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
    txtForgetPwdView.setOnClickListener(null);
    txtForgetPwdView = null;
    ivPvcodeView.setOnClickListener(null);
    ivPvcodeView = null;
    ibNameClearView.setOnClickListener(null);
    ibNameClearView = null;
  }
}
