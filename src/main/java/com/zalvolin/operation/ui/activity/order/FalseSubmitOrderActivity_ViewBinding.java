/*
 * Binds FalseSubmitOrderActivity's views: the constructor looks up five views in the source view,
 * assigns them to the activity's fields and sends clicks on the back and commit views to
 * onViewClicked. unbind reverses this by clearing the fields and removing both listeners. The
 * constructor has to run before the activity touches any bound field, and unbind may run only
 * once.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class FalseSubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FalseSubmitOrderActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View backActionBarView;

  private View returnOrderCommitView;

  @UiThread
  public FalseSubmitOrderActivity_ViewBinding(final FalseSubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description in its message if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    backActionBarView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one quick double tap triggers at
    // most one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.etReturnOrderOther = Utils.findRequiredViewAsType(source, R.id.et_return_order_other, "field 'etReturnOrderOther'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_return_order_commit, "field 'btnReturnOrderCommit' and method 'onViewClicked'");
    target.btnReturnOrderCommit = Utils.castView(view, R.id.btn_return_order_commit, "field 'btnReturnOrderCommit'", Button.class);
    returnOrderCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvReturnOtherCount = Utils.findRequiredViewAsType(source, R.id.tv_return_other_count, "field 'tvReturnOtherCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FalseSubmitOrderActivity target = this.target;
    // A second unbind throws here instead of failing later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.etReturnOrderOther = null;
    target.btnReturnOrderCommit = null;
    target.tvReturnOtherCount = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listener classes.
    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
    returnOrderCommitView.setOnClickListener(null);
    returnOrderCommitView = null;
  }
}
