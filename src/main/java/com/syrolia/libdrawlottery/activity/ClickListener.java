/*
 * Click handler that switches the rank activity's pager to the page index fixed when the handler
 * is created.
 */
package com.syrolia.libdrawlottery.activity;

import android.view.View;

class ClickListener implements View.OnClickListener {
	final RankActivity activity;
	private int         index = 0;

	public ClickListener(RankActivity activity,int index) {
		this.activity = activity;
		this.index = index;
	}

	public void onClick(View v) {
		activity.mPager.setCurrentItem(index);// 切换到对应的页面
	}
}
