/*
 * Stores a clamped 0-100 progress and redraws a background ring with a progress arc on top.
 */
package com.syrolia.libdrawlottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syrolia.libdrawlottery.R;

/**
 * Round download progress: a ring whose arc shows progress out of 100.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		// Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Width 100 gives stroke 10 and an oval from (10,10) to (90,90); small views keep a stroke
		// of at least 2.
		float stroke = Math.max(2, getWidth() / 10f);
		paint.setStrokeWidth(stroke);
		RectF oval = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(getResources().getColor(R.color.roundProgressBar_defau));
		canvas.drawOval(oval, paint);
		paint.setColor(getResources().getColor(R.color.roundProgressBar_draw));
		// Starts at the top (-90 degrees) and sweeps clockwise: progress 25 draws 90 degrees.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
	}
}
