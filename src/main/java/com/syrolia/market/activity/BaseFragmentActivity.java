/*
 * Same fixed setup order as BaseActivity, but on a support FragmentActivity so subclasses can use
 * the support fragment manager.
 */
package com.syrolia.market.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment的Activity基类：onCreate 时设置 getLayoutId() 的布局，再调用 initViews()
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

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
