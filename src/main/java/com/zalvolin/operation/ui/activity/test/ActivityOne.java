package com.zalvolin.operation.ui.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.BaseActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Badge demo: each tap on "set" raises the launcher badge by one, "clear" removes it, and the
 * first button opens ActivityTwo.
 */
public class ActivityOne extends BaseActivity {
    @BindView(R.id.btn_start_activity)
    Button btnStartActivity;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.btn_set_badge)
    Button btnSetBadge;
    @BindView(R.id.btn_clear_badge)
    Button btnClearBadge;

    private int badgeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);
        ButterKnife.bind(this);
        showCount();
    }

    private void showCount() {
        textView.setText(getString(R.string.badge_demo_count, badgeCount));
    }

    @OnClick({R.id.btn_start_activity, R.id.btn_set_badge, R.id.btn_clear_badge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_activity:
                startActivity(new Intent(this, ActivityTwo.class));
                break;
            case R.id.btn_set_badge:
                badgeCount++;
                if (!ShortcutBadger.applyCount(this, badgeCount)) {
                    toast(getString(R.string.badge_demo_unsupported));
                }
                showCount();
                break;
            case R.id.btn_clear_badge:
                badgeCount = 0;
                ShortcutBadger.removeCount(this);
                showCount();
                break;
            default:
                break;
        }
    }
}
