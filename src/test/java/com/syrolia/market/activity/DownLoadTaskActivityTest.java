/*
 * Exercises the download tasks screen with the service helpers from DownloadServiceTest. A task is
 * added to the DownLoadTaskDbManager singleton, the screen is opened, and the service is run with
 * runService and awaitIdle. The two pager pages are then read back: page 0 holds tasks in progress
 * and page 1 holds finished ones. Installs and removals are simulated with
 * InstalledAppsTest.install, shadow PackageManager calls and package broadcasts. The upgrade list
 * kept by BaseApplication links the manager's badge, the upgrade screen and the finished rows, and
 * StandIn.until waits for work that finishes off the main thread.
 */
package com.syrolia.market.activity;

import static com.syrolia.market.service.DownloadServiceTest.app;
import static com.syrolia.market.service.DownloadServiceTest.awaitIdle;
import static com.syrolia.market.service.DownloadServiceTest.runService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import de.greenrobot.event.EventBus;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.http.HttpHandler.State;
import com.syrolia.market.R;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.utils.DownLoadTaskDbManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/** The download tasks screen as the manager opens it: in progress, finished, install, open, delete. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadTaskActivityTest {
	/**
	 * A notes task at versionCode 9, turned into a task by app(); one test swaps ":9," for ":20,"
	 * to ask for version 20 instead.
	 */
	private static final String NOTES = "{\"packName\":\"com.syrolia.demo.notes\",\"appName\":\"随手记\",\"verCode\":9,"
			+ "\"verName\":\"2.9\",\"downUrl\":\"http://down.market.vendor.example/apk/notes.apk\"}";
	@Rule
	public StandIn standIn = new StandIn();
	private DownLoadTaskActivity activity;

	@Before
	public void setUp() {
		// Storage is marked mounted before any screen or service runs in a test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private void open() {
		activity = Robolectric.buildActivity(DownLoadTaskActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DownLoadTaskActivity.class)).setup().get();
	}

	private View page(int index) {
		// FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
		// id>:<position>, so this finds only a page the pager has already created.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.task_pager + ":" + index).getView();
	}

	private ListView list(int page) {
		ListView list = (ListView) page(page).findViewById(R.id.task_list);
		// A ListView creates row views only on layout, so measuring it and laying it out at 480 by
		// 800 makes getChildAt(0) return a row.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return list;
	}

	/** The button of the first row of a page. */
	private Button rowButton(int page) {
		return (Button) list(page).getChildAt(0).findViewById(R.id.btn);
	}

	/** Downloads notes (version 9) through the service while the screen is open; drops the automatic install. */
	private void downloadNotes() throws Exception {
		// The task is added before open, so the first page lists it when it is created, which the
		// count of 1 checks.
		DownLoadTaskDbManager.getInstance().addTask(app(NOTES));
		open();
		assertEquals(1, list(0).getAdapter().getCount());
		runService();
		awaitIdle();
		// Clears the intents started so far from the application shadow, so later lookups see only
		// the test's own starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Flips a switch on the settings screen and leaves it. */
	static void flipSetting(int id) {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(id).performClick();
		settings.onBackPressed();
	}

	@Test
	public void aFinishedDownloadMovesToTheSecondPageAndTheEmptyPageLeadsHome() throws Exception {
		downloadNotes();
		// After the download, page 0 is empty and shows its empty text, while page 1 holds the
		// task with its edit bar and its install label.
		assertEquals(0, list(0).getAdapter().getCount());
		assertEquals(View.VISIBLE, page(0).findViewById(R.id.tv_empty).getVisibility());
		assertEquals(1, list(1).getAdapter().getCount());
		assertEquals(View.VISIBLE, page(1).findViewById(R.id.ll_data_edit).getVisibility());
		assertEquals("安装", rowButton(1).getText().toString());

		page(0).findViewById(R.id.btn_action).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The empty page's action opens MainActivity on tab 2 and closes this screen.
		assertEquals(2, home.getIntExtra("main_tab", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFinishedTaskInstallsThenOpensTheApp() throws Exception {
		flipSetting(R.id.auto_install);
		downloadNotes();
		rowButton(1).performClick();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		DownLoadTaskInfo task = DownLoadTaskDbManager.getInstance().getDoneTasks().get(0);
		// The install intent's data points at the file the finished task saved.
		assertEquals(new File(task.getFileSavePath()).getPath(), install.getData().getPath());

		// The install is reported to the market once (the stand-in counts each package's reports).
		StandIn.until(() -> !ShadowLog.getLogsForTag("TaskManager").isEmpty());
		// Waits for the TaskManager log that follows the report; taskLogCount sends one more
		// report and returns the total including it, so a total of 2 minus 1 means the app
		// reported once.
		assertEquals(1, taskLogCount() - 1);

		// The system installer put the app on the device.
		InstalledAppsTest.install("com.syrolia.demo.notes", 9, null);
		ComponentName launcher = new ComponentName("com.syrolia.demo.notes", "com.syrolia.demo.notes.Home");
		// Registering a launcher activity with a MAIN and LAUNCHER filter lets the row resolve a
		// launch intent for notes once it counts as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
		// The package name posted on the default EventBus reaches the screen on the idle that
		// follows, and the row's label changes.
		EventBus.getDefault().post("com.syrolia.demo.notes");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("打开", rowButton(1).getText().toString());
		rowButton(1).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(launcher, opened.getComponent());
	}

	@Test
	public void aNetworkChangeReloadsTheTasksInProgress() throws Exception {
		open();
		DownLoadTaskDbManager.getInstance().addTask(app(NOTES));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list(0).getAdapter().getCount());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list(0).getAdapter().getCount());
	}

	/** How many install reports of notes the stand-in holds, this request included. */
	private static int taskLogCount() throws Exception {
		// Each call adds a report for notes on the server, so calling it changes the count that
		// any later call returns.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.market.vendor.example/Mobile/V18Market/V1000/"
				+ "AddTaskLog.aspx?type=2&packName=com.syrolia.demo.notes").openConnection();
		try (Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
			return new Gson().fromJson(in, JsonObject.class).get("count").getAsInt();
		}
	}

	@Test
	public void deleteAllAsksFirstThenEmptiesTheFinishedPage() throws Exception {
		downloadNotes();
		page(1).findViewById(R.id.btn_delete).performClick();
		// The delete button only opens a confirm dialog; nothing is removed until its confirm
		// button is clicked.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals(0, list(1).getAdapter().getCount());
		assertTrue(DownLoadTaskDbManager.getInstance().getDoneTasks().isEmpty());
		assertEquals(View.GONE, page(1).findViewById(R.id.ll_data_edit).getVisibility());
	}

	@Test
	public void anUpdateTakesTheFinishedTaskBackToDownloading() throws Exception {
		// Notes 9 is installed; the market has a newer one, which "9" outsorts as text.
		InstalledAppsTest.install("com.syrolia.demo.notes", 9, null);
		BaseApplication.getInstance().loadUpgradeList();
		// The upgrade list fills asynchronously, so the test polls until BaseApplication holds a
		// non-empty one.
		StandIn.until(() -> BaseApplication.getInstance().getUpgradeApkList() != null
				&& !BaseApplication.getInstance().getUpgradeApkList().isEmpty());
		downloadNotes();
		assertEquals("更新", rowButton(1).getText().toString());
		// Clicking the update row moves the task back to page 0 as WAITING, with the market's
		// versionCode 20 in place of the downloaded 9.
		rowButton(1).performClick();
		assertEquals(0, list(1).getAdapter().getCount());
		assertEquals(1, list(0).getAdapter().getCount());
		DownLoadTaskInfo task = DownLoadTaskDbManager.getInstance().getTask("com.syrolia.demo.notes");
		assertEquals(State.WAITING, task.getState());
		assertEquals(20, task.getVersionCode());
	}

	@Test
	public void anInstalledUpgradeAndARemovalReachTheBadgeTheUpgradesAndTheOpenRow() throws Exception {
		BaseApplication application = BaseApplication.getInstance();
		InstalledAppsTest.install("com.syrolia.demo.notes", 18, null);
		InstalledAppsTest.install("com.syrolia.demo.files", 20, null);
		// Both installed apps count as upgradable, so the list holds two entries.
		assertEquals(2, InstalledAppsTest.loadUpgrades().size());
		ActivityController<ManagerActivity> manager = Robolectric.buildActivity(ManagerActivity.class).setup();
		View upgrades = manager.get().findViewById(R.id.item_upgrade);
		InstalledAppsTest.list(InstalledAppsTest.open(manager.get(), upgrades, UpgradeAppActivity.class))
				.getChildAt(0).findViewById(R.id.btn).performClick();
		activity = InstalledAppsTest.open(manager.get(), manager.get().findViewById(R.id.item_download_task), DownLoadTaskActivity.class);
		runService();
		awaitIdle();
		assertEquals("安装", rowButton(1).getText().toString());

		// The system installs the downloaded notes 20, then removes files.
		InstalledAppsTest.install("com.syrolia.demo.notes", 20, null);
		// Installing notes at 20 and broadcasting PACKAGE_ADDED drops notes from the upgrade list,
		// leaving one entry, and turns its finished row into an open button.
		application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.syrolia.demo.notes")));
		StandIn.until(() -> application.getUpgradeList().size() == 1);
		assertEquals("打开", rowButton(1).getText().toString());
		// Pausing and resuming the manager makes it read the upgrade count again, so the badge
		// shows 1.
		manager.pause().resume();
		assertEquals("1", ((TextView) manager.get().findViewById(R.id.upgrade_count_badge)).getText().toString());
		assertEquals(1, InstalledAppsTest.list(InstalledAppsTest.open(manager.get(), upgrades, UpgradeAppActivity.class)).getChildCount());

		shadowOf(application.getPackageManager()).removePackage("com.syrolia.demo.files");
		// Removing files from the shadow PackageManager and broadcasting PACKAGE_REMOVED empties
		// the upgrade list, so the badge is hidden after the next resume.
		application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.syrolia.demo.files")));
		StandIn.until(() -> application.getUpgradeList().isEmpty());
		manager.pause().resume();
		assertEquals(View.GONE, manager.get().findViewById(R.id.upgrade_count_badge).getVisibility());
	}

	@Test
	public void withDeleteAfterInstallTheInstalledDownloadLosesItsApkAndOpens() throws Exception {
		flipSetting(R.id.install_and_del_file);
		// notes at the market's own version 20, so no newer one is offered once it is installed
		DownLoadTaskDbManager.getInstance().addTask(app(NOTES.replace(":9,", ":20,")));
		open();
		runService();
		awaitIdle();
		File apk = new File(DownLoadTaskDbManager.getInstance().getDoneTasks().get(0).getFileSavePath());
		assertTrue(apk.exists());
		InstalledAppsTest.install("com.syrolia.demo.notes", 20, null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.syrolia.demo.notes")));
		// A non-null upgrade list is taken as the sign that the broadcast was handled; by then the
		// apk must be gone and the row must offer to open the app.
		StandIn.until(() -> BaseApplication.getInstance().getUpgradeList() != null);
		assertTrue(!apk.exists());
		assertEquals(1, list(1).getAdapter().getCount());
		assertEquals("打开", rowButton(1).getText().toString());
	}
}
