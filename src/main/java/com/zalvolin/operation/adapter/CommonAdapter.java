/*
 * Abstract BaseAdapter typed by item T that only declares a callback taking an inflated View.
 */
package com.zalvolin.operation.adapter;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class CommonAdapter<T> extends BaseAdapter {

    public interface OnViewInflateListener {
        void onViewInflated(View view);
    }
}
