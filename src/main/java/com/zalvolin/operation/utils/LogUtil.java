package com.zalvolin.operation.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Logging starts as AppUtil.isDebug() returns at class load; setEnabled can change it at
     * runtime.
     */
    public static boolean enabled = AppUtil.isDebug();

    /**
     * Send an INFO log message.
     *
     * @param msg The message you would like logged.
     */
    public static int logInfo(String msg) {
        // The one-argument variants always log under the tag "Goorder".
        return logInfo("Goorder", msg);
    }

    public static int logDebug(String tag, String msg) {
        // A null message or disabled logging returns -1 without logging; otherwise the call
        // returns what android.util.Log returns.
        if (msg == null) {
            return -1;
        }

        return enabled ? Log.d(tag, msg) : -1;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Send an ERROR log message.
     *
     * @param msg The message you would like logged.
     */
    public static int logError(String msg) {
        return logError("Goorder", msg);
    }

    /**
     * Send a DEBUG log message.
     */
    public static int log(String msg) {
        return logDebug("Goorder", msg);
    }

    public static int info(String msg) {
        return logInfo(msg);
    }

    public static int error(String msg) {
        return logError(msg);
    }

    public static int logInfo(String tag, String msg) {
        if (msg == null) {
            return -1;
        }

        return enabled ? Log.i(tag, msg) : -1;
    }

    public static int logWarn(String tag, String msg) {
        if (msg == null) {
            return -1;
        }

        return enabled ? Log.w(tag, msg) : -1;
    }

    public static int logError(String tag, String msg) {
        if (msg == null) {
            return -1;
        }

        return enabled ? Log.e(tag, msg) : -1;
    }

}
