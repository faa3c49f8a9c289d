/*
 * Binds ActivityOne's views from a source view. The constructor looks up three buttons and a text
 * view, assigns them to the activity's fields, and routes each button's click to onViewClicked.
 * Calling unbind reverses this, and it may run only once.
 */
package com.zalvolin.operation.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class ActivityOne_ViewBinding implements Unbinder {
  private ActivityOne target;

  private View startActivityView;

  private View setBadgeView;

  private View clearBadgeView;

  @UiThread
  public ActivityOne_ViewBinding(final ActivityOne target, View source) {
    this.target = target;

    View view;
    // The found view is kept in a field so that unbind can still detach its listener after the
    // target's own field has been cleared.
    view = Utils.findRequiredView(source, R.id.btn_start_activity, "field 'btnStartActivity' and method 'onViewClicked'");
    target.btnStartActivity = Utils.castView(view, R.id.btn_start_activity, "field 'btnStartActivity'", Button.class);
    startActivityView = view;
    // All three buttons pass their clicks to the same onViewClicked, which receives the clicked
    // view v to tell them apart. The debouncing listener filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text view gets no listener, so no view is stored for it to clean up in unbind.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_set_badge, "field 'btnSetBadge' and method 'onViewClicked'");
    target.btnSetBadge = Utils.castView(view, R.id.btn_set_badge, "field 'btnSetBadge'", Button.class);
    setBadgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_badge, "field 'btnClearBadge' and method 'onViewClicked'");
    target.btnClearBadge = Utils.castView(view, R.id.btn_clear_badge, "field 'btnClearBadge'", Button.class);
    clearBadgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOne target = this.target;
    // A null target marks bindings that were already released, so a second unbind throws instead
    // of reaching the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartActivity = null;
    target.textView = null;
    target.btnSetBadge = null;
    target.btnClearBadge = null;

    startActivityView.setOnClickListener(null);
    startActivityView = null;
    setBadgeView.setOnClickListener(null);
    setBadgeView = null;
    clearBadgeView.setOnClickListener(null);
    clearBadgeView = null;
  }
}
