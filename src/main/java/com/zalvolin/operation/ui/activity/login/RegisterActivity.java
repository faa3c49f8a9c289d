/*
 * Runs the first registration step: the user enters a phone number, an invite code and an SMS
 * verification code, asks for the code, then submits all three. Every edit in the three fields
 * goes through afterTextChanged to updateButtonStates, which copies the trimmed texts into
 * phoneNumber, inviteCode and verifyCode and enables or disables the send-code text and the next
 * button. The click handlers then read those copies rather than the views. The register reply
 * arrives in registerResponseView, and on ret 1 or 2 onRegisterResult passes the id, ret, invite
 * code and phone number to RegisterNextActivity and closes this screen. onDestroy stops the
 * countdown and releases each presenter that was created.
 */
package com.zalvolin.operation.ui.activity.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import com.zalvolin.operation.R;
import com.zalvolin.operation.model.login.RegisterBean;
import com.zalvolin.operation.presenter.login.RegisterPresenter;
import com.zalvolin.operation.presenter.login.SendSmsPresenter;
import com.zalvolin.operation.presenter.login.SessionIdPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.my.MyWebActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.TickTask;
import com.zalvolin.operation.utils.TxtUtil;
import com.zalvolin.operation.view.HttpResponseView;

import java.io.IOException;

import okhttp3.ResponseBody;

