package com.zalvolin.operation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a screen's content (its XML children) and covers it with a status panel until the data
 * is there. It starts in the loading state. The callers use several names for the one setter:
 * 0 shows the content, 1 loading, 2 connection error, 4 no search result, 5 no messages, 6 server
 * error, 7 no data. In the two error states a retry button (or a tap on the panel) switches back
 * to loading and calls the OnRetryClickListner.
 */
public class NetworkLoadingLayout extends FrameLayout {

    public static final int STATE_SUCCESS = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NET_ERROR = 2;
    public static final int STATE_NO_RESULT = 4;
    public static final int STATE_NO_MSG = 5;
    public static final int STATE_SERVER_ERROR = 6;
    public static final int STATE_EMPTY = 7;

    private LoadingStatusView statusView;
    private OnRetryClickListner onRetryClickListner;

    public NetworkLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public NetworkLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        statusView = new LoadingStatusView(context, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(STATE_LOADING);
                if (onRetryClickListner != null) {
                    onRetryClickListner.onRetryClick();
                }
            }
        });
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setState(STATE_LOADING);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML children were added after the panel; it has to stay on top of them.
        bringChildToFront(statusView);
    }

    public void setOnRetryClickListner(OnRetryClickListner listener) {
        onRetryClickListner = listener;
    }

    public void setState(int state) {
        statusView.showState(state);
    }

    public void setStatus(int state) {
        setState(state);
    }

    public void setLoadingState(int state) {
        setState(state);
    }

    public void setLoadState(int state) {
        setState(state);
    }

    public void setRefreshResult(int state) {
        setState(state);
    }

    public void showStatus(int state) {
        setState(state);
    }

    /**
     * The implementers override one of onRetryClick, onRetry, reloadData or onOrderListChanged, so
     * all have a default; the layout calls onRetryClick, which falls through to the next in turn.
     */
    public interface OnRetryClickListner {
        default void onRetryClick() {
            onRetry();
        }

        default void onRetry() {
            reloadData();
        }

        default void reloadData() {
            onOrderListChanged();
        }

        default void onOrderListChanged() {
        }
    }
}
