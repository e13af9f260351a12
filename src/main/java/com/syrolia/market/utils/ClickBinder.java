/*
 * Static helpers that give one click listener to several views and set a text size in raw pixels.
 */
package com.syrolia.market.utils;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 批量设置点击监听
 */
public final class ClickBinder {

	private ClickBinder() {
	}

	public static void setOnClickListener(View.OnClickListener listener, View... views) {
		for (View view : views) {
			view.setOnClickListener(listener);
		}
	}

	public static void bind(View.OnClickListener listener, View... views) {
		// Does the same as setOnClickListener; with no views passed, nothing is set.
		setOnClickListener(listener, views);
	}

	/** 以像素设置文字大小 */
	public static void setTextViewSize(TextView textView, int px) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}
}
