package com.zalvolin.operation.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.App;
import com.zalvolin.operation.R;
import com.zalvolin.operation.imageloader.ImageLoaderUtil;
import com.zalvolin.operation.model.EnterpriseBean;
import com.zalvolin.operation.model.login.LoginBean;
import com.zalvolin.operation.model.login.UserInfoBean;
import com.zalvolin.operation.model.order.MyOrderDataBean;
import com.zalvolin.operation.presenter.ErrorUtils;
import com.zalvolin.operation.presenter.login.LoginOutPresenter;
import com.zalvolin.operation.presenter.login.UserInfoPresenter;
import com.zalvolin.operation.presenter.order.MyOrderDataPresenter;
import com.zalvolin.operation.ui.activity.login.SelectCompanyActivity;
import com.zalvolin.operation.ui.activity.my.MyAboutActivity;
import com.zalvolin.operation.ui.activity.my.MyConfirmActivity;
import com.zalvolin.operation.ui.activity.my.MyFailureActivity;
import com.zalvolin.operation.ui.activity.my.MyFeedbackActivity;
import com.zalvolin.operation.ui.activity.my.MyInfoActivity;
import com.zalvolin.operation.ui.activity.my.MyInviteActivity;
import com.zalvolin.operation.ui.activity.my.MyMsgActivity;
import com.zalvolin.operation.ui.activity.order.OrderManageActivity;
import com.zalvolin.operation.ui.fragment.BaseFragment;
import com.zalvolin.operation.utils.ACache;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.MyDialog2;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpResponseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 我的：用户信息、统计数据和各个个人页面的入口
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private static final int REQUEST_USER_INFO = 221;
    private static final int REQUEST_SWITCH_COMPANY = 222;

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvDepartment;
    private TextView tvAccept;
    private TextView tvComplete;
    private TextView tvStar;
    private View switchCompanyRow;
    private View orderManageRow;

    private UserInfoPresenter userInfoPresenter;
    private MyOrderDataPresenter orderDataPresenter;
    private LoginOutPresenter loginOutPresenter;
    private UserInfoBean user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ivHead = (ImageView) view.findViewById(R.id.my_head_img);
        tvName = (TextView) view.findViewById(R.id.my_user_name);
        tvCompany = (TextView) view.findViewById(R.id.my_company_name);
        tvDepartment = (TextView) view.findViewById(R.id.my_department_name);
        tvAccept = (TextView) view.findViewById(R.id.my_accept_count);
        tvComplete = (TextView) view.findViewById(R.id.my_complete_count);
        tvStar = (TextView) view.findViewById(R.id.my_star);
        switchCompanyRow = view.findViewById(R.id.my_switch_company);
        orderManageRow = view.findViewById(R.id.my_order_manage);
        int[] clickIds = {R.id.my_user_layout, R.id.my_switch_company, R.id.my_failure, R.id.my_order_manage,
                R.id.my_msg_setting, R.id.my_feedback, R.id.my_invite, R.id.my_confirm, R.id.my_about, R.id.my_logout};
        for (int id : clickIds) {
            view.findViewById(id).setOnClickListener(this);
        }
        initPresenters();
        showCachedUser();
        loadData();
        return view;
    }

    private void initPresenters() {
        userInfoPresenter = new UserInfoPresenter(getActivity());
        userInfoPresenter.init();
        userInfoPresenter.setView(new HttpResponseView<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                if (loginBean.getRsp_login_user() != null) {
                    user = loginBean.getRsp_login_user();
                    ACache.get(App.getContext()).put((String) SPUtil.getAppSpValue("mobile_number", ""), user);
                }
                if (loginBean.getEnterprise_list() != null) {
                    ACache.get(App.getContext()).put("enterprise", (Serializable) loginBean.getEnterprise_list());
                }
                showUser();
            }

            @Override
            public void onError(String error) {
                LogUtil.logError(error);
            }
        });

        orderDataPresenter = new MyOrderDataPresenter(getActivity());
        orderDataPresenter.init();
        orderDataPresenter.setView(new HttpResponseView<MyOrderDataBean>() {
            @Override
            public void onSuccess(MyOrderDataBean data) {
                tvAccept.setText(String.valueOf(data.getAccept()));
                tvComplete.setText(String.valueOf(data.getComplete()));
                tvStar.setText(String.valueOf(data.getStar()));
                ACache.get(App.getContext()).put("my_order_data", data);
            }

            @Override
            public void onError(String error) {
                LogUtil.logError(error);
            }
        });
    }

    /**
     * The login stores the user under the mobile number, so the header shows before any request
     * returns.
     */
    private void showCachedUser() {
        user = (UserInfoBean) ACache.get(App.getContext()).getAsObject((String) SPUtil.getAppSpValue("mobile_number", ""));
        showUser();
        MyOrderDataBean data = (MyOrderDataBean) ACache.get(App.getContext()).getAsObject("my_order_data");
        if (data != null) {
            tvAccept.setText(String.valueOf(data.getAccept()));
            tvComplete.setText(String.valueOf(data.getComplete()));
            tvStar.setText(String.valueOf(data.getStar()));
        }
    }

    private void showUser() {
        tvCompany.setText((String) SPUtil.getAppSpValue("company", ""));
        if (user != null) {
            tvName.setText(user.getStaff_name());
            tvDepartment.setText(user.getDepartment_name());
            ImageLoaderUtil.loadLogoImage(getActivity(), ivHead, user.getHead_img());
        } else {
            tvName.setText((String) SPUtil.getAppSpValue("login_name", ""));
        }
        // The flag is written by the login and by the enterprise switch.
        boolean manage = (boolean) SPUtil.getAppSpValue("authority_manage", false);
        orderManageRow.setVisibility(manage ? View.VISIBLE : View.GONE);
        List<EnterpriseBean> enterprises = getEnterprises();
        switchCompanyRow.setVisibility(enterprises != null && enterprises.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private List<EnterpriseBean> getEnterprises() {
        return (List<EnterpriseBean>) ACache.get(App.getContext()).getAsObject("enterprise");
    }

    private void loadData() {
        userInfoPresenter.loadUserInfo();
        orderDataPresenter.loadOrderData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_USER_INFO || requestCode == REQUEST_SWITCH_COMPANY) {
            showUser();
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.my_user_layout:
                intent = new Intent(getActivity(), MyInfoActivity.class);
                if (user != null) {
                    intent.putExtra("head_url", user.getHead_img());
                    intent.putExtra("phone_num", user.getPhone());
                    intent.putExtra("department", user.getDepartment_name());
                }
                startActivityForResult(intent, REQUEST_USER_INFO);
                break;
            case R.id.my_switch_company:
                intent = new Intent(getActivity(), SelectCompanyActivity.class);
                intent.putExtra("enterprise", new ArrayList<>(getEnterprises()));
                intent.putExtra("from_login", false);
                startActivityForResult(intent, REQUEST_SWITCH_COMPANY);
                break;
            case R.id.my_failure:
                startActivity(new Intent(getActivity(), MyFailureActivity.class));
                break;
            case R.id.my_order_manage:
                startActivity(new Intent(getActivity(), OrderManageActivity.class));
                break;
            case R.id.my_msg_setting:
                startActivity(new Intent(getActivity(), MyMsgActivity.class));
                break;
            case R.id.my_feedback:
                startActivity(new Intent(getActivity(), MyFeedbackActivity.class));
                break;
            case R.id.my_invite:
                intent = new Intent(getActivity(), MyInviteActivity.class);
                intent.putExtra("user_name", tvName.getText().toString());
                startActivity(intent);
                break;
            case R.id.my_confirm:
                startActivity(new Intent(getActivity(), MyConfirmActivity.class));
                break;
            case R.id.my_about:
                startActivity(new Intent(getActivity(), MyAboutActivity.class));
                break;
            case R.id.my_logout:
                DialogUtil.showDialog(getActivity(), "确定退出登录？", "确定", "取消", new MyDialog2.ButtonClickListener() {
                    @Override
                    public void onPositive() {
                        DialogUtil.dismissDialog();
                        logout();
                    }

                    @Override
                    public void onNegative() {
                        DialogUtil.dismissDialog();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void logout() {
        showProgress("正在退出...", false);
        loginOutPresenter = new LoginOutPresenter(getActivity());
        loginOutPresenter.init();
        loginOutPresenter.attachView(new HttpResponseView<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                dismissProgress();
                TCAgent.onEvent(App.getContext(), "退出登录");
                ErrorUtils.clearSessionAndRedirectToLogin();
            }

            @Override
            public void onError(String error) {
                dismissProgress();
                showToast(error);
            }
        });
        loginOutPresenter.logOutDefault();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        runPresenters(userInfoPresenter, orderDataPresenter, loginOutPresenter);
    }
}
