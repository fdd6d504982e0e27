package com.bralerel.bestfriends.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, one page each, in list order.
 */
public class TestFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragmentList;

	public TestFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
		super(fragmentManager);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	/**
	 * Every page counts as changed, so notifyDataSetChanged redraws the pages from their items.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
