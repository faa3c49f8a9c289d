/*
 * Shows the location of a fault or inspection order on an AMap map, adds the user's own position
 * from a one-shot high-accuracy fix, and offers navigation and, for some orders, accepting or
 * grabbing the order. Intent extras read in initView give the order type, status, coordinates and
 * address; initMap places the order marker, and initLocation registers the activity as
 * LocationSource, which makes the map call activate and start the location client. A failed fix or
 * a resume asks for the fine-location permission through PermissionGen, guarded by the static
 * mIsPermissionChecked flag. Tapping the order button sends a request via DetailGetOrderPresenter
 * and, on success, refreshes badges and lists and finishes with RESULT_OK.
 */
package com.zalvolin.operation.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.zalvolin.operation.R;
import com.zalvolin.operation.presenter.order.DetailGetOrderPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.msg.MsgManager;
import com.zalvolin.operation.ui.activity.order.observer.OrderListManager;
import com.zalvolin.operation.utils.NaviListDialog;
import com.zalvolin.operation.utils.PermissionDialog;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpConnectView;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.ResponseBody;

public class MapActivity extends BaseActivity implements AMapLocationListener, LocationSource, MapInfoWinAdapter.OnNavListener {

    private LatLng myLatLng;
    /**
     * Listener the map hands over in activate and clears in deactivate.
     */
    private OnLocationChangedListener mListener;
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Created lazily in activate, then destroyed and nulled in deactivate, so it is null before
     * activation and after deactivation.
     */
    public AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private MapInfoWinAdapter adapter;

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;

    @BindView(R.id.btn_map_order_get)
    Button btnMapOrderGet;
    private String mLocation;
    private AMap aMap;
    private double mLocationLon;
    private double mLocationLat;
    private int mFrom;
    /**
     * Order status from the intent: "5" and "4" are the only values that show the button or
     * trigger a request.
     */
    private String mStatus;
    private boolean mIsAccepted;
    private DetailGetOrderPresenter mGetOrderPresenter;
    private String mType;
    private String mCity;
    private String mOrderId;

