package com.zalvolin.operation.utils;

import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.zalvolin.operation.map.NavigationUtils;

import java.util.List;

/**
 * Lists the installed map apps (NavigationUtils.checkInstallMap names) and starts navigation to
 * the destination in the one tapped.
 */
public class NaviListDialog extends ListDialog {

    public NaviListDialog(Context context, final List<String> maps, final LatLng destination, final String name) {
        super(context, maps, new onDialogItemClick() {
            @Override
            public void onItemClick(int position) {
                NavigationUtils.Navigation(destination, name, maps.get(position));
            }
        });
    }
}
