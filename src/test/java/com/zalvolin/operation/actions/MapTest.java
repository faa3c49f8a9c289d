package com.zalvolin.operation.actions;

import android.content.Intent;
import android.net.Uri;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.map.MapActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 41: the order's place on the map and navigation in a map app. The map tiles, AMap's key
 * check and the device's own position need AMap's servers and GPS, which are not here: the map
 * stays blank and no position fix arrives, as the SDK ends offline.
 */
public class MapTest extends ActionTest {

    private static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Taps 导航 on the marker's window, picks the map app at that row and returns what it opens. */
    private static Intent navigate(View navigation, int app) {
        click(navigation);
        choose(app);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theMarkerShowsTheAddressAndNavigationOpensTheChosenMapApp() throws Exception {
        login("13800000001", 0);
        FailureOrderActivity detail = open(FailureOrderActivity.class, "o2", 9);
        click(detail.findViewById(R.id.tv_fail_order_address_input));
        MapActivity map = child(detail, MapActivity.class);
        assertEquals("故障地点", ((TextView) map.findViewById(R.id.txt_action_bar)).getText().toString());
        assertEquals("2号楼配电房", ((TextView) map.findViewById(R.id.map_address)).getText().toString());
        assertEquals(View.GONE, map.findViewById(R.id.btn_map_order_get).getVisibility());
        View navigation = map.findViewById(R.id.map_navigation);
        click(navigation);
        assertEquals("未检测到导航软件，无法进行导航", toast());

        install("com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map");
        Intent gaode = navigate(navigation, 0);
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        assertEquals("androidamap://route/plan/?sourceApplication=amap&dlat=39.91&dlon=116.398&dname=2号楼配电房&dev=0&t=0",
                Uri.decode(gaode.getDataString()));
        Intent baidu = navigate(navigation, 1);
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertEquals("bdapp://map/direction?destination=latlng:39.91,116.398|name:2号楼配电房&mode=driving&src=goorder",
                Uri.decode(baidu.getDataString()));
        Intent tencent = navigate(navigation, 2);
        assertEquals("qqmap://map/routeplan?type=drive&to=2号楼配电房&tocoord=39.91,116.398", Uri.decode(tencent.getDataString()));
    }
}
