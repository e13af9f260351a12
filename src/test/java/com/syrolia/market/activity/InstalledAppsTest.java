package com.syrolia.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The installed apps' jobs: the upgrade list, the upgrade, ignored-apps, uninstall and settings
 * screens, opened as the program opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest {
	private StandInServer server;
	private BaseApplication app;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(new File("stubs/server/data"));
		server.startAsProxy(0);
		app = BaseApplication.getInstance();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	private void install(String pkg, int versionCode, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = "v" + versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** Asks the stand-in again and waits for the answer; returns the packages of the list. */
	private List<String> loadUpgrades() throws Exception {
		app.setUpgradeList(null);
		app.loadUpgradeList();
		waitFor(() -> app.getUpgradeList() != null);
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
		DbUtils.create(app).save(info);
		return info;
	}

	private List<ApkInfo> ignored() throws Exception {
		return DbUtils.create(app).findAll(Selector.from(ApkInfo.class));
	}

	/** Clicks a manager or menu entry and starts the screen it asks for. */
	private <T extends Activity> T open(Activity from, View entry, Class<T> screen) {
		entry.performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private ListView list(Activity screen) {
		ListView listView = (ListView) screen.findViewById(R.id.listView);
		shadowOf(Looper.getMainLooper()).idle();
		return listView;
	}

	private static View rowButton(ListView listView, int row, int id) {
		return listView.getChildAt(row).findViewById(id);
	}

	@Test
	public void upgradeListHoldsNewerInstalledAppsButNotIgnoredOnes() throws Exception {
		install("com.syrolia.demo.notes", 18, "随手记");
		install("com.syrolia.demo.weather", 21, "天气预报");
		install("com.syrolia.demo.clock", 5, "闹钟");
		install("org.elsewhere.app", 1, "别处的应用");
		ignore("com.syrolia.demo.clock");
		assertEquals(java.util.Arrays.asList("com.syrolia.demo.notes"), loadUpgrades());
		assertTrue(PreferenceHelper.getInstance().getString("ugrade_list").contains("com.syrolia.demo.notes"));

	}

	@Test
	public void noInstalledAppsGiveAnEmptyUpgradeList() throws Exception {
		assertTrue(loadUpgrades().isEmpty());
	}

	@Test
	public void upgradeScreenStartsDownloadsAndIgnoresApps() throws Exception {
		install("com.syrolia.demo.notes", 18, "随手记");
		install("com.syrolia.demo.files", 20, "文件管理");
		assertEquals(2, loadUpgrades().size());
		UpgradeAppActivity screen = Robolectric.buildActivity(UpgradeAppActivity.class).setup().get();
		ListView listView = list(screen);
		assertEquals(2, listView.getChildCount());

		rowButton(listView, 0, R.id.btn).performClick();
		assertNotNull(DownLoadTaskDbManager.getInstance().getTask("com.syrolia.demo.notes"));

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
		UninstallAPPActivity screen = Robolectric.buildActivity(UninstallAPPActivity.class).setup().get();
		ListView listView = list(screen);
		assertEquals(2, listView.getChildCount());
		TextView name = (TextView) listView.getChildAt(0).findViewById(R.id.tv_title);
		String pkg = name.getText().toString().equals("象棋") ? "com.syrolia.game.chess" : "com.syrolia.demo.notes";

		rowButton(listView, 0, R.id.btn).performClick();
		Intent uninstall = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:" + pkg, uninstall.getDataString());

		shadowOf(app.getPackageManager()).removePackage(pkg);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, listView.getChildCount());
	}

}
