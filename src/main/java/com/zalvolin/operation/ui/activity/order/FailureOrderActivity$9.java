/*
 * Item-click listener with an empty body, so taps on its list do nothing.
 */
package com.zalvolin.operation.ui.activity.order;

import android.view.View;
import android.widget.AdapterView;

class FailureOrderActivity$9 implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
