/*
 * Loads one device's parts from the server and lists them. When the view is created, initData
 * reads the device id and type from the arguments and gives the list view an empty adapter. It
 * then creates a DeviceInfoPresenter and attaches an anonymous HttpConnectView before asking for
 * the device info. That callback sets the NetworkLoadingLayout status and swaps in an adapter over
 * the returned parts. A retry resends the same request with the stored id and type, and
 * onDestroyView unbinds the views and destroys the presenter.
 */
package com.zalvolin.operation.ui.fragment.myorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.DevicePartsAdapter;
import com.zalvolin.operation.model.device.DeviceDetailBean;
import com.zalvolin.operation.model.device.PartItemBean;
import com.zalvolin.operation.presenter.order.DeviceInfoPresenter;
import com.zalvolin.operation.ui.fragment.BaseFragment;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class DevicePartsFragment extends BaseFragment implements NetworkLoadingLayout.OnRetryClickListner {
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    @BindView(R.id.device_parts_listview)
    ListView devicePartsListview;
    Unbinder unbinder;

    private String deviceId;
    private int equType;
    private List<PartItemBean> parts;
    private DevicePartsAdapter partsAdapter;
    private DeviceInfoPresenter presenter;

    /**
     * Builds a new adapter over the given list instead of refilling the old one, so the list view
     * shows exactly the latest response.
     */
    private void showParts(List<PartItemBean> parts) {
        partsAdapter = new DevicePartsAdapter(getActivity(), parts);
        devicePartsListview.setAdapter(partsAdapter);
    }

    private void initData() {
        // Without arguments, deviceId stays null and equType stays 0, and the request at the end
        // of initData is still sent with those values.
        if (getArguments() != null) {
            deviceId = getArguments().getString("device_id");
            equType = getArguments().getInt("equ_type");
        }
        networkloadinglayout.setOnRetryClickListner(this);

        parts = new ArrayList<>();

        // An adapter over an empty list is set right away, so the list view has one before any
        // response arrives.
        partsAdapter = new DevicePartsAdapter(getActivity(), parts);
        devicePartsListview.setAdapter(partsAdapter);

        presenter = new DeviceInfoPresenter(getActivity());
        presenter.init();
        // The callback must be attached before loadDeviceInfoByType is called, or the result would
        // have no view to go to.
        presenter.attachView(new HttpConnectView() {

            @Override
            public void onSuccess(Object data) {
                // Any other data type throws ClassCastException here.
                onDeviceDetail((DeviceDetailBean) data);
            }

            public void onDeviceDetail(DeviceDetailBean deviceDetail) {
                parts = deviceDetail.getEqu_part_list();
                RequestUtil.toJson(parts);
                // A null or empty parts list only changes the status and keeps the current
                // adapter; for example, an empty response leaves the initial empty list in place.
                if (parts == null || parts.size() == 0) {
                    networkloadinglayout.showStatus(7);
                } else {
                    networkloadinglayout.showStatus(0);
                    showParts(parts);
                }
            }

            @Override
            public void onHttpError(String error) {
                // HTTP errors and connection errors set different statuses, so the layout can tell
                // them apart.
                networkloadinglayout.showStatus(6);
            }

            @Override
            public void onConnectError(String error) {
                networkloadinglayout.showStatus(2);
            }
        });
        presenter.loadDeviceInfoByType(deviceId, equType);
        LogUtil.logInfo("deviceid:" + deviceId + " equtype:" + equType);
        networkloadinglayout.setOnRetryClickListner(this);
    }

    @Override
    public void onRetry() {
        // Depends on presenter, deviceId and equType set in initData, so it can only run after
        // onCreateView.
        presenter.loadDeviceInfoByType(deviceId, equType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_parts, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
    }
}
