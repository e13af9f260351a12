package com.syrolia.market.utils;

import android.content.Context;
import android.content.Intent;

import com.syrolia.market.activity.HotSearchActivity;

/**
 * 打开常用页面
 */
public final class ActivityHelper {

	private ActivityHelper() {
	}

	/** 打开搜索页 */
	public static void openSearch(Context context) {
		context.startActivity(new Intent(context, HotSearchActivity.class));
	}
}
