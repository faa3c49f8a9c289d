/*
 * Shows the final screen after registration succeeds, titled with the register_invite string. Both
 * the action-bar back icon and the success button just close it.
 */
package com.zalvolin.operation.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.BaseActivity;

public class RegisterBackActivity extends BaseActivity {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.layout_register_success)
    LinearLayout layoutRegisterSuccess;
    @BindView(R.id.btn_register_success_back)
    Button btnRegisterSuccessBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_back);
        ButterKnife.bind(this);
        // Here the title setter is given the bound action-bar text view explicitly.
        setActionBarTitle(R.string.register_invite, txtActionBar);
    }

    @OnClick({R.id.iv_back_action_bar, R.id.btn_register_success_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
            // Both ids share the same finish call through fall-through.
            case R.id.btn_register_success_back:
                finish();
                break;
        }
    }
}
