/*
 * Runs the login screen. The text watchers on the phone, password and picture-code fields refresh
 * the cached input strings, and the login button is enabled only while those inputs pass
 * validation. A click sends a LoginParam with an MD5 digest of the password through
 * LoginPresenter. On success, the size of the enterprise list decides between
 * SelectCompanyActivity and MainActivity, after session and user data are written to SPUtil and
 * ACache. An error message containing 20006 loads a picture verification code for the stored
 * error_sid. On creation the screen also asks for storage permission and checks for an app update,
 * which can show a forced or an optional download dialog.
 */
package com.zalvolin.operation.ui.activity.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import com.zalvolin.operation.App;
import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.model.login.LoginBean;
import com.zalvolin.operation.model.login.LoginParam;
import com.zalvolin.operation.model.login.PermissionBean;
import com.zalvolin.operation.model.update.UpdateApk;
import com.zalvolin.operation.net.MD5Encrypt;
import com.zalvolin.operation.presenter.login.GetPicVCodePresenter;
import com.zalvolin.operation.presenter.login.LoginPresenter;
import com.zalvolin.operation.presenter.update.UpdateApkPresenter;
import com.zalvolin.operation.presenter.update.UpdateService;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.ACache;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.PermissionDialog;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.utils.TxtUtil;
import com.zalvolin.operation.utils.Utils;
import com.zalvolin.operation.view.HttpResponseView;

