/*
 * Shows one device's details in three tabbed fragments: info, parts and history. onCreate binds
 * the views and reads device_id and equ_type from the intent. It then builds the fragments with a
 * shared argument bundle and hands them to a TabPagerAdapter on the ViewPager. The tab titles come
 * from the tabs already in the layout, and they are read before the TabLayout is tied to the
 * pager.
 */
package com.zalvolin.operation.ui.activity.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.TabPagerAdapter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.fragment.myorder.DeviceHistoryFragment;
import com.zalvolin.operation.ui.fragment.myorder.DeviceInfoFragment;
import com.zalvolin.operation.ui.fragment.myorder.DevicePartsFragment;
import com.zalvolin.operation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailActivity extends BaseActivity{
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.device_view_pager)
    ViewPager deviceViewPager;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private Fragment deviceInfoFragment;
    private Fragment deviceHistoryFragment;
    private Fragment devicePartsFragment;
    private String deviceId;
    private int equType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        ButterKnife.bind(this);
        initActionBar();
        initFragments();
    }

    private void initActionBar() {
        setActionBarTitle(R.string.device_detail);
        deviceId = getIntent().getStringExtra("device_id");
        // equ_type falls back to 2 when the intent does not carry it.
        equType = getIntent().getIntExtra("equ_type",2);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // One bundle is set as the arguments of all three fragments, so each one sees the same
        // device id and type.
        Bundle bundle = new Bundle();
        bundle.putString("device_id",deviceId);
        bundle.putInt("equ_type",equType);
        deviceInfoFragment = new DeviceInfoFragment();
        devicePartsFragment = new DevicePartsFragment();
        deviceHistoryFragment = new DeviceHistoryFragment();
        deviceInfoFragment.setArguments(bundle);
        devicePartsFragment.setArguments(bundle);
        deviceHistoryFragment.setArguments(bundle);
        // The order in which fragments are added decides the page order, and it must line up with
        // the tab titles read in initTabs.
        fragments.add(deviceInfoFragment);
        fragments.add(devicePartsFragment);
        fragments.add(deviceHistoryFragment);

        initTabs();
    }

    private void initTabs() {
        List<String> titles = new ArrayList<>();
        // The titles are read from the layout's tabs before setupWithViewPager, which rebuilds the
        // tabs from the adapter.
        for (int i = 0; i < toolbarTab.getTabCount(); i++) {
            titles.add(toolbarTab.getTabAt(i).getText().toString());
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        deviceViewPager.setAdapter(pagerAdapter);
        deviceViewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every fragment alive when the user switches tabs.
        deviceViewPager.setOffscreenPageLimit(3);
        toolbarTab.setupWithViewPager(deviceViewPager);
        Utils.setIndicator(toolbarTab, 35);
    }


    @OnClick(R.id.iv_back_action_bar)
    public void onViewClicked() {
        finish();
    }
}
