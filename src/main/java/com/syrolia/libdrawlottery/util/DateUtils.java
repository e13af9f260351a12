/*
 * Formats the current time or a given epoch-millisecond time with a caller-supplied pattern, and
 * trims a date-time string down to its date part.
 */
package com.syrolia.libdrawlottery.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static final String FORMAT_DATE = "yyyy-MM-dd";

	public static String dateFormatString(String format) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formater = new SimpleDateFormat(format);
		return formater.format(date);
	}

	public static String dateFormatString(String format, long milSecs) {
		Date date = new Date(milSecs);
		SimpleDateFormat formater = new SimpleDateFormat(format);
		return formater.format(date);
	}
	  /**
     * 
     * @param str 日期时间字符串
     * @return (yyyy-MM-dd)
     */
	public static String parse(String str) {// yyyy-mm-dd hh:mi:ss
        // For the form "yyyy-MM-dd hh:mm:ss" the last '-' is at index 7, and 7+3 gives 10, so the
        // date part is kept. With no '-' the result is the first two characters; a string that is
        // too short throws.
        return str != null ? str.substring(0, str.lastIndexOf("-") + 3) : "";
    }
}
