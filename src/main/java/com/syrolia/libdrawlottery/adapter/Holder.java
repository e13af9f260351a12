/*
 * Caches the three text views of one award row so recycled rows skip their view lookups.
 */
package com.syrolia.libdrawlottery.adapter;

import android.widget.TextView;

class Holder {

	TextView time;
	TextView userName;
	TextView awardName;
	final RankAdapter adapter;

	Holder(RankAdapter rankAdapter) {
		super();
		this.adapter = rankAdapter;
	}

}
