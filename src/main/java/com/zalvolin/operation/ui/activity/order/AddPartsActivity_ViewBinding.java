/*
 * Binds AddPartsActivity's back button, title, search box, parts list and loading layout by id,
 * and routes back-button clicks to onViewClicked along with the clicked view. The back button is
 * also kept here so that unbind can remove its listener. unbind clears every bound field and
 * throws IllegalStateException on a second call.
 */
package com.zalvolin.operation.ui.activity.order;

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

public class AddPartsActivity_ViewBinding implements Unbinder {
  private AddPartsActivity target;

  private View imgActionBarBackView;

  @UiThread
  public AddPartsActivity_ViewBinding(final AddPartsActivity target, View source) {
    this.target = target;

    View view;
    // This description string appears in the exception thrown when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'imgActionBarBack' and method 'onViewClicked'");
    target.imgActionBarBack = Utils.castView(view, R.id.iv_back_action_bar, "field 'imgActionBarBack'", ImageView.class);
    imgActionBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.etSearchParts = Utils.findRequiredViewAsType(source, R.id.et_search_parts, "field 'etSearchParts'", EditText.class);
    // The list is cast to the app's XListView, so the layout must use that class for this id.
    target.addPartsListview = Utils.findRequiredViewAsType(source, R.id.add_parts_listview, "field 'addPartsListview'", XListView.class);
    target.networkloadinglayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkloadinglayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPartsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later call to unbind fail the check above.
    this.target = null;

    target.imgActionBarBack = null;
    target.txtActionBar = null;
    target.etSearchParts = null;
    target.addPartsListview = null;
    target.networkloadinglayout = null;

    // Removing the listener drops its reference to the activity.
    imgActionBarBackView.setOnClickListener(null);
    imgActionBarBackView = null;
  }
}
