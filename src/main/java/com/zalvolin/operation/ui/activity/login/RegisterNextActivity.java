/*
 * Runs the second registration step, chosen by the ret extra from RegisterActivity. Ret 1 shows a
 * layout with a name and an editable invite code, ret 2 a layout with a name and a login password,
 * and any other value closes the screen. Edits in the four watched fields call updateButtonStates,
 * which copies the visible layout's inputs into the fields and enables that layout's commit
 * button. A commit sends the register id, invite code, name and an MD5 hash of the password
 * through RegisterPresenter. On success, responseView stores the phone number and opens
 * RegisterBackActivity.
 */
package com.zalvolin.operation.ui.activity.login;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.net.MD5Encrypt;
import com.zalvolin.operation.presenter.login.RegisterPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.utils.TxtUtil;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.ResponseBody;

public class RegisterNextActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.txt_next_notice_register)
    TextView txtNextNoticeRegister;
    @BindView(R.id.et_name_next_register)
    EditText etNameNextRegister;
    @BindView(R.id.et_login_pwd_register)
    EditText etLoginPwdRegister;
    @BindView(R.id.et_code_next_register2)
    EditText etCodeNextRegister;
    @BindView(R.id.ib_pwd_eye_register)
    ImageButton ibPwdEyeRegister;
    @BindView(R.id.btn_next_commit_register)
    Button btnNextCommitRegister;
    @BindView(R.id.layout_next_register)
    LinearLayout layoutNextRegister;
    @BindView(R.id.register_content_next)
    LinearLayout registerContentNext;
    @BindView(R.id.txt_next_notice_register2)
    TextView txtNextNoticeRegister2;
    @BindView(R.id.et_name_next_register2)
    EditText etNameNextRegister2;
    @BindView(R.id.btn_next_commit_register2)
    Button btnNextCommitRegister2;
    @BindView(R.id.layout_next_register2)
    LinearLayout layoutNextRegister2;
    /**
     * Flipped by togglePasswordVisibility, which chooses the next display state from it.
     */
    private boolean passwordVisible;
    private String inviteCode;
    private String registerId;
    private String userName;
    private RegisterPresenter registerPresenter;
    private String password;
    private String verifyCode;
    /**
     * Defaults to 0 when the extra is absent, which makes initFromIntent finish the activity.
     */
    private int registerRet;
    private String phoneNumber;

    /**
     * Reads the extras that RegisterActivity puts on its intent and shows the matching layout. On
     * ret 1 the invite code is filled in before the watchers are added, so the prefill alone does
     * not trigger updateButtonStates.
     */
    private void initFromIntent() {
        registerId = getIntent().getStringExtra("register_id");
        inviteCode = getIntent().getStringExtra("invite_code");
        registerRet = getIntent().getIntExtra("ret", 0);
        // ret 1: join an existing company, ret 2: new registration
        if (registerRet == 1) {
            setActionBarTitle("加入企业", txtActionBar);
            layoutNextRegister.setVisibility(View.GONE);
            layoutNextRegister2.setVisibility(View.VISIBLE);
            etCodeNextRegister.setText(inviteCode);
        } else if (registerRet == 2) {
            setActionBarTitle(R.string.login_register, txtActionBar);
            layoutNextRegister.setVisibility(View.VISIBLE);
            layoutNextRegister2.setVisibility(View.GONE);
        } else {
            // finish does not return from this method; the watchers and the remaining extras are
            // still set up.
            finish();
        }
        addTextWatchers();
        phoneNumber = getIntent().getStringExtra("phone_num");
        verifyCode = getIntent().getStringExtra("verify_code");
    }


    /**
     * Switches the given field between masked and plain text and swaps the eye icon to match.
     * Example: with passwordVisible false, the field gets HideReturnsTransformationMethod, shows
     * plain text and the icon becomes pwd_visible.
     */
    private void togglePasswordVisibility(EditText editText) {

        if (passwordVisible) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
            ibPwdEyeRegister.setImageResource(R.mipmap.pwd_invisible);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisible = true;
            ibPwdEyeRegister.setImageResource(R.mipmap.pwd_visible);
        }
        // Puts the cursor back at the end of the text after the transformation change.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Receives the result of the final register call; both paths dismiss the progress dialog.
     */
    private HttpResponseView<ResponseBody> responseView = new HttpResponseView() {
        @Override
        public void onSuccess(Object response) {
            handleSubmitResponse((ResponseBody) response);
        }

        public void handleSubmitResponse(ResponseBody body) {
            dimissProgressDialog();
            // Stores the phone number under mobile_number in the app preferences before moving on.
            SPUtil.putAppSpValue("mobile_number",phoneNumber);
            goToRegisterBack();
        }

        @Override
        public void onError(String msg) {
            dimissProgressDialog();
            Toast.makeText(RegisterNextActivity.this, msg, Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Creates a new presenter for each commit and hashes pwd with MD5Encrypt. It then sends the
     * register id, invite code, user name and the hash. On the ret 1 path, pwd is the empty string
     * passed from onViewClicked.
     */
    private void submitRegistration(String pwd) {
        registerPresenter = new RegisterPresenter(this);
        registerPresenter.init();
        registerPresenter.setView(responseView);
        String encryptedPwd = MD5Encrypt.encrypt(pwd);
        registerPresenter.registerWithExtra(registerId, inviteCode, userName, encryptedPwd);
    }

    private void goToRegisterBack() {
        startActivity(new Intent(this, RegisterBackActivity.class));
        finishBySelf();
    }

    private void addTextWatchers() {
        etNameNextRegister.addTextChangedListener(this);
        etNameNextRegister2.addTextChangedListener(this);
        etLoginPwdRegister.addTextChangedListener(this);
        etCodeNextRegister.addTextChangedListener(this);
    }

    /**
     * Reads only the fields of the layout that initFromIntent made visible, chosen by registerRet.
     * Ret 1 needs an invite code and a name accepted by isValidText. Any other ret needs a
     * password accepted by isValidPassword plus a valid name. Example: ret 2 with a name typed and
     * a password that passes the check enables btnNextCommitRegister.
     */
    private void updateButtonStates() {
        if (registerRet == 1) {
            userName = etNameNextRegister2.getText().toString().trim();
            inviteCode = etCodeNextRegister.getText().toString().trim();
            if (TxtUtil.isValidText(inviteCode) && TxtUtil.isValidText(userName))
                btnNextCommitRegister2.setEnabled(true);
            else btnNextCommitRegister2.setEnabled(false);
        } else {
            userName = etNameNextRegister.getText().toString().trim();
            password = etLoginPwdRegister.getText().toString().trim();
            if (TxtUtil.isValidPassword(password) && TxtUtil.isValidText(userName))
                btnNextCommitRegister.setEnabled(true);
            else btnNextCommitRegister.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_back_action_bar, R.id.ib_pwd_eye_register, R.id.btn_next_commit_register, R.id.btn_next_commit_register2})
    public void onViewClicked(View view) {
        // Stays empty for the ret 1 commit button; only the ret 2 button overwrites it below.
        String pwd = "";
        switch (view.getId()) {

            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.ib_pwd_eye_register:
                togglePasswordVisibility(etLoginPwdRegister);
                break;
            case R.id.btn_next_commit_register:
                // Falls through into the shared submit, carrying the password that
                // updateButtonStates copied.
                pwd = password;
            case R.id.btn_next_commit_register2:
                submitRegistration(pwd);
                break;
        }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next);
        ButterKnife.bind(this);
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the presenter from the last commit to stopPresenter. The field is still null if no
        // commit was made.
        stopPresenter(registerPresenter);
    }
}
