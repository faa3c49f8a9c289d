/*
 * Binds the four fields of RegisterBackActivity to views in the supplied root by ID. The back icon
 * and the success button get debounced listeners that forward clicks to onViewClicked. unbind
 * clears the fields and detaches those two listeners; calling it a second time throws
 * IllegalStateException.
 */
package com.zalvolin.operation.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

public class RegisterBackActivity_ViewBinding implements Unbinder {
  private RegisterBackActivity target;

  private View ivBackActionBarView;
  /**
   * Holds the success-button view so unbind can detach its listener after the target's fields are
   * nulled.
   */
  private View btnRegisterSuccessView;

  @UiThread
  public RegisterBackActivity_ViewBinding(final RegisterBackActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails with an error naming the field and onViewClicked if the layout lacks this ID.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register_success_back, "field 'btnRegisterSuccessBack' and method 'onViewClicked'");
    target.btnRegisterSuccessBack = Utils.castView(view, R.id.btn_register_success_back, "field 'btnRegisterSuccessBack'", Button.class);
    btnRegisterSuccessView = view;
    // Both listeners call the same onViewClicked, which closes the screen for either view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutRegisterSuccess = Utils.findRequiredViewAsType(source, R.id.layout_register_success, "field 'layoutRegisterSuccess'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is copied to a local and then cleared, so the steps below still reach the
    // activity. A repeated call finds null and throws.
    RegisterBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.btnRegisterSuccessBack = null;
    target.layoutRegisterSuccess = null;

    // Listeners are removed through the views held in this object, since the target's fields are
    // already null.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    btnRegisterSuccessView.setOnClickListener(null);
    btnRegisterSuccessView = null;
  }
}
