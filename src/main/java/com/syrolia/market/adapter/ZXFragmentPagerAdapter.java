/*
 * Shows the given fragments as pages in list order by passing them to the lottery library's
 * FragmentAdapter with its third argument false.
 */
package com.syrolia.market.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syrolia.libdrawlottery.adapter.FragmentAdapter;

import java.util.ArrayList;

/**
 * 按列表顺序分页显示Fragment（与抽奖库的 FragmentAdapter 相同）
 */
public class ZXFragmentPagerAdapter extends FragmentAdapter {

	public ZXFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm, fragments, false);
	}
}
