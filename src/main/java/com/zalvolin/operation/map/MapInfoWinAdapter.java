/*
 * Builds a custom info window for a map marker and reports taps on its navigation view.
 * getInfoWindow copies the marker's position, snippet and title into fields, then inflates a
 * layout that shows the snippet and routes clicks on the navigation view to onClick. onClick hands
 * the stored position and snippet to the listener given to setNavListener, so a tap reports the
 * marker whose window was built last.
 */
package com.zalvolin.operation.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.zalvolin.operation.App;
import com.zalvolin.operation.R;

public class MapInfoWinAdapter implements View.OnClickListener ,AMap.InfoWindowAdapter {

    private Context mContext;

    private TextView addrTV;
    private TextView navigation;
    private LatLng latLng;
    private String snippet;
    private String agentName;
    private OnNavListener onNavListener;

    public MapInfoWinAdapter() {
        mContext = App.getContext();
    }

    private void initData(Marker marker) {
        latLng = marker.getPosition();
        snippet = marker.getSnippet();
        agentName = marker.getTitle();
    }

    @NonNull
    private View initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.map_view_infowindow, null);
        navigation = (TextView) view.findViewById(R.id.map_navigation);
        addrTV = (TextView) view.findViewById(R.id.map_address);
        addrTV.setText(snippet);
        navigation.setOnClickListener(this);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        return initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.map_navigation:
                // With no listener set, the tap is ignored.
                if (onNavListener != null) {
                    onNavListener.onNavClicked(latLng,snippet);
                }
                break;
        }
    }
    public  interface OnNavListener{
        void onNavClicked(LatLng latLng, String snippet);
    }

    public void setNavListener(OnNavListener onNavListener) {
        this.onNavListener = onNavListener;
    }
}
