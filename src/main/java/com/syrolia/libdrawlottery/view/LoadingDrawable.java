/*
 * A looping animation that steps through drawables loading1 to loading5 and back again.
 */
package com.syrolia.libdrawlottery.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class LoadingDrawable extends AnimationDrawable {

	private static final int DURATION = 300;
	private int mDuration;

	public LoadingDrawable(Context ctx) {
		this(ctx, DURATION);
	}

	public LoadingDrawable(Context ctx, int duration) {
		mDuration = duration;
		setOneShot(false);

		int res = 0;
		// Frame order is 1,2,3,4,5,5,4,3,2,1; at the default 300 ms per frame, one cycle takes
		// 3000 ms.
		for (int i = 1; i < 11; i++) {
			if (i == 6) {
				res = ctx.getResources().getIdentifier("loading" + 5, "drawable",
						ctx.getPackageName());
			} else {
				res = ctx.getResources().getIdentifier("loading" + (i <= 5 ? i : 11 - i), "drawable",
						ctx.getPackageName());
			}

			// All five loading drawables must exist; a missing name yields id 0, and this lookup
			// then throws.
			Drawable frame = ctx.getResources().getDrawable(res);
			addFrame(frame, mDuration);
		}
	}
}
