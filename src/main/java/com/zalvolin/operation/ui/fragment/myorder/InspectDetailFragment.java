/*
 * Shows the checks for one inspection item, picked by a 1-based page number counted across all
 * items of all inspection types. initData reads the shared InspectOrderActivity.inspectDetail, so
 * that must be set before the view is created. It maps cur_page to a type and an item, fills the
 * title, device and address rows, and chooses an editable or a read-only KPI adapter from the
 * login id, source and status. Each onPause calls saveChecked, which writes the editable adapter's
 * all-checked state back into that shared detail. Clicking the rows opens DeviceDetailActivity or
 * MapActivity for the current item.
 */
package com.zalvolin.operation.ui.fragment.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.InspectedDetailAdapter;
import com.zalvolin.operation.adapter.InspectingDetailAdapter;
import com.zalvolin.operation.map.MapActivity;
import com.zalvolin.operation.model.inspect.InspectContentBean;
import com.zalvolin.operation.model.inspect.InspectKpiBean;
import com.zalvolin.operation.model.inspect.InspectTypesBean;
import com.zalvolin.operation.ui.activity.order.DeviceDetailActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.fragment.BaseFragment;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.widget.ScrollListView;

import java.util.List;

public class InspectDetailFragment extends BaseFragment {
    @BindView(R.id.inspect_detail_title)
    TextView inspectDetailTitle;
    @BindView(R.id.inspecting_device)
    TextView inspectDevice;
    @BindView(R.id.inspect_device_input)
    TextView inspectDeviceInput;
    @BindView(R.id.inspect_address_input)
    TextView inspectAddressInput;
    @BindView(R.id.inspecting_list)
    ScrollListView inspectingList;
    @BindView(R.id.inspect_detail_content)
    FrameLayout inspectDetailContent;
    @BindView(R.id.inspect_detail_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.ll_inspecting_device)
    LinearLayout llInspectingDevice;
    @BindView(R.id.ll_inspecting_address)
    LinearLayout llInspectingAddress;
    Unbinder unbinder;

    /**
     * Each instance keeps its own indexes. initData reads curPage from this fragment's arguments.
     */
    private int typeIndex;
    /**
     * 1-based position inside items, and 0 means no item is selected; the loop in initData leaves
     * it unchanged when no type matches.
     */
    private int itemIndex;
    /**
     * saveChecked uses this copy taken when the item was matched, not itemIndex.
     */
    private int savedItemIndex;
    private int curPage;
    private String deviceId;
    private int equType;
    private String itemName;

    private List<InspectTypesBean> types;
    public List<InspectContentBean> items;
    public List<InspectKpiBean> kpis;

    private InspectingDetailAdapter inspectingAdapter;
    private InspectedDetailAdapter inspectedAdapter;
    private String acceptStaffId;
    private String loginId = "";

    /**
     * Stores only cur_page, so typeIndex keeps its default 0 as the fallback type.
     */
    public static InspectDetailFragment newInstance(int curPage) {
        InspectDetailFragment fragment = new InspectDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putInt("cur_page", curPage);
        return fragment;
    }

    public static InspectDetailFragment newInstance(int curPage, int position) {
        InspectDetailFragment fragment = new InspectDetailFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        // Sets typeIndex directly; initData keeps this value only when no type's running item
        // total reaches curPage.
        fragment.typeIndex = position;
        args.putInt("cur_page", curPage);
        LogUtil.logInfo("curPage:" + curPage);
        return fragment;
    }