import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Implements TextWatcher itself, so one instance listens to all three input fields; only
 * afterTextChanged does any work.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(R.id.img_logo_login)
    ImageView imgLogoLogin;
    @BindView(R.id.et_phone_login)
    EditText etPhoneLogin;
    @BindView(R.id.et_pwd_login)
    EditText etPwdLogin;
    @BindView(R.id.ib_pwd_eyes_login)
    ImageButton ibPwdEyesLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txt_register_login)
    TextView txtRegisterLogin;
    @BindView(R.id.txt_forget_pwd_login)
    TextView txtForgetPwdLogin;
    @BindView(R.id.ll_login_form)
    LinearLayout llLoginForm;
    @BindView(R.id.et_login_pvcode)
    EditText etLoginPvcode;
    @BindView(R.id.iv_login_pvcode)
    ImageView ivLoginPvcode;
    @BindView(R.id.rl_login_pvcode)
    RelativeLayout rlLoginPvcode;
    @BindView(R.id.ib_login_name_clear)
    ImageButton ibLoginNameClear;
    private LoginPresenter loginPresenter;
    private GetPicVCodePresenter picVCodePresenter;
    private UpdateApkPresenter updateApkPresenter;
    /**
     * Current password display mode; togglePasswordVisibility flips it together with the eye icon.
     */
    private boolean passwordVisible;
    /**
     * Bundle taken from the launching intent's "jpush" extra, forwarded unchanged to whichever
     * screen follows a successful login; null when there was none.
     */
    private Bundle jpushBundle;

    /**
     * Attached to LoginPresenter in init; both callbacks read mobileNumber when the response
     * arrives, not when the request was sent.
     */
    private HttpResponseView<LoginBean> loginResponseView = new HttpResponseView<LoginBean>() {

        @Override
        public void onSuccess(LoginBean bean) {
            handleLoginSuccess(bean);
        }

        @Override
        public void onError(String msg) {
            dimissProgressDialog();
            showError(msg);
            // Records the failed attempt with TCAgent, tagged with the trimmed phone number and
            // the error text.
            TCAgent.onLogin(mobileNumber.trim(), TDAccount.AccountType.ANONYMOUS, "error:" + msg);
        }

        protected void handleLoginSuccess(LoginBean bean) {
            dimissProgressDialog();
            //清理
            SPUtil.remove("jalias");
            SPUtil.remove("jtag");
            SPUtil.remove("registration_id");
            // The tab index reset and the saves of phone number and session id run for every
            // successful login, before the enterprise branch below.
            SPUtil.put("fragment_page", 0);
            SPUtil.put("mobile_number", mobileNumber);
            SPUtil.put("session_id", bean.getSession_id());
            Intent intent = new Intent();
            if (jpushBundle != null) {
                intent.putExtra("jpush", jpushBundle);
            }
            // The enterprise list and the user record, keyed by phone number, are cached before
            // branching, so they are stored on both paths.
            ACache.get(App.getContext()).put("enterprise", (Serializable) bean.getEnterprise_list());
            ACache.get(App.getContext()).put(mobileNumber, bean.getRsp_login_user());
            // More than one enterprise sends the user to SelectCompanyActivity with the list and
            // from_login=true, leaving is_login and the enterprise keys unset here; zero or one
            // goes straight to MainActivity.
            if (bean.getEnterprise_list().size() > 1) {
                intent.setClass(LoginActivity.this, SelectCompanyActivity.class);
                intent.putExtra("enterprise", (Serializable) bean.getEnterprise_list());
                intent.putExtra("from_login", true);
            } else {
                // When rsp_login_user is null, login_name, login_id and the TCAgent login event
                // are skipped, but is_login is still set.
                if (bean.getRsp_login_user() != null) {
                    String staffName = bean.getRsp_login_user().getStaff_name();
                    String staffId = bean.getRsp_login_user().getId();
                    SPUtil.put("login_name", staffName);
                    SPUtil.put("login_id", staffId);
                    TCAgent.onLogin(mobileNumber.trim(), TDAccount.AccountType.ANONYMOUS, staffName);
                }
                SPUtil.put("is_login", true);
                SPUtil.put("company", bean.getEnterprise_name());
                SPUtil.put("enterprise_id", bean.getEnterprise_id());
                intent.setClass(LoginActivity.this, MainActivity.class);
                intent.putExtra("enterprise_id", bean.getEnterprise_id());
                intent.putExtra("staff_id", bean.getStaff_id());
                intent.putExtra("account_id", bean.getAccount_id());
                //设置订单管理权限
                boolean showOrder = false;
                // authority_manage becomes true only if some entry's package_name equals the
                // OrderManageActivity class name exactly; a null or empty list leaves it false.
                if (bean.getApp_package_list() != null && bean.getApp_package_list().size() > 0) {
                    for (PermissionBean permissionBean : bean.getApp_package_list()) {
                        if (!TextUtils.isEmpty(permissionBean.getPackage_name())
                                && permissionBean.getPackage_name().equals("com.zalvolin.operation.ui.activity.order.OrderManageActivity")) {
                            showOrder = true;
                            break;
                        }
                    }
                }
                SPUtil.put("authority_manage", showOrder);
            }
            // The chosen screen is started with its extras and the jpush bundle, and only then is
            // this screen finished.
            startActivity(intent);
            RequestUtil.toJson(bean);
            finishBySelf();
        }
    };
    /**
     * Input caches refreshed by updateLoginButton on every edit; mobileNumber is first filled from
     * the saved mobile_number in init.
     */
    private String mobileNumber;
    private String password;
    private String verifyCode;
    /**
     * Copy of the stored error_sid taken in loadPicVCode; login sends it only when a verify code
     * is also present.
     */
    private String errorSid;
    /**
     * Package size in KB parsed from the update response; the download dialogs send it multiplied
     * by 1024.
     */
    long apkSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Watchers are attached before the saved number is written, so setText fires afterTextChanged
     * and the button state is computed from the restored input.
     */
    private void init() {
        addTextWatchers();
        jpushBundle = getIntent().getBundleExtra("jpush");
        mobileNumber = (String) SPUtil.get("mobile_number", null);
        if (mobileNumber != null) {
            //有缓存的手机号则自动显示上次登录的手机号
            etPhoneLogin.setText(mobileNumber);
            // Puts the cursor after the restored number.
            etPhoneLogin.setSelection(mobileNumber.length());
        }
        // The presenter is set up and given loginResponseView here, before any click can reach
        // login().
        loginPresenter = new LoginPresenter(this);
        loginPresenter.init();
        loginPresenter.attachView(loginResponseView);
        //申请权限
        requestPermissions(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        checkUpdate();
    }

    /**
     * Wraps PermissionGen's builder; results come back through onRequestPermissionsResult.
     */
    private void requestPermissions(int requestCode, String... permissions) {
        PermissionGen.with(LoginActivity.this)
                .addRequestCode(requestCode)
                .permissions(permissions).request();
    }

    /**
     * One handler for the six views wired in the binding class, dispatched by view id.
     */
    @OnClick({R.id.ib_pwd_eyes_login, R.id.btn_login, R.id.txt_register_login,
            R.id.txt_forget_pwd_login, R.id.iv_login_pvcode, R.id.ib_login_name_clear})
    public void onViewClicked(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.ib_pwd_eyes_login:
                    togglePasswordVisibility(etPwdLogin);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.txt_register_login:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_forget_pwd_login:
                intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_login_pvcode:
                // Stops any running picture-code request before asking for a new image.
                stopPresenter(picVCodePresenter);
                loadPicVCode();
                break;
            case R.id.ib_login_name_clear:
                // Clearing the text fires afterTextChanged, which hides this clear button and
                // disables login.
                etPhoneLogin.setText("");
                break;
        }
    }

    /**
     * Swaps between the masked and plain transformations and the matching eye icon, then moves the
     * cursor back to the end of the text.
     */
    private void togglePasswordVisibility(EditText editText) {
        if (passwordVisible) {// show to hide
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
            ibPwdEyesLogin.setImageResource(R.mipmap.pwd_invisible);
        } else {// hide to show
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisible = true;
            ibPwdEyesLogin.setImageResource(R.mipmap.pwd_visible);
        }
        editText.setSelection(editText.getText().length());
    }

    /**
     * Null or empty messages are ignored; a message containing 20006 also calls loadPicVCode,
     * which does nothing unless an error_sid is stored.
     */
    private void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
            if (msg.contains("20006")) {
                loadPicVCode();
            }
        }
    }

    /**
     * 加载图片验证码
     */
    private void loadPicVCode() {
        // With no stored error_sid this returns early, so the code row stays hidden and no verify
        // code is required.
        errorSid = (String) SPUtil.get("error_sid", "");
        if (TextUtils.isEmpty(errorSid)) {
            return;
        }
        // The presenter is created once and reused, but init and attachView run on every load and
        // attach a fresh callback each time.
        if (picVCodePresenter == null) {
            picVCodePresenter = new GetPicVCodePresenter(this);
        }
        picVCodePresenter.init();
        picVCodePresenter.attachView(new HttpResponseView<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody bean) {
                showPicVCode(bean);
            }

            @Override
            public void onError(String msg) {
                toast(msg);
            }

            public void showPicVCode(ResponseBody body) {
                //获取文件流
                InputStream inputStream = body.byteStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // Showing the row does not rerun updateLoginButton, so the extra verify-code
                // requirement takes effect on the next text change.
                rlLoginPvcode.setVisibility(View.VISIBLE);
                ivLoginPvcode.setImageBitmap(bitmap);
            }
        });
        picVCodePresenter.getPicVCode(errorSid);

    }

    /**
     * Sends the installed version code to UpdateApkPresenter; errors are only logged.
     */
    private void checkUpdate() {
        updateApkPresenter = new UpdateApkPresenter(this);
        updateApkPresenter.initialize();
        final int curVersionCode = Utils.getVersionCode(this);
        updateApkPresenter.attachView(new HttpResponseView<UpdateApk>() {
            @Override
            public void onSuccess(UpdateApk apk) {
                handleUpdate(apk);
            }

            @Override
            public void onError(String msg) {
                LogUtil.logInfo(msg);
            }

            protected void handleUpdate(final UpdateApk apk) {
                //判断是否需要检查升级
                String sversionCode = apk.getVersion_code();
                // Concatenating with "" turns is_force into text, so it can be compared with "1"
                // whatever its declared type.
                String forceUpdate = apk.getIs_force() + "";

                String updateDate = DateUtil.getToday();
                String preUpdateDate = (String) SPUtil.get("update_date", "");
                LogUtil.logInfo("vcode " + sversionCode + " updateDate:" + updateDate);

                //获取服务版本号
                if (TextUtils.isEmpty(sversionCode)) {
                    // A missing server version ends handling here, which also skips the toJson
                    // call at the end.
                    return;
                }
                // If parsing fails vcode stays -1, so the prompt is skipped whenever the installed
                // code is -1 or higher.
                int vcode = -1;
                try {
                    vcode = Integer.parseInt(sversionCode);
                } catch (Exception e) {
                    LogUtil.logError("update versioncode error:" + e.toString());
                }
                //判断
                //（1）服务版本号大于/data/的版本号并且
                //（2）是强制升级
                //或者
                //（3）当天未升级过
                if (vcode > curVersionCode &&
                        (forceUpdate.equals("1") || !updateDate.equals(preUpdateDate))) {
                    //保存至preference
                    SPUtil.put("update_date", updateDate);
                    //进行升级
                    //（1）升级描述
                    String version_note = apk.getVersion_note().replaceAll("\\\\n", "\n");
                    String version_name = apk.getVersion_name();
                    String apksize = apk.getPkg_size();
                    LogUtil.logInfo("update apksize:" + apksize);
                    // update_date was already saved, so an optional prompt appears at most once
                    // per day; literal backslash-n sequences in the note have become real line
                    // breaks.
                    String msg = "更新内容：\n" + version_note + "\n版本号：" + version_name;
                    if (!TextUtils.isEmpty(apksize)) {
                        // pkg_size is taken as kilobytes and anything after the last dot is cut
                        // off. For example "2560.7" becomes 2560, which is at least 1024 and shows
                        // as 2.5MB; smaller values show the trimmed string with KB.
                        if (apksize.contains(".")) {
                            apksize = apksize.substring(0, apksize.lastIndexOf("."));
                        }
                        apkSize = Long.parseLong(apksize);
                        if (apkSize >= 1024) {
                            DecimalFormat df = new DecimalFormat("#.0");
                            msg += "\n安装包大小：" + df.format(apkSize / 1024.0) + "MB";
                        } else {
                            msg += "\n安装包大小：" + apksize + "KB";
                        }
                    }

                    final String url = apk.getDownload_path();
                    // Takes the text after the last slash, e.g. "a/b/op.apk" gives "op.apk"; a
                    // path with no slash yields the whole string.
                    final String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                    LogUtil.logInfo("update msg:" + msg);

                    LogUtil.logInfo("sversionCode: " + vcode + "curVersionCode:" + curVersionCode);
                    //弹出升级提示

                    AlertDialog alertDialog;
                    // The forced dialog cannot be cancelled and has only the update button; the
                    // optional one is cancellable and adds a cancel button that only records an
                    // event.
                    if (forceUpdate.equals("1")) {//后台强制升级
                        //强制升级
                        alertDialog = new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("应用更新")
                                .setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        //升级
                                        Intent in = new Intent(LoginActivity.this, UpdateService.class);
                                        in.putExtra("url", url);
                                        in.putExtra("fileName", fileName);
                                        // Converts KB to bytes; the value stays 0 when pkg_size
                                        // was empty.
                                        in.putExtra("size", apkSize * 1024);
                                        startService(in);
                                        LogUtil.logInfo("url:" + url + " fileName:" + fileName);
                                        TCAgent.onEvent(LoginActivity.this, "在线升级");
                                    }
                                }).create();
                    } else {//用户选择升级
                        //用户可选升级
                        alertDialog = new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("应用更新")
                                .setMessage(msg)
                                .setCancelable(true)
                                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        //升级
                                        Intent in = new Intent(LoginActivity.this, UpdateService.class);
                                        in.putExtra("url", url);
                                        in.putExtra("fileName", fileName);
                                        in.putExtra("size", apkSize * 1024);
                                        startService(in);
                                        LogUtil.logInfo("url:" + url + " fileName:" + fileName);
                                        TCAgent.onEvent(LoginActivity.this, "在线升级");
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        TCAgent.onEvent(LoginActivity.this, "取消在线升级");
                                    }
                                }).create();
                    }
                    alertDialog.show();

                }
                // Runs whether or not a dialog was shown.
                RequestUtil.toJson(apk);
            }
        });
        // The request is sent only after the callback is attached, so the response has a view to
        // reach.
        updateApkPresenter.checkUpdate(String.valueOf(curVersionCode), "1", "1");
    }

    private void addTextWatchers() {
        etPhoneLogin.addTextChangedListener(this);
        etPwdLogin.addTextChangedListener(this);
        etLoginPvcode.addTextChangedListener(this);
    }

    /**
     * Runs after every edit to any of the three fields and is the only place that refreshes
     * mobileNumber, password and verifyCode; the clear button shows whenever the trimmed phone is
     * non-empty.
     */
    private void updateLoginButton() {
        mobileNumber = etPhoneLogin.getText().toString().trim();
        if (mobileNumber.length() > 0) {
            ibLoginNameClear.setVisibility(View.VISIBLE);
        } else {
            ibLoginNameClear.setVisibility(View.GONE);
        }

        password = etPwdLogin.getText().toString().trim();
        verifyCode = etLoginPvcode.getText().toString().trim();
        boolean enableBtn;
        // While the picture-code row is visible a non-empty code is also required; the phone and
        // password rules come from TxtUtil.
        if (rlLoginPvcode.getVisibility() == View.VISIBLE) {
            enableBtn = TxtUtil.isValidPhone(mobileNumber) && TxtUtil.isValidPassword(password)
                    && !TextUtils.isEmpty(verifyCode);
        } else {
            enableBtn = TxtUtil.isValidPhone(mobileNumber) && TxtUtil.isValidPassword(password);
        }

        if (enableBtn) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * Builds the request from the cached fields, so it depends on updateLoginButton having run.
     * app_type is fixed at "1", and s_id and verify_code are added only when both values are
     * non-empty.
     */
    private void login() {
        LoginParam loginParam = new LoginParam();
        loginParam.setUser_name(mobileNumber);
        loginParam.setApp_type("1");
        //对密码进行加密
        String encryptedPassword = MD5Encrypt.encrypt(password);
        loginParam.setPassword(encryptedPassword);
        if (!TextUtils.isEmpty(errorSid) && !TextUtils.isEmpty(verifyCode)) {
            loginParam.setS_id(errorSid);
            loginParam.setVerify_code(verifyCode);
        }
        // Either callback in loginResponseView dismisses this dialog.
        showProgressDialog("登录中...");
        RequestBody body = RequestUtil.toRequestBody(loginParam);
        loginPresenter.login(body);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Validation needs the final text, so only this callback does work.
        updateLoginButton();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.finishWithoutAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops all three presenters; picVCodePresenter is still null if no picture code was ever
        // loaded.
        stopPresenter(loginPresenter, picVCodePresenter, updateApkPresenter);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        // Hands the result to PermissionGen, which dispatches code 101 to the annotated methods
        // below.
        PermissionGen.onRequestPermissionsResult(this, i, strings, ints);
    }

    @PermissionSuccess(requestCode = 101)
    public void sdSuccess() {
        LogUtil.logInfo("SD_CARD_PERMISSION SUCCESS");
    }

    @PermissionFail(requestCode = 101)
    public void sdFail() {
        LogUtil.logInfo("SD_CARD_PERMISSION FAILED");
        // On refusal, shows a dialog about the storage permission using the permission_sd text.
        PermissionDialog.showPermissionDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_sd);
    }

}
