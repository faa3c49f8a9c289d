/*
 * Connects the popup time-change screen's views to fields on a PopupTimeChangeActivity and sends
 * clicks on four of them to its single onViewClicked handler. The constructor looks up each view
 * by id in the given root and casts it to the field's type. For each clickable view it also keeps
 * the raw View in a private field, so unbind can later detach the listener. unbind must follow the
 * constructor and run only once: it nulls the activity's fields and removes the listeners, and a
 * second call throws.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class PopupTimeChangeActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as cleared.
   */
  private PopupTimeChangeActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's own field has already been nulled.
   */
  private View imgCloseView;

  private View changeTimeConfirmView;

  private View etChangeTimeView;

  private View popupActivityContentView;

  @UiThread
  public PopupTimeChangeActivity_ViewBinding(final PopupTimeChangeActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with the quoted description if the layout lacks this id, so a
    // renamed id fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener filters rapid repeat taps. All four clickable views share one
    // handler, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_time_confirm, "field 'changeTimeConfirm' and method 'onViewClicked'");
    target.changeTimeConfirm = Utils.castView(view, R.id.change_time_confirm, "field 'changeTimeConfirm'", TextView.class);
    changeTimeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_change_time, "field 'etChangeTime' and method 'onViewClicked'");
    target.etChangeTime = Utils.castView(view, R.id.et_change_time, "field 'etChangeTime'", EditText.class);
    etChangeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment field is bound but gets no click listener, so there is no stored View for it to
    // clear in unbind.
    target.etChangeTimeComment = Utils.findRequiredViewAsType(source, R.id.et_change_time_comment, "field 'etChangeTimeComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.popup_activity_content, "field 'popupActivityContent' and method 'onViewClicked'");
    target.popupActivityContent = Utils.castView(view, R.id.popup_activity_content, "field 'popupActivityContent'", FrameLayout.class);
    popupActivityContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupTimeChangeActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.changeTimeConfirm = null;
    target.etChangeTime = null;
    target.etChangeTimeComment = null;
    target.popupActivityContent = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    changeTimeConfirmView.setOnClickListener(null);
    changeTimeConfirmView = null;
    etChangeTimeView.setOnClickListener(null);
    etChangeTimeView = null;
    popupActivityContentView.setOnClickListener(null);
    popupActivityContentView = null;
  }
}
