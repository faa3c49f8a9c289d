/*
 * Supplies a fixed list of fragments as the pages of a view pager, one page per list entry, in
 * list order.
 */
package com.zalvolin.operation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyOrderAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MyOrderAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    // Intentionally does not delegate to the default primary item handling
    @Override
    public void setPrimaryItem(View container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes the pager destroy and re-instantiate its pages on
        // each notifyDataSetChanged. instantiateItem then relies on the base class to look up or
        // create the fragment for that position.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        return fragment;
    }
}
