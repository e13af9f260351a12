/*
 * A ListView that never intercepts touch gestures, so touches go on to its child rows instead of
 * being taken as list scrolling.
 */
package com.syrolia.libdrawlottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class FixedListView extends ListView {
	public FixedListView(Context context) {
		super(context);
	}

	public FixedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the XML-inflation constructor turns off the fading edge.
		setFadingEdgeLength(0);
	}

	public FixedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 不拦截触摸事件，交给子视图处理
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
