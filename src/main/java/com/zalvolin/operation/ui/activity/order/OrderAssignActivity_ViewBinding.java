/*
 * Looks up each view field of OrderAssignActivity in the inflated source view and stores it on the
 * activity. The back arrow and the confirm text both forward their clicks to the activity's
 * onViewClicked. unbind undoes this by clearing the fields and detaching both listeners. It may
 * run only once, because it nulls target and throws if that is already null.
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

public class OrderAssignActivity_ViewBinding implements Unbinder {
    private OrderAssignActivity target;

    /**
     * Holds the back-arrow view so that unbind can still detach its listener after the activity's
     * own field has been set to null.
     */
    private View imgActionBarBackView;

    private View tvConfirmView;

    @UiThread
    public OrderAssignActivity_ViewBinding(final OrderAssignActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the description string
        // names the field and method in that error. The view is then cast to ImageView and stored
        // both on the target and here.
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
        target.imgActionBarBack = Utils.castView(view, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
        imgActionBarBackView = view;
        // The debouncing listener filters out rapid repeat taps, so a double tap calls
        // onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
        // The confirm text follows the same steps as the back arrow: find, cast, keep the raw view
        // for unbind, then attach a click listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etSearchMain = Utils.findRequiredViewAsType(source, R.id.et_search_main, "field 'etSearchMain'", EditText.class);
        target.assignDepartmentList = Utils.findRequiredViewAsType(source, R.id.assign_department_list, "field 'assignDepartmentList'", ListView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAssignActivity target = this.target;
        // A second unbind reaches this check with target already null and fails loudly rather than
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target's fields are nulled first. The listeners are detached afterwards through the
        // views kept in this object, because the target fields no longer reach them.
        target.imgActionBarBack = null;
        target.txtActionBar = null;
        target.tvConfirm = null;
        target.etSearchMain = null;
        target.assignDepartmentList = null;
        target.contentLayout = null;
        target.networkloadinglayout = null;
        target.companyName = null;

        // Removing the listener drops the anonymous class's hold on target, so the view tree no
        // longer reaches the activity through it.
        imgActionBarBackView.setOnClickListener(null);
        imgActionBarBackView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
