/*
 * Static helpers that start the search screen and an app's detail screen; the class cannot be
 * instantiated.
 */
package com.syrolia.market.utils;

import android.content.Context;
import android.content.Intent;

import com.syrolia.market.activity.AppDetailActivity;
import com.syrolia.market.activity.HotSearchActivity;
import com.syrolia.market.entity.ApkInfo;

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

	/** 打开应用详情 */
	public static void openDetail(Context context, ApkInfo info) {
		Intent intent = new Intent(context, AppDetailActivity.class);
		// The detail screen gets the app's detail URL and package name under the extras apk_detail
		// and apk_package.
		intent.putExtra("apk_detail", info.getDetailUrl());
		intent.putExtra("apk_package", info.getPackName());
		context.startActivity(intent);
	}
}
