/*
 * Base Activity that fixes the setup order: the subclass layout is set before initViews runs, so
 * initViews can find its views.
 */
package com.syrolia.market.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity基类：onCreate 时设置 getLayoutId() 的布局，再调用 initViews()
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initViews();
	}

	public abstract int getLayoutId();

	public abstract void initViews();

	/** 设置页面标题 */
	void setTitleText(int stringResId) {
		// Package-private, so only classes in this package can call it.
		setTitle(stringResId);
	}
}
