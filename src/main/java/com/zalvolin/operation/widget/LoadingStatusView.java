package com.zalvolin.operation.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The status panel shared by NetworkLoadingLayout and MainNetworkLoadingLayout: a spinner while
 * loading, a message for the empty states, and a message with a retry button for the errors.
 * States: 0 content (panel gone), 1 loading, 2 connection error, 4 no search result, 5 no
 * messages, 6 server error, 7 no data.
 */
class LoadingStatusView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView messageView;
    private Button retryButton;
    private int state;

    LoadingStatusView(Context context, final OnClickListener retryListener) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Swallows touches so the content underneath cannot be used while the panel shows; in
        // the error states a tap anywhere on it retries, as the message says.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 2 || state == 6) {
                    retryListener.onClick(v);
                }
            }
        });
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextColor(Color.GRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, 20, 0, 20);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        retryButton.setOnClickListener(retryListener);
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void showState(int state) {
        this.state = state;
        if (state == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        boolean error = state == 2 || state == 6;
        progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        retryButton.setVisibility(error ? View.VISIBLE : View.GONE);
        messageView.setText(getMessage(state));
    }

    String getMessage(int state) {
        switch (state) {
            case 1:
                return "加载中...";
            case 2:
                return "网络错误，点击重试";
            case 4:
                return "没有找到相关结果";
            case 5:
                return "暂无消息";
            case 6:
                return "加载失败，点击重试";
            default:
                return "暂无数据";
        }
    }
}
