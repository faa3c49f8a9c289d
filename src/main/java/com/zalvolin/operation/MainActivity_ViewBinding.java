/*
 * Binds MainActivity's annotated view fields by looking up each ID in the given root view, and
 * clears them again on unbind.
 */
package com.zalvolin.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view has the wrong
    // type, and the quoted field name goes into that error.
    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", FrameLayout.class);
    target.rbGetOrderMain = Utils.findRequiredViewAsType(source, R.id.rb_get_order_main, "field 'rbGetOrderMain'", RadioButton.class);
    target.rbMyOrderMain = Utils.findRequiredViewAsType(source, R.id.rb_my_order_main, "field 'rbMyOrderMain'", RadioButton.class);
    target.rbMyMain = Utils.findRequiredViewAsType(source, R.id.rb_my_main, "field 'rbMyMain'", RadioButton.class);
    target.radioGroupMain = Utils.findRequiredViewAsType(source, R.id.radio_group_main, "field 'radioGroupMain'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentMain = null;
    target.rbGetOrderMain = null;
    target.rbMyOrderMain = null;
    target.rbMyMain = null;
    target.radioGroupMain = null;
  }
}
