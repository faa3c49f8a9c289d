package com.zalvolin.operation.ui.fragment.myorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.DeviceHistoryAdapter;
import com.zalvolin.operation.model.device.DeviceHistoryBean;
import com.zalvolin.operation.presenter.order.DeviceHistoryPresenter;
import com.zalvolin.operation.ui.fragment.BaseFragment;
import com.zalvolin.operation.view.HttpConnectView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备维修记录，每页20条，下拉刷新、上拉加载更多
 */
public class DeviceHistoryFragment extends BaseFragment implements NetworkLoadingLayout.OnRetryClickListner {

    private static final int PAGE_SIZE = 20;

    private NetworkLoadingLayout networkLoadingLayout;
    private XListView listView;

    private String deviceId;
    private DeviceHistoryPresenter presenter;
    private DeviceHistoryAdapter adapter;
    private List<DeviceHistoryBean.DataListBean> items = new ArrayList<>();
    private int currentPage;
    private int requestedPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_history, container, false);
        networkLoadingLayout = (NetworkLoadingLayout) view.findViewById(R.id.networkloadinglayout);
        listView = (XListView) view.findViewById(R.id.device_history_listview);
        networkLoadingLayout.setOnRetryClickListner(this);
        if (getArguments() != null) {
            deviceId = getArguments().getString("device_id");
        }

        adapter = new DeviceHistoryAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadPage(currentPage + 1);
            }
        });

        presenter = new DeviceHistoryPresenter(getActivity());
        presenter.init();
        presenter.attachView(new HttpConnectView<DeviceHistoryBean>() {
            @Override
            public void onSuccess(DeviceHistoryBean bean) {
                stopLoading();
                List<DeviceHistoryBean.DataListBean> page = bean.getData_list();
                if (page == null) {
                    page = new ArrayList<>();
                }
                for (DeviceHistoryBean.DataListBean item : page) {
                    item.setCtimestr();
                }
                // Page 1 replaces the list and later pages append to it.
                if (requestedPage == 1) {
                    items.clear();
                }
                items.addAll(page);
                currentPage = requestedPage;
                adapter.setItems(items);
                listView.setPullLoadEnable(items.size() < bean.getTotal_num());
                networkLoadingLayout.showStatus(items.size() == 0 ? 7 : 0);
            }

            @Override
            public void onHttpError(String error) {
                stopLoading();
                if (items.size() == 0) {
                    networkLoadingLayout.showStatus(6);
                } else {
                    showToast(error);
                }
            }

            @Override
            public void onConnectError(String error) {
                stopLoading();
                if (items.size() == 0) {
                    networkLoadingLayout.showStatus(2);
                } else {
                    showToast(error);
                }
            }
        });
        loadPage(1);
        return view;
    }

    private void loadPage(int page) {
        requestedPage = page;
        presenter.loadDeviceHistory(deviceId, page, PAGE_SIZE);
    }

    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRetry() {
        loadPage(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        runPresenter(presenter);
    }
}
