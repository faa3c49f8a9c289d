/*
 * Connects RegisterActivity's annotated fields to views found by ID in the given root view, and
 * routes four of those views to onViewClicked. The constructor looks up each view and casts it to
 * the field's type. For each clickable view it also installs a DebouncingOnClickListener and keeps
 * the view so unbind can detach it. unbind nulls every field and listener; a second call throws
 * IllegalStateException.
 */
package com.zalvolin.operation.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; while it is non-null the bindings are still live.
   */
  private RegisterActivity target;

  /**
   * The four clickable views are held here, apart from the target's fields, so their listeners can
   * still be removed after those fields are nulled.
   */
  private View ivBackActionBarView;
  private View txtVeryRegisterView;
  private View btnNextRegisterView;
  private View registerServiceView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this ID. Its description string names both the
    // field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    // castView checks the view against ImageView and fails with the field name on a mismatch.
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // Each clickable view here forwards to the same onViewClicked, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.txtNoticeRegister = Utils.findRequiredViewAsType(source, R.id.txt_notice_register, "field 'txtNoticeRegister'", TextView.class);
    target.etPhoneRegister = Utils.findRequiredViewAsType(source, R.id.et_phone_register, "field 'etPhoneRegister'", EditText.class);
    target.etPwdVerifyRegister = Utils.findRequiredViewAsType(source, R.id.et_pwd_verify_register, "field 'etPwdVerifyRegister'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_very_register, "field 'txtVeryRegister' and method 'onViewClicked'");
    target.txtVeryRegister = Utils.castView(view, R.id.txt_very_register, "field 'txtVeryRegister'", TextView.class);
    txtVeryRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_register, "field 'btnNextRegister' and method 'onViewClicked'");
    target.btnNextRegister = Utils.castView(view, R.id.btn_next_register, "field 'btnNextRegister'", Button.class);
    btnNextRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerServiceNotice = Utils.findRequiredViewAsType(source, R.id.register_service_notice, "field 'registerServiceNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_service, "field 'registerService' and method 'onViewClicked'");
    target.registerService = Utils.castView(view, R.id.register_service, "field 'registerService'", TextView.class);
    registerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutRegister = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layoutRegister'", LinearLayout.class);
    target.registerContent = Utils.findRequiredViewAsType(source, R.id.register_content, "field 'registerContent'", LinearLayout.class);
    target.etCodeNextRegister = Utils.findRequiredViewAsType(source, R.id.et_code_next_register, "field 'etCodeNextRegister'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copies target to a local before the field is cleared, so the steps below still reach the
    // activity.
    RegisterActivity target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.txtNoticeRegister = null;
    target.etPhoneRegister = null;
    target.etPwdVerifyRegister = null;
    target.txtVeryRegister = null;
    target.btnNextRegister = null;
    target.registerServiceNotice = null;
    target.registerService = null;
    target.layoutRegister = null;
    target.registerContent = null;
    target.etCodeNextRegister = null;

    // Detaching the listeners drops the references to target held by the anonymous listeners.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    txtVeryRegisterView.setOnClickListener(null);
    txtVeryRegisterView = null;
    btnNextRegisterView.setOnClickListener(null);
    btnNextRegisterView = null;
    registerServiceView.setOnClickListener(null);
    registerServiceView = null;
  }
}
