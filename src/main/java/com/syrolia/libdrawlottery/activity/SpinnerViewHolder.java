/*
 * Caches a spinner row's name TextView, stored as the row view's tag.
 */
package com.syrolia.libdrawlottery.activity;

import android.widget.TextView;

class SpinnerViewHolder {

	final SpinnerAdapter adapter;
	TextView name;

	SpinnerViewHolder(SpinnerAdapter adapter) {
		this.adapter = adapter;
	}

}
