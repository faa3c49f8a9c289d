/*
 * Shows and edits message notification preferences: a master switch for receiving messages and two
 * server-side switches for order alerts. On every resume it first lays out the screen from the
 * system notification state and the locally stored master flag. It then fetches the server's
 * per-type statuses and checks the order switches to match. Every checked change on the three
 * boxes arrives at onCheckedChanged: the master box updates local storage and JPush, while the
 * order boxes post both order statuses back through saveMsgStatus. The static isFromUser flag
 * links the loader and the saver so that a switch moved by loaded data is not sent back.
 */
package com.zalvolin.operation.ui.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zalvolin.operation.App;
import com.zalvolin.operation.R;
import com.zalvolin.operation.model.msg.MsgStatusBean;
import com.zalvolin.operation.model.msg.SetMsgStatusBean;
import com.zalvolin.operation.presenter.msg.GetMsgStatusPresenter;
import com.zalvolin.operation.presenter.msg.SetMsgStatusPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.utils.SettingUtil;
import com.zalvolin.operation.view.HttpResponseView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class MyMsgActivity extends BaseActivity {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.new_msg_receive)
    TextView newMsgReceive;
    @BindView(R.id.new_msg_receive_cb)
    CheckBox newMsgReceiveCb;
    @BindView(R.id.new_task_notice)
    TextView newTaskNotice;
    @BindView(R.id.new_order_receive)
    TextView newOrderReceive;
    @BindView(R.id.new_order_receive_cb)
    CheckBox newOrderReceiveCb;
    @BindView(R.id.new_order_status)
    TextView newOrderStatus;
    @BindView(R.id.new_order_status_cb)
    CheckBox newOrderStatusCb;
    @BindView(R.id.my_msg_setting_btn)
    Button myMsgSettingBtn;
    @BindView(R.id.new_msg_setting_layout)
    LinearLayout newMsgSettingLayout;
    /**
     * Last list returned by the server. It is null until the first load succeeds, and
     * saveMsgStatus edits its beans in place before sending them.
     */
    private List<MsgStatusBean> msgStatusList;
    /**
     * Rebuilt on every save with only the tip type 5 and 6 beans, in the order they appear in
     * msgStatusList.
     */
    private List<MsgStatusBean> changedMsgStatusList;
    // false while a switch is being checked from loaded data, so that change is not sent back
    static boolean isFromUser = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.my_msg_settting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the fetch on every resume, so returning from the system notification
        // settings re-evaluates whether the switches are usable.
        updateSwitchViews();
        loadMsgStatus();
    }

    @OnClick({R.id.iv_back_action_bar, R.id.my_msg_setting_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.my_msg_setting_btn:
                openNotificationSettings();
                break;
        }
    }

    private void updateSwitchViews() {
        // With system notifications off, the master box is unchecked and disabled and the button
        // to open the settings is shown instead. That uncheck reaches onCheckedChanged, which
        // returns early in this state, so the stored flag keeps its value.
        if (!SettingUtil.isNotificationEnabled()) {
            newMsgSettingLayout.setVisibility(View.GONE);
            myMsgSettingBtn.setVisibility(View.VISIBLE);
            newTaskNotice.setVisibility(View.VISIBLE);
            newTaskNotice.setText(R.string.my_msg_setting_close_notice);
            newMsgReceiveCb.setChecked(false);
            newMsgReceiveCb.setEnabled(false);
            return;
        }
        newTaskNotice.setText(R.string.my_msg_setting_task);
        myMsgSettingBtn.setVisibility(View.GONE);
        newMsgReceiveCb.setEnabled(true);
        // A missing key reads as true, so the master switch starts enabled until the user turns it
        // off.
        boolean isMsgEnabled = (boolean) SPUtil.getAppSpValue(SPUtil.MSG_ENABLED_KEY, true);
        // setChecked notifies the listener only when the state actually changes, so the settings
        // layout visibility set in onCheckedChanged follows only real transitions; the notice
        // visibility is set here directly.
        if (isMsgEnabled) {
            newMsgReceiveCb.setChecked(true);
            newTaskNotice.setVisibility(View.VISIBLE);
        } else {
            newMsgReceiveCb.setChecked(false);
            newTaskNotice.setVisibility(View.GONE);
        }
    }

    private void loadMsgStatus() {
        GetMsgStatusPresenter getMsgStatusPresenter = new GetMsgStatusPresenter(this);
        // A new presenter and view are created on each call, which means on every resume.
        getMsgStatusPresenter.init();
        getMsgStatusPresenter.setView(new HttpResponseView() {
            @Override
            public void onError(String error) {
                LogUtil.logError(error);
            }

            public void onMsgStatusLoaded(List<MsgStatusBean> msgBeans) {
                msgStatusList = msgBeans;
                RequestUtil.toJson(msgStatusList);
                // A null or empty list leaves both order switches as they are.
                if (null != msgStatusList && msgStatusList.size() > 0) {
                    for (MsgStatusBean statusBean : msgStatusList) {
                        // tip type 5 belongs to the order status switch
                        if (statusBean.getTip_type() == 5) {
                            // Status 0 means off, and any other value checks the box. isFromUser
                            // is cleared only when setChecked will change the state, because an
                            // unchanged box fires no listener; the flag would otherwise stay false
                            // and swallow the user's next toggle.
                            if (statusBean.getStatus() == 0) {
                                if (newOrderStatusCb.isChecked()) {
                                    isFromUser = false;
                                }
                                newOrderStatusCb.setChecked(false);
                            } else if (!newOrderStatusCb.isChecked()) {
                                isFromUser = false;
                                newOrderStatusCb.setChecked(true);
                            }
                        }
                        // tip type 6 belongs to the new order switch
                        if (statusBean.getTip_type() == 6) {
                            if (statusBean.getStatus() == 0) {
                                if (newOrderReceiveCb.isChecked()) {
                                    isFromUser = false;
                                }
                                newOrderReceiveCb.setChecked(false);
                            } else if (!newOrderReceiveCb.isChecked()) {
                                isFromUser = false;
                                newOrderReceiveCb.setChecked(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the presenter's result is taken to be the list of status beans.
                onMsgStatusLoaded((List<MsgStatusBean>) data);
            }
        });
        getMsgStatusPresenter.loadMsgStatus();
    }

    @OnCheckedChanged({R.id.new_msg_receive_cb, R.id.new_order_receive_cb, R.id.new_order_status_cb})
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // While system notifications are off, nothing is stored or sent. isFromUser is reset here
        // because saveMsgStatus, which normally resets it, is not reached.
        if (!SettingUtil.isNotificationEnabled()) {
            isFromUser = true;
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.new_msg_receive_cb:
                // Turning the master box on shows the per-type switches, stores true and resumes
                // JPush if it was stopped. Turning it off hides them, stores false and stops
                // JPush.
                if (isChecked) {
                    newMsgSettingLayout.setVisibility(View.VISIBLE);
                    newTaskNotice.setVisibility(View.VISIBLE);
                    SPUtil.putAppSpValue(SPUtil.MSG_ENABLED_KEY, true);
                    if (JPushInterface.isPushStopped(App.getContext())) {
                        JPushInterface.resumePush(App.getContext());
                    }
                } else {
                    newMsgSettingLayout.setVisibility(View.GONE);
                    newTaskNotice.setVisibility(View.GONE);
                    SPUtil.putAppSpValue(SPUtil.MSG_ENABLED_KEY, false);
                    JPushInterface.stopPush(App.getContext());
                }
                break;
            case R.id.new_order_receive_cb:
            // Either order switch sends both order statuses, not just the one that changed.
            case R.id.new_order_status_cb:
                saveMsgStatus();
                break;
        }
    }

    private void saveMsgStatus() {
        // A change made by loadMsgStatus is consumed here: the flag goes back to true and nothing
        // is sent.
        if (!isFromUser) {
            LogUtil.logInfo("mIsFromUser " + isFromUser);
            isFromUser = true;
            return;
        }
        // Before the first successful load, or when the server returned no statuses, a toggle is
        // not sent and stays local only.
        if (null != msgStatusList) {
            if (msgStatusList.size() == 0) {
                return;
            }
            changedMsgStatusList = new ArrayList<>();
            for (MsgStatusBean statusBean : msgStatusList) {
                if (statusBean.getTip_type() == 5) {
                    // Each bean's status becomes 0 or 1 from the current box state. For example,
                    // with the status box unchecked and the new-order box checked, type 5 gets 0
                    // and type 6 gets 1.
                    if (!newOrderStatusCb.isChecked()) {
                        statusBean.setStatus(0);
                    } else {
                        statusBean.setStatus(1);
                    }
                    changedMsgStatusList.add(statusBean);
                }
                if (statusBean.getTip_type() == 6) {
                    if (!newOrderReceiveCb.isChecked()) {
                        statusBean.setStatus(0);
                    } else {
                        statusBean.setStatus(1);
                    }
                    changedMsgStatusList.add(statusBean);
                }
            }
            SetMsgStatusPresenter setMsgStatusPresenter = new SetMsgStatusPresenter(this);
            setMsgStatusPresenter.init();
            // Both outcomes only log, so the boxes keep the user's state whether or not the save
            // succeeds.
            setMsgStatusPresenter.attachView(new HttpResponseView() {
                @Override
                public void onError(String error) {
                    LogUtil.logError(error);
                }

                public void onSaveSuccess(ResponseBody data) {
                    LogUtil.logInfo("setMsgStatus success");
                }

                @Override
                public void onSuccess(Object data) {
                    onSaveSuccess((ResponseBody) data);
                }
            });
            SetMsgStatusBean setMsgStatusBean = new SetMsgStatusBean();
            setMsgStatusBean.setMsg_tip_set(changedMsgStatusList);
            setMsgStatusPresenter.setStatus(setMsgStatusBean);
            RequestUtil.toJson(changedMsgStatusList);
        }
    }

    public void openNotificationSettings() {
        Intent intent = new Intent();
        // Android 8.0 and later take the package through the standard app package extra. Versions
        // 5.0 to 7.1 use the app_package and app_uid extras on the same action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        startActivity(intent);
    }
}
