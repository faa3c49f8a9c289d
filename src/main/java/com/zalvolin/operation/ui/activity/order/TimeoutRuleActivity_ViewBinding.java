/*
 * Binds TimeoutRuleActivity's back button, title, timeout text and rule list to its fields, and
 * sends back-button taps to the no-argument onViewClicked. The back button is also kept here so
 * that unbind can remove its listener after clearing the activity's fields.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class TimeoutRuleActivity_ViewBinding implements Unbinder {
  private TimeoutRuleActivity target;

  private View viewBackActionBar;

  @UiThread
  public TimeoutRuleActivity_ViewBinding(final TimeoutRuleActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming this field and method, when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewBackActionBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Taps are debounced and call the handler without the view, matching its signature.
        target.onViewClicked();
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.tvTimeout = Utils.findRequiredViewAsType(source, R.id.tv_timeout, "field 'tvTimeout'", TextView.class);
    target.ruleList = Utils.findRequiredViewAsType(source, R.id.rule_list, "field 'ruleList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeoutRuleActivity target = this.target;
    // A repeated unbind finds no target and throws rather than cleaning up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.tvTimeout = null;
    target.ruleList = null;

    // Dropping the listener releases the activity reference that the anonymous listener captured.
    viewBackActionBar.setOnClickListener(null);
    viewBackActionBar = null;
  }
}
