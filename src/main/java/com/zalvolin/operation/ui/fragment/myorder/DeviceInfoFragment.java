package com.zalvolin.operation.ui.fragment.myorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.DeviceInfoAdapter;
import com.zalvolin.operation.common.DeviceStatus;
import com.zalvolin.operation.model.device.DeviceAttrBean;
import com.zalvolin.operation.model.device.DeviceComAttrBean;
import com.zalvolin.operation.model.device.DeviceDetailBean;
import com.zalvolin.operation.model.device.DeviceDiyBean;
import com.zalvolin.operation.presenter.order.DeviceAttrsPresenter;
import com.zalvolin.operation.presenter.order.DeviceInfoPresenter;
import com.zalvolin.operation.ui.fragment.BaseFragment;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息：先取设备详情，再按其行业取通用属性的定义（标题、类型），用详情里的属性值填充，最后接上自定义字段
 */
public class DeviceInfoFragment extends BaseFragment implements NetworkLoadingLayout.OnRetryClickListner {

    private NetworkLoadingLayout networkLoadingLayout;
    private ListView listView;

    private String deviceId;
    private int equType;
    private DeviceDetailBean detail;
    private DeviceInfoPresenter infoPresenter;
    private DeviceAttrsPresenter attrsPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_info, container, false);
        networkLoadingLayout = (NetworkLoadingLayout) view.findViewById(R.id.networkloadinglayout);
        listView = (ListView) view.findViewById(R.id.device_info_listview);
        networkLoadingLayout.setOnRetryClickListner(this);
        if (getArguments() != null) {
            deviceId = getArguments().getString("device_id");
            equType = getArguments().getInt("equ_type");
        }

        infoPresenter = new DeviceInfoPresenter(getActivity());
        infoPresenter.init();
        infoPresenter.attachView(new HttpConnectView<DeviceDetailBean>() {
            @Override
            public void onSuccess(DeviceDetailBean bean) {
                detail = bean;
                attrsPresenter.loadDeviceAttrs(bean.getIndustry_type(), bean.getIndustry_id());
            }

            @Override
            public void onHttpError(String error) {
                networkLoadingLayout.showStatus(6);
            }

            @Override
            public void onConnectError(String error) {
                networkLoadingLayout.showStatus(2);
            }
        });

        attrsPresenter = new DeviceAttrsPresenter(getActivity());
        attrsPresenter.init();
        attrsPresenter.attachView(new HttpConnectView<List<DeviceComAttrBean>>() {
            @Override
            public void onSuccess(List<DeviceComAttrBean> attrs) {
                showFields(attrs);
            }

            @Override
            public void onHttpError(String error) {
                // The device's own fields are still worth showing without the attribute titles.
                showFields(null);
            }

            @Override
            public void onConnectError(String error) {
                showFields(null);
            }
        });

        loadData();
        return view;
    }

    private void loadData() {
        infoPresenter.loadDeviceInfoByType(deviceId, equType);
    }

    /**
     * attrs are the attribute definitions of the device's industry; each takes its value and name
     * description from the device's common_attr_list by field_key.
     */
    private void showFields(List<DeviceComAttrBean> attrs) {
        List<DeviceComAttrBean> fields = new ArrayList<>();
        fields.add(new DeviceComAttrBean(getString(R.string.device_info_code), detail.getEqu_code(), 0));
        fields.add(new DeviceComAttrBean(getString(R.string.device_info_type), detail.getEqu_type_name(), 0));
        fields.add(new DeviceComAttrBean(getString(R.string.device_info_resource), detail.getResource_name(), 0));
        fields.add(new DeviceComAttrBean(getString(R.string.device_info_status),
                DeviceStatus.getDeviceStatusName(detail.getStatus()), 0));
        if (attrs != null) {
            for (DeviceComAttrBean attr : attrs) {
                if (attr.getField_title() == null) {
                    continue;
                }
                if (detail.getCommon_attr_list() != null) {
                    for (DeviceAttrBean value : detail.getCommon_attr_list()) {
                        if (attr.getField_key() != null && attr.getField_key().equals(value.getField_key())) {
                            attr.setField_value(value.getField_value());
                            attr.setField_name_desc(value.getField_name_desc());
                            break;
                        }
                    }
                }
                fields.add(attr);
            }
        }
        if (detail.getDiy_field_list() != null) {
            for (DeviceDiyBean diy : detail.getDiy_field_list()) {
                fields.add(new DeviceComAttrBean(diy.getField_title() == null ? "" : diy.getField_title(),
                        diy.getField_value(), 0));
            }
        }
        listView.setAdapter(new DeviceInfoAdapter(getActivity(), fields));
        networkLoadingLayout.showStatus(0);
    }

    @Override
    public void onRetry() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        runPresenters(infoPresenter, attrsPresenter);
    }
}
