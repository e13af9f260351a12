/*
 * Click handler that closes the given rank activity when its view is tapped.
 */
package com.syrolia.libdrawlottery.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final RankActivity activity;

	
	
	BackClickListener(RankActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
