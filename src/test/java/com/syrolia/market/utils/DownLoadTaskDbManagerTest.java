/*
 * Exercises the DownLoadTaskDbManager singleton through the DbUtils SQLite layer under
 * Robolectric. It covers adding tasks built from ApkInfo, the split between in-progress and done
 * lists, cancel and re-add, replacement by a newer version, and reading back after a simulated
 * restart. Each test uses its own package names.
 */
package com.syrolia.market.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.HttpHandler.State;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.DownLoadTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** The task database's rules: one task a package, in progress vs done, pause, delete, restart. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadTaskDbManagerTest {
	private final DownLoadTaskDbManager manager = DownLoadTaskDbManager.getInstance();

	/**
	 * Builds an ApkInfo with Gson, filling only the package name, the app name (set to the
	 * package), the version code and the download URL.
	 */
	private static ApkInfo app(String pack, int verCode) {
		return new Gson().fromJson("{\"packName\":\"" + pack + "\",\"appName\":\"" + pack + "\",\"verCode\":" + verCode
				+ ",\"downUrl\":\"http://down.market.vendor.example/apk/" + pack + ".apk\"}", ApkInfo.class);
	}

	@Test
	public void oneTaskPerPackageSplitIntoInProgressAndDone() throws Exception {
		manager.addTask(app("a.one", 1));
		// Adding the same package twice must still leave one task for it.
		manager.addTask(app("a.one", 1));
		manager.addTask(app("a.two", 1));
		assertEquals(2, manager.getTaskCount());

		DownLoadTaskInfo two = manager.getTask("a.two");
		two.setState(State.SUCCESS);
		manager.update(two);
		// Once a task is marked SUCCESS and updated, it leaves getTasks and getTaskCount and
		// appears only in getDoneTasks.
		assertEquals(1, manager.getTaskCount());
		assertEquals("a.one", manager.getTasks().get(0).getPackageName());
		assertEquals(two, manager.getDoneTasks().get(0));

		manager.deleteTask(manager.getDoneTasks().get(0));
		assertTrue(manager.getDoneTasks().isEmpty());
		assertNull(manager.getTask("a.two"));
	}

	@Test
	public void aPausedTaskStartsAgainAndANewerVersionTakesTheTasksPlace() throws Exception {
		manager.addTask(app("b.app", 3));
		DownLoadTaskInfo task = manager.getTask("b.app");
		manager.cancelTask(task);
		assertEquals(State.CANCELLED, manager.getTask("b.app").getState());
		// Re-adding a cancelled task puts it back into WAITING rather than creating a second row.
		manager.addTask(task);
		assertEquals(State.WAITING, manager.getTask("b.app").getState());

		// For the same version, getTaskInfo gives back the stored task (same id). For a higher
		// version it gives a task that has not been saved, whose state is still null.
		assertEquals(task.getId(), manager.getTaskInfo(app("b.app", 3)).getId());
		DownLoadTaskInfo newer = manager.getTaskInfo(app("b.app", 4));
		assertNull(newer.getState());
		task.setState(State.SUCCESS);
		manager.update(task);
		// The newer version replaces the finished task in place: one in-progress task, no done
		// task, version 4 and the old id.
		manager.addTask(newer);
		assertEquals(1, manager.getTasks().size());
		assertTrue(manager.getDoneTasks().isEmpty());
		assertEquals(4, manager.getTask("b.app").getVersionCode());
		assertEquals(task.getId(), manager.getTask("b.app").getId());
	}

	@Test
	public void tasksAndStatesSurviveARestart() throws Exception {
		manager.addTask(app("c.app", 2));
		DownLoadTaskInfo task = manager.getTask("c.app");
		task.setState(State.SUCCESS);
		task.setProgress(77);
		manager.update(task);
		manager.addTask(app("c.other", 1));

		// A new process opens the database file afresh.
		Field open = DbUtils.class.getDeclaredField("DATABASES");
		open.setAccessible(true);
		((Map<?, ?>) open.get(null)).clear();

		DownLoadTaskInfo done = manager.getDoneTasks().get(0);
		assertEquals("c.app", done.getPackageName());
		assertEquals(77, done.getProgress());
		assertEquals(State.WAITING, manager.getTask("c.other").getState());
		// The state is stored by name and read back with Enum.valueOf, so the same constant comes
		// back.
		assertSame(State.SUCCESS, done.getState());
	}
}
