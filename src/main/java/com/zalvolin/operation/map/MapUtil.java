/*
 * Static helpers for map code, holding no shared state: formatting the straight-line distance
 * between two points, parsing a coordinate string, checking whether a location provider is
 * enabled, and running a one-item POI keyword search whose first hit is only logged. The search is
 * asynchronous, so poiSearch returns before anything is logged.
 */
package com.zalvolin.operation.map;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvolin.operation.utils.LogUtil;

import java.text.DecimalFormat;

/**
 * 地图工具类
 */
public class MapUtil {

    /**
     * 获取两点间的距离
     */
    public static String getDistance(LatLng markerLatLng, LatLng userLatLng) {
        // Distance in metres between the two points.
        float aDouble = AMapUtils.calculateLineDistance(markerLatLng, userLatLng);
        // Values above 1000 m switch to kilometres: 1534.6 m gives 1.5346, formatted as "1.5km";
        // exactly 1000 stays "1000.0m".
        if (aDouble > 1000) {
            return new DecimalFormat("#.0").format(aDouble / 1000) + "km";
        }
        // The pattern has no required integer digit, so 850 gives "850.0m" but 0.4 gives ".4m".
        return new DecimalFormat("#.0").format(aDouble) + "m";
    }

    public static double getDoubleLatLon(String latlon) {
        if (latlon == null || latlon.equals("")) {
            // Null or empty yields -1; any other text that is not a number makes parseDouble throw
            // NumberFormatException.
            return -1;
        }
        return Double.parseDouble(latlon);
    }

    /**
     * 判断GPS或网络定位是否开启
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getApplicationContext()
                        .getSystemService(Context.LOCATION_SERVICE);
        // GPS定位
        boolean isGpsProvider = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 网络定位
        boolean isNetWorkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when at least one of the two providers is enabled.
        if (isGpsProvider || isNetWorkProvider) {
            return true;
        }
        return false;
    }

    public static void poiSearch(Context context, String keyword, String city) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);// 第一个参数表示搜索的内容，也就是检索的关键字，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        // Asks for one result on the first page, so only the top match is considered.
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 搜索的第几页
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int errorCode) {
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                    return;
                }
                // Only the first item's coordinates are read, and they are only written to the
                // log.
                LatLonPoint point = poiResult.getPois().get(0).getLatLonPoint();
                LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                LogUtil.logInfo("poiSearch经纬度：" + latLng.latitude + "," + latLng.longitude);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int errorCode) {
            }
        });
        poiSearch.searchPOIAsyn();//开始搜索
    }




}
