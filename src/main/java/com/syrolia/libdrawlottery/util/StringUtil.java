package com.syrolia.libdrawlottery.util;

/**
 * 字符串校验
 */
public class StringUtil {

	/** 是否为11位手机号码 */
	public static boolean isMobileNum(String mobiles) {
		// Eleven digits starting 1 then 3-9: "13800000000" passes, "12000000000" fails.
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}
}
