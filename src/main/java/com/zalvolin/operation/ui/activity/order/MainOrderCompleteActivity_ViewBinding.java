/*
 * Binds MainOrderCompleteActivity's four view fields from the layout and routes back-image clicks
 * to onViewClicked; unbind undoes both. Each lookup throws if the id is missing or the view has
 * the wrong type.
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

public class MainOrderCompleteActivity_ViewBinding implements Unbinder {
  private MainOrderCompleteActivity target;

  /**
   * Kept so unbind can remove the back image's listener after the target field is nulled.
   */
  private View ivBackActionBarView;

  @UiThread
  public MainOrderCompleteActivity_ViewBinding(MainOrderCompleteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, which finishes the activity.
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
    MainOrderCompleteActivity target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.networkloadinglayout = null;
    target.searchResultList = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
  }
}
