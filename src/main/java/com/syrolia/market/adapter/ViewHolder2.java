package com.syrolia.market.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one DiscorySearchAdapter cell, kept in the cell's tag.
 */
public class ViewHolder2 {
	ImageView icon;
	TextView name;
	View divider;
	View bottomDivider;

	/**
	 * The adapter argument is not kept.
	 */
	public ViewHolder2(DiscorySearchAdapter adapter) {
	}
}
