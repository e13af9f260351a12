/*
 * Click listener for one tab label that moves the activity's pager to the page index fixed at
 * construction, so onPageSelected then updates the tabs.
 */
package com.syrolia.libdrawlottery.activity;

import android.view.View;

class ExplainClickListener implements View.OnClickListener {
	public ExplainClickListener(ExplainActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}

	ExplainActivity activity;
	private int index = 0;

	@Override
	public void onClick(View v) {
		activity.mPager.setCurrentItem(index);
	}
};
