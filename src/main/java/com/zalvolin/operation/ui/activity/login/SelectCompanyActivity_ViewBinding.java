/*
 * Attaches a SelectCompanyActivity's views by id. Each required view is looked up in the source
 * tree, cast to its field's type and stored on the activity. The back button also gets a debounced
 * listener that calls onViewClicked. unbind may run only once; it nulls the fields and removes
 * that listener.
 */
package com.zalvolin.operation.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class SelectCompanyActivity_ViewBinding implements Unbinder {
  private SelectCompanyActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View viewBackActionBar;

  @UiThread
  public SelectCompanyActivity_ViewBinding(final SelectCompanyActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, binding throws, with this description in the message.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewBackActionBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.selectCompanyText = Utils.findRequiredViewAsType(source, R.id.select_company_text, "field 'selectCompanyText'", TextView.class);
    target.selectCompanyList = Utils.findRequiredViewAsType(source, R.id.select_company_list, "field 'selectCompanyList'", ListView.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    target.selectCompanyLayout = Utils.findRequiredViewAsType(source, R.id.select_company_layout, "field 'selectCompanyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCompanyActivity target = this.target;
    // A second unbind reaches this guard because the reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.selectCompanyText = null;
    target.selectCompanyList = null;
    target.loginProgress = null;
    target.selectCompanyLayout = null;

    // Removing the listener drops its anonymous class, which holds the activity, from the view.
    viewBackActionBar.setOnClickListener(null);
    viewBackActionBar = null;
  }
}
