/*
 * Shows a web page named by the intent extras web_url and web_title in a WebView, with a progress
 * bar and a retry layout. onCreate binds the views and calls initData, which sets the title and
 * calls initWebView to configure the WebView and load the page. shouldOverrideUrlLoading catches
 * tel: links, stores the number in phoneNumber and asks for confirmation in a dialog. A positive
 * answer requests CALL_PHONE under request code 100, and PermissionGen routes the result to
 * callPhoneSuccess or callPhoneFail. The retry listener reruns initWebView.
 */
package com.zalvolin.operation.ui.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.MyDialog2;
import com.zalvolin.operation.utils.PermissionDialog;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MyWebActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {


    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.web_progress_bar)
    ProgressBar webProgressBar;
    @BindView(R.id.msg_web_view)
    WebView msgWebView;

    private String webUrl;
    private String webTitle;
    /**
     * Holds the bare number from the last tel: link; the dialog text reads it, and callPhone puts
     * the tel: prefix back.
     */
    private String phoneNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);


        initData();

    }



    private void requestPermission(int requestCode, String permission) {
        PermissionGen.with(this)
                .addRequestCode(requestCode)
                .permissions(permission)
                .request();
    }

    private void initData() {


        webUrl = getIntent().getStringExtra("web_url");
        webTitle = getIntent().getStringExtra("web_title");
        setActionBarTitle(webTitle);
        //设置重试事件
        networkloadinglayout.setOnRetryClickListner(this);
        //加载网络
        initWebView();
    }

    private void initWebView() {
        msgWebView.getSettings().setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if(Build.VERSION.SDK_INT >=21) {
            msgWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The URL is loaded before the clients are installed, and each call to initWebView repeats
        // both steps, so a retry reloads webUrl and installs fresh clients.
        msgWebView.loadUrl(webUrl);
        msgWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 拒绝无效证书
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    phoneNumber = url;
                    if (url.contains("tel://")) {
                        phoneNumber = url.replace("tel://", "");
                    }
                    if (phoneNumber.contains("tel:")){
                        phoneNumber = phoneNumber.replace("tel:", "");
                    }
                    showCallConfirmDialog();
                    return true;
                }else {
                    // Any other link loads in this same WebView rather than being handed to
                    // another app.
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        msgWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and any lower value shows the bar at that value; the
                // loading layout is set to state 0 on every progress callback, the first one
                // included.
                if (newProgress == 100) {
                    webProgressBar.setVisibility(View.GONE);
                } else {
                    webProgressBar.setVisibility(View.VISIBLE);
                    webProgressBar.setProgress(newProgress);//设置进度值
                }
                networkloadinglayout.setState(0);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @OnClick({ R.id.iv_back_action_bar})
    public void onViewClicked() {
        finish();
    }

    private void showCallConfirmDialog() {
        // The dialog only asks for confirmation; the call itself waits for the permission result.
        DialogUtil.showDialog(this, "确定拨打电话" + phoneNumber + "？", "确定", "取消", new MyDialog2.ButtonClickListener() {
            @Override
            public void onPositive() {
                DialogUtil.dismissDialog();
                //申请拨打电话权限
                requestPermission(100, Manifest.permission.CALL_PHONE);
            }

            @Override
            public void onNegative() {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void callPhone() {
        // ACTION_CALL needs CALL_PHONE, so the permission is checked again here, and the method
        // returns without acting when it is not granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result is what lets PermissionGen reach the annotated methods below;
        // without this call neither of them would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    public void onRetryClick() {
        // Reruns the whole WebView setup, which reloads webUrl.
        initWebView();
    }
    @PermissionFail(requestCode = 100)
    public void callPhoneFail(){
        PermissionDialog.showPermissionDialogFromResource(this, Manifest.permission.CALL_PHONE, R.string.permission_phone);
    }
    @PermissionSuccess(requestCode = 100)
    public void callPhoneSuccess(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone();

        }
    }
}
