/*
 * Tests the rankings screen, whose ViewPager tabs each hold a ListView loaded from the server ten
 * rows a page, with a footer that fetches the next page. The tests cover paging and tab switching,
 * a row opening its details, and a row's button following a download through to the install.
 * Through downloadOnMobile() they also cover the confirmation asked before a download on a mobile
 * network. Lists are read only after StandIn.until has run the main looper until the rows arrive.
 */
package com.syrolia.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.service.DownloadServiceTest;
import com.syrolia.market.utils.DownLoadTaskDbManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RakingListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Takes the list from the fragment that the pager's adapter returns for the tab, so that
     * fragment must already have its view.
     */
    private static ListView page(RakingListActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.tab_switch_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        return (ListView) adapter.getItem(position).getView().findViewById(R.id.ranking_list);
    }

    /**
     * Counts data rows only, because the wrapped adapter leaves out the footer: a full first page
     * gives 10, not 11.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String name(ListView list, int position) {
        return ((ApkInfo) list.getAdapter().getItem(position)).getAppName();
    }

    @Test
    public void eachTabListsItsRankingOnePageAtATime() throws Exception {
        RakingListActivity activity = Robolectric.buildActivity(RakingListActivity.class).setup().get();
        final ListView apps = page(activity, 0);
        StandIn.until(() -> rows(apps) == 10);
        assertEquals("购物", name(apps, 0));
        assertEquals("银行", name(apps, 1));

        // Position 10, just past the ten rows, is the footer. Clicking it loads the second page up
        // to 20 rows, after which it shows the load_full text.
        TextView footer = (TextView) apps.getAdapter().getView(10, null, apps);
        footer.performClick();
        StandIn.until(() -> rows(apps) == 20);
        assertEquals(activity.getString(R.string.load_full), footer.getText().toString());

        // Clicking the second tab header selects it; the games list then fills its first page with
        // only 6 rows.
        activity.findViewById(R.id.tab_switch_second).performClick();
        assertTrue(activity.findViewById(R.id.tab_switch_second).isSelected());
        final ListView games = page(activity, 1);
        StandIn.until(() -> rows(games) == 6);
        assertEquals("拼图", name(games, 0));

        // Row 0 starts the details screen with its package and a detail URL ending in that
        // package's query parameter.
        games.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.syrolia.game.puzzle", detail.getStringExtra("apk_package"));
        assertTrue(detail.getStringExtra("apk_detail").endsWith("packName=com.syrolia.game.puzzle"));
    }

    @Test
    public void aRowsButtonFollowsItsDownloadToInstall() throws Exception {
        RakingListActivity activity = StandIn.openFromMenu(R.string.rank_list_title, RakingListActivity.class);
        final ListView apps = page(activity, 0);
        StandIn.until(() -> rows(apps) == 10);
        // getView builds a row for position 0 apart from the list. Its button still follows the
        // task's state, as the label changes below show.
        Button button = (Button) apps.getAdapter().getView(0, null, apps).findViewById(R.id.btn_grid_app_action);
        assertEquals("下载", button.getText().toString());
        // Clears earlier start requests so that runService() takes the one this click makes.
        shadowOf(activity.getApplication()).clearStartedServices();
        button.performClick();
        assertEquals("等待", button.getText().toString());
        DownloadServiceTest.runService();
        DownloadServiceTest.awaitIdle();
        assertEquals("安装", button.getText().toString());
        // Cleared first so that the install's ACTION_VIEW intent on the downloaded file is the
        // next one read.
        shadowOf(activity).clearNextStartedActivities();
        button.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("com.syrolia.demo.shop_12.apk"));
    }

    /** On a mobile network, with 非Wi-Fi 提示 on (the default), the first row's 下载 asks first. */
    private static Button downloadOnMobile() throws Exception {
        RakingListActivity activity = Robolectric.buildActivity(RakingListActivity.class).setup().get();
        final ListView apps = page(activity, 0);
        StandIn.until(() -> rows(apps) == 10);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is switched to mobile only after the first page has loaded on Wi-Fi, so only
        // the click sees it.
        shadowOf(manager).setActiveNetworkInfo(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
        Button button = (Button) apps.getAdapter().getView(0, null, apps).findViewById(R.id.btn_grid_app_action);
        button.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is up and no task exists yet; each caller then picks a dialog button.
        assertEquals(0, DownLoadTaskDbManager.getInstance().getTaskCount());
        return button;
    }

    @Test
    public void offWifiADownloadGoesOnOnceConfirmed() throws Exception {
        Button button = downloadOnMobile();
        // Confirming adds exactly one task and moves the label to 等待.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(1, DownLoadTaskDbManager.getInstance().getTaskCount());
        assertEquals("等待", button.getText().toString());
    }

    @Test
    public void offWifiACancelledDownloadAddsNoTask() throws Exception {
        Button button = downloadOnMobile();
        // Cancelling closes the dialog, adds no task and leaves the label at 下载.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, DownLoadTaskDbManager.getInstance().getTaskCount());
        assertEquals("下载", button.getText().toString());
    }
}
