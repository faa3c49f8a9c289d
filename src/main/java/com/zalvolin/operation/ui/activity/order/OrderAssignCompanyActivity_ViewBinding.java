/*
 * Looks up each view field of OrderAssignCompanyActivity in the inflated source view, including
 * the include container, and assigns it to the activity. The back arrow and the confirm text are
 * wired to the activity's onViewClicked, which is where confirmAssign starts. unbind clears these
 * fields and detaches both listeners. It works only once, because it nulls target and a second
 * call throws.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

public class OrderAssignCompanyActivity_ViewBinding implements Unbinder {
    private OrderAssignCompanyActivity target;

    /**
     * Holds the back-arrow view so that unbind can detach its listener after the activity field
     * has been cleared.
     */
    private View imgActionBarBackView;

    private View tvConfirmView;

    @UiThread
    public OrderAssignCompanyActivity_ViewBinding(final OrderAssignCompanyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if this id is absent from source, and the string names the field
        // and method for that error. The view is cast to ImageView before it is stored.
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
        target.imgActionBarBack = Utils.castView(view, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
        imgActionBarBackView = view;
        // The debounced listener stops a rapid double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
        // Confirm follows the same pattern as the back arrow, and its raw view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are bound by type only, with no listener, so unbind just nulls them.
        target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", LinearLayout.class);
        target.etSearchMain = Utils.findRequiredViewAsType(source, R.id.et_search_main, "field 'etSearchMain'", EditText.class);
        target.assignDepartmentList = Utils.findRequiredViewAsType(source, R.id.assign_department_list, "field 'assignDepartmentList'", ListView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAssignCompanyActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields on an activity that is
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgActionBarBack = null;
        target.txtActionBar = null;
        target.tvConfirm = null;
        target.include = null;
        target.etSearchMain = null;
        target.assignDepartmentList = null;
        target.contentLayout = null;
        target.networkloadinglayout = null;

        // Detaching the listeners through the saved views drops the anonymous classes' hold on the
        // activity.
        imgActionBarBackView.setOnClickListener(null);
        imgActionBarBackView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
