/*
 * Connects MyInfoActivity's fields to views in its layout and routes taps on the back icon and the
 * photo, number and password rows to the activity's onViewClicked, passing the tapped view. Each
 * clickable view is also kept in its own field, because unbind must remove the listeners after the
 * activity's fields are cleared. unbind may run once; a second call throws.
 */
package com.zalvolin.operation.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  private View viewBack;

  private View viewPhotoLayout;

  private View viewNumberLayout;

  private View viewPwdLayout;

  /**
   * Must run on the UI thread against the inflated layout. Any id missing from it makes
   * findRequiredView fail with the field description quoted in the call.
   */
  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // view is reassigned at each clickable lookup, so its saved copy must be taken before the next
    // castView call overwrites it.
    target.ivBackActionBar = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'"), R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    viewBack = view;
    // Debouncing drops taps that arrive in quick succession, so a fast double tap on a row calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    // Display-only views are looked up by type, with no listener attached.
    target.myInfoPhoto = Utils.findRequiredViewAsType(source, R.id.my_info_photo, "field 'myInfoPhoto'", ImageView.class);
    target.myInfoPhotoLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.my_info_photo_layout, "field 'myInfoPhotoLayout' and method 'onViewClicked'"), R.id.my_info_photo_layout, "field 'myInfoPhotoLayout'", LinearLayout.class);
    viewPhotoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myInfoNumber = Utils.findRequiredViewAsType(source, R.id.my_info_number, "field 'myInfoNumber'", TextView.class);
    target.myInfoNumberChange = Utils.findRequiredViewAsType(source, R.id.my_info_number_change, "field 'myInfoNumberChange'", TextView.class);
    target.myInfoNumberLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.my_info_number_layout, "field 'myInfoNumberLayout' and method 'onViewClicked'"), R.id.my_info_number_layout, "field 'myInfoNumberLayout'", LinearLayout.class);
    viewNumberLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The department row is bound but gets no listener, so tapping it does nothing.
    target.myInfoDepartName = Utils.findRequiredViewAsType(source, R.id.my_info_depart_name, "field 'myInfoDepartName'", TextView.class);
    target.myInfoDepartLayout = Utils.findRequiredViewAsType(source, R.id.my_info_depart_layout, "field 'myInfoDepartLayout'", LinearLayout.class);
    target.myInfoPwdChange = Utils.findRequiredViewAsType(source, R.id.my_info_pwd_change, "field 'myInfoPwdChange'", TextView.class);
    target.myInfoPwdLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.my_info_pwd_layout, "field 'myInfoPwdLayout' and method 'onViewClicked'"), R.id.my_info_pwd_layout, "field 'myInfoPwdLayout'", LinearLayout.class);
    viewPwdLayout = view;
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
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds its views after teardown.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.myInfoPhoto = null;
    target.myInfoPhotoLayout = null;
    target.myInfoNumber = null;
    target.myInfoNumberChange = null;
    target.myInfoNumberLayout = null;
    target.myInfoDepartName = null;
    target.myInfoDepartLayout = null;
    target.myInfoPwdChange = null;
    target.myInfoPwdLayout = null;

    // Each listener captured target when it was created, so removing the listeners drops those
    // references from the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPhotoLayout.setOnClickListener(null);
    viewPhotoLayout = null;
    viewNumberLayout.setOnClickListener(null);
    viewNumberLayout = null;
    viewPwdLayout.setOnClickListener(null);
    viewPwdLayout = null;
  }
}
