/*
 * Application class that installs MultiDex, exposes itself through static accessors and starts the
 * JPush, MobSDK and TCAgent SDKs when the process starts. onCreate stores the instance, context
 * and screen size in static fields, so they stay null or zero until it runs. The running,
 * push-ready and debug flags are plain fields, and only running is set here. A nested response
 * view saves an AppIdBean to app preferences or logs the error.
 */
package com.zalvolin.operation;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.model.AppIdBean;
import com.zalvolin.operation.utils.AppUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.utils.ScreenUtil;
import com.zalvolin.operation.view.HttpResponseView;

public class App extends MultiDexApplication {

    public static int screenWidth;
    public static int screenHeight;

    private static App instance;
    private static Context context;

    private boolean debugMode;
    private boolean running;
    private boolean pushReady;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so classes in secondary dex files
        // can load before onCreate runs.
        MultiDex.install(this);
    }

    public void setPushReady(boolean pushReady) {
        this.pushReady = pushReady;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPushReady() {
        return pushReady;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;
        running = true;
        AppUtil.init(this);

        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();
        // JPush debug mode is set before JPushInterface.init, with its value read from AppUtil
        // after AppUtil.init has run.
        JPushInterface.setDebugMode(AppUtil.isDebug());
        JPushInterface.init(this);
        MobSDK.init(this);
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        BGASwipeBackHelper.a(this, null);
    }

    static class AppIdResponseView implements HttpResponseView {

        public void saveAppId(AppIdBean data) {
            SPUtil.putAppSpValue("app_id", data.getId());
            SPUtil.putAppSpValue("app_name", data.getName());
            SPUtil.putAppSpValue("app_secret", data.getSecret());
        }

        @Override
        public void onError(String info) {
            LogUtil.logError(info);
        }

        @Override
        public void onSuccess(Object data) {
            // Data that is not an AppIdBean throws ClassCastException here, before anything is
            // saved.
            this.saveAppId((AppIdBean) data);
        }
    }
}
