/*
 * Shows a paged, single-choice list of devices and returns the chosen device's name and id to the
 * caller through setResult. Pages of 20 are fetched through the presenter. The response callback
 * replaces or appends deviceItems depending on pageNum, turns load-more on or off against the
 * server's total, and feeds the adapter. Taps are tracked in selectedIndex, which
 * confirmSelection() reads when the select button is pressed.
 */
package com.zalvolin.operation.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.DeviceListAdapter;
import com.zalvolin.operation.model.device.DeviceItemBean;
import com.zalvolin.operation.model.device.DeviceListBean;
import com.zalvolin.operation.presenter.order.GetEquipmentListPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpResponseView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;
import com.zalvolin.operation.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class DeviceListActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner {

    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.device_list)
    XListView deviceList;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkloadinglayout;
    private GetEquipmentListPresenter presenter;
    private List<DeviceItemBean> deviceItems;
    private DeviceListAdapter adapter;
    private int pageNum;
    /**
     * Row index of the chosen device in deviceItems, or -1 when none; reset whenever a first page
     * replaces the list.
     */
    private int selectedIndex = -1;

    /**
     * pageNum holds the page after the one requested. loadPage(1) sets it to 2, and loadPage(3)
     * sets it to 4. The response handler relies on this; a failed request steps it back.
     */
    private void loadPage(int page) {
        // Remember the next page to request
        pageNum = page + 1;
        // The request carries page_num and page_size, and the page size is 20 for every page.
        Map map = new HashMap();
        map.put("page_num", page);
        map.put("page_size", 20);
        RequestBody body = RequestUtil.toRequestBody(map);
        presenter.loadEquipmentList(body);
    }

    private void initViews() {
        setActionBarTitle("选择设备");
        networkloadinglayout.setOnRetryClickListner(this);
        deviceItems = new ArrayList<>();
        adapter = new DeviceListAdapter(DeviceListActivity.this, deviceItems);
        deviceList.setAdapter(adapter);
        // Pull-to-refresh is off, so only load-more fetches further rows.
        deviceList.setPullRefreshEnable(false);
        deviceList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadPage(pageNum);
            }
        });
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped position is one above its row index in deviceItems, hence position - 1;
                // tapping the row already chosen does nothing.
                if (selectedIndex == position - 1) {
                    return;
                }
                selectedIndex = position - 1;
                // Every flag is cleared before one is set, so at most one device is marked
                // selected.
                for (int i = 0; i < deviceItems.size(); i++) {
                    deviceItems.get(i).setSelected(false);
                }
                deviceItems.get(selectedIndex).setSelected(true);
                adapter.setDevices(deviceItems);
            }
        });
        presenter = new GetEquipmentListPresenter(this);
        presenter.initialize();
        presenter.setView(new HttpResponseView() {
            @Override
            public void onSuccess(Object o) {
                handleDeviceList((DeviceListBean) o);
            }

            public void handleDeviceList(DeviceListBean data) {
                deviceList.stopLoadMore();
                // pageNum is 2 only after loadPage(1), so this branch handles the first page: its
                // rows replace the list and the old selection is dropped. Later pages, such as
                // pageNum 3 after loadPage(2), are appended instead.
                if (pageNum <= 2) {
                    deviceItems = data.getData_list() != null ? data.getData_list() : new ArrayList<DeviceItemBean>();
                    selectedIndex = -1;
                } else if (data.getData_list() != null) {
                    deviceItems.addAll(data.getData_list());
                }
                // Load-more stays on only while fewer rows are held than total_num; for example,
                // 40 of 45 keeps it on and 45 of 45 turns it off.
                if (deviceItems.size() >= data.getTotal_num()) {
                    deviceList.setPullLoadEnable(false);
                } else {
                    deviceList.setPullLoadEnable(true);
                }
                // An empty list and a non-empty one select different loading-layout states.
                if (deviceItems.size() == 0) {
                    networkloadinglayout.setLoadingState(7);
                } else {
                    networkloadinglayout.setLoadingState(0);
                }
                adapter.setDevices(deviceItems);
            }

            @Override
            public void onError(String err) {
                deviceList.stopLoadMore();
                // Undoes the increment made in loadPage: loadPage(3) followed by an error leaves
                // pageNum at 3, so the next load-more asks for page 3 again.
                pageNum--;
                // Errors whose text mentions a network connection failure get a separate layout
                // state from all other errors.
                if (!TextUtils.isEmpty(err) && err.contains("网络连接异常")) {
                    networkloadinglayout.setLoadingState(2);
                } else {
                    networkloadinglayout.setLoadingState(6);
                }
            }
        });
        // Load-more starts disabled until the first response shows whether more rows exist.
        deviceList.setPullLoadEnable(false);
        loadPage(1);
    }

    @Override
    public void onRetryClick() {
        // A retry restarts from page 1, which replaces the list instead of appending to it.
        loadPage(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter that initViews created.
        stopPresenter(presenter);
    }

    @OnClick({R.id.iv_back_action_bar, R.id.btn_select_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.btn_select_device:
                confirmSelection();
                break;
        }
    }

    private void confirmSelection() {
        // -1 means no row has been tapped, so a toast is shown and the activity stays open.
        if (selectedIndex == -1) {
            toast("您未选择任何设备");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("equipment_name", deviceItems.get(selectedIndex).getEqu_type_name());
        intent.putExtra("equipment_id", deviceItems.get(selectedIndex).getId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
