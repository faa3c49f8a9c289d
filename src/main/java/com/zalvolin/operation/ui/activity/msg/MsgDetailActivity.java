/*
 * Shows one message's web page and reports that message as read. onCreate binds the views and
 * reads "msg_id" and "msg_url" from the starting intent, the keys MsgActivity puts there. It then
 * loads the URL into a JavaScript-enabled WebView whose progress drives a progress bar, and sends
 * a read request through MsgHandlePresenter. Retry reloads the same URL.
 */
package com.zalvolin.operation.ui.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.msg.MsgReadBean;
import com.zalvolin.operation.presenter.msg.MsgHandlePresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class MsgDetailActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {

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

    private String msgUrl;
    private String msgId;
    private MsgHandlePresenter msgHandlePresenter;


    /**
     * Besides loading the URL, this installs a WebViewClient and a WebChromeClient; the chrome
     * client hides the bar at 100 and shows the current percentage at any other value.
     */
    private void loadContent(String msgUrl) {
        msgWebView.loadUrl(msgUrl);
        msgWebView.setWebViewClient(new WebViewClient());
        msgWebView.getSettings().setJavaScriptEnabled(true);
        msgWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                if (progress == 100) {
                    webProgressBar.setVisibility(View.GONE);
                } else {
                    webProgressBar.setVisibility(View.VISIBLE);
                    webProgressBar.setProgress(progress);
                }
                // Called on every progress step, so the loading layout changes state as soon as
                // the page starts loading.
                networkloadinglayout.setRefreshResult(0);
                super.onProgressChanged(webView, progress);
            }
        });

    }

    /**
     * msg_id may be absent, in which case markRead sends nothing; msg_url goes straight to the
     * WebView.
     */
    private void initData() {
        msgId = getIntent().getStringExtra("msg_id");
        msgUrl = getIntent().getStringExtra("msg_url");
        setActionBarTitle("消息详情");
        networkloadinglayout.setOnRetryClickListner(this);
        loadContent(msgUrl);
        markRead();
    }

    /**
     * Creates a new presenter on each call, initialises it and gives it a view before sending a
     * request with the single id. Success only logs the body, and errors are shown as a toast.
     */
    private void markRead() {
        if (msgId == null) {
            return;
        }

        msgHandlePresenter = new MsgHandlePresenter(this);
        msgHandlePresenter.init();
        msgHandlePresenter.setView(new HttpConnectView() {
            @Override
            public void onSuccess(Object data) {
                logBody((ResponseBody) data);
            }

            public void logBody(ResponseBody body) {
                try {
                    LogUtil.logInfo(body.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpError(String err) {
                toast(err);

            }

            @Override
            public void onConnectError(String err) {
                toast(err);

            }
        });

        MsgReadBean msgReadBean = new MsgReadBean();
        List<String> ids = new ArrayList<>();
        ids.add(msgId);
        msgReadBean.setIds(ids);
        msgHandlePresenter.handleMsg(msgReadBean);

    }


    @Override
    public void onRetryClick() {
        loadContent(msgUrl);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick({R.id.iv_back_action_bar})
    public void onViewClicked() {
        finish();
    }

}
