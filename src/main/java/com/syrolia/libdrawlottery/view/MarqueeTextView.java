/*
 * A TextView that always reports itself focused, so marquee scrolling runs without real focus.
 */
package com.syrolia.libdrawlottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Marquee scrolling still needs ellipsize set to marquee and single-line text.
 */
public class MarqueeTextView extends TextView{

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		//始终视为获得焦点，使跑马灯效果在未获得焦点时也能滚动
		return true;
	}

}
