/*
 * Binds the return-order layout to ReturnOrderActivity's fields and sends clicks on the back arrow
 * and the commit button to its onViewClicked. A missing or mistyped id throws
 * IllegalStateException at bind time. The two clickable views are kept so unbind can detach their
 * listeners after nulling the activity's fields, and unbind may be called only once.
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

public class ReturnOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding has already been released.
   */
  private ReturnOrderActivity target;

  private View ivBackActionBarView;

  private View btnReturnOrderCommitView;

  @UiThread
  public ReturnOrderActivity_ViewBinding(final ReturnOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // Both listeners call the same handler, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    // The text field and the counter get no listeners, so no View is stored for them here.
    target.etReturnOrderOther = Utils.findRequiredViewAsType(source, R.id.et_return_order_other, "field 'etReturnOrderOther'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_return_order_commit, "field 'btnReturnOrderCommit' and method 'onViewClicked'");
    target.btnReturnOrderCommit = Utils.castView(view, R.id.btn_return_order_commit, "field 'btnReturnOrderCommit'", Button.class);
    btnReturnOrderCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReturnOtherCount = Utils.findRequiredViewAsType(source, R.id.tv_return_other_count, "field 'tvReturnOtherCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnOrderActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.etReturnOrderOther = null;
    target.btnReturnOrderCommit = null;
    target.tvReturnOtherCount = null;

    // Removing the listeners drops their captured reference to the activity.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    btnReturnOrderCommitView.setOnClickListener(null);
    btnReturnOrderCommitView = null;
  }
}
