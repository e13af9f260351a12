/*
 * Tests DownloadService against the rule's server. Adding a task to the DownLoadTaskDbManager
 * singleton requests the service, runService() builds the service for that request, and
 * awaitIdle() runs the main looper until the service stops. Both helpers are public static so that
 * screen tests can drive a download the same way. One test follows a success into external storage
 * and the install; the other follows a missing APK that stays as a failed task.
 */
package com.syrolia.market.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import com.google.gson.Gson;
import com.lidroid.xutils.http.HttpHandler.State;
import com.syrolia.market.activity.StandIn;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.utils.DownLoadTaskDbManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Downloading an app: the service fetches the APK from the stand-in and keeps the task's state. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	@Rule
	public StandIn standIn = new StandIn();
	private final DownLoadTaskDbManager manager = DownLoadTaskDbManager.getInstance();

	/** An app as the market's lists give it (the stand-in's data). */
	public static ApkInfo app(String json) {
		// Builds the ApkInfo from JSON using the market's field names, such as packName and
		// downUrl.
		return new Gson().fromJson(json, ApkInfo.class);
	}

	/** Runs the service the way the system would for the start request the manager made. */
	public static void runService() {
		Application app = RuntimeEnvironment.getApplication();
		// Takes the next queued start request, which must name DownloadService; startCommand then
		// gets no flags and start id 1.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
	}

	/** Waits for the service to stop, running the main looper meanwhile. */
	public static void awaitIdle() throws InterruptedException {
		// Fails through StandIn.until's timeout if the service is still running after about 10 s.
		StandIn.until(() -> !DownloadService.isRunning());
	}

	@Test
	public void downloadsTheApkIntoExternalStorageTellsTheHomeScreenAndInstallsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final List<Integer> messages = new ArrayList<Integer>();
		// Records each message's what code on the main looper; codes 11 and 13 must both appear.
		manager.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		});
		manager.addTask(app("{\"packName\":\"com.syrolia.demo.notes\",\"appName\":\"随手记\",\"verCode\":20,"
				+ "\"verName\":\"3.0\",\"downUrl\":\"http://down.market.vendor.example/apk/notes.apk\"}"));
		assertEquals(State.WAITING, manager.getTasks().get(0).getState());
		runService();
		awaitIdle();

		// On success the task moves from the active list to the done list, with length and
		// progress both 220000, the size of the saved file.
		assertEquals(0, manager.getTaskCount());
		DownLoadTaskInfo done = manager.getDoneTasks().get(0);
		assertEquals(State.SUCCESS, done.getState());
		assertEquals(220000, done.getFileLength());
		assertEquals(220000, done.getProgress());
		File apk = new File(done.getFileSavePath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "900market"), apk.getParentFile());
		assertEquals(220000, apk.length());
		// 自动安装 is on from the start: the install begins at once.
		assertEquals(apk.getPath(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getPath());
		assertTrue(messages.contains(11));
		assertTrue(messages.contains(13));
	}

	@Test
	public void anApkTheServerDoesNotHaveFailsAndCanBeTriedAgain() throws Exception {
		ApkInfo missing = app("{\"packName\":\"com.syrolia.demo.gone\",\"appName\":\"无\",\"verCode\":1,"
				+ "\"downUrl\":\"http://down.market.vendor.example/apk/gone.apk\"}");
		manager.addTask(missing);
		runService();
		awaitIdle();
		DownLoadTaskInfo task = manager.getTask("com.syrolia.demo.gone");
		// A failed task stays active in FAILURE and is not put on the done list.
		assertEquals(State.FAILURE, task.getState());
		assertEquals(1, manager.getTaskCount());
		assertTrue(manager.getDoneTasks().isEmpty());

		// Adding the same task again resets it to WAITING without creating a second entry.
		manager.addTask(task);
		assertEquals(State.WAITING, manager.getTask("com.syrolia.demo.gone").getState());
		assertEquals(1, manager.getTasks().size());
	}
}
