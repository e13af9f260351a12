/*
 * Runs network tasks on three fixed threads and other tasks one at a time in submission order;
 * neither pool is ever shut down.
 */
package com.syrolia.libdrawlottery.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：网络请求与普通任务分开执行
 */
public class ThreadPoolManager {
	private static final ExecutorService HTTP_POOL = Executors.newFixedThreadPool(3);
	private static final ExecutorService NORMAL_POOL = Executors.newSingleThreadExecutor();

	public static void executeHttpTask(Runnable task) {
		HTTP_POOL.execute(task);
	}

	public static void executeNormalTask(Runnable task) {
		NORMAL_POOL.execute(task);
	}
}
