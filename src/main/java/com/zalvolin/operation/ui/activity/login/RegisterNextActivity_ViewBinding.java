/*
 * Attaches the views of the second registration screen to a RegisterNextActivity. The constructor
 * looks up each required view in the source tree by id, casts it to the field's widget type and
 * stores it on the target. Four clickable views also get a debounced listener that forwards to
 * target.onViewClicked. Those four views are kept in fields here so unbind can detach their
 * listeners later. unbind may run only once after construction; it nulls every bound field, and a
 * second call throws.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class RegisterNextActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, and a null here means the bindings
   * are already cleared.
   */
  private RegisterNextActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the three view fields below serve
   * the same purpose for their buttons.
   */
  private View viewBackActionBar;

  private View viewPwdEye;

  private View viewNextCommit;

  private View viewNextCommit2;

  @UiThread
  public RegisterNextActivity_ViewBinding(final RegisterNextActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message includes the description
    // string, so a layout without this view fails at bind time rather than with a later null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewBackActionBar = view;
    // The debouncing listener ignores a click that comes too soon after the previous one. All four
    // clickable views call the same onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.txtNextNoticeRegister = Utils.findRequiredViewAsType(source, R.id.txt_next_notice_register, "field 'txtNextNoticeRegister'", TextView.class);
    // The layout id has the 2 suffix but the field name does not, so renaming either side must
    // keep this pairing intact.
    target.etCodeNextRegister = Utils.findRequiredViewAsType(source, R.id.et_code_next_register2, "field 'etCodeNextRegister'", EditText.class);
    target.etNameNextRegister = Utils.findRequiredViewAsType(source, R.id.et_name_next_register, "field 'etNameNextRegister'", EditText.class);
    target.etLoginPwdRegister = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_register, "field 'etLoginPwdRegister'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_pwd_eye_register, "field 'ibPwdEyeRegister' and method 'onViewClicked'");
    target.ibPwdEyeRegister = Utils.castView(view, R.id.ib_pwd_eye_register, "field 'ibPwdEyeRegister'", ImageButton.class);
    viewPwdEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_commit_register, "field 'btnNextCommitRegister' and method 'onViewClicked'");
    target.btnNextCommitRegister = Utils.castView(view, R.id.btn_next_commit_register, "field 'btnNextCommitRegister'", Button.class);
    viewNextCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These layouts and the views with the 2 suffix are bound the same way; each must exist in the
    // layout, or binding throws.
    target.layoutNextRegister = Utils.findRequiredViewAsType(source, R.id.layout_next_register, "field 'layoutNextRegister'", LinearLayout.class);
    target.registerContentNext = Utils.findRequiredViewAsType(source, R.id.register_content_next, "field 'registerContentNext'", LinearLayout.class);
    target.etNameNextRegister2 = Utils.findRequiredViewAsType(source, R.id.et_name_next_register2, "field 'etNameNextRegister2'", EditText.class);
    target.txtNextNoticeRegister2 = Utils.findRequiredViewAsType(source, R.id.txt_next_notice_register2, "field 'txtNextNoticeRegister2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_commit_register2, "field 'btnNextCommitRegister2' and method 'onViewClicked'");
    target.btnNextCommitRegister2 = Utils.castView(view, R.id.btn_next_commit_register2, "field 'btnNextCommitRegister2'", Button.class);
    viewNextCommit2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutNextRegister2 = Utils.findRequiredViewAsType(source, R.id.layout_next_register2, "field 'layoutNextRegister2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterNextActivity target = this.target;
    // This guard makes a repeated unbind fail loudly instead of nulling fields on a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later call reaches the guard
    // above.
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.txtNextNoticeRegister = null;
    target.etCodeNextRegister = null;
    target.etNameNextRegister = null;
    target.etLoginPwdRegister = null;
    target.ibPwdEyeRegister = null;
    target.btnNextCommitRegister = null;
    target.layoutNextRegister = null;
    target.registerContentNext = null;
    target.etNameNextRegister2 = null;
    target.txtNextNoticeRegister2 = null;
    target.btnNextCommitRegister2 = null;
    target.layoutNextRegister2 = null;

    // Removing each listener drops its anonymous class, which holds the activity, from the view;
    // the field is then nulled.
    viewBackActionBar.setOnClickListener(null);
    viewBackActionBar = null;
    viewPwdEye.setOnClickListener(null);
    viewPwdEye = null;
    viewNextCommit.setOnClickListener(null);
    viewNextCommit = null;
    viewNextCommit2.setOnClickListener(null);
    viewNextCommit2 = null;
  }
}
