/*
 * Lets the user pick a nearby place and returns it to the caller. The map calls activate, which
 * starts a single-shot, high-accuracy location client. A successful fix marks and centres the
 * spot, stores the point and city, and lists places within 200 m; each edit of the search box
 * reruns that search with the typed text. Tapping a row checks only that row, and drawing the
 * checked row copies its street and coordinates into the fields the confirm button returns as
 * extras. A failed fix and each resume may request location permission through PermissionGen,
 * whose answer comes back with request code 102.
 */
package com.zalvolin.operation.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvolin.operation.R;
import com.zalvolin.operation.model.MapBean;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.KeybordUtil;
import com.zalvolin.operation.utils.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MapLocationActivity extends BaseActivity implements AMapLocationListener, LocationSource {

    private String mLocResult;
    private String mLocLat;
    private String mLocLon;

    private AMap aMap;
    private MapView mapView;
    private UiSettings uiSettings;

    private LatLonPoint mLatLonPoint;
    private ArrayList<PoiItem> poiItems;
    private List<GeocodeAddress> addressList;
    /**
     * Default search area until a successful fix replaces it with the located city.
     */
    private String mCity = "福州";
    private EditText etSearchMap;
    private ListView listSearchMap;

    private TextView titleTv;
    private ImageView imgBack;

    /**
     * The last fixed position, used to place the marker and centre the camera.
     */
    private LatLng myLatLng;

    private OnLocationChangedListener mListener;
    public AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    private TextView tvConfirm;

    /**
     * Stays null until a POI search returns at least one item.
     */
    private MapLocationAdapter mMapAdapter;
    private List<MapBean> mMapList = new ArrayList<>();
    /**
     * Static, so it is shared by all instances. onCreate clears it, and so does a resume while the
     * permission is granted, so a denied permission is requested at most once per instance.
     */
    private static boolean mIsPermissionChecked;

    private  MapInfoWinAdapter adapter ;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mIsPermissionChecked = false;
        setContentView(R.layout.activity_map2);
        initView();
        // mapView is looked up in initView, so this call must follow it, and it must come before
        // initOperation, which takes the map from this view.
        mapView.onCreate(bundle);
        initOperation();
    }

    private void initLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_location_main));
        // Alpha 100 of 255 makes the accuracy circle roughly 40 percent opaque in a blue tone.
        myLocationStyle.radiusFillColor(Color.argb(100, 29, 161, 242));
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the source means the map calls activate to start locating
        // and deactivate to stop, once the location layer is enabled below.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

    }

    private void initOperation() {
        initMap();
        initLocation();
    }

    private void initMap() {
        // The map and its settings are taken once; calling initMap again only reapplies the
        // zoom-control setting.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        uiSettings.setZoomControlsEnabled(false);
    }

    private void initView() {
        mapView = (MapView) findViewById(R.id.mapView);
        titleTv = (TextView) findViewById(R.id.txt_action_bar);
        imgBack = (ImageView) findViewById(R.id.img_action_bar_back);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeybordUtil.hideKeyboard(MapLocationActivity.this);
                // mLocResult is set only after a checked row has been drawn; otherwise no result
                // is set and the caller sees the default cancelled result.
                if (mLocResult != null) {
                    Intent intent = new Intent();
                    intent.putExtra("location", mLocResult);
                    intent.putExtra("location_lat", mLocLat);
                    intent.putExtra("location_lon", mLocLon);
                    setResult(RESULT_OK, intent);
                }
                // Finishes in both cases, so confirming without a selection acts like going back.
                finish();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle("选择地点", titleTv);
        initListView();
    }

    private void initListView() {
        etSearchMap = (EditText) findViewById(R.id.et_serach_map);
        listSearchMap = (ListView) findViewById(R.id.list_search_map);

        etSearchMap.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit searches again with the whole current text around mLatLonPoint;
                // before the first successful fix that point is null and poiSearch only shows a
                // toast.
                poiSearch(mLatLonPoint, editable.toString(), mCity);
            }
        });

        listSearchMap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // 选中之后，只选中一个
                for (int j = 0; j < mMapList.size(); j++) {
                    // 选中一项
                    if (j == i) {
                        // Example: with three rows and row 1 tapped, row 1 becomes checked and
                        // rows 0 and 2 are cleared; tapping an already checked row leaves it
                        // checked, so a tap never deselects.
                        if (!mMapList.get(i).isChecked()) {
                            mMapList.get(i).setChecked(true);
                        }
                    } else {
                        // 其他已选中的项，取消选中
                        if (mMapList.get(j).isChecked()) {
                            mMapList.get(j).setChecked(false);
                        }
                    }
                }
                // Redrawing the list is what records the choice, because getView copies the
                // checked row's street and coordinates into the result fields.
                mMapAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows mMapList rows with name, street and a checked or unchecked icon, reading the
     * activity's list directly so changes appear after notifyDataSetChanged.
     */
    class MapLocationAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MapLocationAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mMapList.size();
        }

        @Override
        public Object getItem(int i) {
            return mMapList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the item click handler works with the position instead.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // Recycled row views keep their ViewHolder in the tag, so view lookups happen only
            // when a row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_map_list, null);
                holder.tvName = (TextView) view.findViewById(R.id.map_location_name);
                holder.tvStreet = (TextView) view.findViewById(R.id.map_location_street);
                holder.imageView = (ImageView) view.findViewById(R.id.map_location_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tvName.setText(mMapList.get(i).getName());
            holder.tvStreet.setText(mMapList.get(i).getStreet());
            if (mMapList.get(i).isChecked()) {
                holder.imageView.setImageResource(R.mipmap.ic_selected);
                // The selection is recorded as a side effect of rendering: it happens only when
                // the checked row is drawn, and the unchecked branch does not reset these fields.
                mLocResult = mMapList.get(i).getStreet();
                mLocLat = mMapList.get(i).getLat();
                mLocLon = mMapList.get(i).getLon();
            } else {
                holder.imageView.setImageResource(R.mipmap.ic_unselect);
            }
            return view;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvStreet;
            ImageView imageView;
        }
    }

    private void poiSearch(LatLonPoint latLonPoint, String key, String city) {
        // mLatLonPoint is null until the first successful fix, so no search runs before then.
        if (latLonPoint == null) {
            toast("无法获取定位信息，搜索失败");
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(key, "", city);// 第一个参数表示搜索的内容，也就是检索的关键字，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        // At most five results per search, so the list shows up to five rows.
        query.setPageSize(5);// 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Restricts results to a 200 m circle around the given point.
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 200));//以定位点的经纬度坐标为中心点，查询距离点200米范围内的数据
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (poiResult == null) {
                    return;
                }
                // A new result replaces the list and clears the previous selection fields, so
                // confirm cannot return a place from an earlier search; the new rows are not
                // marked checked here.
                poiItems = poiResult.getPois();
                mMapList.clear();
                mLocResult = null;
                mLocLat = null;
                mLocLon = null;
                for (PoiItem poiItem : poiItems) {
                    String title = poiItem.getTitle();
                    // The street line joins city name and snippet with no separator between them.
                    String text = poiItem.getCityName() + poiItem.getSnippet();
                    MapBean mapBean = new MapBean();
                    mapBean.setName(title);
                    mapBean.setStreet(text);
                    // Coordinates are kept as strings by concatenation, e.g. 26.08 becomes
                    // "26.08", and are returned in that form as intent extras.
                    mapBean.setLat("" + poiItem.getLatLonPoint().getLatitude());
                    mapBean.setLon("" + poiItem.getLatLonPoint().getLongitude());
                    mMapList.add(mapBean);

                    mMapAdapter = new MapLocationAdapter(MapLocationActivity.this);
                    listSearchMap.setAdapter(mMapAdapter);
                }
                // With no results the loop sets no adapter; an adapter from an earlier search, if
                // one exists, is notified and shows the now empty list.
                if (mMapAdapter != null) {
                    mMapAdapter.notifyDataSetChanged();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        // Returns at once; results arrive later in onPoiSearched.
        poiSearch.searchPOIAsyn();//开始搜索
    }

    /**
     * 地址或经纬度转换
     *
     * @param address
     */
    private void geocodeSearch(String address) {
        //初始化geocoderSearch类
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        //设置回调监听器
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                // Only a non-empty address list is shown; otherwise the callback changes nothing.
                if (geocodeResult != null && geocodeResult.getGeocodeAddressList().size() >
                        0) {
                    // 得到的地址集合
                    addressList = geocodeResult.getGeocodeAddressList();
                    // Collects one formatted address per result, in result order.
                    final List<String> list = new ArrayList<>();
                    for (GeocodeAddress geocodeAddress : addressList) {
                        //通过geocodeAddress获取每个item的数据（经纬度，地址）
                        list.add(geocodeAddress.getFormatAddress());
                    }

                    // The list view is changed inside runOnUiThread so the update runs on the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            listSearchMap.setVisibility(View.VISIBLE);

                            //将所有的搜索结果以ListView的形式展现出来
                            listSearchMap.setAdapter(new ArrayAdapter<String>(MapLocationActivity.this, android.R.layout.simple_list_item_1, list));
                        }
                    });
                }
            }
        });
        //查询条件
        GeocodeQuery query = new GeocodeQuery(address, "福州");
        //异步获取
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // A client is built only when none exists; deactivate destroys and nulls it, so the next
        // activate builds a fresh one with the same options.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);

            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 只是定位一次
            mLocationOption.setOnceLocation(true);
            // 设置为true，就会返回地址描述
            mLocationOption.setNeedAddress(true);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            // Stops before destroying, and the field is nulled afterwards so the next activate
            // rebuilds the client.
            mLocationClient.stopLocation();;
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    @PermissionSuccess(requestCode = 102)
    public void locationSuccess() {
        // PermissionGen calls this after request code 102 is granted; because the client locates
        // once, starting it again yields one more onLocationChanged.
        mLocationClient.startLocation();
    }

    @PermissionFail(requestCode = 102)
    public void locationFail() {
        // Called by PermissionGen when request code 102 is denied; shows a dialog about the
        // location permission.
        PermissionDialog.showPermissionDialog(this, "android.permission.ACCESS_FINE_LOCATION", R.string.permission_location);
    }

    private void checkPermission(int requestCode, String... permissions) {
        // Skips the request if one was already made since mIsPermissionChecked was last cleared.
        if (!mIsPermissionChecked) {
            mIsPermissionChecked = true;
            // The answer returns through onRequestPermissionsResult to the methods annotated with
            // the same request code.
            PermissionGen.with(this).addRequestCode(requestCode)
                    .permissions(permissions).request();
        }
    }

    // 定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 is treated as a fix; any other code logs, shows a toast and may
            // ask for permission.
            if (aMapLocation.getErrorCode() == 0) {
                myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                mCity = aMapLocation.getCity();
                String address = aMapLocation.getAddress();
                // 定位成功回调信息，设置相关消息
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(myLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_location_main)));
                // Centres the camera on the fix at zoom level 14.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 14));
                // 获取当前经度-纬度-城市信息，打印到logcat中
                Log.i("Amap", "location lat:" + aMapLocation.getLatitude() + "location lon:" + aMapLocation.getLongitude() + " city:" +
                        mCity + " address:" + address);
                // The point object is created once and then updated; the search box listener reads
                // the field when the text changes, so it searches around the newest fix.
                if (mLatLonPoint == null) {
                    mLatLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                } else {
                    mLatLonPoint.setLatitude(aMapLocation.getLatitude());
                    mLatLonPoint.setLongitude(aMapLocation.getLongitude());
                }
                // An empty keyword lists nearby places inside the 200 m bound, filling the list
                // before the user types.
                poiSearch(mLatLonPoint, "", mCity);

            } else {
                // 显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("Amap", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                toast("无法获取定位信息，搜索失败");
                // A failed fix asks for location permission, subject to the same guard.
                checkPermission(102, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // While the permission is granted (also in settings meanwhile), every resume restarts the
        // fix; after a denial the static flag prevents repeats.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mIsPermissionChecked = false;
        }
        checkPermission(102, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view receives each lifecycle call forwarded, matching onResume above.
        mapView.onPause();
    }

    //实现处理回调的⽅法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionGen, which calls locationSuccess or locationFail
        // for request code 102.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }


    /**
     * 在activity执⾏onDestroy时执⾏mapView.onDestroy()，销毁地图
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarding onDestroy lets the map view release its resources along with the activity.
        mapView.onDestroy();
    }

}
