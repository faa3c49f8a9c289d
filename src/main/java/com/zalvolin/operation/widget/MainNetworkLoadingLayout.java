package com.zalvolin.operation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The home page's variant of NetworkLoadingLayout. Its XML children (the order list, which
 * MainFragment shrinks to wrap its header rows when not in state 0) stay visible, and the status
 * panel fills the space below them. States: 0 content only, 1 loading, 2/6 error with retry,
 * 7 off work.
 */
public class MainNetworkLoadingLayout extends LinearLayout {

    private LoadingStatusView statusView;
    private OnRetryClickListner onRetryClickListner;

    public MainNetworkLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public MainNetworkLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        statusView = new LoadingStatusView(context, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadingState(1);
                if (onRetryClickListner != null) {
                    onRetryClickListner.onRetryClick();
                }
            }
        }) {
            @Override
            String getMessage(int state) {
                return state == 7 ? "已下班，暂不接收工单" : super.getMessage(state);
            }
        };
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        setLoadingState(1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML children were added after the panel; it belongs below them.
        removeView(statusView);
        addView(statusView);
    }

    public void setOnRetryClickListner(OnRetryClickListner listener) {
        onRetryClickListner = listener;
    }

    public void setLoadingState(int state) {
        statusView.showState(state);
    }

    public interface OnRetryClickListner {
        void onRetryClick();

        void onStartWork();
    }
}
