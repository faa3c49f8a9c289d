/*
 * Binds the reject-order layout to RejectOrderActivity's fields. It wires seven clickable views,
 * the back arrow, the five reason rows and the commit button, to the activity's one onViewClicked
 * method. Each required lookup throws IllegalStateException naming the field when the id is absent
 * or the view has the wrong type. The clickable views are also kept here so unbind can detach
 * their listeners after nulling the activity's fields. The title, dividers, text field and counter
 * are bound without listeners, and unbind may run only once.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class RejectOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the binding was already released.
   */
  private RejectOrderActivity target;

  /**
   * One of seven stored views, one for each listener set in the constructor, each cleared in
   * unbind.
   */
  private View ivBackActionBarView;

  private View rejectIvReason1View;

  private View rejectIvReason2View;

  private View rejectIvReason3View;

  private View rejectIvReason4View;

  private View rejectIvReason5View;

  private View btnRejectOrderCommitView;

  @UiThread
  public RejectOrderActivity_ViewBinding(final RejectOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so the error message shows everything
    // that depends on this id.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // All seven clickable views call the same handler, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that get no
    // listener.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.rejectOrderTitle = Utils.findRequiredViewAsType(source, R.id.reject_order_title, "field 'rejectOrderTitle'", LinearLayout.class);
    // Dividers are bound as plain View, so no cast or type check is made.
    target.viewDividerTitle = Utils.findRequiredView(source, R.id.view_divider_title, "field 'viewDividerTitle'");
    view = Utils.findRequiredView(source, R.id.reject_iv_reason1, "field 'rejectIvReason1' and method 'onViewClicked'");
    target.rejectIvReason1 = Utils.castView(view, R.id.reject_iv_reason1, "field 'rejectIvReason1'", ImageView.class);
    rejectIvReason1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewDividerReason1 = Utils.findRequiredView(source, R.id.view_divider_reason1, "field 'viewDividerReason1'");
    view = Utils.findRequiredView(source, R.id.reject_iv_reason2, "field 'rejectIvReason2' and method 'onViewClicked'");
    target.rejectIvReason2 = Utils.castView(view, R.id.reject_iv_reason2, "field 'rejectIvReason2'", ImageView.class);
    rejectIvReason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewDividerReason2 = Utils.findRequiredView(source, R.id.view_divider_reason2, "field 'viewDividerReason2'");
    view = Utils.findRequiredView(source, R.id.reject_iv_reason3, "field 'rejectIvReason3' and method 'onViewClicked'");
    target.rejectIvReason3 = Utils.castView(view, R.id.reject_iv_reason3, "field 'rejectIvReason3'", ImageView.class);
    rejectIvReason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewDividerReason3 = Utils.findRequiredView(source, R.id.view_divider_reason3, "field 'viewDividerReason3'");
    view = Utils.findRequiredView(source, R.id.reject_iv_reason4, "field 'rejectIvReason4' and method 'onViewClicked'");
    target.rejectIvReason4 = Utils.castView(view, R.id.reject_iv_reason4, "field 'rejectIvReason4'", ImageView.class);
    rejectIvReason4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewDividerReason4 = Utils.findRequiredView(source, R.id.view_divider_reason4, "field 'viewDividerReason4'");
    view = Utils.findRequiredView(source, R.id.reject_iv_reason5, "field 'rejectIvReason5' and method 'onViewClicked'");
    target.rejectIvReason5 = Utils.castView(view, R.id.reject_iv_reason5, "field 'rejectIvReason5'", ImageView.class);
    rejectIvReason5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewDividerReason5 = Utils.findRequiredView(source, R.id.view_divider_reason5, "field 'viewDividerReason5'");
    // The text field gets no listener here; the activity manages its enabled state itself.
    target.etRejectOrderOther = Utils.findRequiredViewAsType(source, R.id.et_reject_order_other, "field 'etRejectOrderOther'", EditText.class);
    target.tvRejectOtherCount = Utils.findRequiredViewAsType(source, R.id.tv_reject_other_count, "field 'tvRejectOtherCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reject_order_commit, "field 'btnRejectOrderCommit' and method 'onViewClicked'");
    target.btnRejectOrderCommit = Utils.castView(view, R.id.btn_reject_order_commit, "field 'btnRejectOrderCommit'", Button.class);
    btnRejectOrderCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RejectOrderActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later use of them in the activity throws
    // NullPointerException instead of touching released views.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.rejectOrderTitle = null;
    target.viewDividerTitle = null;
    target.rejectIvReason1 = null;
    target.viewDividerReason1 = null;
    target.rejectIvReason2 = null;
    target.viewDividerReason2 = null;
    target.rejectIvReason3 = null;
    target.viewDividerReason3 = null;
    target.rejectIvReason4 = null;
    target.viewDividerReason4 = null;
    target.rejectIvReason5 = null;
    target.viewDividerReason5 = null;
    target.etRejectOrderOther = null;
    target.tvRejectOtherCount = null;
    target.btnRejectOrderCommit = null;

    // Detaching each listener removes the link from the view back to the activity through the
    // captured target.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    rejectIvReason1View.setOnClickListener(null);
    rejectIvReason1View = null;
    rejectIvReason2View.setOnClickListener(null);
    rejectIvReason2View = null;
    rejectIvReason3View.setOnClickListener(null);
    rejectIvReason3View = null;
    rejectIvReason4View.setOnClickListener(null);
    rejectIvReason4View = null;
    rejectIvReason5View.setOnClickListener(null);
    rejectIvReason5View = null;
    btnRejectOrderCommitView.setOnClickListener(null);
    btnRejectOrderCommitView = null;
  }
}