    /**
     * Static, so every MapActivity instance shares it. It is set on the first permission request
     * and cleared in onCreate and by a resume while the permission is granted, so a denied
     * permission is requested at most once per instance, whether from onResume or from a failed fix.
     */
    private static boolean mIsPermissionChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPermissionChecked = false;
        setContentView(R.layout.activity_map);
        // Binding must come before initView, which sets text and visibility on btnMapOrderGet.
        ButterKnife.bind(this);
        initView();
        mapView.onCreate(savedInstanceState);
        initOperation();
    }

    private void initOperation() {
        initMap();
        initLocation();
    }

    private void initLocation() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_location_blue));// 设置小蓝点的图标
        myLocationStyle.strokeColor(getResources().getColor(R.color.lightsky_blue));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 29, 161, 242));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        // With the activity as LocationSource, enabling the location layer below makes the map
        // call activate, which starts the one-shot fix.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }

    private void initMap() {
        // getMap is asked only while aMap is still null, so a repeated call keeps the same map.
        if (aMap == null)
            aMap = mapView.getMap();
        //隐藏地图的放大缩小按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        adapter = new MapInfoWinAdapter();
        aMap.setInfoWindowAdapter(adapter);
        // 信息窗口中的导航点击回调到 onNavClicked
        adapter.setNavListener(this);
        // The order coordinates are the values parsed in initView, so initView must run before
        // initMap.
        LatLng latLng = new LatLng(mLocationLat, mLocationLon);
        mCity = (String) SPUtil.get("city", "福州");
        addMarkerToMap(latLng, mCity, mLocation);
        // Zoom level 11 centres the camera on the order marker, not on the user's position.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));
    }

    private void addMarkerToMap(LatLng latLng, String name, String address) {
        // The 0.5/0.5 anchor centres the icon on the point; showInfoWindow opens the adapter's
        // window at once, showing the address snippet with its navigation action.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .title(null)
                .snippet(address)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_location_main))).showInfoWindow();
    }

    private void initView() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("order_type");
        mIsAccepted = intent.getBooleanExtra("is_accepted", false);
        String topTitle = mType.equals("2") ? "巡检地点" : "故障地点";
        setActionBarTitle(topTitle, txtActionBar);
        mStatus = intent.getStringExtra("order_status");
        this.mLocation = intent.getStringExtra("location");
        mOrderId = intent.getStringExtra("order_id");
        this.mFrom = intent.getIntExtra("from", 0);
        String location_lon = intent.getStringExtra("location_lon");
        String location_lat = intent.getStringExtra("location_lat");
        this.mLocationLon = MapUtil.getDoubleLatLon(location_lon);
        this.mLocationLat = MapUtil.getDoubleLatLon(location_lat);
        // The button appears only for from 7 or 8 with a known status: status "5" needs
        // is_accepted to show 接单, while status "4" always shows 抢单. For example, from=8 with
        // status "5" and is_accepted false hides it, and from=3 hides it whatever the status.
        if (mStatus != null && (mFrom == 7 || mFrom == 8)) {
            if (mStatus.equals("5") && mIsAccepted) {
                btnMapOrderGet.setVisibility(View.VISIBLE);
                btnMapOrderGet.setText("接单");
            } else if (mStatus.equals("4")) {
                btnMapOrderGet.setVisibility(View.VISIBLE);
                btnMapOrderGet.setText("抢单");
            } else {
                btnMapOrderGet.setVisibility(View.GONE);
            }
        } else {
            btnMapOrderGet.setVisibility(View.GONE);
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only once per activation, so a second activate call keeps the
        // running client and only swaps the listener.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 只定位一次
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    // 停止定位
    @Override
    public void deactivate() {
        // Dropping the listener and destroying the client lets the next activate start over with a
        // fresh client.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // Error code 0 means a valid fix; only then is the blue marker added at the user's
            // position.
            if (location.getErrorCode() == 0) {
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                String city = location.getCity();
                String address = location.getAddress();
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(myLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_location_blue)));
                Log.i("Amap", "location lat:" + location.getLatitude() + "location lon:" + location.getLongitude()
                        + " city:" + city + " address:" + address);
            } else {
                //定位失败
                Log.e("Amap", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
                String msg = "android.permission.ACCESS_FINE_LOCATION";
                // A failed fix is treated as a missing permission and asks for it, but
                // checkPermission does nothing once the static flag is set.
                checkPermission(102, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, msg});
            }
        }
    }

    @PermissionSuccess(requestCode = 102)
    public void locationSuccess() {
        // Restarts the one-shot fix with the client created in activate once permission 102 is
        // granted.
        mLocationClient.startLocation();
    }

    @PermissionFail(requestCode = 102)
    public void locationFail() {
        // On denial a dialog explains the location permission instead of retrying the request.
        PermissionDialog.showPermissionDialog(this, "android.permission.ACCESS_FINE_LOCATION", R.string.permission_location);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is stopped before the MapView is destroyed; the order presenter
        // exists only if the button was tapped.
        mLocationClient.stopLocation();
        mapView.onDestroy();
        if (mGetOrderPresenter != null) {
            mGetOrderPresenter.onDestroy();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        String permissionCode = "android.permission.ACCESS_FINE_LOCATION";
        // While the permission is granted (also in settings meanwhile), every resume restarts the
        // fix; after a denial the static flag prevents repeats.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mIsPermissionChecked = false;
        }
        // The request only goes out while the flag is still false; the shared code 102 routes its
        // result to locationSuccess or locationFail.
        checkPermission(102, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, permissionCode});

    }

    @Override
    public void onNavClicked(LatLng data1, String data2) {
        // Installed navigation apps decide the outcome: none gives a toast, otherwise a dialog
        // lists them with the clicked position and text.
        List<String> apps = NavigationUtils.checkInstallMap();
        if (apps.size() == 0) {
            Toast.makeText(MapActivity.this, "未检测到导航软件，无法进行导航", Toast.LENGTH_SHORT).show();
        } else {
            new NaviListDialog(this, apps, data1, data2).show();
        }
    }

    @OnClick({R.id.iv_back_action_bar, R.id.btn_map_order_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_map_order_get:
                getOrder();
                break;
            default:
                break;
        }
    }

    private void getOrder() {
        // A new presenter is created on every tap, and the field keeps the latest one for
        // onDestroy.
        mGetOrderPresenter = new DetailGetOrderPresenter(MapActivity.this);
        mGetOrderPresenter.init();
        mGetOrderPresenter.attachView(new HttpConnectView<ResponseBody>() {
            @Override
            public void onConnectError(String msg) {
                if (msg != null) {
                    Toast.makeText(MapActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onHttpError(String msg) {
                if (msg != null) {
                    Toast.makeText(MapActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(ResponseBody responses) {
                if (mStatus.equals("5")) {
                    Toast.makeText(MapActivity.this, "接单成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MapActivity.this, "抢单成功", Toast.LENGTH_SHORT).show();
                }
                // Badges and order lists are refreshed and RESULT_OK is set before finish, so the
                // caller can react to the change.
                MsgManager.getInstance().resetBadges();
                OrderListManager.getInstance().notifyListChanged();
                MapActivity.this.setResult(RESULT_OK);
                MapActivity.this.finish();
            }
        });

        // Status and type pick the call: "5" with type "2" uses receiveOrder and otherwise
        // loadOrderDetail, while "4" with type "2" uses grabOrder and otherwise
        // loadOrderDetailAlt; any other status sends nothing.
        if (mStatus.equals("5")) {
            if (mType.equals("2")) {
                mGetOrderPresenter.receiveOrder(mOrderId);
            } else {
                mGetOrderPresenter.loadOrderDetail(mOrderId);
            }
        } else if (mStatus.equals("4")) {
            if (mType.equals("2")) {
                mGetOrderPresenter.grabOrder(mOrderId);
            } else {
                mGetOrderPresenter.loadOrderDetailAlt(mOrderId);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen maps the result to the method annotated with the matching request code.
        PermissionGen.onRequestPermissionsResult(MapActivity.this, requestCode, permissions, grantResults);
    }

    private void checkPermission(int publicCode, String[] permission) {
        if (!mIsPermissionChecked) {
            // The flag is set before the request, so a later call from onResume or
            // onLocationChanged sends nothing until the flag is cleared.
            mIsPermissionChecked = true;
            PermissionGen.with(this).addRequestCode(publicCode).permissions(
                    permission
            ).request();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


}