public class RegisterActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.txt_notice_register)
    TextView txtNoticeRegister;
    @BindView(R.id.et_phone_register)
    EditText etPhoneRegister;
    @BindView(R.id.et_pwd_verify_register)
    EditText etPwdVerifyRegister;
    @BindView(R.id.txt_very_register)
    TextView txtVeryRegister;
    @BindView(R.id.btn_next_register)
    Button btnNextRegister;
    @BindView(R.id.register_service_notice)
    TextView registerServiceNotice;
    @BindView(R.id.register_service)
    TextView registerService;
    @BindView(R.id.layout_register)
    LinearLayout layoutRegister;
    @BindView(R.id.register_content)
    LinearLayout registerContent;
    @BindView(R.id.et_code_next_register)
    EditText etCodeNextRegister;
    /**
     * phoneNumber, inviteCode and verifyCode are only refreshed by updateButtonStates, so they
     * stay null until the first text change in one of the watched fields.
     */
    private String phoneNumber;
    private String inviteCode;
    /**
     * Countdown on the send-code text. A new one is made for each send, and while its status is
     * not FINISHED, updateButtonStates keeps the send-code text disabled.
     */
    private TickTask tickTask;
    private String verifyCode;
    private RegisterPresenter registerPresenter;
    private SendSmsPresenter sendVerifyCode;
    /**
     * Package-visible so SessionIdResponseView can write the parsed session id into it.
     */
    String sessionId;
    private SessionIdPresenter sessionIdPresenter;
    /**
     * Receives the result of the first register call. onSuccess casts the response to
     * ResponseBody, so the presenter must deliver a ResponseBody here.
     */
    private HttpResponseView<ResponseBody> registerResponseView = new HttpResponseView() {
        public void parseRegisterResponse(ResponseBody body) {
            try {
                dimissProgressDialog();
                // Reads the whole body as text. An IOException from the read is caught below and
                // shown as a failure toast.
                String json = body.string();
                // Gson yields null for an empty body, which is reported as a failure instead of
                // reaching onRegisterResult.
                RegisterBean registerBean = new Gson().fromJson(json, RegisterBean.class);
                if (registerBean == null) {
                    toast("注册失败，请重试");
                    return;
                }
                // onRegisterResult may start the next screen and finish this one; the log line
                // after it still runs.
                onRegisterResult(registerBean.getId(), registerBean.getRet());
                LogUtil.logInfo(registerBean.toString());
            } catch (IOException e) {
                e.printStackTrace();
                dimissProgressDialog();
                toast("注册失败，请重试");
            } catch (JsonParseException e) {
                e.printStackTrace();
                toast("注册失败，请重试");
            }
        }

        @Override
        public void onSuccess(Object response) {
            parseRegisterResponse((ResponseBody) response);
        }

        @Override
        public void onError(String msg) {
            toast(msg);
            dimissProgressDialog();
        }
    };



    /**
     * Called from onCreate after ButterKnife.bind, because addTextWatchers needs the bound
     * EditTexts.
     */
    private void initView() {
        setActionBarTitle(R.string.login_register);
        addTextWatchers();
    }

    /**
     * Only ret 1 and ret 2 continue the flow. Any other value, including 0, keeps the user here
     * with a toast saying the number already belongs to a company. Example: ret 2 with id "abc"
     * starts RegisterNextActivity with register_id "abc", ret 2, and the current invite code and
     * phone number.
     */
    private void onRegisterResult(String id, int ret) {
        LogUtil.logInfo("id:" + id + " ret:" + ret);
        switch (ret) {
            case 1:
            case 2:
                Intent intent = new Intent(this, RegisterNextActivity.class);
                intent.putExtra("register_id", id);
                intent.putExtra("ret", ret);
                intent.putExtra("invite_code", inviteCode);
                intent.putExtra("phone_num", phoneNumber);
                startActivity(intent);
                finishBySelf();
                break;
            default:
                toast("该手机帐号已加入企业，请直接登录");
                return;
        }
    }


    /**
     * Builds a fresh RegisterPresenter for each submit and wires registerResponseView to it. It
     * then sends the phone, verify code and invite code as last copied by updateButtonStates. The
     * next button is only enabled once the phone and verify code pass the TxtUtil checks there.
     */
    private void submitRegister() {
        registerPresenter = new RegisterPresenter(this);
        registerPresenter.init();
        registerPresenter.setView(registerResponseView);
        registerPresenter.register(phoneNumber, verifyCode, inviteCode);
        showProgressDialog("正在提交数据...");
        // Reports the registration to TCAgent, using the trimmed phone number and invite code as
        // arguments.
        TCAgent.onRegister(phoneNumber.trim(), TDAccount.AccountType.ANONYMOUS,inviteCode.trim());
    }

    /**
     * Dispatches the four bound click targets by view id. These ids must match the ones listed in
     * the annotation and in the view binding.
     */
    @OnClick({R.id.iv_back_action_bar, R.id.btn_next_register, R.id.register_service, R.id.txt_very_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_next_register:
                submitRegister();
                break;
            // Opens the user service agreement in MyWebActivity, passing its title and address as
            // extras.
            case R.id.register_service:
                Intent intent = new Intent(this, MyWebActivity.class);
                intent.putExtra("web_title", "用户服务协议");
                intent.putExtra("web_url", "http://docs.example/user-agreement.html");
                startActivity(intent);
                break;
            case R.id.txt_very_register:
                requestVerifyCode();
                break;
        }
    }

    private void addTextWatchers() {
        etPhoneRegister.addTextChangedListener(this);
        etPwdVerifyRegister.addTextChangedListener(this);
        etCodeNextRegister.addTextChangedListener(this);
    }

    /**
     * Runs after every edit in any of the three fields. The send-code text is enabled only when
     * the phone is valid, the invite code is non-empty and no countdown is running. The next
     * button needs a valid phone and a verify code accepted by isValidText. Example: a valid phone
     * and invite code "A1" with a running countdown still leave send-code disabled in this method.
     */
    private void updateButtonStates() {
        phoneNumber = etPhoneRegister.getText().toString().trim();
        inviteCode = etCodeNextRegister.getText().toString().trim();
        verifyCode = etPwdVerifyRegister.getText().toString().trim();
        // A null task means no code has been sent yet. A task counts as ticking in both the
        // PENDING and RUNNING states.
        boolean ticking = tickTask != null && tickTask.getStatus() != AsyncTask.Status.FINISHED;
        if (TxtUtil.isValidPhone(phoneNumber) && !TextUtils.isEmpty(inviteCode) && !ticking) {
            txtVeryRegister.setEnabled(true);
        }else {
            txtVeryRegister.setEnabled(false);
        }
        if (TxtUtil.isValidPhone(phoneNumber) && TxtUtil.isValidText(verifyCode)) {
            btnNextRegister.setEnabled(true);
        } else {
            btnNextRegister.setEnabled(false);
        }
    }

    /**
     * Records an analytics event on every tap. It sends an SMS only when the stored phone number
     * passes isValidPhone, and otherwise shows an invalid-number toast.
     */
    private void requestVerifyCode() {
        TCAgent.onEvent(this, "发送验证码");
        if (TxtUtil.isValidPhone(phoneNumber)) {
            sendSmsCode();
        } else {
            Toast.makeText(this, "手机号码无效", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the code request and starts the 60-second countdown straight away, without waiting for
     * the reply. The listener reports success with a toast and, on failure, shows the message and
     * stops the countdown.
     */
    private void sendSmsCode() {
        sendVerifyCode = new SendSmsPresenter(this);
        sendVerifyCode.init();
        sendVerifyCode.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object response) {
                handleSendSmsResponse((ResponseBody) response);
            }

            public void handleSendSmsResponse(ResponseBody body) {
                //发送验证码成功
                Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                // Stops the countdown held in tickTask when the send fails.
                if(tickTask!=null) tickTask.stopTick();
            }
        });
        sendVerifyCode.sendSmsWithCode(phoneNumber,inviteCode);
        // count down 60 seconds on the send-code button
        tickTask = new TickTask(getApplicationContext(), txtVeryRegister);
        // The thread pool executor keeps this countdown from queuing behind other AsyncTasks on
        // the default serial executor.
        tickTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 60);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback does work; the other two TextWatcher methods are empty.
        updateButtonStates();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // bind must come before initView, which registers watchers on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The countdown and each presenter are released only if they were created. The null checks
        // cover a screen closed before sending or submitting.
        super.onDestroy();
        if(tickTask!=null)
        tickTask.stopTick();
        if(sendVerifyCode!=null)
        sendVerifyCode.onDestroy();
        if(sessionIdPresenter!=null)
        sessionIdPresenter.onDestroy();
        if(registerPresenter!=null)
        registerPresenter.onDestroy();
    }
}
