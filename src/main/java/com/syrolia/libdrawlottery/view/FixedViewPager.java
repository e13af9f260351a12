/*
 * Adds nothing to ViewPager; the AttributeSet constructor lets layouts declare it in XML.
 */
package com.syrolia.libdrawlottery.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager used by the tabbed lottery screens.
 */
public class FixedViewPager extends ViewPager {
	public FixedViewPager(Context context) {
		super(context);
	}

	public FixedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
