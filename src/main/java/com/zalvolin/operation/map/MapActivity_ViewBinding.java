/*
 * Connects MapActivity's annotated fields to views found in the given source view and routes
 * clicks on the back icon and the order button to onViewClicked. unbind clears those fields and
 * listeners and may run only once per binding.
 */
package com.zalvolin.operation.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.zalvolin.operation.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View ivBackActionBarView;
  private View btnMapOrderGetView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity activity) {
    // Uses the window's decor view as the search root.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all four ids.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a quick repeat tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_map_order_get, "field 'btnMapOrderGet' and method 'onViewClicked'");
    target.btnMapOrderGet = Utils.castView(view, R.id.btn_map_order_get, "field 'btnMapOrderGet'", Button.class);
    btnMapOrderGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.btnMapOrderGet = null;

    // Listeners are removed so the views no longer hold the old target.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    btnMapOrderGetView.setOnClickListener(null);
    btnMapOrderGetView = null;
  }
}
