/*
 * Exercises the installed-app screens under Robolectric: the upgrade list built from faked
 * installed packages, the upgrade, uninstall and ignored-app screens, the settings screen and the
 * new-version notification switch. install() puts packages into the shadow PackageManager, and
 * ignore() saves ApkInfo rows through xUtils DbUtils, the rows that ignored() reads back.
 * loadUpgrades() clears BaseApplication's upgrade list, reloads it and waits for it. open() clicks
 * an entry, checks which screen was asked for and builds that screen from the intent, so each
 * screen starts with the extras it was sent. The static helpers are reused by
 * HotSearchActivityTest and MainActivityTest.
 */
package com.syrolia.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.syrolia.market.R;
import com.syrolia.market.bean.AppSettingInfo;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.UpdateInfo;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.NotificationHelper;
import com.syrolia.market.utils.PreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps' jobs: the upgrade list, the upgrade, ignored-apps, uninstall and settings
 * screens, opened as the program opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest {
	/**
	 * JUnit rule around each test; its static until() polls the asynchronous loads below.
	 */
	@Rule
	public final StandIn standIn = new StandIn();
	/**
	 * The application singleton; its upgrade list is the state that loadUpgrades() resets and that
	 * the tests inspect.
	 */
	private final BaseApplication app = BaseApplication.getInstance();

	/**
	 * Fakes an installed package with versionName "v" plus the code; label may be null, as other
	 * tests pass.
	 */
	static void install(String pkg, int versionCode, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = "v" + versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(BaseApplication.getInstance().getPackageManager()).installPackage(info);
	}

	/** Asks the stand-in again and waits for the answer; returns the packages of the list. */
	static List<String> loadUpgrades() throws Exception {
		BaseApplication app = BaseApplication.getInstance();
		// Cleared first so the wait below ends only on a fresh answer, not on a list left over
		// from an earlier load.
		app.setUpgradeList(null);
		app.loadUpgradeList();
		// The answer arrives asynchronously; an empty answer is an empty list, not null, so the
		// wait still ends.
		StandIn.until(() -> app.getUpgradeList() != null);
		return packages(app.getUpgradeList());
	}

	private static List<String> packages(List<ApkInfo> apps) {
		List<String> names = new ArrayList<String>();
		for (ApkInfo info : apps) {
			names.add(info.getPackName());
		}
		return names;
	}

	private ApkInfo ignore(String pkg) throws Exception {
		ApkInfo info = new Gson().fromJson("{packName:'" + pkg + "',appName:'" + pkg
				+ "',detailUrl:'http://detail/" + pkg + "'}", ApkInfo.class);
		// Saved to the app's DbUtils database; ignored() reads back every ApkInfo row from that
		// same table.
		DbUtils.create(app).save(info);
		return info;
	}

	private List<ApkInfo> ignored() throws Exception {
		return DbUtils.create(app).findAll(Selector.from(ApkInfo.class));
	}

	/** Clicks a manager or menu entry and starts the screen it asks for. */
	static <T extends Activity> T open(Activity from, View entry, Class<T> screen) {
		// Robolectric records the intent instead of launching anything, so the next line picks it
		// up.
		entry.performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when the click asked for a different screen than expected.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building from the recorded intent hands the screen the same extras the click sent.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static ListView list(Activity screen) {
		ListView listView = (ListView) screen.findViewById(R.id.listView);
		// Idling the main looper runs pending posts so the list's rows are in place before the
		// children are counted.
		shadowOf(Looper.getMainLooper()).idle();
		return listView;
	}

	private static View rowButton(ListView listView, int row, int id) {
		// getChildAt indexes the child views on screen, not adapter positions; with the one or two
		// rows used here the two match.
		return listView.getChildAt(row).findViewById(id);
	}

	@Test
	public void upgradeListHoldsNewerInstalledAppsButNotIgnoredOnes() throws Exception {
		install("com.syrolia.demo.notes", 18, "随手记");
		install("com.syrolia.demo.weather", 21, "天气预报");
		install("com.syrolia.demo.clock", 5, "闹钟");
		install("org.elsewhere.app", 1, "别处的应用");
		ignore("com.syrolia.demo.clock");
		// Of the four faked packages only notes is expected; clock is left out because ignore()
		// saved it.
		assertEquals(java.util.Arrays.asList("com.syrolia.demo.notes"), loadUpgrades());
		// The loaded list is also cached as a string under the preference "ugrade_list".
		assertTrue(PreferenceHelper.getInstance().getString("ugrade_list").contains("com.syrolia.demo.notes"));

		// the manager's and the home screen's badges count it
		ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		TextView badge = (TextView) manager.findViewById(R.id.upgrade_count_badge);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The manager's badge shows the count of the single upgrade.
		assertEquals("1", badge.getText().toString());
		// The home screen's badge_view shows for the same list.
		assertEquals(View.VISIBLE, main().findViewById(R.id.badge_view).getVisibility());

	}

	@Test
	public void noInstalledAppsGiveAnEmptyUpgradeList() throws Exception {
		// With nothing installed the list comes back empty rather than null, or the wait in
		// loadUpgrades() would never end.
		assertTrue(loadUpgrades().isEmpty());
	}

	@Test
	public void upgradeScreenStartsDownloadsAndIgnoresApps() throws Exception {
		install("com.syrolia.demo.notes", 18, "随手记");
		install("com.syrolia.demo.files", 20, "文件管理");
		assertEquals(2, loadUpgrades().size());
		ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		UpgradeAppActivity screen = open(manager, manager.findViewById(R.id.item_upgrade), UpgradeAppActivity.class);
		ListView listView = list(screen);
		assertEquals(2, listView.getChildCount());

		// Row 0 is notes here; its btn starts a download task for that package.
		rowButton(listView, 0, R.id.btn).performClick();
		assertNotNull(DownLoadTaskDbManager.getInstance().getTask("com.syrolia.demo.notes"));

		// btn_ignore on row 1 removes files from the screen and from the app's upgrade list, and
		// saves it as an ignored row.
		rowButton(listView, 1, R.id.btn_ignore).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, listView.getChildCount());
		assertEquals(java.util.Arrays.asList("com.syrolia.demo.files"), packages(ignored()));
		assertEquals(java.util.Arrays.asList("com.syrolia.demo.notes"), packages(app.getUpgradeList()));
	}

	@Test
	public void uninstallHandsTheAppToTheSystemAndDropsItWhenRemoved() throws Exception {
		install("com.syrolia.demo.notes", 18, "随手记");
		install("com.syrolia.game.chess", 3, "象棋");
		ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		UninstallAPPActivity screen = open(manager, manager.findViewById(R.id.item_uninstall), UninstallAPPActivity.class);
		ListView listView = list(screen);
		assertEquals(2, listView.getChildCount());
		TextView name = (TextView) listView.getChildAt(0).findViewById(R.id.tv_title);
		// Row order is not fixed, so the package is taken from row 0's title: 象棋 means chess,
		// anything else means notes.
		String pkg = name.getText().toString().equals("象棋") ? "com.syrolia.game.chess" : "com.syrolia.demo.notes";

		rowButton(listView, 0, R.id.btn).performClick();
		// The uninstall itself is left to the system: the screen starts ACTION_DELETE with data
		// "package:<pkg>".
		Intent uninstall = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:" + pkg, uninstall.getDataString());

		// The removal is faked in the shadow PackageManager and announced by PACKAGE_REMOVED; the
		// screen must then drop to one row.
		shadowOf(app.getPackageManager()).removePackage(pkg);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, listView.getChildCount());
	}

	@Test
	public void ignoredAppsOpenDetailsAndCanBeTakenOff() throws Exception {
		install("com.syrolia.demo.files", 20, "文件管理");
		ignore("com.syrolia.demo.files");
		ignore("com.syrolia.demo.map");
		// files is installed but ignored and map is ignored without being installed, so the
		// upgrade list is empty.
		assertTrue(loadUpgrades().isEmpty());
		MainActivity main = main();
		IgnoredAppActivity screen = open(main, StandIn.menuEntry(main, R.string.ignore_app_list), IgnoredAppActivity.class);
		ListView listView = list(screen);
		assertEquals(2, listView.getChildCount());

		// Row 1 is map; its detail intent carries the detailUrl that ignore() stored, under
		// "apk_detail".
		listView.performItemClick(listView.getChildAt(1), 1, 1);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://detail/com.syrolia.demo.map", detail.getStringExtra("apk_detail"));

		// taken off the ignored list, the installed app comes back to the upgrade list
		rowButton(listView, 0, R.id.btn).performClick();
		// Idling lets the list redraw; the database then keeps only map.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, listView.getChildCount());
		assertEquals(java.util.Arrays.asList("com.syrolia.demo.map"), packages(ignored()));
		// The upgrade list reloads asynchronously after the app is taken off, hence the wait
		// before its contents are checked.
		StandIn.until(() -> !app.getUpgradeList().isEmpty());
		assertEquals(java.util.Arrays.asList("com.syrolia.demo.files"), packages(app.getUpgradeList()));
	}

	@Test
	public void settingsLoadChangeAndAreKept() throws Exception {
		MainActivity main = main();
		SettingActivity screen = open(main, StandIn.menuEntry(main, R.string.setting), SettingActivity.class);
		CheckBox autoInstall = (CheckBox) screen.findViewById(R.id.auto_install);
		CheckBox delFile = (CheckBox) screen.findViewById(R.id.install_and_del_file);
		// Defaults on first open: auto-install on, delete-after-install off.
		assertTrue(autoInstall.isChecked());
		assertTrue(!delFile.isChecked());
		autoInstall.performClick();
		delFile.performClick();
		// Pressing back saves both boxes as an AppSettingInfo object under "setting_config", read
		// back on the next line.
		screen.onBackPressed();
		AppSettingInfo saved = PreferenceHelper.getInstance().getObject("setting_config", AppSettingInfo.class);
		assertTrue(!saved.isAutoInstall() && saved.isInstallAndDelFile());

		// A screen built without an intent still shows the saved values, so the settings are read
		// from the stored preference.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(!((CheckBox) again.findViewById(R.id.auto_install)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.install_and_del_file)).isChecked());
	}

	@Test
	public void newVersionNotificationFollowsItsSwitch() throws Exception {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		UpdateInfo info = new Gson().fromJson("{verCode:9,verName:'9.0'}", UpdateInfo.class);
		NotificationHelper.showUpdateNotification(app, info);
		// With the switch in its default state, showing the update posts one notification.
		assertEquals(1, shadowOf(manager).size());
		// The notification is cancelled again so that the count checked below starts from zero.
		NotificationHelper.cancelNotification(app, 9003);

		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Clicking new_version_call flips the switch, back saves it, and the same update then
		// posts nothing.
		screen.findViewById(R.id.new_version_call).performClick();
		screen.onBackPressed();
		NotificationHelper.showUpdateNotification(app, info);
		assertEquals(0, shadowOf(manager).size());
	}
}
