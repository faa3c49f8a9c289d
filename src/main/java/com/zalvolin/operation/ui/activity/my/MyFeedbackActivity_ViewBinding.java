/*
 * Connects MyFeedbackActivity's fields to its layout views and forwards taps on the back icon and
 * the commit button to onViewClicked. The tapped view is passed along so the activity can tell the
 * two apart by id. unbind undoes this once, nulling the bound fields and removing both listeners.
 */
package com.zalvolin.operation.ui.activity.my;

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

public class MyFeedbackActivity_ViewBinding implements Unbinder {
  private MyFeedbackActivity target;

  private View viewBack;

  private View viewCommit;

  @UiThread
  public MyFeedbackActivity_ViewBinding(MyFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The same local view becomes both the field value and the click target. It is saved in
    // viewBack because unbind nulls the activity's field before it removes the listener.
    target.ivBackActionBar = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'"), R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.etRejectOrderOther = Utils.findRequiredViewAsType(source, R.id.et_reject_order_other, "field 'etRejectOrderOther'", EditText.class);
    // Reusing the variable here replaces the back icon held in view, so viewCommit is captured on
    // the next line.
    target.btnRejectOrderCommit = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_reject_order_commit, "field 'btnRejectOrderCommit' and method 'onViewClicked'"), R.id.btn_reject_order_commit, "field 'btnRejectOrderCommit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReturnOtherCount = Utils.findRequiredViewAsType(source, R.id.tv_return_other_count, "field 'tvReturnOtherCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFeedbackActivity target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.etRejectOrderOther = null;
    target.btnRejectOrderCommit = null;
    target.tvReturnOtherCount = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
