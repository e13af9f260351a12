/*
 * Thin static wrappers over android.util.Log at the verbose, debug, info and error levels.
 */
package com.syrolia.market.utils;

import android.util.Log;

/**
 * 日志输出
 */
public final class Logger {

	private Logger() {
	}

	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}

	public static void logException(String tag, Exception e) {
		// String.valueOf turns a null message into the text "null", so Log is never given a null
		// message.
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
