package com.zalvolin.operation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvolin.operation.App;

/**
 * Reads and writes the app's default SharedPreferences. The plain get/put, the AppSp and the
 * DefaultSp variants all use that one store, because the code writes a key through one of them and
 * reads it through another (for example is_login, update_date, fragment_page). A value is read as
 * the type of its default; a null default reads a String.
 */
public class SPUtil {

    /**
     * Key of the message switch in MyMsgActivity. msgEnabledKey is the same key, read by
     * MainActivity, so both must stay equal.
     */
    public static final String MSG_ENABLED_KEY = "msg_enabled";
    public static final String msgEnabledKey = MSG_ENABLED_KEY;

    private static SharedPreferences getSp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Object get(String key, Object defaultValue) {
        return read(getSp(App.getContext()), key, defaultValue);
    }

    public static void put(String key, Object value) {
        write(getSp(App.getContext()), key, value);
    }

    public static void remove(String key) {
        getSp(App.getContext()).edit().remove(key).apply();
    }

    public static Object getAppSpValue(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static void putAppSpValue(String key, Object value) {
        put(key, value);
    }

    public static void removeAppSpValue(String key) {
        remove(key);
    }

    public static Object getDefaultSpValue(Context context, String key, Object defaultValue) {
        return read(getSp(context), key, defaultValue);
    }

    public static void putDefaultSpValue(Context context, String key, Object value) {
        write(getSp(context), key, value);
    }

    private static Object read(SharedPreferences sp, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else {
            return sp.getString(key, (String) defaultValue);
        }
    }

    private static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
