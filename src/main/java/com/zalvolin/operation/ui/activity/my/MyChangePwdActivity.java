/*
 * Lets the user change their password through two text fields, each with a show/hide toggle. The
 * submit button is enabled only when TxtUtil.isNotEmpty accepts both trimmed values. The activity
 * is the TextWatcher for both fields, so every edit re-reads them into oldPwd/newPwd and resets
 * the button state. Submitting creates and attaches a ModifyPwdPresenter, sends both values
 * MD5-hashed in a ModifyPwdBean, and then shows a progress dialog. On success the screen toasts
 * and finishes; on error it toasts the message; both paths dismiss the dialog.
 */
package com.zalvolin.operation.ui.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.R;
import com.zalvolin.operation.model.login.ModifyPwdBean;
import com.zalvolin.operation.net.MD5Encrypt;
import com.zalvolin.operation.presenter.login.ModifyPwdPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.TxtUtil;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * One TextWatcher serves both fields, so an edit in either one runs the same afterTextChanged.
 */
public class MyChangePwdActivity extends BaseActivity implements TextWatcher {

	@BindView(R.id.iv_back_action_bar)
	ImageView ivBackActionBar;
	@BindView(R.id.txt_action_bar)
	TextView txtActionBar;
	@BindView(R.id.forget_pwd_progress)
	ProgressBar forgetPwdProgress;
	@BindView(R.id.my_info_old_pwd)
	EditText myInfoOldPwd;
	@BindView(R.id.ib_my_info_old_pwd)
	ImageButton ibMyInfoOldPwd;
	@BindView(R.id.my_info_new_pwd)
	EditText myInfoNewPwd;
	@BindView(R.id.ib_my_info_new_pwd)
	ImageButton ibMyInfoNewPwd;
	@BindView(R.id.btn_change_pwd)
	Button btnChangePwd;
	@BindView(R.id.ll_forget_pwd_form)
	LinearLayout llForgetPwdForm;

	/**
	 * Each flag must match the transformation its field currently has, because each toggle reads
	 * its flag to decide which way to switch.
	 */
	private boolean oldPwdVisible = false;
	/**
	 * Starts true because initView shows the new password as plain text; if only one of them
	 * changed, the first tap on the new-password toggle would appear to do nothing.
	 */
	private boolean newPwdVisible = true;
	private ModifyPwdPresenter presenter;

	/**
	 * Refreshed on every edit by updateSubmitButton and read by submitChangePwd, so they hold the
	 * trimmed text the user last typed.
	 */
	private String oldPwd;
	private String newPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_change_pwd);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * Runs after ButterKnife.bind, because it registers watchers on the bound fields.
	 */
	private void initView() {
		setActionBarTitle(R.string.user_info_change_pwd);
		addTextWatchers();
		myInfoNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	}

	/**
	 * Switches between PasswordTransformationMethod (masked) and HideReturnsTransformationMethod
	 * (plain text), then flips the flag and the icon to match.
	 */
	private void toggleOldPwdVisibility(EditText editText) {
		if (oldPwdVisible) {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			oldPwdVisible = false;
			ibMyInfoOldPwd.setImageResource(R.mipmap.pwd_invisible);
		} else {
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			oldPwdVisible = true;
			ibMyInfoOldPwd.setImageResource(R.mipmap.pwd_visible);
		}
		// Puts the cursor back at the end of the text after the switch.
		editText.setSelection(editText.getText().length());
	}

	private void addTextWatchers() {
		myInfoOldPwd.addTextChangedListener(this);
		myInfoNewPwd.addTextChangedListener(this);
	}

	/**
	 * Mirrors toggleOldPwdVisibility, using the new-password field's own flag and icon button.
	 */
	private void toggleNewPwdVisibility(EditText editText) {
		if (newPwdVisible) {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			newPwdVisible = false;
			ibMyInfoNewPwd.setImageResource(R.mipmap.pwd_invisible);
		} else {
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			newPwdVisible = true;
			ibMyInfoNewPwd.setImageResource(R.mipmap.pwd_visible);
		}
		editText.setSelection(editText.getText().length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both fields are read again, so it does not matter which one changed.
		updateSubmitButton();
	}

	/**
	 * Example: old "abc" and new "   " give newPwd "" after trimming, so the button is disabled
	 * until the new field gets a non-blank character.
	 */
	private void updateSubmitButton() {
		oldPwd = myInfoOldPwd.getText().toString().trim();
		newPwd = myInfoNewPwd.getText().toString().trim();
		btnChangePwd.setEnabled(TxtUtil.isNotEmpty(oldPwd) && TxtUtil.isNotEmpty(newPwd));
	}

	private void submitChangePwd() {
		TCAgent.onEvent(this, "修改密码");
		// A new presenter replaces the field on each submit, and the callback is attached before
		// the request starts.
		presenter = new ModifyPwdPresenter(this);
		presenter.init();
		presenter.attachView(new HttpResponseView() {

			public void onChangeSuccess(ResponseBody responseBody) {
				dimissProgressDialog();
				toast("修改成功");
				finish();
			}

			@Override
			public void onError(String msg) {
				dimissProgressDialog();
				toast(msg);
			}

			@Override
			public void onSuccess(Object o) {
				// The success payload is cast to ResponseBody, so the presenter must deliver one.
				onChangeSuccess((ResponseBody) o);
			}
		});

		ModifyPwdBean bean = new ModifyPwdBean();
		// hash into locals so a retry does not hash the stored input again
		String oldPwdMd5 = MD5Encrypt.encrypt(oldPwd);
		// Both values are hashed with MD5Encrypt before they go into the bean.
		String newPwdMd5 = MD5Encrypt.encrypt(newPwd);
		LogUtil.logInfo("modify password request");
		bean.setOld_password(oldPwdMd5);
		bean.setNew_password(newPwdMd5);
		// RequestUtil turns the bean into the okhttp RequestBody passed to the presenter.
		RequestBody requestBody = RequestUtil.toRequestBody(bean);
		presenter.modifyPassword(requestBody);
		// Shown after the request starts; both callbacks dismiss it.
		showProgressDialog("正在修改...");
	}

	/**
	 * A disabled button gets no clicks, so submitChangePwd only runs while both trimmed values
	 * pass TxtUtil.isNotEmpty.
	 */
	@OnClick({ R.id.iv_back_action_bar, R.id.ib_my_info_old_pwd, R.id.ib_my_info_new_pwd, R.id.btn_change_pwd })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.iv_back_action_bar:
			finish();
			break;
		case R.id.ib_my_info_old_pwd:
			toggleOldPwdVisibility(myInfoOldPwd);
			break;
		case R.id.ib_my_info_new_pwd:
			toggleNewPwdVisibility(myInfoNewPwd);
			break;
		case R.id.btn_change_pwd:
			submitChangePwd();
			break;
		}
	}
}
