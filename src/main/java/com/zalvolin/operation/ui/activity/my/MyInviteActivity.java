/*
 * Offers two ways to share an invitation: list item 0 shares through WeChat, and item 1 asks for
 * the SMS permission and then sends an SMS. The share text is built at start from the saved
 * company name, a fixed invitation sentence and a default link. It is rebuilt when the server
 * returns the user's invite link. Permission results reach the annotated methods because
 * onRequestPermissionsResult forwards them to PermissionGen under request code 104.
 */
package com.zalvolin.operation.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.MyInviteAdapter;
import com.zalvolin.operation.model.login.InviteBean;
import com.zalvolin.operation.presenter.login.GetInviteLinkPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.PermissionDialog;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.utils.ShareSDKUtils;
import com.zalvolin.operation.utils.TeleSmsUtil;
import com.zalvolin.operation.view.HttpResponseView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MyInviteActivity extends BaseActivity {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.my_invite_list)
    ListView myInviteList;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;

    private String inviteText = "邀请您加入Example Suite系列软件—示例应用，随时随地管理企业的设备资产。";
    private String inviteUrl = "http://www.invite.example/";
    private String inviteCode = "";
    private String userName, company;
    private String shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        ButterKnife.bind(this);
        loadData();
    }

    private void loadData() {
        setActionBarTitle(R.string.my_invite);
        setupList();
        userName = getIntent().getStringExtra("user_name");
        // company comes from stored preferences and defaults to empty, which leaves the company
        // prefix out of the share text.
        company = (String) SPUtil.get("company", "");
        fetchInviteLink();
        // The text is built right away with the default link, so a share tapped before the fetch
        // finishes still has text to send.
        buildShareText();
    }

    private void requestSmsPermission(int req, String permission) {
        PermissionGen.with(this)
                .addRequestCode(req)
                .permissions(permission).request();
    }

    /**
     * Runs when the SMS permission requested under code 104 is refused, and shows an explanation
     * dialog instead of sending.
     */
    @PermissionFail(requestCode = 104)
    public void sendSmsFail() {

        PermissionDialog.showPermissionDialogFromResource(this, "android.permission.SEND_SMS", R.string.permission_sms);
    }

    /**
     * Runs once the permission for code 104 is granted. It sends the current shareContent, with
     * whichever link it holds at that moment.
     */
    @PermissionSuccess(requestCode = 104)
    public void sendSmsSuccess() {
        TeleSmsUtil.sendSms(this, shareContent);
        TCAgent.onEvent(this, "短信分享");
    }

    /**
     * Appends company, sentence and link in that order and skips company or link when empty. For
     * company A the text starts with A, then the sentence, then the link.
     */
    private void buildShareText() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(company)) {
            buffer.append(company);
        }
        buffer.append(inviteText);
        if (!TextUtils.isEmpty(inviteUrl)) {
            buffer.append(inviteUrl);
        }
        shareContent = buffer.toString();
    }

    private void fetchInviteLink() {
        GetInviteLinkPresenter inviteLinkPresenter = new GetInviteLinkPresenter(this);
        inviteLinkPresenter.init();
        inviteLinkPresenter.attachView(new HttpResponseView() {
            public void handleResponse(InviteBean response) {
                // Both values replace the defaults, and the text is rebuilt so later shares carry
                // the server's link; a null or empty url leaves the link out.
                inviteUrl = response.getInvite_url();
                inviteCode = response.getInvite_code();
                buildShareText();
                LogUtil.logInfo("invite link:" + inviteUrl + " code:" + inviteCode);
            }

            @Override
            public void onError(String message) {
                // On failure the default link stays in shareContent; the error is only logged and
                // the user sees no message.
                LogUtil.logError(message);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((InviteBean) o);
            }
        });
        inviteLinkPresenter.getInviteLink();
    }

    private void setupList() {
        List<String> data = new ArrayList<>();
        data.add("微信");
        data.add("复制邀请链接");
        MyInviteAdapter adapter = new MyInviteAdapter(this, data);
        myInviteList.setAdapter(adapter);

        networkloadinglayout.setLoadingState(0);
        myInviteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order the labels were added above; any other position does
                // nothing.
                if (position == 0) {
                    ShareSDKUtils.shareToWechat(MyInviteActivity.this, shareContent);
                    TCAgent.onEvent(MyInviteActivity.this, "微信分享");
                } else if (position == 1) {
                    requestSmsPermission(104, "android.permission.SEND_SMS");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionGen, which dispatches it to the method annotated
        // for that request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick(R.id.iv_back_action_bar)
    public void onViewClicked() {
        finish();
    }
}
