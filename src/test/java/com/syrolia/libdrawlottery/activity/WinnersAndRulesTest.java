/*
 * Drives the winners and rules screens in Robolectric: each test opens a screen through
 * StandIn.openFromMenu, idles the main looper and polls with StandIn.until until the server
 * replies reach the views. A new StandInServer serving stubs/server/data starts before every test
 * and is stopped after it; tests that need a failure or other data stop it and call serve again.
 * Paging is checked by calling the list's own scroll listener and by counting ShadowLog messages
 * that name GetWinningList.aspx.
 */
package com.syrolia.libdrawlottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.entity.OfflineData;
import com.syrolia.libdrawlottery.fragment.RankFragment;
import com.syrolia.libdrawlottery.util.FileUtils;
import com.syrolia.market.activity.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServer;

/**
 * The prize draw's winners (RankActivity) and rules (ExplainActivity) screens, opened from the home
 * screen's side menu, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WinnersAndRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The server that serve started last; tearDown stops only this one, so a test stops the
	 * current server before it calls serve again.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		serve(new File("stubs/server/data"));
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	private void serve(File data) throws Exception {
		server = new StandInServer(data);
		server.startAsProxy(0);
	}

	private static ListView list(RankActivity rank, int page) {
		// Runs pending main-looper work first, so the pager has created its pages before
		// getChildAt(page) is read; in these tests page 0 is this month and page 1 is last month.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) rank.getPager().getChildAt(page).findViewById(android.R.id.list);
	}

	/** The list's rows without its footer. */
	private static int rows(ListView list) {
		// For example, 20 winners with the load-more footer attached give an adapter count of 21
		// and 20 rows.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Scrolls to the list's end as a user does: the last rows come into view, then the list rests. */
	private static void scrollToEnd(ListView list) {
		// Instead of real scrolling, the listener the screen installed is read from AbsListView's
		// private mOnScrollListener field and called directly.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		int total = list.getAdapter().getCount();
		// Reports the last five items as visible, so first plus visible equals total: with 21
		// items it passes 16, 5, 21, and with 3 items it passes 0, 3, 3. The idle state follows,
		// as it does when a fling ends.
		listener.onScroll(list, Math.max(0, total - 5), Math.min(total, 5), total);
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static int winnersRequests() {
		int n = 0;
		// Counts every log message that names the winners endpoint, so tests call
		// ShadowLog.clear() first to count only the requests that follow.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			n += item.msg.contains("GetWinningList.aspx") ? 1 : 0;
		}
		return n;
	}

	private static View footer(ListView list) {
		return list.findViewById(R.id.load_more);
	}

	@Test
	public void winnersOfThisAndLastMonthFromTheSideMenu() throws Exception {
		RankActivity rank = StandIn.openFromMenu(R.string.menu_award_rank, RankActivity.class);
		ListView thisMonth = list(rank, 0);
		StandIn.until(() -> rows(thisMonth) == 20);
		Award first = (Award) thisMonth.getAdapter().getItem(0);
		// The first row must be from the current month and must show a masked user name.
		assertTrue(first.getWinningTime().startsWith(FileUtils.getCurrentMonth()));
		assertTrue(first.getUserName().contains("****"));
		rank.findViewById(R.id.tv_tab_groups).performClick();
		ListView lastMonth = list(rank, 1);
		StandIn.until(() -> rows(lastMonth) == 20);
		assertTrue(((Award) lastMonth.getAdapter().getItem(0)).getWinningTime().startsWith(FileUtils.getPreMonth()));
		// a pager may show a page before the page is created
		RankFragment.newInstance(RankFragment.SIMPLE, rank).setUserVisibleHint(true);
	}

	@Test
	public void scrollingLoadsPagesUntilAnEmptyOrShortPage() throws Exception {
		RankActivity rank = StandIn.openFromMenu(R.string.menu_award_rank, RankActivity.class);
		ListView thisMonth = list(rank, 0);
		StandIn.until(() -> rows(thisMonth) == 20);
		scrollToEnd(thisMonth);
		assertEquals(View.VISIBLE, footer(thisMonth).getVisibility());
		StandIn.until(() -> rows(thisMonth) == 40);
		// From here on, winnersRequests counts only the third-page request.
		ShadowLog.clear();
		// This month has 40 winners: the third page is empty, it hides the footer and ends the paging.
		scrollToEnd(thisMonth);
		// Both conditions must hold, because the footer may still be shown while the empty reply
		// is on its way.
		StandIn.until(() -> winnersRequests() == 1 && !footer(thisMonth).isShown());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40, rows(thisMonth));
		// Once paging has ended, another scroll to the end sends no request.
		scrollToEnd(thisMonth);
		assertEquals(1, winnersRequests());
		// Last month has 27: the second page is the last one.
		rank.findViewById(R.id.tv_tab_groups).performClick();
		ListView lastMonth = list(rank, 1);
		StandIn.until(() -> rows(lastMonth) == 20);
		scrollToEnd(lastMonth);
		StandIn.until(() -> rows(lastMonth) == 27);
		ShadowLog.clear();
		scrollToEnd(lastMonth);
		// After the short page, a further scroll logs no request at all.
		assertEquals(0, winnersRequests());
		assertTrue(!footer(lastMonth).isShown());
	}

	@Test
	public void aMonthWithoutWinnersSaysSo() throws Exception {
		server.stop();
		File data = StandIn.dataCopy(tmp);
		// Only the temporary copy's winners.json is overwritten; stubs/server/data stays unchanged
		// for the other tests.
		Files.write(new File(data, "winners.json").toPath(), "{\"winners\": []}".getBytes(StandardCharsets.UTF_8));
		serve(data);
		RankActivity rank = StandIn.openFromMenu(R.string.menu_award_rank, RankActivity.class);
		ListView thisMonth = list(rank, 0);
		// With no winners, the footer stays shown as the message view carrying detail_no_evaluate,
		// and no rows appear.
		StandIn.until(() -> footer(thisMonth).isShown());
		assertEquals(rank.getString(R.string.detail_no_evaluate), ((TextView) footer(thisMonth)).getText().toString());
		assertEquals(0, rows(thisMonth));
	}

	@Test
	public void theErrorViewRefreshesTheWinners() throws Exception {
		// Stopping the server before the screen opens makes the first winners request fail, so the
		// error view is shown.
		server.stop();
		RankActivity rank = StandIn.openFromMenu(R.string.menu_award_rank, RankActivity.class);
		ListView thisMonth = list(rank, 0);
		View error = rank.getPager().getChildAt(0).findViewById(R.id.ll_connect_error);
		StandIn.until(() -> error.isShown());
		serve(new File("stubs/server/data"));
		error.findViewById(R.id.bt_connect_error_refresh).performClick();
		StandIn.until(() -> rows(thisMonth) == 20);
		assertTrue(!error.isShown());
	}

	@Test
	public void rulesPageAndPrizesByRankFromTheSideMenu() throws Exception {
		ExplainActivity explain = StandIn.openFromMenu(R.string.award_explain_title1, ExplainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) explain.getPager().getChildAt(0).findViewById(R.id.agreement_view);
		assertEquals("http://www.drawsite.example/DrawStatement.htm", shadowOf(web).getLastLoadedUrl());
		explain.findViewById(R.id.tv_tab_groups).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) explain.getPager().getChildAt(1).findViewById(R.id.grid_view);
		StandIn.until(() -> grid.getAdapter().getCount() == 7 && grid.isShown());
		for (int i = 0; i < 7; i++) {
			// Items must come in rank order: item i has rank i + 1.
			assertEquals(i + 1, ((OfflineData) grid.getAdapter().getItem(i)).getPrizeRank());
		}
		assertEquals("平板电脑", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_commom_gridview_name)).getText().toString());
	}

	@Test
	public void whenTheRulesPageFailsTheStatementIsShown() throws Exception {
		ExplainActivity explain = StandIn.openFromMenu(R.string.award_explain_title1, ExplainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) explain.getPager().getChildAt(0).findViewById(R.id.agreement_view);
		// the statement fails too: the error view shows, and its refresh brings the statement
		server.stop();
		// Reports a failed load straight to the WebView's client, with -2
		// (WebViewClient.ERROR_HOST_LOOKUP) and the last loaded URL; because the server is already
		// stopped, the screen's fallback fetch fails too.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host not found", shadowOf(web).getLastLoadedUrl());
		View error = explain.getPager().getChildAt(0).findViewById(R.id.ll_connect_error);
		StandIn.until(() -> error.isShown());
		serve(new File("stubs/server/data"));
		error.findViewById(R.id.bt_connect_error_refresh).performClick();
		// After the refresh, the statement arrives as data through loadDataWithBaseURL rather than
		// by URL, so the test waits for that call.
		StandIn.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String statement = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(statement, statement.startsWith(FileUtils.getCurrentMonth() + "月") && statement.contains("7种"));
	}
}
