/*
 * Reads the box user and serial number from saved preferences, defaulting to an empty string, or
 * fetches the V2 serial over HTTP.
 */
package com.syrolia.libdrawlottery.util;

/**
 * 18wifi盒子的用户与序列号
 */
public class SpeedUtils {

	/** 盒子用户，保存在"wifi_usr"中，没有时为空 */
	public static String getUser() {
		return PreferUtil.getInstance().getString("wifi_usr", "");
	}

	/** 机顶盒传上来的sn，保存在"upload_sn"中，没有时为空 */
	public static String getUploadSn() {
		return PreferUtil.getInstance().getString("upload_sn", "");
	}

	/** 读取V2盒子的sn信息 */
	public static String getWifi2Sn() {
		// Fetched directly, without url mapping; null on any failure.
		return new HttpSpeedClientConnector().getStringByUrl(Constants.V2SNPATH);
	}
}
