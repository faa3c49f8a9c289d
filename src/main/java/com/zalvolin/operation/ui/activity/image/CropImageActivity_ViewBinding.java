/*
 * Connects CropImageActivity's annotated fields and click handler to views found under a root
 * view, and undoes that on unbind. The constructor fills each field from source and keeps the back
 * and confirm views, so their click listeners can be removed later. unbind clears the fields and
 * listeners and can run only once.
 */
package com.zalvolin.operation.ui.activity.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edmodo.cropper.CropImageView;
import com.zalvolin.operation.R;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  /**
   * Held, like tvConfirmView below, only so unbind can detach the listener set in the constructor.
   */
  private View imgActionBarBackView;

  private View tvConfirmView;

  /**
   * 绑定控件及点击事件
   *
   * @param target 目标Activity
   * @param source 查找控件的根View
   */
  @UiThread
  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, with this description naming the field and method in
    // the error.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'imgActionBarBack' and method 'onViewClicked'");
    target.imgActionBarBack = Utils.castView(view, R.id.img_action_bar_back, "field 'imgActionBarBack'", ImageView.class);
    imgActionBarBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", LinearLayout.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'cropImageView'", CropImageView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImageActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgActionBarBack = null;
    target.txtActionBar = null;
    target.tvConfirm = null;
    target.include = null;
    target.cropImageView = null;
    target.scrollview = null;

    // Detaching the listeners stops these views from calling back into the activity after unbind.
    imgActionBarBackView.setOnClickListener(null);
    imgActionBarBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
