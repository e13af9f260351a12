package com.syrolia.market.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.utils.DownLoadTaskDbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The manager screen, opened from the home screen's manager button: entries and count badges. */
@RunWith(RobolectricTestRunner.class)
public class ManagerActivityTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(new File("stubs/server/data"));
		server.startAsProxy(0);
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	private static void addTasks(int from, int to) throws Exception {
		for (int i = from; i < to; i++) {
			DownLoadTaskInfo task = new DownLoadTaskInfo();
			task.setPackageName("com.demo.app" + i);
			task.setDownloadUrl("http://down.market.vendor.example/apk/app" + i + ".apk");
			DownLoadTaskDbManager.getInstance().addTask(task);
		}
	}

	private static int visibility(ManagerActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void downloadBadgeCountsTasksOnEveryReturnAndEntriesOpenTheirScreens() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.action_manager).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ManagerActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<ManagerActivity> controller = Robolectric.buildActivity(ManagerActivity.class, intent).setup();
		ManagerActivity manager = controller.get();
		assertEquals(View.GONE, visibility(manager, R.id.download_count_badge));
		assertEquals(View.GONE, visibility(manager, R.id.download_count_overflow_badge));

		addTasks(0, 9);
		controller.pause().resume();
		assertEquals(View.VISIBLE, visibility(manager, R.id.download_count_badge));
		assertEquals("9", ((TextView) manager.findViewById(R.id.download_count_badge)).getText().toString());
		assertEquals(View.GONE, visibility(manager, R.id.download_count_overflow_badge));

		addTasks(9, 10);
		controller.pause().resume();
		assertEquals(View.GONE, visibility(manager, R.id.download_count_badge));
		assertEquals(View.VISIBLE, visibility(manager, R.id.download_count_overflow_badge));

		List<ApkInfo> upgrades = new ArrayList<ApkInfo>();
		Field field = BaseApplication.class.getDeclaredField("upgradeList");
		field.setAccessible(true);
		field.set(BaseApplication.getInstance(), upgrades);
		for (int i = 0; i < 11; i++) {
			controller.pause().resume();
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, visibility(manager, R.id.upgrade_count_badge));
			assertEquals(View.GONE, visibility(manager, R.id.upgrade_count_overflow_badge));
			upgrades.add(new ApkInfo());
		}
		controller.pause().resume();
		assertEquals("10", ((TextView) manager.findViewById(R.id.upgrade_count_badge)).getText().toString());
		upgrades.add(new ApkInfo());
		controller.pause().resume();
		assertEquals(View.GONE, visibility(manager, R.id.upgrade_count_badge));
		assertEquals(View.VISIBLE, visibility(manager, R.id.upgrade_count_overflow_badge));

		int[] entries = { R.id.item_download_task, R.id.item_upgrade, R.id.item_uninstall };
		Class<?>[] screens = { DownLoadTaskActivity.class, UpgradeAppActivity.class, UninstallAPPActivity.class };
		for (int i = 0; i < entries.length; i++) {
			manager.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
