/*
 * Looks up each view field of OrderManageActivity in the inflated source view. The back and search
 * icons are connected to the activity's onViewClicked, and the title, pager and tab strip are
 * assigned by type. unbind nulls these fields and detaches both listeners. It may run only once,
 * because it clears target and throws if target is already null.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class OrderManageActivity_ViewBinding implements Unbinder {
    private OrderManageActivity target;

    /**
     * Holds the back icon so that unbind can remove its listener after the activity field is gone.
     */
    private View ivManageOrderBackView;

    private View ivManageOrderSearchView;

    @UiThread
    public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source. The description names both the
        // field and the click method for that error.
        view = Utils.findRequiredView(source, R.id.iv_manage_order_back, "field 'ivManageOrderBack' and method 'onViewClicked'");
        target.ivManageOrderBack = Utils.castView(view, R.id.iv_manage_order_back, "field 'ivManageOrderBack'", ImageView.class);
        ivManageOrderBackView = view;
        // The debouncing listener ignores quick repeat taps, so finish or the search launch runs
        // once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The search icon is bound like the back icon, and its raw view is kept for later listener
        // removal.
        view = Utils.findRequiredView(source, R.id.iv_manage_order_search, "field 'ivManageOrderSearch' and method 'onViewClicked'");
        target.ivManageOrderSearch = Utils.castView(view, R.id.iv_manage_order_search, "field 'ivManageOrderSearch'", ImageView.class);
        ivManageOrderSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtTitleManageOrder = Utils.findRequiredViewAsType(source, R.id.txt_title_manage_order, "field 'txtTitleManageOrder'", TextView.class);
        target.manageOrderViewPager = Utils.findRequiredViewAsType(source, R.id.manage_order_view_pager, "field 'manageOrderViewPager'", ViewPager.class);
        target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderManageActivity target = this.target;
        // A repeated unbind fails here, before it touches any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivManageOrderBack = null;
        target.ivManageOrderSearch = null;
        target.txtTitleManageOrder = null;
        target.manageOrderViewPager = null;
        target.toolbarTab = null;

        // Listeners are cleared through the saved views because the activity fields were nulled
        // just above.
        ivManageOrderBackView.setOnClickListener(null);
        ivManageOrderBackView = null;
        ivManageOrderSearchView.setOnClickListener(null);
        ivManageOrderSearchView = null;
    }
}
