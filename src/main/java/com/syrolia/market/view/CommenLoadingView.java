/*
 * Overlay inflated from view_commen_loading, with a loading part and a no-network part. Each show
 * method makes the overlay visible with exactly one of the two parts, and hide takes the whole
 * overlay out of layout.
 */
package com.syrolia.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syrolia.market.R;

/**
 * 列表为空时盖在上面的加载中 / 无网络提示
 */
public class CommenLoadingView extends FrameLayout {
	private final View loading;
	private final View noNet;

	public CommenLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this view as root attaches the layout, so the findViewById calls below
		// can find its views.
		LayoutInflater.from(context).inflate(R.layout.view_commen_loading, this);
		loading = findViewById(R.id.cov_loading);
		noNet = findViewById(R.id.cov_no_net);
	}

	public void showLoadingView() {
		setVisibility(View.VISIBLE);
		loading.setVisibility(View.VISIBLE);
		noNet.setVisibility(View.GONE);
	}

	public void showNoNetView() {
		setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
		noNet.setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
