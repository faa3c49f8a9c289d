package com.zalvolin.operation.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.utils.SPUtil;

/**
 * Receives the push service's broadcasts. When the user opens a notification, its extras go as the
 * "jpush" bundle to MainActivity, whose handlePushMessage reads them, or, when nobody is logged
 * in, to LoginActivity, which hands them on to MainActivity after login.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            boolean isLogin = (boolean) SPUtil.get("is_login", false);
            Intent open = new Intent(context, isLogin ? MainActivity.class : LoginActivity.class);
            open.putExtra("jpush", intent.getExtras());
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(open);
        }
    }
}
