/*
 * Reads the device IMEI and subscriber IMSI from TelephonyManager into a map with at most one
 * entry.
 */
package com.syrolia.libdrawlottery.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取手机IMEI与IMSI
 */
public class IPhoneSubInfoUtil {

	/** IMEI -> IMSI，无权限或无卡时为空 */
	public static Map<String, String> getImeiMap(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		// A missing phone permission surfaces as a SecurityException, which is a RuntimeException,
		// so the map stays empty.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null) {
				map.put(imei, tm.getSubscriberId());
			}
		} catch (RuntimeException e) {
			Log.p(e);
		}
		return map;
	}

	/** 最小的IMEI，没有时返回null */
	public static String getSmallestImei(Context context) {
		String smallest = null;
		for (String imei : getImeiMap(context).keySet()) {
			// Plain string order, not numeric; with the single entry this is just that IMEI.
			if (smallest == null || imei.compareTo(smallest) < 0) {
				smallest = imei;
			}
		}
		return smallest;
	}
}
