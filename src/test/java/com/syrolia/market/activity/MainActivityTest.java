package com.syrolia.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import de.greenrobot.event.EventBus;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.fragment.SortFragment;
import com.syrolia.market.network.NetworkStateHolder;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.NotiTimeManager;
import com.syrolia.market.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The market's start: home screen, tabs, category page, side menu, update check, crash log, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private StandInServer server;
	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(new File("stubs/server/data"));
		server.startAsProxy(0);
		StandIn.onWifi();
		// The once-a-day check day lives in a process-wide singleton; each test is a new day.
		NotiTimeManager.getInstance().setMarketNotiTime(0);
	}

	@After
	public void tearDown() throws Exception {
		// Tests that stop the server and start a new one store it in this field, so the latest
		// server is the one stopped here.
		server.stop();
	}

	private MainActivity launch() {
		// The controller is kept so tests can destroy the screen or deliver a new intent to it.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	private static void setVersionCode(int code) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	private void waitForUpdateDialog(final MainActivity a) throws Exception {
		StandIn.until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				// upgradeDialog stays null until a check has shown a dialog, so both conditions
				// are needed.
				return a.upgradeDialog != null && a.upgradeDialog.isShowing();
			}
		});
	}

	private static android.support.v4.view.ViewPager pager(MainActivity a) {
		return (android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void swipe(View target, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Down, two moves and up over 150 ms, all at y 300, so the gesture is purely horizontal.
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 300, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void startShowsTabsPagerButtonsAndBadges() throws Exception {
		MainActivity a = launch();
		assertEquals("精品", text(a.getWindow().getDecorView(), R.id.tab_classity_text));
		assertEquals("发现", text(a.getWindow().getDecorView(), R.id.tab_discovery_text));
		assertEquals("分类", text(a.getWindow().getDecorView(), R.id.tab_sort_text));
		// One pager page for each of the three tabs.
		assertEquals(3, pager(a).getAdapter().getCount());
		assertTrue(a.findViewById(R.id.action_menu).isShown());
		assertTrue(a.findViewById(R.id.action_manager).isShown());
		// First start ever: a new day, nothing to download or upgrade.
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_badge).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.badge_view).getVisibility());
		// Opening the day's draw from the menu marks the day as seen.
		a.findViewById(R.id.action_menu).performClick();
		// Opening the day's draw entry from the menu hides the title badge.
		StandIn.menuEntry(a, R.string.speed_tab_award).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.title_badge).getVisibility());
		controller.pause().stop().destroy();

		// Seen today already, and a download task waiting: no new-day badge, the task badge shows.
		PreferenceHelper.getInstance().putInt("last_openday", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).commit();
		setVersionCode(3);
		// Reset so the daily check runs again within this test.
		NotiTimeManager.getInstance().setMarketNotiTime(0);
		a = launch();
		waitForUpdateDialog(a);
		// Accepting the offered update creates a download task, which is what shows badge_view
		// after the relaunch.
		a.upgradeDialog.findViewById(R.id.btn_yes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a = launch();
		assertEquals(View.GONE, a.findViewById(R.id.title_badge).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.badge_view).getVisibility());
	}

	@Test
	public void anUpgradeListAnsweredAfterTheStartShowsTheBadgeAtOnce() throws Exception {
		final MainActivity a = launch();
		assertEquals(View.GONE, a.findViewById(R.id.badge_view).getVisibility());
		InstalledAppsTest.install("com.syrolia.demo.notes", 18, null);
		BaseApplication.getInstance().loadUpgradeList();
		// The badge appears on the running screen without a relaunch once the list loads.
		StandIn.until(() -> a.findViewById(R.id.badge_view).getVisibility() == View.VISIBLE);
	}

	@Test
	public void tabsAndSwipesShowTheirOwnPage() throws Exception {
		MainActivity a = launch();
		TextView sortText = (TextView) a.findViewById(R.id.tab_sort_text);
		TextView discoveryText = (TextView) a.findViewById(R.id.tab_discovery_text);
		a.findViewById(R.id.tab_sort).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking tab_sort selects tab 2, whose pager item is the SortFragment.
		assertEquals(2, a.getCurrentTab());
		assertTrue(((com.syrolia.market.adapter.ZXFragmentPagerAdapter) pager(a).getAdapter()).getItem(2) instanceof SortFragment);
		// Index 3 of getCompoundDrawables() is the bottom drawable: only the selected tab carries
		// it, and it gets its own text color.
		assertNotNull(sortText.getCompoundDrawables()[3]);
		assertNull(discoveryText.getCompoundDrawables()[3]);
		assertTrue(sortText.getCurrentTextColor() != discoveryText.getCurrentTextColor());

		a.findViewById(R.id.tab_discovery).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager(a).getCurrentItem());
		assertNotNull(discoveryText.getCompoundDrawables()[3]);
		assertNull(sortText.getCompoundDrawables()[3]);

		// A swipe moves the pager, and the listener follows it.
		pager(a).setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, a.getCurrentTab());
		assertNotNull(((TextView) a.findViewById(R.id.tab_classity_text)).getCompoundDrawables()[3]);

		// Another screen reopens the home screen on a given tab.
		controller.newIntent(new Intent(a, MainActivity.class).putExtra("main_tab", 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, a.getCurrentTab());
	}

	@Test
	public void categoryPageLoadsRefreshesAndOpensSearch() throws Exception {
		// The stored hot keyword is what the category page's bar shows after its "大家都在搜：" prefix.
		PreferenceHelper.getInstance().putString("hot_key", "记账").commit();
		final MainActivity a = launch();
		a.findViewById(R.id.tab_sort).performClick();
		final View page = a.sortFragment.getView();
		final ListView list = (ListView) page.findViewById(R.id.rec_appListView);
		StandIn.until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals(View.GONE, page.findViewById(R.id.cov_container).getVisibility());
		assertEquals("大家都在搜：记账", text(page, R.id.hot_key));
		// Measuring and laying out at 480x800 gives the list a real size, so rows can be built and
		// touches land.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("游戏", text(row, R.id.category_name));
		// Each row lists its category's nodes joined by two spaces.
		assertEquals("休闲  棋牌  动作", text(row, R.id.category_nodes));

		// Pulled down at its top, the list reloads and keeps one row per category.
		long t = SystemClock.uptimeMillis();
		// A touch that goes down near the top (y 10) and comes up at y 600 counts as a pull-down,
		// which starts a refresh.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 600, 0));
		StandIn.until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return !((com.handmark.pulltorefreshview.PullToRefreshListView) list).isRefreshing();
			}
		});
		// Still 2 after the reload, so a refresh replaces the rows rather than adding to them.
		assertEquals(2, list.getAdapter().getCount());

		// Both the hot-key bar and the search button start HotSearchActivity.
		page.findViewById(R.id.hot_key).performClick();
		assertEquals(HotSearchActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.searchBut).performClick();
		assertEquals(HotSearchActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void categoryPageWithoutServerShowsNoNetAndReloadsOnNetworkEvent() throws Exception {
		// With the server stopped before launch the load fails: the no-net view shows and the
		// hot-key bar stays gone.
		server.stop();
		final MainActivity a = launch();
		a.findViewById(R.id.tab_sort).performClick();
		final View page = a.sortFragment.getView();
		StandIn.until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return page.findViewById(R.id.cov_no_net).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, page.findViewById(R.id.hot_key).getVisibility());

		server = new StandInServer(new File("stubs/server/data"));
		server.startAsProxy(0);
		// Posting a NetworkStateHolder on the default EventBus is what makes the fragment load
		// again.
		EventBus.getDefault().post(new NetworkStateHolder());
		StandIn.until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return ((ListView) page.findViewById(R.id.rec_appListView)).getAdapter().getCount() == 2;
			}
		});
		assertEquals(View.GONE, page.findViewById(R.id.cov_container).getVisibility());
	}

	@Test
	public void sideMenuOpensAndClosesByButtonSwipeAndBack() throws Exception {
		MainActivity a = launch();
		// The menu button toggles the menu: the first click opens it, the second closes it.
		a.findViewById(R.id.action_menu).performClick();
		assertTrue(a.slidingMenu.isMenuShowing());
		a.findViewById(R.id.action_menu).performClick();
		assertFalse(a.slidingMenu.isMenuShowing());

		// Page 0: a swipe to the right anywhere opens it; a swipe to the left closes it.
		a.slidingMenu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		a.slidingMenu.layout(0, 0, 480, 800);
		// On page 0 a swipe to the right from 50 to 350 opens the menu; one to the left from 450
		// to 100 closes it.
		swipe(a.slidingMenu, 50, 350);
		assertTrue(a.slidingMenu.isMenuShowing());
		swipe(a.slidingMenu, 450, 100);
		assertFalse(a.slidingMenu.isMenuShowing());

		// Other pages keep their swipes; Back closes an open menu and stays on the screen.
		pager(a).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// On page 2 the same swipe leaves the menu shut, because the pager keeps it.
		swipe(a.slidingMenu, 50, 350);
		assertFalse(a.slidingMenu.isMenuShowing());
		a.slidingMenu.showMenu();
		// Back with the menu open only closes the menu and does not finish the screen.
		a.onBackPressed();
		assertFalse(a.slidingMenu.isMenuShowing());
		assertFalse(a.isFinishing());
	}

	@Test
	public void dailyCheckOffersNewestVersionAndIgnoreHoldsForAutomaticChecksOnly() throws Exception {
		MainActivity a = launch();
		waitForUpdateDialog(a);
		assertEquals("发现新版本 1.5，是否立即更新？", text(a.upgradeDialog.getWindow().getDecorView(), R.id.dialog_content));
		// Declining stores the offered verCode, 5, under "ignore_vercode".
		a.upgradeDialog.findViewById(R.id.btn_no).performClick();
		assertFalse(a.upgradeDialog.isShowing());
		assertEquals(5, PreferenceHelper.getInstance().getInt("ignore_vercode"));
		controller.pause().stop().destroy();

		// Next day: the automatic check stays quiet about the ignored version.
		NotiTimeManager.getInstance().setMarketNotiTime(0);
		final MainActivity b = launch();
		// The market time turns non-zero once the daily check has run; the dialog stays null
		// because version 5 is ignored.
		StandIn.until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return NotiTimeManager.getInstance().getMarketNotiTime() != 0;
			}
		});
		assertNull(b.upgradeDialog);

		// The menu's manual check shows it, with the loading dialog while it asks.
		b.findViewById(R.id.action_menu).performClick();
		View check = StandIn.menuEntry(b, R.string.menu_check_update);
		assertEquals("检查更新", ((TextView) check).getText().toString());
		// The manual check closes the menu and shows loadingDialog while it waits, then offers the
		// ignored version anyway.
		check.performClick();
		assertFalse(b.slidingMenu.isMenuShowing());
		assertTrue(b.loadingDialog.isShowing());
		waitForUpdateDialog(b);
		assertFalse(b.loadingDialog.isShowing());
		assertEquals("发现新版本 1.5，是否立即更新？", text(b.upgradeDialog.getWindow().getDecorView(), R.id.dialog_content));
	}

	@Test
	public void manualCheckSaysNewestAndALaterPromptActsOnItsOwnVersion() throws Exception {
		setVersionCode(5);
		final MainActivity a = launch();
		// checkUpdate(false) is the call this test uses as the manual check; at code 5 it reports
		// the newest version, and accepting creates no task.
		a.checkUpdate(false);
		waitForUpdateDialog(a);
		assertEquals("当前已是最新版本", text(a.upgradeDialog.getWindow().getDecorView(), R.id.dialog_content));
		a.upgradeDialog.findViewById(R.id.btn_yes).performClick();
		assertEquals(0, DownLoadTaskDbManager.getInstance().getTaskCount());

		// Same screen at code 3: the later prompt offers 1.5, and declining it stores its own
		// verCode, 5.
		setVersionCode(3);
		a.checkUpdate(false);
		waitForUpdateDialog(a);
		assertEquals("发现新版本 1.5，是否立即更新？", text(a.upgradeDialog.getWindow().getDecorView(), R.id.dialog_content));
		a.upgradeDialog.findViewById(R.id.btn_no).performClick();
		assertEquals(5, PreferenceHelper.getInstance().getInt("ignore_vercode"));
	}

	@Test
	public void failedManualCheckTellsTheUser() throws Exception {
		server.stop();
		final MainActivity a = launch();
		// With the server down the check fails: the loading dialog hides, a toast explains, and no
		// upgrade dialog is created.
		a.checkUpdate(false);
		StandIn.until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return !a.loadingDialog.isShowing();
			}
		});
		assertEquals("检查更新失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertNull(a.upgradeDialog);
	}

	@Test
	public void crashIsWrittenToTheLogBeforeTheProcessEnds() throws Exception {
		launch();
		// External storage is reported mounted so the handler can write under
		// "900market/error_log".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "900market/error_log");
		// Read after launch(), so it is the default handler in place once the home screen has
		// started.
		final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, and checkExit throws, so the handler's System.exit
		// becomes a catchable SecurityException instead of ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		} catch (SecurityException expected) {
			// Status 1 is the exit code the handler is expected to use.
			assertEquals("exit 1", expected.getMessage());
		} finally {
			// Restored in finally so later tests can exit and set handlers normally.
			System.setSecurityManager(before);
		}
		File[] logs = dir.listFiles();
		// Exactly one log file, holding the exception and the app's default versionCode 1; the
		// process is then marked killed.
		assertEquals(1, logs.length);
		String log = new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(log.contains("IllegalStateException: boom"));
		assertTrue(log.contains("versionCode=1"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backTwiceLeavesAndCleansUp() throws Exception {
		MainActivity a = launch();
		a.onBackPressed();
		// The first back press only shows a toast and keeps the screen.
		assertEquals("再按一次退出应用市场", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		// The second press finishes the screen, stores a positive "lasttime_exit" and kills the
		// process.
		assertTrue(a.isFinishing());
		assertTrue(PreferenceHelper.getInstance().preferences.getLong("lasttime_exit", 0) > 0);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
