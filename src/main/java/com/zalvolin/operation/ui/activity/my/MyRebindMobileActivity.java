/*
 * Lets a user move their account to a new mobile number by entering the number, their password and
 * an SMS code, then submitting. The activity itself is the one TextWatcher on all three fields;
 * after each edit it re-reads them into fields and enables or disables the two buttons. Requesting
 * a code sends the SMS request, starts a TickTask on the code button and stores the response text
 * as sessionId. Submitting hashes the password with MD5 and posts it with the number, code and
 * sessionId. On success the new number goes back to the caller and the activity finishes;
 * onDestroy stops the tick task and calls onDestroy on each presenter that was created.
 */
package com.zalvolin.operation.ui.activity.my;

import android.content.Intent;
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
import com.zalvolin.operation.presenter.login.RebindMobilePresenter;
import com.zalvolin.operation.presenter.login.SendSmsPresenter;
import com.zalvolin.operation.presenter.login.SessionIdPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.TickTask;
import com.zalvolin.operation.utils.TxtUtil;
import com.zalvolin.operation.view.HttpResponseView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新绑定手机
 */
public class MyRebindMobileActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.user_info_new_mobile)
    EditText userInfoNewMobile;
    @BindView(R.id.user_info_input_pwd)
    EditText userInfoInputPwd;
    @BindView(R.id.ib_user_info_input_pwd)
    ImageButton ibUserInfoInputPwd;
    @BindView(R.id.user_change_pwd_verify)
    EditText userChangePwdVerify;
    @BindView(R.id.btn_change_pwd_very)
    Button btnChangePwdVery;
    @BindView(R.id.btn_rebind_mobile)
    Button btnRebindMobile;
    @BindView(R.id.ll_forget_pwd_form)
    LinearLayout llForgetPwdForm;
    @BindView(R.id.forget_pwd_progress)
    ProgressBar forgetPwdProgress;

    /**
     * These three hold the trimmed field text as of the last edit; the click handlers use them
     * rather than reading the EditTexts again.
     */
    private String verifyCode;
    private String password;
    private String newMobile;
    /**
     * False at start, matching the masked input; flipped on each tap of the eye button.
     */
    private boolean passwordVisible;
    /**
     * Replaced on every code request. The code button counts as busy until this task reaches
     * FINISHED.
     */
    private TickTask tickTask;
    /**
     * Token sent as s_id on submit. It is set from the SMS response body, or from the session_id
     * JSON field when SessionIdView handles a response, and is null until one of them succeeds.
     */
    String sessionId;
    private SessionIdPresenter sessionIdPresenter;
    private SendSmsPresenter sendSmsPresenter;
    private RebindMobilePresenter rebindMobilePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rebind_mobile);
        ButterKnife.bind(this);
        initListeners();
    }

    private void initListeners() {
        setActionBarTitle(R.string.user_info_rebind);
        // The same watcher on all three fields means any edit re-checks both buttons.
        userInfoNewMobile.addTextChangedListener(this);
        userInfoInputPwd.addTextChangedListener(this);
        userChangePwdVerify.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a tick task or presenters that were never created because the
        // matching action was not used.
        super.onDestroy();
        if (this.tickTask != null) {
            this.tickTask.stopTick();
        }
        if (this.sessionIdPresenter != null) {
            this.sessionIdPresenter.onDestroy();
        }
        if (this.sendSmsPresenter != null) {
            this.sendSmsPresenter.onDestroy();
        }
        if (this.rebindMobilePresenter != null) {
            this.rebindMobilePresenter.onDestroy();
        }
    }

    @OnClick({R.id.iv_back_action_bar, R.id.btn_change_pwd_very, R.id.ib_user_info_input_pwd, R.id.btn_rebind_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_change_pwd_very:
                requestVerifyCode();
                break;
            case R.id.ib_user_info_input_pwd:
                togglePasswordVisibility(userInfoInputPwd);
                break;
            case R.id.btn_rebind_mobile:
                submitRebind();
                break;
        }
    }

    private void togglePasswordVisibility(EditText editText) {
        if (passwordVisible) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = !passwordVisible;
            // The icon shows the state after the toggle: pwd_invisible once masked, pwd_visible
            // once plain.
            ibUserInfoInputPwd.setImageResource(R.mipmap.pwd_invisible);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisible = !passwordVisible;
            ibUserInfoInputPwd.setImageResource(R.mipmap.pwd_visible);
        }
        // Setting the selection to the text length keeps the cursor at the end after the
        // transformation changes.
        editText.setSelection(editText.getText().length());
    }

    private void updateButtonStates() {
        newMobile  = userInfoNewMobile.getText().toString().trim();
        password = userInfoInputPwd.getText().toString().trim();
        verifyCode = userChangePwdVerify.getText().toString().trim();
        // PENDING and RUNNING both count as ticking. For example, a valid number typed while the
        // task still runs leaves the code button disabled by this method.
        boolean ticking = tickTask != null && tickTask.getStatus() != AsyncTask.Status.FINISHED;
        if (TxtUtil.isMobileValid(newMobile) && !ticking) {
            btnChangePwdVery.setEnabled(true);
        } else {
            btnChangePwdVery.setEnabled(false);
        }
        // The rebind button needs all three inputs valid at once, as judged by TxtUtil.
        if (TxtUtil.isMobileValid(newMobile) && TxtUtil.isPasswordValid(password) && TxtUtil.isVerifyCodeValid(verifyCode)) {
            btnRebindMobile.setEnabled(true);
        } else {
            btnRebindMobile.setEnabled(false);
        }
    }

    private void requestVerifyCode() {
        // Checked again here because newMobile is only the snapshot from the last edit.
        if (TxtUtil.isMobileValid(newMobile)) {
            sendSms();
        } else {
            Toast.makeText(this, "手机号码无效", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendSms() {
        // A fresh presenter and view are made per request; the field keeps only the latest one for
        // onDestroy.
        sendSmsPresenter = new SendSmsPresenter(this);
        sendSmsPresenter.init();
        sendSmsPresenter.setView(new HttpResponseView() {

            @Override
            public void onError(String error) {
                Toast.makeText(MyRebindMobileActivity.this, error, Toast.LENGTH_SHORT).show();
                // A failure, including an unreadable body, stops the current tick task.
                if (tickTask !=null) {
                    tickTask.stopTick();
                }
            }

            public void onVerifyCodeSent(ResponseBody data) {
                try {
                    // The raw body text, not a parsed field, becomes the session id.
                    // ResponseBody.string consumes the body, so it cannot be read again after
                    // this.
                    sessionId = data.string();
                    Toast.makeText(MyRebindMobileActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    onError("验证码发送失败");
                }
            }

            @Override
            public void onSuccess(Object data) {
                onVerifyCodeSent((ResponseBody) data);
            }
        });
        // The tick task starts right after the request is issued, without waiting for the reply.
        sendSmsPresenter.sendSms(newMobile);
        tickTask = new TickTask(this.getApplicationContext(), this.btnChangePwdVery);
        // Runs on the shared thread pool so it does not queue behind other AsyncTasks on the
        // default serial executor.
        tickTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 60);
    }

    private void submitRebind() {
        // Records an analytics event before the request is built.
        TCAgent.onEvent(this, "重绑手机");
        rebindMobilePresenter = new RebindMobilePresenter(this);
        rebindMobilePresenter.init();
        rebindMobilePresenter.setView(new HttpResponseView() {
            @Override
            public void onError(String error) {
                dimissProgressDialog();
                Toast.makeText(MyRebindMobileActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            public void onRebindSuccess(ResponseBody data) {
                dimissProgressDialog();
                Toast.makeText(MyRebindMobileActivity.this, "重新绑定成功", Toast.LENGTH_SHORT).show();
                // The new number goes back to the caller under phone_num with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("phone_num", newMobile);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSuccess(Object data) {
                onRebindSuccess((ResponseBody) data);
            }
        });

        // Only the MD5 of the password is sent; the number and code go as typed after trimming.
        String md5Password = MD5Encrypt.encrypt(password);
        Map<String, String> map = new HashMap<>();
        map.put("new_phone", newMobile);
        map.put("password", md5Password);
        map.put("verify_code", verifyCode);
        // sessionId is still null here if no code response has been received yet.
        map.put("s_id", sessionId);
        RequestBody body = RequestUtil.mapToRequestBody(map);
        rebindMobilePresenter.rebindMobile(body);
        // The dialog is shown after the request is issued, and both callbacks dismiss it.
        showProgressDialog("正在提交数据...");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only this TextWatcher callback does work; the interface requires the other two, which are
     * empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateButtonStates();
    }

    /**
     * A second response handler, which expects a JSON body with a session_id field. Its activity
     * field must be set before a response arrives, since both callbacks use it.
     */
    static class SessionIdView implements HttpResponseView {
      MyRebindMobileActivity activity;

      @Override
      public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
      }

      public void parseSessionId(ResponseBody data) {
        try {
          String json = data.string();
          if (json != null) {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when the key is missing; that is caught below and
            // leaves sessionId unchanged.
            activity.sessionId = jsonObject.getString("session_id");
          }
        } catch (IOException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onSuccess(Object data) {
        parseSessionId((ResponseBody) data);
      }
    }
}
