package com.zalvolin.operation.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header row (always list position 0) and a "load more" footer
 * row. Pulling the header further than its own height and letting go calls onRefresh; a click on
 * the footer, or scrolling down to it, calls onLoadMore while loading more is enabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** A pull moves the header by the finger distance divided by this. */
    private static final float OFFSET_RATIO = 1.8f;

    private IXListViewListener listener;

    private LinearLayout headerContainer;
    private LinearLayout headerContent;
    private ProgressBar headerProgress;
    private TextView headerHint;
    private int headerHeight;

    private LinearLayout footerContent;
    private ProgressBar footerProgress;
    private TextView footerHint;

    private boolean pullRefreshEnable = true;
    private boolean pullRefreshing;
    private boolean pullLoadEnable;
    private boolean pullLoading;
    private boolean footerShown = true;

    private float lastY = -1;
    /** Whether the footer row was on screen at the last scroll callback. */
    private boolean atEnd;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density + 0.5f);

        // The header row keeps its position 0 even when pull-to-refresh is off; only the
        // container's height changes while pulling.
        LinearLayout header = new LinearLayout(context);
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setGravity(Gravity.BOTTOM);
        header.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        int progressSize = (int) (24 * density + 0.5f);
        headerContent.addView(headerProgress, new LinearLayout.LayoutParams(progressSize, progressSize));
        headerHint = new TextView(context);
        headerHint.setTextColor(Color.GRAY);
        headerHint.setPadding((int) (8 * density), 0, 0, 0);
        headerHint.setText("下拉刷新");
        headerContent.addView(headerHint);
        headerContainer.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(View.GONE);
        footerContent.addView(footerProgress, new LinearLayout.LayoutParams(progressSize, progressSize));
        footerHint = new TextView(context);
        footerHint.setTextColor(Color.GRAY);
        footerHint.setPadding((int) (8 * density), 0, 0, 0);
        footerContent.addView(footerHint);
        footer.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density + 0.5f)));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        updateFooter();

        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * On: the footer offers "加载更多". Off: the footer says there is nothing more. Either way the
     * footer is shown again if showFooter hid it.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerShown = true;
        updateFooter();
    }

    /**
     * @param show   false hides the footer row entirely (callers do so for an empty list)
     * @param noMore true turns loading more off
     */
    public void showFooter(boolean show, boolean noMore) {
        footerShown = show;
        if (noMore) {
            pullLoadEnable = false;
        }
        updateFooter();
    }

    /**
     * Same as showFooter.
     */
    public void setFooterState(boolean show, boolean noMore) {
        showFooter(show, noMore);
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerProgress.setVisibility(View.GONE);
            headerHint.setText("下拉刷新");
            setHeaderVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            updateFooter();
        }
    }

    private void updateFooter() {
        footerContent.setVisibility(footerShown ? View.VISIBLE : View.GONE);
        footerProgress.setVisibility(pullLoading ? View.VISIBLE : View.GONE);
        if (pullLoading) {
            footerHint.setText("正在加载...");
        } else if (pullLoadEnable) {
            footerHint.setText("加载更多");
        } else {
            footerHint.setText("没有更多了");
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || pullLoading || !footerShown) {
            return;
        }
        pullLoading = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContainer.setLayoutParams(lp);
    }

    private int getHeaderVisibleHeight() {
        return headerContainer.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RATIO));
                    headerHint.setText(getHeaderVisibleHeight() > headerHeight ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // ACTION_UP / ACTION_CANCEL
                lastY = -1;
                if (pullRefreshEnable && !pullRefreshing && getHeaderVisibleHeight() > 0) {
                    if (getHeaderVisibleHeight() > headerHeight) {
                        pullRefreshing = true;
                        headerProgress.setVisibility(View.VISIBLE);
                        headerHint.setText("正在刷新...");
                        setHeaderVisibleHeight(headerHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads more once each time the footer comes into view over real rows, so a failed load
        // is not retried by every later layout pass while the footer stays on screen.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        boolean end = hasRows && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (end && !atEnd) {
            startLoadMore();
        }
        atEnd = end;
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
