/*
 * Connects SearchManageOrderResultActivity's four annotated fields to views found by id under the
 * given root view. Clicks on the back icon go through a DebouncingOnClickListener to the
 * activity's onViewClicked. unbind reverses this: it nulls the fields, removes the click listener
 * and drops the target, and a second call throws IllegalStateException.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

public class SearchManageOrderResultActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private SearchManageOrderResultActivity target;

    /**
     * Kept so unbind can still detach the click listener after the activity's field has been
     * cleared.
     */
    private View ivBackActionBarView;

    @UiThread
    public SearchManageOrderResultActivity_ViewBinding(final SearchManageOrderResultActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error Butter Knife raises when the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
        target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
        ivBackActionBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
        target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
        target.searchResultList = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'searchResultList'", XListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchManageOrderResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackActionBar = null;
        target.txtActionBar = null;
        target.networkloadinglayout = null;
        target.searchResultList = null;

        ivBackActionBarView.setOnClickListener(null);
        ivBackActionBarView = null;
    }
}
