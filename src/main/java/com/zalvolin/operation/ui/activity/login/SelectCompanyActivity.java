/*
 * Lists the user's enterprises and logs in to the one that is picked. initData reads the list and
 * a from_login flag from the launching intent; outside the login flow it preselects the enterprise
 * whose name matches the stored "company" value. Tapping a row marks that row selected and calls
 * switchCompany. switchCompany either closes the screen, when the same enterprise is picked again,
 * or shows a progress dialog and calls login. The presenter callback stores the returned user's
 * ids, name and a manage-permission flag. Then on the login path it opens MainActivity, and when
 * switching it refreshes the JPush tags and finishes with RESULT_OK.
 */
package com.zalvolin.operation.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.jpush.TagAliasOperatorHelper;
import com.zalvolin.operation.model.EnterpriseBean;
import com.zalvolin.operation.model.login.PermissionBean;
import com.zalvolin.operation.model.login.UserInfoBean;
import com.zalvolin.operation.presenter.login.SelectCompanyPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.msg.MsgManager;
import com.zalvolin.operation.ui.activity.order.observer.OrderListManager;
import com.zalvolin.operation.utils.AppUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpResponseView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectCompanyActivity extends BaseActivity {

  @BindView(R.id.iv_back_action_bar)
  ImageView ivBackActionBar;
  @BindView(R.id.txt_action_bar)
  TextView txtActionBar;
  @BindView(R.id.select_company_text)
  TextView selectCompanyText;
  @BindView(R.id.select_company_list)
  ListView selectCompanyList;
  @BindView(R.id.login_progress)
  ProgressBar loginProgress;
  @BindView(R.id.select_company_layout)
  LinearLayout selectCompanyLayout;

  /**
   * Created in initData only when the intent carries an enterprise list.
   */
  private CompanyAdapter adapter;
  private ArrayList<EnterpriseBean> enterpriseList;
  /**
   * True when opened from the login flow: the back button is hidden, and success opens
   * MainActivity instead of returning a result.
   */
  private boolean fromLogin;
  private SelectCompanyPresenter presenter;
  private String enterpriseName;
  /**
   * The enterprise picked by selectItem and sent to login; initData's preselection sets only the
   * name.
   */
  private String enterpriseId;
  /**
   * Push payload from the intent, passed on unchanged to MainActivity on the login path.
   */
  private Bundle jpushBundle;

  private boolean companyChanged = true;


  /**
   * 选择公司适配器
   */
  private class CompanyAdapter extends BaseAdapter{

    private List<EnterpriseBean> enterprises;
    private LayoutInflater inflater;
    private Context context;

    public CompanyAdapter(List<EnterpriseBean> enterprises, Context context){
      this.enterprises = enterprises;
      this.context = context;
      this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the flag on every other row so one row stays selected; for three rows and position 1
     * the flags become false, true, false. It then records that row's id and name and calls
     * switchCompany, so a tap starts the request at once.
     */
    public void selectItem(int position){
      for (int i=0; i<enterprises.size(); i++) {
        if(i!=position){
          enterprises.get(i).setSelected(false);
        }else{
          enterprises.get(i).setSelected(true);
        }
      }
      companyChanged = true;
      enterpriseId = enterprises.get(position).getEnterprise_id();
      enterpriseName = enterprises.get(position).getEnterprise_name();
      // Redrawn before switchCompany so the new highlight shows under the progress dialog.
      notifyDataSetChanged();
      switchCompany();
    }

    @Override
    public int getCount() {
      return enterprises.size();
    }

    @Override
    public Object getItem(int position) {
      return enterprises.get(position);
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A new row is inflated on each call; its text color and background come only from the
      // item's selected flag.
      convertView = inflater.inflate(R.layout.item_select_company, null);
      TextView textView = (TextView) convertView.findViewById(R.id.item_company_textview);

      textView.setText(enterprises.get(position).getEnterprise_name());
      if(enterprises.get(position).isSelected()){
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txt_btn_bg_selector));
      }else{
        textView.setTextColor(context.getResources().getColor(R.color.my_orange_bg));
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_view_border));
      }
      return convertView;
    }
  }

  private void initData() {

    setActionBarTitle(R.string.select_company, txtActionBar);
    jpushBundle = getIntent().getBundleExtra("jpush");
    fromLogin = getIntent().getBooleanExtra("from_login", false);
    enterpriseList = (ArrayList<EnterpriseBean>) getIntent().getSerializableExtra("enterprise");

    if(fromLogin){
      ivBackActionBar.setVisibility(View.GONE);
    }

    // Only when not logging in: the row matching the stored company is preselected; from login, no
    // row starts selected.
    if(enterpriseList!=null){
      if(!fromLogin) {
        String name = (String) SPUtil.getAppSpValue("company", "");

        // preselect the company stored last time, falling back to the first one
        int index = 0;
        // For stored "B" and names A, B, C the index becomes 1. With no match it stays 0, and an
        // entry with an empty name never matches.
        for(int i=0;i<enterpriseList.size();i++) {
          if(!TextUtils.isEmpty(enterpriseList.get(i).getEnterprise_name()) &&
              name.equals(enterpriseList.get(i).getEnterprise_name())) {
            index = i;
            break;
          }
        }
        enterpriseList.get(index).setSelected(true);
        enterpriseName = enterpriseList.get(index).getEnterprise_name();
      }
      adapter = new CompanyAdapter(enterpriseList, this);
      selectCompanyList.setAdapter(adapter);
    }

    selectCompanyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectItem(position);
      }
    });
  }

  private void login(String id, final String companyName) {

    // A new presenter is created and its callback set on every login, before the request at the
    // end is sent.
    presenter = new SelectCompanyPresenter(this);
    presenter.init();
    presenter.setView(new HttpResponseView() {
      @Override
      public void onSuccess(Object result) {
        handleUserInfo((UserInfoBean) result);
      }

      @Override
      public void onError(String message) {
        dimissProgressDialog();
        toast(message);
      }

      public void handleUserInfo(UserInfoBean userInfoBean) {

        // The dialog shown by switchCompany is dismissed before anything else so it never outlives
        // the response.
        dimissProgressDialog();

        // Order lists and message badges are reset because they belong to the previous enterprise.
        OrderListManager.getInstance().notifyListChanged();
        MsgManager.getInstance().resetBadges();

        RequestUtil.toJson(userInfoBean);
        SPUtil.putAppSpValue("enterprise_id", userInfoBean.getEnterprise_id());
        SPUtil.putAppSpValue("login_id", userInfoBean.getId());
        SPUtil.putAppSpValue("login_name", userInfoBean.getStaff_name());
        // The stored name is what initData preselects next time and what switchCompany compares a
        // new pick against.
        SPUtil.putAppSpValue("company", companyName);

        // True only when some package entry's name equals the order-management class name; a null
        // or empty list leaves it false.
        boolean hasManageAuthority = false;
        if(userInfoBean.getApp_package_list()!=null && userInfoBean.getApp_package_list().size()>0) {
          for(PermissionBean permissionBean : userInfoBean.getApp_package_list()) {
            if(!TextUtils.isEmpty(permissionBean.getPackage_name()) &&
                permissionBean.getPackage_name().equals("com.zalvolin.operation.ui.activity.order.OrderManageActivity")) {
              hasManageAuthority = true;
              break;
            }
          }
        }
        SPUtil.putAppSpValue("authority_manage", hasManageAuthority);

        if(fromLogin){
          Intent intent = new Intent(SelectCompanyActivity.this, MainActivity.class);
          if(jpushBundle!=null)
            intent.putExtra("jpush", jpushBundle);
          intent.putExtra("enterprise_id", userInfoBean.getEnterprise_id());
          intent.putExtra("staff_id", userInfoBean.getId());
          intent.putExtra("account_id", userInfoBean.getAccount_id());
          // Only the login path sets is_login and hands the ids and the push bundle to
          // MainActivity.
          SPUtil.putAppSpValue("is_login", true);
          startActivity(intent);
          finishBySelf();
        }else {
          // On the switching path the push tags are rebuilt for the new ids, and RESULT_OK tells
          // the caller that the enterprise changed.
          updateJPushTags(userInfoBean.getEnterprise_id(), userInfoBean.getId(), userInfoBean.getAccount_id());
          SelectCompanyActivity.this.setResult(RESULT_OK);
          SelectCompanyActivity.this.finish();
        }
      }
    });

    presenter.selectCompany(id, companyName, "1");
  }

  /**
   * Builds the push tag set: the platform, each non-null id with hyphens removed (for example
   * "ab-12-cd" becomes "ab12cd"), the build type and several fixed strings. The HashSet drops
   * duplicates, and filterValidTags removes tags that JPush would reject before they are sent.
   */
  private void updateJPushTags(String enterpriseId, String staffId, String accountId) {

    Set<String> set = new HashSet<>();
    set.add("Android");
    if(enterpriseId!=null)
      set.add(enterpriseId.replaceAll("-", ""));
    if(staffId!=null)
      set.add(staffId.replaceAll("-", ""));
    if(accountId!=null) {
      set.add(accountId.replaceAll("-", ""));
    }
    if(AppUtil.isDebug()){
      set.add("debug");
    }else{
      set.add("release");
    }
    set.add("com.zalvolin.operation");
    set.add("1.0.12");
    set.add("12");
    set.add("osm");

    TagAliasOperatorHelper.getInstance().setTags(1, JPushInterface.filterValidTags(set));
  }

  private void switchCompany() {

    TCAgent.onEvent(SelectCompanyActivity.this, "选择企业");

    String company;
    // Logging in always proceeds. When switching, an empty name or the stored one (for example
    // stored "A" and row A tapped) closes the screen with no request and no result set.
    if(fromLogin) {
      company = "正在登录...";
    }else{
      String name = (String) SPUtil.getAppSpValue("company", "");
      if(TextUtils.isEmpty(enterpriseName) || enterpriseName.equals(name)) {
        finish();
        return;
      }
      company = "正在切换企业...";
    }

    showProgressDialog(company);

    login(enterpriseId, enterpriseName);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if(fromLogin)
      super.finishWithoutAnim();
    else
      finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_company);
    // Binding must come before initData, which uses the bound views.
    ButterKnife.bind(this);
    initData();
  }



  /**
   * Only the back button is routed here; on the login path it is hidden, so this runs only when
   * switching.
   */
  @OnClick({R.id.iv_back_action_bar})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back_action_bar:
        finish();
        break;
    }
  }
}
