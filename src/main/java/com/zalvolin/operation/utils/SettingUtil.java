package com.zalvolin.operation.utils;

import android.support.v4.app.NotificationManagerCompat;

import com.zalvolin.operation.App;

public class SettingUtil {

    /**
     * Whether the user allows this app's notifications in the system settings.
     */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled();
    }
}
