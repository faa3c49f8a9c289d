/*
 * Routes app launch to the main screen or to login according to the saved is_login flag. When the
 * App instance reports running, it shows the splash layout and defers navigation by 3 seconds
 * through a Handler; otherwise it navigates straight from onCreate.
 */
package com.zalvolin.operation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.App;
import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.utils.Utils;

public class SplashActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler();
    private Runnable mStartRunnable;

    /**
     * 根据登录状态进入下一个Activity，需要时先显示3秒启动页
     */
    private void navigateOnStart() {
        // Read once and captured by the runnable, so a change during the wait is not seen; a
        // missing key counts as not logged in.
        final boolean isLogin = (boolean) SPUtil.get("is_login", false);
        if (App.getInstance().isRunning()) {
            setContentView(R.layout.activity_splash2);
            mStartRunnable = new Runnable() {
                @Override
                public void run() {
                    startNextActivity(isLogin);
                }
            };

            // Clearing the flag makes later launches in the same App instance skip the splash.
            App.getInstance().setRunning(false);
        } else {
            startNextActivity(isLogin);
        }

    }

    private void startNextActivity(boolean isLogin) {
        Intent intent = isLogin ? new Intent(this, MainActivity.class) : new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing takes the splash off the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigateOnStart();
    }

    /**
     * 统计页面结束
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mStartRunnable != null) {
            // Removing on pause and reposting on resume restarts the full delay: leaving after 2 s
            // and returning waits another 3 s.
            mHandler.removeCallbacks(mStartRunnable);
        }
        TCAgent.onPageEnd(this, Utils.getPageName(this));
    }

    /**
     * 统计页面开始
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mStartRunnable != null) {
            mHandler.postDelayed(mStartRunnable, 3000);
        }
        TCAgent.onPageStart(this, Utils.getPageName(this));
    }
}
