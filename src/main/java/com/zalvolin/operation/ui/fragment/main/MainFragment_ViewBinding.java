package com.zalvolin.operation.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvolin.operation.R;
import com.zalvolin.operation.widget.MainNetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

/**
 * Connects the fragment's fields to views in the inflated layout, and routes clicks on five of
 * them to onViewClicked.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View iconWorkView;
  private View txtWorkView;
  private View etSearchView;
  private View imgMsgView;
  private View mainSearchView;

  /**
   * Each lookup throws if the id is missing from the layout or the view has a different type. A
   * layout change fails here rather than later in the fragment.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_work_main, "field 'iconWorkMain' and method 'onViewClicked'");
    target.iconWorkMain = Utils.castView(view, R.id.icon_work_main, "field 'iconWorkMain'", ImageView.class);
    iconWorkView = view;
    // The debouncing listener drops a click that arrives while another click on these bound views
    // is still being handled. Quick double taps on the work toggle therefore do not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_work_main, "field 'txtWorkMain' and method 'onViewClicked'");
    target.txtWorkMain = Utils.castView(view, R.id.txt_work_main, "field 'txtWorkMain'", TextView.class);
    txtWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_main, "field 'etSearchMain' and method 'onViewClicked'");
    target.etSearchMain = Utils.castView(view, R.id.et_search_main, "field 'etSearchMain'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg_main, "field 'imgMsgMain' and method 'onViewClicked'");
    target.imgMsgMain = Utils.castView(view, R.id.img_msg_main, "field 'imgMsgMain'", ImageView.class);
    imgMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainPullRefList = Utils.findRequiredViewAsType(source, R.id.main_pull_ref_list, "field 'mainPullRefList'", XListView.class);
    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", LinearLayout.class);
    target.mainNetworkLoadingLayout = Utils.findRequiredViewAsType(source, R.id.main_network_loading_layout, "field 'mainNetworkLoadingLayout'", MainNetworkLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.main_search_layout, "field 'mainSearchLayout' and method 'onViewClicked'");
    target.mainSearchLayout = Utils.castView(view, R.id.main_search_layout, "field 'mainSearchLayout'", LinearLayout.class);
    mainSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * May be called only once. A second call throws because target is already null.
   */
  @CallSuper
  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconWorkMain = null;
    target.txtWorkMain = null;
    target.etSearchMain = null;
    target.imgMsgMain = null;
    target.mainPullRefList = null;
    target.contentMain = null;
    target.mainNetworkLoadingLayout = null;
    target.mainSearchLayout = null;

    // Listeners are removed so the detached views no longer hold the fragment through
    // onViewClicked.
    iconWorkView.setOnClickListener(null);
    iconWorkView = null;
    txtWorkView.setOnClickListener(null);
    txtWorkView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    imgMsgView.setOnClickListener(null);
    imgMsgView = null;
    mainSearchView.setOnClickListener(null);
    mainSearchView = null;
  }
}
