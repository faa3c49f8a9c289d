package com.zalvolin.operation.ui.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.TabPagerAdapter;
import com.zalvolin.operation.ui.fragment.BaseFragment;
import com.zalvolin.operation.ui.fragment.myorder.MyOrderPageFragment;
import com.zalvolin.operation.utils.ScreenUtil;
import com.zalvolin.operation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工单：按状态分页的工单列表，与订单管理的五个分页相同，只是列表取自己的工单（method 0）
 */
public class MyOrderFragment extends BaseFragment {

    /**
     * Status filters of the pages, in tab order: all, waiting to be accepted, in progress, waiting
     * for confirmation, finished.
     */
    private static final String[] TYPES = {"", "3,4,5,12", "6", "7", "8,15"};
    private static final int[] TITLES = {R.string.my_order_tab_all, R.string.my_order_tab_unaccepted,
            R.string.my_order_tab_handling, R.string.my_order_tab_unconfirmed, R.string.my_order_tab_finished};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.my_order_view_pager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.my_order_tab);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            fragments.add(MyOrderPageFragment.newInstance(0, TYPES[i]));
            titles.add(getString(TITLES[i]));
        }
        // The pages are children of this fragment, so they go to the child fragment manager.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), titles, fragments));
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        if (ScreenUtil.getScreenInches(getActivity()) > 5.0) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        Utils.setIndicator(tabLayout, 13);
        return view;
    }
}
