/*
 * Wires the failure report screen's views into a FailureReportActivity instance and later releases
 * them. The constructor looks up each view by id in the given root, checks its type, and stores it
 * in the matching activity field. Eight of those views also get a debounced click listener that
 * forwards to the activity's single onViewClicked handler. Those clickable views are also kept in
 * fields here so that unbind can detach their listeners. The constructor must run on the UI thread
 * after the layout is inflated, and unbind may run only once.
 */
package com.zalvolin.operation.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.ScrollGridView;

/**
 * Implements Unbinder so the owner can release every bound reference with a single unbind call
 * once the activity's views are no longer needed.
 */
public class FailureReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. It is set in the constructor and cleared at the start
   * of unbind, where null marks an instance that is already unbound.
   */
  private FailureReportActivity target;

  /**
   * Each clickable view is held here as well as in the activity field, so unbind can still reach
   * it after the activity fields have been set to null.
   */
  private View backView;

  private View deviceSelectView;

  private View scanView;

  private View typeSelectView;

  private View locationView;

  private View timeSelectView;

  private View uploadPicsView;

  private View commitView;

  /**
   * Requires source to already contain every listed id. findRequiredView throws
   * IllegalStateException naming the field when an id is missing, and castView or
   * findRequiredViewAsType throw when the view has a different class. A layout change that drops
   * or retypes a view therefore fails here at bind time rather than later.
   */
  @UiThread
  public FailureReportActivity_ViewBinding(FailureReportActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same object can go into the activity field and the
    // local field and receive its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_action_bar, "field 'ivBackActionBar' and method 'onViewClicked'");
    target.ivBackActionBar = Utils.castView(view, R.id.iv_back_action_bar, "field 'ivBackActionBar'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its reset, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same handler with the clicked view, so onViewClicked must
        // tell them apart by view id.
        target.onViewClicked(v);
      }
    });
    target.txtActionBar = Utils.findRequiredViewAsType(source, R.id.txt_action_bar, "field 'txtActionBar'", TextView.class);
    target.tvFailureReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_failure_report_title, "field 'tvFailureReportTitle'", TextView.class);
    target.etFailureReportTitleInput = Utils.findRequiredViewAsType(source, R.id.et_failure_report_title_input, "field 'etFailureReportTitleInput'", EditText.class);
    target.tvFailureReportDevice = Utils.findRequiredViewAsType(source, R.id.tv_failure_report_device, "field 'tvFailureReportDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_failure_report_device_select, "field 'tvFailureReportDeviceSelect' and method 'onViewClicked'");
    target.tvFailureReportDeviceSelect = Utils.castView(view, R.id.tv_failure_report_device_select, "field 'tvFailureReportDeviceSelect'", TextView.class);
    deviceSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.failure_report_scan, "field 'failureReportScan' and method 'onViewClicked'");
    target.failureReportScan = Utils.castView(view, R.id.failure_report_scan, "field 'failureReportScan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFailureReportType = Utils.findRequiredViewAsType(source, R.id.tv_failure_report_type, "field 'tvFailureReportType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_failure_report_type_select, "field 'tvFailureReportTypeSelect' and method 'onViewClicked'");
    target.tvFailureReportTypeSelect = Utils.castView(view, R.id.tv_failure_report_type_select, "field 'tvFailureReportTypeSelect'", TextView.class);
    typeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFailureReportImportance = Utils.findRequiredViewAsType(source, R.id.tv_failure_report_importance, "field 'tvFailureReportImportance'", TextView.class);
    // The four importance radio buttons and their group get no click listener here, so any
    // reaction to a choice has to be set up by the activity.
    target.failureReportRbUnurgent = Utils.findRequiredViewAsType(source, R.id.failure_report_rb_unurgent, "field 'failureReportRbUnurgent'", RadioButton.class);
    target.failureReportRbNormal = Utils.findRequiredViewAsType(source, R.id.failure_report_rb_normal, "field 'failureReportRbNormal'", RadioButton.class);
    target.failureReportRbUrgent = Utils.findRequiredViewAsType(source, R.id.failure_report_rb_urgent, "field 'failureReportRbUrgent'", RadioButton.class);
    target.failureReportRbImportant = Utils.findRequiredViewAsType(source, R.id.failure_report_rb_important, "field 'failureReportRbImportant'", RadioButton.class);
    target.failureReportRadiogroup = Utils.findRequiredViewAsType(source, R.id.failure_report_radiogroup, "field 'failureReportRadiogroup'", RadioGroup.class);
    target.tvFailureReportContact = Utils.findRequiredViewAsType(source, R.id.tv_failure_report_contact, "field 'tvFailureReportContact'", TextView.class);
    target.etFailureReportContactInput = Utils.findRequiredViewAsType(source, R.id.et_failure_report_contact_input, "field 'etFailureReportContactInput'", EditText.class);
    target.tvFailureReportContactType = Utils.findRequiredViewAsType(source, R.id.tv_failure_report_contact_type, "field 'tvFailureReportContactType'", TextView.class);
    target.etFailureReportContactTypeInput = Utils.findRequiredViewAsType(source, R.id.et_failure_report_contact_type_input, "field 'etFailureReportContactTypeInput'", EditText.class);
    target.tvFailureReportAddress = Utils.findRequiredViewAsType(source, R.id.tv_failure_report_address, "field 'tvFailureReportAddress'", TextView.class);
    target.etFailureReportAddressInput = Utils.findRequiredViewAsType(source, R.id.et_failure_report_address_input, "field 'etFailureReportAddressInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.failure_report_location, "field 'failureReportLocation' and method 'onViewClicked'");
    target.failureReportLocation = Utils.castView(view, R.id.failure_report_location, "field 'failureReportLocation'", ImageView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFailureReportTime = Utils.findRequiredViewAsType(source, R.id.tv_failure_report_time, "field 'tvFailureReportTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_failure_report_time_select, "field 'tvFailureReportTimeSelect' and method 'onViewClicked'");
    target.tvFailureReportTimeSelect = Utils.castView(view, R.id.tv_failure_report_time_select, "field 'tvFailureReportTimeSelect'", TextView.class);
    timeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFailureDescription = Utils.findRequiredViewAsType(source, R.id.tv_failure_description, "field 'tvFailureDescription'", TextView.class);
    target.etTvFailureDescription = Utils.findRequiredViewAsType(source, R.id.et_tv_failure_description, "field 'etTvFailureDescription'", EditText.class);
    target.tvDescriptionCount = Utils.findRequiredViewAsType(source, R.id.tv_description_count, "field 'tvDescriptionCount'", TextView.class);
    target.tvFailurePics = Utils.findRequiredViewAsType(source, R.id.tv_failure_pics, "field 'tvFailurePics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_failure_upload_pics, "field 'tvFailureUploadPics' and method 'onViewClicked'");
    target.tvFailureUploadPics = Utils.castView(view, R.id.tv_failure_upload_pics, "field 'tvFailureUploadPics'", TextView.class);
    uploadPicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_failure_report_commit, "field 'btnFailureReportCommit' and method 'onViewClicked'");
    target.btnFailureReportCommit = Utils.castView(view, R.id.btn_failure_report_commit, "field 'btnFailureReportCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both photo grids must be the project's ScrollGridView type; the typed lookup fails here if
    // the layout uses another grid class.
    target.orderPhotoGridViewSmall = Utils.findRequiredViewAsType(source, R.id.order_photo_grid_view_small, "field 'orderPhotoGridViewSmall'", ScrollGridView.class);
    target.orderPhotoGridViewBig = Utils.findRequiredViewAsType(source, R.id.order_photo_grid_view_big, "field 'orderPhotoGridViewBig'", ScrollGridView.class);
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version, so the fields here
   * are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field before anything else. A second call then
    // finds null and throws instead of clearing twice.
    FailureReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops pointing at views of a released layout.
    target.ivBackActionBar = null;
    target.txtActionBar = null;
    target.tvFailureReportTitle = null;
    target.etFailureReportTitleInput = null;
    target.tvFailureReportDevice = null;
    target.tvFailureReportDeviceSelect = null;
    target.failureReportScan = null;
    target.tvFailureReportType = null;
    target.tvFailureReportTypeSelect = null;
    target.tvFailureReportImportance = null;
    target.failureReportRbUnurgent = null;
    target.failureReportRbNormal = null;
    target.failureReportRbUrgent = null;
    target.failureReportRbImportant = null;
    target.failureReportRadiogroup = null;
    target.tvFailureReportContact = null;
    target.etFailureReportContactInput = null;
    target.tvFailureReportContactType = null;
    target.etFailureReportContactTypeInput = null;
    target.tvFailureReportAddress = null;
    target.etFailureReportAddressInput = null;
    target.failureReportLocation = null;
    target.tvFailureReportTime = null;
    target.tvFailureReportTimeSelect = null;
    target.tvFailureDescription = null;
    target.etTvFailureDescription = null;
    target.tvDescriptionCount = null;
    target.tvFailurePics = null;
    target.tvFailureUploadPics = null;
    target.btnFailureReportCommit = null;
    target.orderPhotoGridViewSmall = null;
    target.orderPhotoGridViewBig = null;

    // Listeners are removed because each anonymous listener holds the activity. Without this, a
    // view still referenced elsewhere would keep the activity reachable and could route a click to
    // it after its fields were nulled.
    backView.setOnClickListener(null);
    backView = null;
    deviceSelectView.setOnClickListener(null);
    deviceSelectView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    typeSelectView.setOnClickListener(null);
    typeSelectView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    timeSelectView.setOnClickListener(null);
    timeSelectView = null;
    uploadPicsView.setOnClickListener(null);
    uploadPicsView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
