/*
 * Binds MyAboutActivity's annotated fields to views found under a root view, and routes clicks on
 * the back icon, phone row and terms row to onViewClicked. The constructor uses the findRequired…
 * helpers, which throw if an id is missing or the view has the wrong type, so the layout must
 * contain all ten ids. The three clickable views are also kept in this object's own fields, so
 * unbind can still detach their listeners after it has nulled the activity's fields.
 */
package com.zalvolin.operation.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;

/**
 * As an Unbinder, this object lets the caller release every view reference the activity holds.
 */
public class MyAboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private MyAboutActivity target;

  /**
   * These keep the clicked View instances, because the target's fields are nulled before the
   * listeners are removed.
   */
  private View ivBackActionBarView;
  private View servicePhoneInputView;
  private View serviceLawView;

  /**
   * Must run on the main thread, since it reads views and sets listeners on them.
   */
  @UiThread
  public MyAboutActivity_ViewBinding(final MyAboutActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message if the view is absent; it names
    // both the field and the method because this one view feeds both.
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    ivBackActionBarView = view;
    // The debouncing listener forwards the clicked view to onViewClicked, which switches on its
    // id; a burst of repeated taps is collapsed by the library.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.myAboutVersion = Utils.findRequiredViewAsType(source, R.id.my_about_version, "field 'myAboutVersion'", TextView.class);
    target.myAboutVersionInput = Utils.findRequiredViewAsType(source, R.id.my_about_version_input, "field 'myAboutVersionInput'", TextView.class);
    target.myAboutServicePhone = Utils.findRequiredViewAsType(source, R.id.my_about_service_phone, "field 'myAboutServicePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_about_service_phone_input, "field 'myAboutServicePhoneInput' and method 'onViewClicked'");
    target.myAboutServicePhoneInput = Utils.castView(view, R.id.my_about_service_phone_input, "field 'myAboutServicePhoneInput'", TextView.class);
    servicePhoneInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myAboutEmail = Utils.findRequiredViewAsType(source, R.id.my_about_email, "field 'myAboutEmail'", TextView.class);
    target.myAboutEmailInput = Utils.findRequiredViewAsType(source, R.id.my_about_email_input, "field 'myAboutEmailInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_about_service_law, "field 'myAboutServiceLaw' and method 'onViewClicked'");
    target.myAboutServiceLaw = Utils.castView(view, R.id.my_about_service_law, "field 'myAboutServiceLaw'", TextView.class);
    serviceLawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyAboutActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the activity's fields drop their references to the views.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.imgLogo = null;
    target.myAboutVersion = null;
    target.myAboutVersionInput = null;
    target.myAboutServicePhone = null;
    target.myAboutServicePhoneInput = null;
    target.myAboutEmail = null;
    target.myAboutEmailInput = null;
    target.myAboutServiceLaw = null;

    // Removing the listeners breaks the link from each view to a listener that holds the activity.
    ivBackActionBarView.setOnClickListener(null);
    ivBackActionBarView = null;
    servicePhoneInputView.setOnClickListener(null);
    servicePhoneInputView = null;
    serviceLawView.setOnClickListener(null);
    serviceLawView = null;
  }
}
