/*
 * Connects MyMsgActivity's annotated fields and handlers to the inflated layout. The constructor
 * looks up each view by id, casts it to the field's type and stores it on the target. For the five
 * interactive views it also installs a listener that forwards to onViewClicked or
 * onCheckedChanged. It keeps those five views in its own fields so that unbind can remove the
 * listeners after clearing every target field.
 */
package com.zalvolin.operation.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class MyMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which is how a second unbind is detected.
   */
  private MyMsgActivity target;

  /**
   * These view fields are kept only so unbind can detach the listeners installed on them.
   */
  private View ivBackActionBarView;

  private View newMsgReceiveCbView;

  private View newOrderReceiveCbView;

  private View newOrderStatusCbView;

  private View myMsgSettingBtnView;

  @UiThread
  public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception quoting this description if the layout lacks the id, so
    // every bound view is required.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores a click that follows
    // another in quick succession, so a double tap does not call finish or open the settings
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.newMsgReceive = Utils.findRequiredViewAsType(source, R.id.new_msg_receive, "field 'newMsgReceive'", TextView.class);
    // The checked listener is installed here, before the activity's onResume runs, so the
    // setChecked calls in updateSwitchViews and loadMsgStatus also reach onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.new_msg_receive_cb, "field 'newMsgReceiveCb' and method 'onCheckedChanged'");
    target.newMsgReceiveCb = Utils.castView(view, R.id.new_msg_receive_cb, "field 'newMsgReceiveCb'", CheckBox.class);
    newMsgReceiveCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    target.newTaskNotice = Utils.findRequiredViewAsType(source, R.id.new_task_notice, "field 'newTaskNotice'", TextView.class);
    target.newOrderReceive = Utils.findRequiredViewAsType(source, R.id.new_order_receive, "field 'newOrderReceive'", TextView.class);
    // Both order boxes forward to the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.new_order_receive_cb, "field 'newOrderReceiveCb' and method 'onCheckedChanged'");
    target.newOrderReceiveCb = Utils.castView(view, R.id.new_order_receive_cb, "field 'newOrderReceiveCb'", CheckBox.class);
    newOrderReceiveCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    target.newOrderStatus = Utils.findRequiredViewAsType(source, R.id.new_order_status, "field 'newOrderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_order_status_cb, "field 'newOrderStatusCb' and method 'onCheckedChanged'");
    target.newOrderStatusCb = Utils.castView(view, R.id.new_order_status_cb, "field 'newOrderStatusCb'", CheckBox.class);
    newOrderStatusCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_msg_setting_btn, "field 'myMsgSettingBtn' and method 'onViewClicked'");
    target.myMsgSettingBtn = Utils.castView(view, R.id.my_msg_setting_btn, "field 'myMsgSettingBtn'", Button.class);
    myMsgSettingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.newMsgSettingLayout = Utils.findRequiredViewAsType(source, R.id.new_msg_setting_layout, "field 'newMsgSettingLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling target first makes any later unbind call throw instead of clearing
    // twice.
    MyMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer references its views.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.newMsgReceive = null;
    target.newMsgReceiveCb = null;
    target.newTaskNotice = null;
    target.newOrderReceive = null;
    target.newOrderReceiveCb = null;
    target.newOrderStatus = null;
    target.newOrderStatusCb = null;
    target.myMsgSettingBtn = null;
    target.newMsgSettingLayout = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    ((CompoundButton) newMsgReceiveCbView).setOnCheckedChangeListener(null);
    newMsgReceiveCbView = null;
    ((CompoundButton) newOrderReceiveCbView).setOnCheckedChangeListener(null);
    newOrderReceiveCbView = null;
    ((CompoundButton) newOrderStatusCbView).setOnCheckedChangeListener(null);
    newOrderStatusCbView = null;
    myMsgSettingBtnView.setOnClickListener(null);
    myMsgSettingBtnView = null;
  }
}
