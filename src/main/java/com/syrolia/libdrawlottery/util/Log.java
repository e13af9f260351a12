/*
 * Thin wrappers over android.util.Log; the one-argument forms use the library tag and every
 * message passes through String.valueOf, so null is logged as "null".
 */
package com.syrolia.libdrawlottery.util;

/**
 * 日志输出，统一使用库的TAG
 */
public final class Log {
	private static final String TAG = "libdrawlottery";

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(Throwable e) {
		// The message is the exception's toString, followed by its stack trace.
		android.util.Log.e(TAG, String.valueOf(e), e);
	}

	public static void e(String msg, Throwable e) {
		android.util.Log.e(TAG, String.valueOf(msg), e);
	}

	/** 打印异常堆栈 */
	public static void p(Throwable e) {
		// Goes to standard error, not through android.util.Log or the library tag.
		e.printStackTrace();
	}
}