    /**
     * 初始化布局
     */
    private void initData() {
        curPage = getArguments().getInt("cur_page");
        loginId = (String) SPUtil.getAppSpValue("login_id", "");
        // Turned into a string so it can be compared with loginId through equals below.
        acceptStaffId = ((InspectOrderActivity.inspectDetail.getAccept_staff_id()) + "");
        types = InspectOrderActivity.inspectDetail.getTypes();

        if (types != null) {
            // Running total of items over the types; the first type whose total reaches curPage
            // holds the page. With item counts [3, 2] and curPage 4, the total is 3 at i=0 (too
            // low) and 5 at i=1, so typeIndex is 1 and itemIndex is 4-5+2=1.
            int total = 0;
            for (int i = 0; i < types.size(); i++) {
                total += types.get(i).getItems().size();
                if (curPage <= total) {
                    typeIndex = i;//代表第几大项
                    itemIndex = (curPage - total + types.get(i).getItems().size());//代表第几小项
                    savedItemIndex = itemIndex;
                    break;
                }
            }
            items = types.get(typeIndex).getItems();
            inspectDetailTitle.setText(types.get(typeIndex).getType_name());
        }

        // With curPage 0 the loop gives itemIndex 0, so this guard skips all item setup and kpis
        // stays null.
        if (items != null && curPage >= 1 && itemIndex >= 1) {
            kpis = items.get(itemIndex - 1).getKpis();
            deviceId = items.get(itemIndex - 1).getDevice_id();
            equType = items.get(itemIndex - 1).getEqu_type();
            itemName = items.get(itemIndex - 1).getItem_name();
            // If the type has no name, the title falls back to the item's name.
            if (TextUtils.isEmpty(types.get(typeIndex).getType_name())) {
                inspectDetailTitle.setText(items.get(itemIndex - 1).getItem_name());
            }

            if (TextUtils.isEmpty(items.get(itemIndex - 1).getDevice_id())) {
                inspectDeviceInput.setVisibility(View.GONE);
            } else {
                inspectDeviceInput.setVisibility(View.VISIBLE);
            }
            bindTextOrHide(llInspectingDevice, inspectDevice, items.get(itemIndex - 1).getItem_name());
            bindTextOrHide(llInspectingAddress, inspectAddressInput, items.get(itemIndex - 1).getItem_location());
        }

        if (kpis != null) {
            // 为待检项或已检项配置适配器
            if ((loginId.equals(acceptStaffId) || InspectOrderActivity.inspectDetail.getFrom() == 9) && (InspectOrderActivity.inspectDetail.getStatus().equals("6") || InspectOrderActivity.inspectDetail.getStatus().equals("14"))) {
                inspectingAdapter = new InspectingDetailAdapter(getActivity(), kpis);
                inspectingList.setAdapter(inspectingAdapter);
            } else {
                inspectedAdapter = new InspectedDetailAdapter(getActivity(), kpis);
                inspectingList.setAdapter(inspectedAdapter);
            }
        }
        // Scrolls back to the top so a reused page does not open at an old position.
        scrollView.smoothScrollTo(0, 0);
    }

    private void openMap() {
        Intent intent = new Intent(getActivity(), MapActivity.class);
        intent.putExtra("order_type", "2");
        // Passes the current item's location text, with x sent as longitude and y as latitude.
        intent.putExtra("location", items.get(itemIndex - 1).getItem_location());
        intent.putExtra("location_lon", items.get(itemIndex - 1).getItem_location_x());
        intent.putExtra("location_lat", items.get(itemIndex - 1).getItem_location_y());
        startActivity(intent);
    }

    public void refreshKpis() {
        // Pushes the current kpis list into the editable adapter created in initData.
        inspectingAdapter.setKpiList(kpis);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getEquType() {
        return equType;
    }

    public void saveChecked() {
        // Does nothing when the read-only adapter was chosen, so read-only pages never change the
        // shared detail.
        if (inspectingAdapter != null) {
            items.get(savedItemIndex - 1).setChecked(inspectingAdapter.isAllChecked());
            types.get(typeIndex).setItems(items);
            // Writes the updated types back into the static detail that all pages read, so other
            // pages and the activity see the checked state.
            InspectOrderActivity.inspectDetail.setTypes(types);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspect_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the checked state is stored before the user moves to another
        // page.
        saveChecked();
    }

    @OnClick({R.id.ll_inspecting_device, R.id.ll_inspecting_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_inspecting_device:
                // Returns early when the item has no device id, which is also the case where the
                // device input view is hidden.
                if (TextUtils.isEmpty(items.get(itemIndex - 1).getDevice_id()))
                    return;
                Intent intent = new Intent(getActivity(), DeviceDetailActivity.class);
                // Uses the same device_id and equ_type keys that DevicePartsFragment reads from
                // its arguments.
                intent.putExtra("device_id", items.get(itemIndex - 1).getDevice_id());
                intent.putExtra("equ_type", items.get(itemIndex - 1).getEqu_type());
                startActivity(intent);
                break;
            case R.id.ll_inspecting_address:
                openMap();
                break;
        }
    }
}
