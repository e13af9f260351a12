/*
 * Backs a pager with a fixed list of fragments: getItem returns the fragment at the page index and
 * getCount is the list size.
 */
package com.syrolia.libdrawlottery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a FixedViewPager, one fragment each.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Kept by reference, not copied.
	 */
	private final ArrayList<Fragment> fragments;

	public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, boolean unused) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
