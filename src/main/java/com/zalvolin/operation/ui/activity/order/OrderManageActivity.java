/*
 * Shows orders in a tabbed ViewPager of five MyOrderPageFragment pages. Each page is created with
 * 1 and a status-filter string, and the first page gets an empty string. After binding, onCreate
 * builds the pages, and initViewPager takes the tab titles already present in the layout's
 * TabLayout and pairs them with the fragments by position. The pager opens on the second page and
 * keeps every page alive. Tabs are fixed on screens over 5 inches and scrollable otherwise. The
 * back icon finishes the activity, and the search icon opens SearchManageOrderActivity.
 */
package com.zalvolin.operation.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.TabPagerAdapter;
import com.zalvolin.operation.ui.fragment.myorder.MyOrderPageFragment;
import com.zalvolin.operation.utils.ScreenUtil;
import com.zalvolin.operation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 *
 */
public class OrderManageActivity extends AppCompatActivity {

    @BindView(R.id.iv_manage_order_back)
    ImageView ivManageOrderBack;
    @BindView(R.id.iv_manage_order_search)
    ImageView ivManageOrderSearch;
    @BindView(R.id.txt_title_manage_order)
    TextView txtTitleManageOrder;
    @BindView(R.id.manage_order_view_pager)
    ViewPager manageOrderViewPager;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    private TabPagerAdapter tabPagerAdapter;
    private List<Fragment> fragments;

    /**
     * 分页列表
     */
    private void initFragments() {
        // The order of this list must follow the tab order in the layout, because titles are
        // matched to fragments by index.
        fragments = new ArrayList<>();

        MyOrderPageFragment allFragment = MyOrderPageFragment.newInstance(1, "");
        MyOrderPageFragment unassignedFragment = MyOrderPageFragment.newInstance(1, "3,4,5,12");
        MyOrderPageFragment completeFragment = MyOrderPageFragment.newInstance(1, "6");
        MyOrderPageFragment untradedFragment = MyOrderPageFragment.newInstance(1, "7");
        MyOrderPageFragment cancelledFragment = MyOrderPageFragment.newInstance(1, "8,15");
        fragments.add(allFragment);
        fragments.add(unassignedFragment);
        fragments.add(completeFragment);
        fragments.add(untradedFragment);
        fragments.add(cancelledFragment);

        // Runs after the fragments exist, because the adapter is built from this list.
        initViewPager();
    }

    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        // The titles are read before setupWithViewPager, which rebuilds the tabs from the
        // adapter's page titles. Reading them first keeps the layout's tab texts.
        for (int i = 0; i < toolbarTab.getTabCount(); i++) {
            titles.add(toolbarTab.getTabAt(i).getText().toString());
        }
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        manageOrderViewPager.setAdapter(tabPagerAdapter); //给ViewPager设置适配器
        manageOrderViewPager.setCurrentItem(1); // 设置当前显示第二个标签页（从0开始算）
        // With five pages, a limit of 4 keeps all pages alive from any position. From page 0, for
        // example, pages 1 through 4 all stay within the limit.
        manageOrderViewPager.setOffscreenPageLimit(4); //设置ViewPager可能要维持状态的页面
        toolbarTab.setupWithViewPager(manageOrderViewPager);//将TabLayout和ViewPager关联起来。
        double screenInches = ScreenUtil.getScreenInches(this);
        // The comparison is strict. A 5.5-inch screen gets fixed tabs, while exactly 5.0 gets
        // scrollable tabs.
        if (screenInches > 5.0) {
            toolbarTab.setTabMode(TabLayout.MODE_FIXED);
        } else {
            toolbarTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        Utils.setIndicator(toolbarTab, 13);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        ButterKnife.bind(this);
        initFragments();
    }

    @OnClick({R.id.iv_manage_order_back, R.id.iv_manage_order_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_manage_order_back:
                //销毁当前Activity
                finish();
                break;
            case R.id.iv_manage_order_search:
                // The search screen is started on top of this one, so returning from it leaves the
                // tabs as they were.
                Intent intent=new Intent(OrderManageActivity.this,SearchManageOrderActivity.class);
                startActivity(intent);
                break;
        }
    }
}
