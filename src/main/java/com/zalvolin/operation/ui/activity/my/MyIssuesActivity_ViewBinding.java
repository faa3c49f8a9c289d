/*
 * Connects MyIssuesActivity's back icon, title, search field, issue list and loading layout to the
 * views in its layout, and sends the back icon's clicks to onViewClicked(). The constructor must
 * run after the layout is set, and unbind() clears these bindings once. No listeners are attached
 * here to the list, the search field or the loading layout; the activity attaches those in
 * initView.
 */
package com.zalvolin.operation.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

public class MyIssuesActivity_ViewBinding implements Unbinder {
  private MyIssuesActivity target;

  /**
   * Held only so that unbind() can remove the back icon's click listener.
   */
  private View backActionBarView;

  @UiThread
  public MyIssuesActivity_ViewBinding(final MyIssuesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    backActionBarView = view;
    // Ignores clicks that follow one another too quickly, so a double tap calls finish through
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.etSearchMain = Utils.findRequiredViewAsType(source, R.id.et_search_main, "field 'etSearchMain'", EditText.class);
    target.myIssuesList = Utils.findRequiredViewAsType(source, R.id.my_issues_list, "field 'myIssuesList'", XListView.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIssuesActivity target = this.target;
    // A second unbind throws here rather than reaching setOnClickListener on the back icon
    // reference, which is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.etSearchMain = null;
    target.myIssuesList = null;
    target.networkloadinglayout = null;

    backActionBarView.setOnClickListener(null);
    backActionBarView = null;
  }
}
