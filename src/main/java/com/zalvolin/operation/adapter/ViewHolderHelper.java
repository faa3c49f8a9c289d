/*
 * Reuses adapter rows and caches their child views. obtain either returns the helper already
 * stored on a recycled view under the layout id, or inflates that layout and stores a new helper
 * there. findView looks each id up once and keeps it in a SparseArray, and the setText methods go
 * through findView and return the helper so calls can be chained.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolderHelper {

    private final SparseArray<View> views;
    private View rootView;

    private final Context context;

    private ViewHolderHelper(Context context, ViewGroup root, int layoutId,
                             int position, CommonAdapter.OnViewInflateListener onViewInflateListener) {
        this.context = context;
        this.views = new SparseArray<View>();
        rootView = LayoutInflater.from(context).inflate(layoutId, root, false);
        if (onViewInflateListener != null) {
            onViewInflateListener.onViewInflated(rootView);
        }
        // The layout id is used as the tag key, so one view can hold a helper per layout, and
        // obtain finds it again by the same key.
        rootView.setTag(layoutId, this);
    }

    public static ViewHolderHelper obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        return obtain(context, convertView, parent, layoutId, position, null);
    }

    public static ViewHolderHelper obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position, CommonAdapter.OnViewInflateListener onViewInflateListener) {
        // A null convertView or one built from a different layout gets a fresh inflation, and only
        // then does the inflate listener run.
        if (convertView == null || convertView.getTag(layoutId) == null) {
            return new ViewHolderHelper(context, parent, layoutId, position, onViewInflateListener);
        }
        return (ViewHolderHelper) convertView.getTag(layoutId);
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        // Each id is searched once in the view tree; later calls read the cached view, whose type
        // the caller picks through the generic T.
        View view = views.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }

    /**
     * 通过id 获取字符串
     *
     * @param resId
     * @param headerTextId
     * @return ViewHolderHelper
     */
    public ViewHolderHelper setTextFromRes(int resId, int headerTextId) {
        return setText2(resId, context.getResources().getText(headerTextId));
    }

    /**
     * 设置String
     *
     * @param resId
     * @param text
     * @return ViewHolderHelper
     */
    public ViewHolderHelper setText2(int resId, CharSequence text) {
        TextView tv = findView(resId);
        tv.setText(text);
        return this;
    }


}
