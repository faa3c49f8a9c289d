package com.zalvolin.operation.utils;

import android.content.pm.ApplicationInfo;

import com.zalvolin.operation.App;

/**
 * Holds whether the installed app is debuggable, read once in init.
 */
public class AppUtil {

    private static boolean debug = false;

    public static void init(App app) {
        debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the app is debuggable; false before init.
     */
    public static boolean isDebug() {
        return debug;
    }
}
