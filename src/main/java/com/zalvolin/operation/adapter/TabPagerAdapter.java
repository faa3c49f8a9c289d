/*
 * Supplies a ViewPager with fragments and tab titles taken position by position from two parallel
 * lists.
 */
package com.zalvolin.operation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 
 * Description: 滑动Fragment 适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
	private List<String> titles;
	private List<Fragment> fragments;

	public TabPagerAdapter(FragmentManager fm, List<String> titles,
			List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	/**
	 * item数量
	 * 
	 * @return
	 */
	@Override
	public int getCount() {
		// The page count comes from titles, so fragments needs at least as many entries or getItem
		// throws for the missing positions.
		return titles.size();
	}

	/**
	 * 显示的item内容设置
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
    
}
