/*
 * Runs the forgot-password screen, which has a phone field, an SMS code field and a new-password
 * field. The activity watches all three fields itself, so every edit recomputes the enabled state
 * of the two buttons. The send-code button calls the SMS presenter and starts a TickTask
 * countdown, and the response body becomes sessionId. The submit button MD5-hashes the password
 * and posts it with the phone, code and sessionId through the change-password presenter, then
 * closes the screen on success. onDestroy stops the countdown and releases whichever presenters
 * were created.
 */
package com.zalvolin.operation.ui.activity.login;

import android.os.AsyncTask;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.R;
import com.zalvolin.operation.net.MD5Encrypt;
import com.zalvolin.operation.presenter.login.ChangePwdPresenter;
import com.zalvolin.operation.presenter.login.SendSmsPresenter;
import com.zalvolin.operation.presenter.login.SessionIdPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.TickTask;
import com.zalvolin.operation.utils.TxtUtil;
import com.zalvolin.operation.view.HttpResponseView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ForgetPwdActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.forget_pwd_progress)
    ProgressBar forgetPwdProgress;
    @BindView(R.id.et_phone_forget_pwd)
    EditText etPhoneForgetPwd;
    @BindView(R.id.et_pwd_forget_pwd_verify)
    EditText etPwdForgetPwdVerify;
    @BindView(R.id.btn_pwd_eyes_forget_pwd_very)
    Button btnPwdEyesForgetPwdVery;
    @BindView(R.id.et_pwd_forget_pwd)
    EditText etPwdForgetPwd;
    @BindView(R.id.ib_pwd_eyes_forget_pwd)
    ImageButton ibPwdEyesForgetPwd;
    @BindView(R.id.error_txt_prompt)
    TextView errorTxtPrompt;
    @BindView(R.id.btn_forget_pwd)
    Button btnForgetPwd;
    @BindView(R.id.ll_forget_pwd_form)
    LinearLayout llForgetPwdForm;
    private SessionIdPresenter sessionIdPresenter;
    /**
     * Raw body text of the last successful SMS response, or null until one arrives. It is sent as
     * s_id on submit, and it is package-visible so SessionIdResponseView can write it.
     */
    String sessionId;
    /**
     * phone, password and verifyCode are trimmed snapshots taken by updateButtonStates on each
     * edit, so the click handlers use the text as of the last change rather than re-reading the
     * fields.
     */
    private String phone;
    private String password;
    /**
     * Countdown created on each send; it is null before the first send, and its status decides
     * whether the send button may be enabled.
     */
    private TickTask tickTask;
    private String verifyCode;
    private SendSmsPresenter sendSmsPresenter;
    private ChangePwdPresenter changePwdPresenter;
    /**
     * One flag shared by any field passed to togglePasswordVisibility; it starts false, matching a
     * masked field.
     */
    private boolean isPasswordVisible;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Binding must come before setupViews, which dereferences the bound EditTexts.
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        setActionBarTitle("忘记密码");
        // The activity watches all three inputs, so typing in any of them re-runs
        // updateButtonStates through afterTextChanged.
        etPhoneForgetPwd.addTextChangedListener(this);
        etPwdForgetPwdVerify.addTextChangedListener(this);
        etPwdForgetPwd.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonStates();

    }

    /**
     * Flips the given field between masked and plain text and swaps the eye icon to match. It then
     * places the cursor after the last character so editing continues at the end.
     */
    private void togglePasswordVisibility(EditText etPwd) {
        if (isPasswordVisible) {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPasswordVisible = false;
            ibPwdEyesForgetPwd.setImageResource(R.mipmap.pwd_invisible);
        } else {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isPasswordVisible = true;
            ibPwdEyesForgetPwd.setImageResource(R.mipmap.pwd_visible);
        }
        etPwd.setSelection(etPwd.getText().length());
    }


    /**
     * Caches the trimmed inputs into fields and enables each button from them. Example: with a
     * valid phone and tickTask still RUNNING, the send button is disabled; once the task reports
     * FINISHED, the next edit re-enables it.
     */
    private void updateButtonStates() {
        phone = etPhoneForgetPwd.getText().toString().trim();
        password = etPwdForgetPwd.getText().toString().trim();
        verifyCode = etPwdForgetPwdVerify.getText().toString().trim();


        //如果手机号合法且不在倒计时中,获取验证码按钮可用,否则不可用
        boolean ticking = tickTask != null && tickTask.getStatus() != AsyncTask.Status.FINISHED;
        if (TxtUtil.isPhoneValid(phone) && !ticking) {
            btnPwdEyesForgetPwdVery.setEnabled(true);
        } else {
            btnPwdEyesForgetPwdVery.setEnabled(false);
        }

        //手机号、密码、验证码均合法时，修改密码按钮才可用
        if (TxtUtil.isPhoneValid(phone) && TxtUtil.isPasswordValid(password) && TxtUtil.isVerifyCodeValid(verifyCode)) {
            btnForgetPwd.setEnabled(true);
        } else {
            btnForgetPwd.setEnabled(false);
        }
    }

    /**
     * Relies on phone as cached at the last text change. An invalid number only shows a toast and
     * sends nothing.
     */
    private void onSendCodeClick() {
        TCAgent.onEvent(this, "发送验证码");
        //点击发送，发送验证码，同时开启定时任务
        if (TxtUtil.isPhoneValid(phone)) {
            requestVerifyCode();
        } else {
            Toast.makeText(ForgetPwdActivity.this, "手机号码无效", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    //发送验证码
    private void requestVerifyCode() {
        // A new presenter is built for each send. init and setView run before sendSms so the
        // listener is in place before any response.
        sendSmsPresenter = new SendSmsPresenter(this);
        sendSmsPresenter.init();
        sendSmsPresenter.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((ResponseBody) response);
            }

            // Stores the whole body string as sessionId. If reading it throws, the countdown is
            // stopped so it does not keep running after a failed send.
            private void handleResponse(ResponseBody response) {
                try {
                    sessionId = response.string();
                    LogUtil.logInfo("mSessionId:" + sessionId);
                } catch (IOException e) {
                    e.printStackTrace();
                    toast("验证码发送失败");
                    if (tickTask != null) tickTask.stopTick();
                    return;
                }
                toast("验证码发送成功");
            }

            @Override
            public void onError(String error) {
                toast(error);
                // tickTask is only assigned after sendSms below, so on the first send it may still
                // be null here.
                if (tickTask != null) tickTask.stopTick();
            }
        });
        //开始发送
        sendSmsPresenter.sendSms(phone);
        //开启倒计时任务
        tickTask = new TickTask(getApplicationContext(), btnPwdEyesForgetPwdVery);
        tickTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{60});
    }

    //提交新密码、手机号、验证码和 s_id
    private void submitChangePassword() {

        TCAgent.onEvent(this, "忘记密码");
        changePwdPresenter = new ChangePwdPresenter(this);
        changePwdPresenter.init();
        changePwdPresenter.attachView(new HttpResponseView() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((ResponseBody) response);
            }

            // Success dismisses the progress dialog, shows a toast and closes the screen; the body
            // is not read.
            private void handleResponse(ResponseBody response) {
                dimissProgressDialog();
                toast("修改密码成功");
                finish();
            }

            @Override
            public void onError(String error) {
                dimissProgressDialog();
                toast(error);
            }
        });
        //封装密码 电话 验证码和 session_id 以 Map集合形式传递
        Map<String, String> map = new HashMap<>();
        //将密码MD5加密后上传服务器
        String md5Password = MD5Encrypt.encrypt(password);
        map.put("new_password", md5Password);
        map.put("mobile", phone);
        // s_id carries whatever the last SMS response stored, so it is null if no code request has
        // succeeded.
        map.put("s_id", sessionId);
        map.put("verify_code", verifyCode);

        RequestBody requestBody = RequestUtil.mapToRequestBody(map);
        changePwdPresenter.changePassword(requestBody);
        // The dialog is shown after the request is issued, and both callbacks dismiss it.
        showProgressDialog("正在修改密码...");
    }

    @Override
    protected void onDestroy() {
        // The presenters and the countdown are created on demand, so each is released only if it
        // is non-null.
        super.onDestroy();
        if (tickTask != null)
            tickTask.stopTick();
        if (sessionIdPresenter != null)
            sessionIdPresenter.onDestroy();
        if (sendSmsPresenter != null)
            sendSmsPresenter.onDestroy();
        if (changePwdPresenter != null)
            changePwdPresenter.onDestroy();
    }

    /**
     * One handler serves the four clickable views and dispatches by view id. The eye button only
     * toggles the new-password field.
     */
    @OnClick({R.id.iv_back_action_bar, R.id.btn_forget_pwd, R.id.ib_pwd_eyes_forget_pwd,R.id.btn_pwd_eyes_forget_pwd_very})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_forget_pwd:
                submitChangePassword();
                break;
            case R.id.ib_pwd_eyes_forget_pwd:
                togglePasswordVisibility(etPwdForgetPwd);
                break;
            case R.id.btn_pwd_eyes_forget_pwd_very:
                onSendCodeClick();
                break;
            default:
                break;
        }
    }
}
