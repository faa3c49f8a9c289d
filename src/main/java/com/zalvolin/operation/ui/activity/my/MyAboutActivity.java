/*
 * Shows an about screen with the app's version name and handles taps on three views: back closes
 * the screen, the terms row opens an in-app web page, and the service phone row starts a call
 * flow. The call flow runs in a fixed order: a confirm dialog, then a PermissionGen request for
 * CALL_PHONE with request code 100, then the annotated callback for code 100. The success callback
 * places the call, and the failure callback shows a dialog explaining the phone permission.
 * onRequestPermissionsResult has to forward to PermissionGen, or neither annotated callback would
 * ever run.
 */
package com.zalvolin.operation.ui.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.MyDialog2;
import com.zalvolin.operation.utils.PermissionDialog;
import com.zalvolin.operation.utils.Utils;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 关于我们
 * */
public class MyAboutActivity extends BaseActivity {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.my_about_version)
    TextView myAboutVersion;
    @BindView(R.id.my_about_version_input)
    TextView myAboutVersionInput;
    @BindView(R.id.my_about_service_phone)
    TextView myAboutServicePhone;
    @BindView(R.id.my_about_service_phone_input)
    TextView myAboutServicePhoneInput;
    @BindView(R.id.my_about_email)
    TextView myAboutEmail;
    @BindView(R.id.my_about_email_input)
    TextView myAboutEmailInput;
    @BindView(R.id.my_about_service_law)
    TextView myAboutServiceLaw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_about);
        // Binding has to follow setContentView, because ButterKnife looks the ids up in the
        // inflated layout; the bound fields are null until this call.
        ButterKnife.bind(this);
        setActionBarTitle(R.string.my_about_title);
        // Runs after binding, since myAboutVersionInput is assigned by ButterKnife.bind.
        myAboutVersionInput.setText(Utils.getVersionName(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen matches requestCode against the @PermissionSuccess/@PermissionFail
        // annotations on this activity and invokes the matching method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * One handler serves three views, chosen by id; the logo, version and email views are bound
     * but not clickable.
     */
    @OnClick({R.id.iv_back_action_bar, R.id.my_about_service_phone_input, R.id.my_about_service_law})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.my_about_service_law:
                // MyWebActivity reads the page address and title from the "web_url" and
                // "web_title" extras.
                Intent intent = new Intent(MyAboutActivity.this,MyWebActivity.class);
                intent.putExtra("web_url","http://file.app.example/GoodCodeAgreement.html");
                intent.putExtra("web_title","服务条款");
                startActivity(intent);
                break;
            case R.id.my_about_service_phone_input: // 拨打电话
                showCallConfirmDialog();
                break;
        }
    }

    /**
     * The positive button dismisses the shared DialogUtil dialog before starting the permission
     * request; the negative button only dismisses it.
     */
    private void showCallConfirmDialog() {
        DialogUtil.showDialog(this, "确定拨打电话0000-00000000？", "确定", "取消", new MyDialog2.ButtonClickListener() {
            @Override
            public void onPositive() {
                DialogUtil.dismissDialog();
                // 检查权限
                requestPermission(100, Manifest.permission.CALL_PHONE);
            }

            @Override
            public void onNegative() {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void requestPermission(int requestCode, String permission) {//请求权限
        PermissionGen.with(MyAboutActivity.this)
                .addRequestCode(requestCode)
                .permissions(permission)
                .request();
    }

    @PermissionFail(requestCode = 100)
    public void callPhoneFail() {//请求电话权限失败回调
        // Passes the denied permission and the permission_phone text to PermissionDialog.
        PermissionDialog.showPermissionDialog(this, Manifest.permission.CALL_PHONE, R.string.permission_phone);
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhoneSuccess() {//请求电话权限成功回调
        // Checks the grant again with ActivityCompat before dialing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }

    private void callPhone() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // ACTION_CALL dials at once without the dialer's confirmation and needs CALL_PHONE
            // granted; the check above guards startActivity.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:0000-00000000"));
            startActivity(intent);
        }
    }

}
