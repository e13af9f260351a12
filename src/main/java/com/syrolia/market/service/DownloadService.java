/*
 * Uses one worker thread guarded by the static running flag. onStartCommand starts a worker only
 * when none is running, and the worker clears the flag and stops the service under the same class
 * lock once it finds no WAITING task, so a start arriving at that moment either sees the flag set
 * or starts a new worker. Before progress or a final state is written, the task is checked again
 * against the database.
 */
package com.syrolia.market.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler.State;
import com.syrolia.market.bean.AppSettingInfo;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.utils.AppInstallUtil;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.Logger;
import com.syrolia.market.utils.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 下载服务: fetches the waiting tasks one after another into their save paths, keeping each
 * task's state, size and progress in the task database, and starts the install of each finished
 * one when 自动安装 is on. It stops when no task waits.
 */
public class DownloadService extends Service {
	private static final String TAG = "DownloadService";
	/**
	 * volatile because isRunning reads it without the lock; it is written only under the
	 * DownloadService.class lock.
	 */
	private static volatile boolean running;

	/** Whether a download is going on. */
	public static boolean isRunning() {
		return running;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (DownloadService.class) {
			if (!running) {
				running = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						downloadAll();
					}
				}, TAG).start();
			}
		}
		return START_NOT_STICKY;
	}

	private void downloadAll() {
		DownLoadTaskDbManager manager = DownLoadTaskDbManager.getInstance();
		while (true) {
			DownLoadTaskInfo next = null;
			synchronized (DownloadService.class) {
				// Takes the first WAITING task in the order getTasks returns them; tasks in other
				// states are passed over.
				for (DownLoadTaskInfo task : manager.getTasks()) {
					if (task.getState() == State.WAITING) {
						next = task;
						break;
					}
				}
				if (next == null) {
					running = false;
					stopSelf();
					return;
				}
			}
			try {
				download(manager, next);
			} catch (Exception e) {
				Logger.logException(TAG, e);
				next.setState(State.FAILURE);
				try {
					if (stillWanted(manager, next)) {
						manager.update(next);
					}
				} catch (DbException e1) {
					Logger.logException(TAG, e1);
				}
			}
		}
	}

	/** False once the task was deleted, cancelled or replaced by another one. */
	private boolean stillWanted(DownLoadTaskDbManager manager, DownLoadTaskInfo task) throws DbException {
		DownLoadTaskInfo stored = manager.getTask(task.getPackageName());
		return stored != null && stored.getId() == task.getId() && stored.getState() != State.CANCELLED;
	}

	private void download(DownLoadTaskDbManager manager, DownLoadTaskInfo task) throws IOException, DbException {
		task.setState(State.STARTED);
		manager.update(task);
		HttpURLConnection conn = (HttpURLConnection) new URL(task.getDownloadUrl()).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		int code = conn.getResponseCode();
		// Any code outside 200–299 aborts with an IOException, which downloadAll turns into
		// FAILURE.
		if (code / 100 != 2) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " for " + task.getDownloadUrl());
		}
		long length = conn.getContentLengthLong();
		// An unknown length (-1) keeps whatever fileLength the task already had.
		if (length > 0) {
			task.setFileLength(length);
		}
		task.setState(State.LOADING);
		manager.update(task);
		File file = new File(task.getFileSavePath());
		file.getParentFile().mkdirs();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			long done = 0;
			long reported = 0;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				// The progress is stored about every hundredth of the file.
				if (done - reported >= Math.max(task.getFileLength() / 100, 8192)) {
					// The threshold is max(length/100, 8192): a 50,000,000-byte file saves every
					// 500,000 bytes, and a 100,000-byte file every 8192. A task no longer wanted
					// ends the download here with no state written, and the finally block still
					// closes the streams.
					if (!stillWanted(manager, task)) {
						return;
					}
					reported = done;
					task.setProgress(done);
					manager.update(task);
				}
			}
			if (!stillWanted(manager, task)) {
				return;
			}
			// The written byte count replaces the announced length, so progress equals fileLength
			// even when the server sent no length.
			task.setFileLength(done);
			task.setProgress(done);
			task.setState(State.SUCCESS);
			manager.update(task);
			// The install starts only after SUCCESS is stored, and reading the setting here picks
			// up a change made during the download.
			if (PreferenceHelper.getInstance().getObject("setting_config", AppSettingInfo.class).isAutoInstall()) {
				AppInstallUtil.installApk(this, task);
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
	}
}
