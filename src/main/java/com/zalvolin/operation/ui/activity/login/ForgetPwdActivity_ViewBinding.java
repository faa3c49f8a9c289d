/*
 * Connects ForgetPwdActivity's annotated fields and its onViewClicked handler to the views of an
 * inflated layout. The constructor looks up each id in the source view, casts the view to the
 * field's type and assigns it. For the four clickable ids it also installs a debouncing click
 * listener that forwards to target.onViewClicked. Those four views are kept in fields so unbind
 * can detach their listeners after nulling every target field, and unbind may run only once.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private ForgetPwdActivity target;

    /**
     * These four views are held only so unbind can remove the listeners set on them.
     */
    private View viewIvBackActionBar;
    private View viewBtnPwdEyesForgetPwdVery;
    private View viewIbPwdEyesForgetPwd;
    private View viewBtnForgetPwd;

    /**
     * Runs on the UI thread. A missing id or a view of the wrong type makes the Utils lookup throw
     * with the field name in the message, so the layout must contain every bound id.
     */
    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
        target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
        viewIvBackActionBar = view;
        // The debouncing listener ignores a click that closely follows another, so rapid taps do
        // not call onViewClicked repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
        target.forgetPwdProgress = Utils.findRequiredViewAsType(source, R.id.forget_pwd_progress, "field 'forgetPwdProgress'", ProgressBar.class);
        target.etPhoneForgetPwd = Utils.findRequiredViewAsType(source, R.id.et_phone_forget_pwd, "field 'etPhoneForgetPwd'", EditText.class);
        target.etPwdForgetPwdVerify = Utils.findRequiredViewAsType(source, R.id.et_pwd_forget_pwd_verify, "field 'etPwdForgetPwdVerify'", EditText.class);
        // The send-code button gets the same lookup, cast and listener steps as the back icon.
        view = Utils.findRequiredView(source, R.id.btn_pwd_eyes_forget_pwd_very, "field 'btnPwdEyesForgetPwdVery' and method 'onViewClicked'");
        target.btnPwdEyesForgetPwdVery = Utils.castView(view, R.id.btn_pwd_eyes_forget_pwd_very, "field 'btnPwdEyesForgetPwdVery'", Button.class);
        viewBtnPwdEyesForgetPwdVery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etPwdForgetPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_forget_pwd, "field 'etPwdForgetPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ib_pwd_eyes_forget_pwd, "field 'ibPwdEyesForgetPwd' and method 'onViewClicked'");
        target.ibPwdEyesForgetPwd = Utils.castView(view, R.id.ib_pwd_eyes_forget_pwd, "field 'ibPwdEyesForgetPwd'", ImageButton.class);
        viewIbPwdEyesForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.errorTxtPrompt = Utils.findRequiredViewAsType(source, R.id.error_txt_prompt, "field 'errorTxtPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'btnForgetPwd' and method 'onViewClicked'");
        target.btnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'btnForgetPwd'", Button.class);
        viewBtnForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llForgetPwdForm = Utils.findRequiredViewAsType(source, R.id.ll_forget_pwd_form, "field 'llForgetPwdForm'", LinearLayout.class);
    }

    /**
     * Clears in a fixed order: it takes the target, nulls the stored reference, nulls each bound
     * field, then detaches and drops each click listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // A second call fails fast because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackActionBar = null;
        target.txtActionBar = null;
        target.forgetPwdProgress = null;
        target.etPhoneForgetPwd = null;
        target.etPwdForgetPwdVerify = null;
        target.btnPwdEyesForgetPwdVery = null;
        target.etPwdForgetPwd = null;
        target.ibPwdEyesForgetPwd = null;
        target.errorTxtPrompt = null;
        target.btnForgetPwd = null;
        target.llForgetPwdForm = null;

        // Removing the listeners releases the anonymous listeners' hold on the activity, which
        // they captured as target.
        viewIvBackActionBar.setOnClickListener(null);
        viewIvBackActionBar = null;
        viewBtnPwdEyesForgetPwdVery.setOnClickListener(null);
        viewBtnPwdEyesForgetPwdVery = null;
        viewIbPwdEyesForgetPwd.setOnClickListener(null);
        viewIbPwdEyesForgetPwd = null;
        viewBtnForgetPwd.setOnClickListener(null);
        viewBtnForgetPwd = null;
    }
}
