/*
 * Clears the image loader's memory cache if the loader was initialised, and kills the app's own
 * process.
 */
package com.syrolia.market.utils;

import android.os.Process;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 退出应用：释放图片内存缓存，结束进程
 */
public final class ExitHelper {

	private ExitHelper() {
	}

	public static void release() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	public static void shutdown() {
		Process.killProcess(Process.myPid());
	}
}
