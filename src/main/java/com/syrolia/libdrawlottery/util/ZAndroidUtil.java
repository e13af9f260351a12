/*
 * Returns this app's package info and the active network's type.
 */
package com.syrolia.libdrawlottery.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 应用与网络信息
 */
public class ZAndroidUtil {

	public static PackageInfo getPackageInfo(Context context) throws NameNotFoundException {
		// Flags 0 requests only the basic fields, such as version name and code.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/** 当前网络类型（ConnectivityManager.TYPE_*），无网络时为-1 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// A network that exists but is still connecting also counts as none.
		return info != null && info.isConnected() ? info.getType() : -1;
	}
}
