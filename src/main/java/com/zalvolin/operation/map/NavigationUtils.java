/*
 * Opens an installed map app with a driving route to a given point and place name. checkInstallMap
 * probes the package manager for three known packages and returns display names for those it
 * finds. A caller passes one of those names back to Navigation, which rejects a null destination,
 * logs it and dispatches to that app's launcher. Each launcher re-checks installation, builds the
 * app's own URI and starts it from one static context, read from App when the class loads.
 */
package com.zalvolin.operation.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps2d.model.LatLng;
import com.zalvolin.operation.App;
import com.zalvolin.operation.utils.LogUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：导航管理类
 */

public class NavigationUtils {
    private static Context mContext = App.getContext();
    /**
     * Display names double as selector keys: checkInstallMap returns them and Navigation switches
     * on them, so changing one text changes what callers must pass.
     */
    public static final String MAP_GAODE = "高德地图";// 高德
    public static final String MAP_BAIDU = "百度地图";// 百度
    public static final String MAP_TENCENT = "腾讯地图";// 腾讯
    public static final String MAP_GAODE_PKG = "com.autonavi.minimap";
    public static final String MAP_BAIDU_PKG = "com.baidu.BaiduMap";
    public static final String MAP_TENCENT_PKG = "com.tencent.map";


    /**
     * 获取导航应用列表
     *
     * @return 返回导航应用类型列表
     */
    public static List<String> checkInstallMap() {
        // Order is fixed as MAP_GAODE, MAP_BAIDU, MAP_TENCENT; with none installed the list is
        // empty, not null.
        List<String> mapUrlList = new ArrayList<>();
        if (isAppInstalled(MAP_GAODE_PKG)) mapUrlList.add(MAP_GAODE);
        if (isAppInstalled(MAP_BAIDU_PKG)) mapUrlList.add(MAP_BAIDU);
        if (isAppInstalled(MAP_TENCENT_PKG)) mapUrlList.add(MAP_TENCENT);
        return mapUrlList;
    }

    private static boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // An absent package throws NameNotFoundException, which leaves packageInfo null and so
            // yields false.
            packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 有选择地调起其他app 进行导航
     *
     * @param destination 位置
     * @param name        目标名称
     * @param mapPkg      导航地图名称
     */
    public static void Navigation(LatLng destination, String name, String mapPkg) {
        if (destination == null) {
            Toast.makeText(mContext, "无法获取位置信息，请确认位置权限已打开", Toast.LENGTH_LONG).show();
            return;
        }
        LogUtil.info("destination:" + destination.latitude + "," + destination.longitude + "," + name);

        // mapPkg must be a display name, not a package name: any other string does nothing and
        // shows no message, and null throws NullPointerException from the string switch.
        switch (mapPkg) {
            // 调起高德地图
            case MAP_GAODE:
                SkipToGD(destination, name);
                break;
            // 调起百度地图
            case MAP_BAIDU:
                SkipToBaidu(destination, name);
                break;
            // 调起腾讯地图
            case MAP_TENCENT:
                SkipToTencent(destination, name);
                break;
            default:
                break;
        }
    }

    // 百度APP
    private static void SkipToBaidu(LatLng ll, String name) {
        if (!isAppInstalled(MAP_BAIDU_PKG)) {
            Toast.makeText(mContext, "您未安装百度地图", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Uri.encode keeps characters like &, | or # in the name from ending the parameter
            // early, so A&B becomes A%26B; a malformed URI is only printed, with no toast.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + ll.latitude + "," + ll.longitude + "|name:" + Uri.encode(name) +        //终点
                    "&mode=driving" +          //导航路线方式
                    "&src=goorder#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // Starting an activity from a non-Activity context requires this flag, and mContext
            // need not be an Activity; the other launchers set it for the same reason.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent); //启动调用
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    // 高德APP
    private static void SkipToGD(LatLng ll, String name) {
        if (!isAppInstalled(MAP_GAODE_PKG)) {
            Toast.makeText(mContext, "您未安装高德地图", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Uri uri = Uri.parse("androidamap://route/plan/?sourceApplication=" +
                    "amap" +
                    "&dlat=" + ll.latitude +
                    "&dlon=" + ll.longitude +
                    "&dname=" + Uri.encode(name) +
                    "&dev=0" +
                    "&t=0");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Pinning the package keeps other apps from taking the intent; if the installed
            // version cannot resolve it, startActivity throws and the catch shows the
            // unsupported-version toast.
            intent.setPackage(MAP_GAODE_PKG);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "抱歉，当前高德版本不支持导航路径规划", Toast.LENGTH_SHORT).show();
        }
    }

    // 腾讯APP
    private static void SkipToTencent(LatLng ll, String name) {
        if (!isAppInstalled(MAP_TENCENT_PKG)) {
            Toast.makeText(mContext, "您未安装腾讯地图", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent tencentIntent = new Intent();
        tencentIntent.setAction(Intent.ACTION_VIEW);
        tencentIntent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri data = Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(name) + "&tocoord=" + ll.latitude + "," + ll.longitude);    //出行方式

        tencentIntent.setData(data);
        tencentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No package is pinned and nothing is caught, so an ActivityNotFoundException here reaches
        // the caller of Navigation.
        mContext.startActivity(tencentIntent);
    }


    // 通过应用市场打开高德地图下载页
    private static void DownloadMapApp() {
        Uri uri = Uri.parse("market://details?id=" + MAP_GAODE_PKG);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
