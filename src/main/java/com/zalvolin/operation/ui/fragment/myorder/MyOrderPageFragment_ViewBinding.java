/*
 * Binds and releases the two view fields of MyOrderPageFragment for ButterKnife: the constructor
 * finds each view by id in the inflated layout and casts it, and unbind clears both.
 * ButterKnife.bind in onCreateView returns this object, and onDestroyView calls unbind on it.
 */
package com.zalvolin.operation.ui.fragment.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

public class MyOrderPageFragment_ViewBinding implements Unbinder {
  private MyOrderPageFragment target;

  @UiThread
  public MyOrderPageFragment_ViewBinding(MyOrderPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, citing the quoted field, if the id is missing from the layout
    // or has another view type.
    target.myOrderPullRefList = Utils.findRequiredViewAsType(source, R.id.my_order_pull_ref_list, "field 'myOrderPullRefList'", XListView.class);
    target.networkLoadingLayout = Utils.findRequiredViewAsType(source, R.id.networkloadinglayout, "field 'networkLoadingLayout'", NetworkLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderPageFragment target = this.target;
    // A second unbind throws rather than passing silently; target is cleared so the fragment is no
    // longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myOrderPullRefList = null;
    target.networkLoadingLayout = null;
  }
}
