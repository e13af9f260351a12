package com.syrolia.market.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syrolia.market.R;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.service.DownloadServiceTest;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.PreferenceHelper;
import com.syrolia.market.view.LoadmoreListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HotSearchActivityTest {
    /**
     * JUnit applies this rule around every test; its static until() is the polling wait that the
     * helpers and tests below rely on.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Replaced by each call to open(), so the history test's second open() works on a new screen.
     */
    private ActivityController<HotSearchActivity> controller;
    private HotSearchActivity activity;
    private LoadmoreListView results;

    /** Opens search as the category page's hot-key bar does and waits for the hot keywords. */
    private void open() throws InterruptedException {
        // A second open() in one test first takes the earlier screen through pause, stop and
        // destroy, so only one search screen stays alive.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // setup() runs the activity through create, start and resume before the test sees it.
        controller = Robolectric.buildActivity(HotSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotSearchActivity.class)).setup();
        activity = controller.get();
        results = (LoadmoreListView) activity.findViewById(R.id.search_result_grid);
        final GridView hotKeys = (GridView) activity.findViewById(R.id.hot_key_grid);
        // The wait ends only when the grid has an adapter holding exactly 12 keywords; any other
        // count keeps it polling.
        StandIn.until(() -> hotKeys.getAdapter() != null && hotKeys.getAdapter().getCount() == 12);
    }

    private void type(String keyword) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_input)).setText(keyword);
        // The click searches for the text that was just set, the same path a user's typed search
        // takes.
        activity.findViewById(R.id.search_btn).performClick();
    }

    /** The results without the list's footer. */
    private int rows() {
        // Example: an adapter count of 7 with one footer gives 6 rows, the count the hot-keyword
        // test waits for; the empty-view test expects 0.
        return results.getAdapter().getCount() - results.getFooterViewsCount();
    }

    private void waitForResults(final String first, final int count) throws InterruptedException {
        // All three must hold at once. Item 0 is cast to ApkInfo, so the adapter is expected to
        // hold ApkInfo entries.
        StandIn.until(() -> rows() == count && results.getVisibility() == View.VISIBLE
                && first.equals(((ApkInfo) results.getAdapter().getItem(0)).getAppName()));
    }

    @Test
    public void hotKeywordSearchShowsTheMatchingAppsAndOpensDetails() throws Exception {
        open();
        // Once the keywords have loaded, the preference "hot_key" holds the keyword that the
        // category page's bar shows.
        assertEquals("地图", PreferenceHelper.getInstance().getString("hot_key"));
        GridView hotKeys = (GridView) activity.findViewById(R.id.hot_key_grid);
        assertEquals("游戏", hotKeys.getAdapter().getItem(1));
        // Position 1 picks the second keyword, which is searched as if it had been typed.
        hotKeys.performItemClick(null, 1, 1);
        waitForResults("拼图", 6);

        // Tapping row 0 starts AppDetailActivity, and the app's package travels in the extra
        // "apk_package".
        results.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.syrolia.game.puzzle", detail.getStringExtra("apk_package"));

        // A fresh row view is built from the adapter and its action button clicked; a download
        // task for that package must then exist.
        results.getAdapter().getView(0, null, results).findViewById(R.id.btn_grid_app_action).performClick();
        assertNotNull(DownLoadTaskDbManager.getInstance().getTask("com.syrolia.game.puzzle"));
    }

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyView() throws Exception {
        open();
        type("不存在的应用");
        final View empty = activity.findViewById(R.id.search_empty);
        // The empty view shows up asynchronously, hence the wait; the list is then gone with zero
        // rows.
        StandIn.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, rows());
    }

    @Test
    public void aWordWithMoreThanAPageShowsTheNextPageAtTheEndOfTheList() throws Exception {
        // Every app's category starts with the word, so all 26 match: pages of 20 and 6.
        File data = StandIn.dataCopy(tmp);
        Path apps = new File(data, "apps.json").toPath();
        // Prepends the word to the value of every "catName" key in the copied apps.json, so each
        // app's category starts with it.
        Files.write(apps, new String(Files.readAllBytes(apps), UTF_8).replace("\"catName\":\"", "\"catName\":\"应用").getBytes(UTF_8));
        // A separate server serves the edited copy, not the shared data folder used by the other
        // tests.
        StandInServer server = new StandInServer(data);
        server.startAsProxy(0);
        open();
        // Searched again, the word starts over at page 1 and pages once more.
        for (int i = 0; i < 2; i++) {
            type("应用");
            waitForResults("购物", 20);
            // Selecting row 19, the last of the first page of 20, and idling the main looper
            // leaves the list laid out at its end.
            results.setSelection(19);
            shadowOf(Looper.getMainLooper()).idle();
            // Called directly to stand in for a finished scroll, which is what asks for the next
            // page at the list's end.
            results.onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // 20 from page 1 plus 6 from page 2 gives 26; item 20 is then the first app of page 2.
            StandIn.until(() -> rows() == 26);
            assertEquals("赛车", ((ApkInfo) results.getAdapter().getItem(20)).getAppName());
        }
        server.stop();
    }

    @Test
    public void aResultsButtonFollowsItsDownloadAndTheInstall() throws Exception {
        // The APK is held back until the test has seen the running download.
        CompletableFuture<byte[]> apk = new CompletableFuture<byte[]>();
        StandInServer server = new StandInServer(new File("stubs/server/data"));
        // Every request under /apk/ blocks on apk.join() until the test completes the future, so
        // the download stays in its running state.
        server.route("/apk/", request -> new StandInServer.Response(200, "application/vnd.android.package-archive", apk.join()));
        server.startAsProxy(0);
        open();
        type("地图");
        waitForResults("地图导航", 1);
        final Button button = (Button) results.getAdapter().getView(0, null, results).findViewById(R.id.btn_grid_app_action);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // The task is only queued until the download service runs, so the button first shows the
        // waiting label.
        StandIn.until(() -> "等待".contentEquals(button.getText()));
        DownloadServiceTest.runService();
        // With the service running but the APK still held back, the button shows the pause label.
        StandIn.until(() -> "暂停".contentEquals(button.getText()));
        // Completing the future with 298000 zero bytes releases the blocked route so the download
        // can finish.
        apk.complete(new byte[298000]);
        DownloadServiceTest.awaitIdle();
        assertEquals("安装", button.getText().toString());

        // The app is faked as installed at versionCode 24 in the shadow PackageManager, then
        // announced by a PACKAGE_ADDED broadcast; the button must switch to the open label.
        InstalledAppsTest.install("com.syrolia.demo.map", 24, null);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.syrolia.demo.map")));
        StandIn.until(() -> "打开".contentEquals(button.getText()));
        server.stop();
    }

    @Test
    public void historySearchesAgainDeletesOneAndClearsAll() throws Exception {
        open();
        type("地图");
        waitForResults("地图导航", 1);
        type("音乐");
        waitForResults("音乐播放器", 1);
        type("象棋");
        waitForResults("象棋", 1);

        // Clicking the input shows the history popup, taken as the latest popup window the shadow
        // application recorded.
        activity.findViewById(R.id.search_input).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        ListAdapter history = list.getAdapter();
        // Three searched words plus the row that holds the clear button give 4 entries, newest
        // first: [象棋, 音乐, 地图, clear].
        assertEquals(4, history.getCount());
        // Built before the changes so they can be passed back as convertViews, the way a ListView
        // recycles its rows.
        View row0 = history.getView(0, null, list);
        View row2 = history.getView(2, null, list);

        // Tap a keyword: it is searched again and moves to the top.
        history.getView(1, null, list).performClick();
        waitForResults("音乐播放器", 1);
        assertFalse(popup.isShowing());

        // Delete one: [音乐, 象棋, 地图] loses 音乐; the row that showed 地图 now holds the clear button.
        history.getView(0, row0, list).findViewById(R.id.history_item_delete_iv).performClick();
        // Two words plus the clear row.
        assertEquals(3, history.getCount());
        View clearRow = history.getView(2, row2, list);
        // Clicking the clear row's body, rather than its clear text, changes nothing: the count
        // stays 3 and the input keeps 音乐 from the history tap.
        clearRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("音乐", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
        assertEquals(3, history.getCount());

        // The history is kept for the next search page, where "clear" empties it.
        open();
        activity.findViewById(R.id.search_input).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        list = (ListView) popup.getContentView();
        history = list.getAdapter();
        assertEquals(3, history.getCount());
        assertTrue(popup.isShowing());
        // Only the clear text view inside the last row empties the history; the popup then hides.
        history.getView(2, null, list).findViewById(R.id.history_item_clear_tv).performClick();
        assertEquals(0, history.getCount());
        assertFalse(popup.isShowing());
    }
}
