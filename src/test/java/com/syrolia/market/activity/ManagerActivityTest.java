/*
 * Checks the manager screen opened from the home screen: its download and upgrade badges, which
 * are reread after each pause and resume, and its three entries, which each start their own
 * screen. badge() reads through the controller field, so the test must build the controller before
 * its first call. Download tasks go straight into the DownLoadTaskDbManager singleton. Upgrades
 * come from installing market packages through InstalledAppsTest.
 */
package com.syrolia.market.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrolia.market.R;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.utils.DownLoadTaskDbManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.FileReader;
import java.io.Reader;
import java.util.List;

/** The manager screen, opened from the home screen's manager button: entries and count badges. */
@RunWith(RobolectricTestRunner.class)
public class ManagerActivityTest {
	@Rule
	public StandIn standIn = new StandIn();
	private ActivityController<ManagerActivity> controller;

	/**
	 * Adds one task per index in [from, to): addTasks(0, 9) makes nine tasks and addTasks(9, 10)
	 * the tenth, each with its own package name.
	 */
	private static void addTasks(int from, int to) throws Exception {
		for (int i = from; i < to; i++) {
			DownLoadTaskInfo task = new DownLoadTaskInfo();
			task.setPackageName("com.demo.app" + i);
			task.setDownloadUrl("http://down.market.vendor.example/apk/app" + i + ".apk");
			DownLoadTaskDbManager.getInstance().addTask(task);
		}
	}

	/** Comes back to the screen; returns which badge shows (count text, "more", or ""). */
	private String badge(int countId, int overflowId) {
		// Pausing then resuming acts as a return to the screen, so the badges read below are the
		// ones set by the resume.
		controller.pause().resume();
		ManagerActivity manager = controller.get();
		// The overflow badge takes precedence: when it shows, the count badge must be gone and the
		// result is "more".
		if (manager.findViewById(overflowId).getVisibility() == View.VISIBLE) {
			assertEquals(View.GONE, manager.findViewById(countId).getVisibility());
			return "more";
		}
		TextView count = (TextView) manager.findViewById(countId);
		return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
	}

	@Test
	public void badgesCountDownloadsAndUpgradesOnEveryReturnAndEntriesOpenTheirScreens() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.action_manager).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ManagerActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(ManagerActivity.class, intent).setup();
		assertEquals("", badge(R.id.download_count_badge, R.id.download_count_overflow_badge));
		assertEquals("", badge(R.id.upgrade_count_badge, R.id.upgrade_count_overflow_badge));

		// The download badge still shows 9 as a number; a tenth task switches it to the overflow
		// badge.
		addTasks(0, 9);
		assertEquals("9", badge(R.id.download_count_badge, R.id.download_count_overflow_badge));
		addTasks(9, 10);
		assertEquals("more", badge(R.id.download_count_badge, R.id.download_count_overflow_badge));

		List<ApkInfo> apps;
		try (Reader in = new FileReader("stubs/server/data/apps.json")) {
			apps = new Gson().fromJson(in, new TypeToken<List<ApkInfo>>() { }.getType());
		}
		// The upgrade badge counts 1 to 10 as numbers: at i = 9 it reads "10", and at i = 10, the
		// eleventh install, it reads "more".
		for (int i = 0; i < 11; i++) {
			// An older version of a market app gets installed; the upgrade list is asked for again.
			InstalledAppsTest.install(apps.get(i).getPackName(), 0, null);
			InstalledAppsTest.loadUpgrades();
			assertEquals(i < 10 ? String.valueOf(i + 1) : "more", badge(R.id.upgrade_count_badge, R.id.upgrade_count_overflow_badge));
		}

		int[] entries = { R.id.item_download_task, R.id.item_upgrade, R.id.item_uninstall };
		// Runs parallel to entries: each click must start screens[i], which is checked as the next
		// started activity before the following click.
		Class<?>[] screens = { DownLoadTaskActivity.class, UpgradeAppActivity.class, UninstallAPPActivity.class };
		for (int i = 0; i < entries.length; i++) {
			controller.get().findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
