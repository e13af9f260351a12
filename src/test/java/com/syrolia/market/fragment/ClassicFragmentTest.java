/*
 * Tests the classic page of MainActivity as it loads from the server: a banner carousel, two
 * featured entries, an 8-app grid and a hottest list paged ten rows at a time behind a footer. The
 * first test walks the loaded page through clicks, paging, a download and leaving the market. The
 * second makes the first load fail through a proxy port with no server behind it. It then restores
 * the rule's port and posts a NetworkStateHolder on the default EventBus so the page loads again.
 */
package com.syrolia.market.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.activity.AppDetailActivity;
import com.syrolia.market.activity.MainActivity;
import com.syrolia.market.activity.RakingListActivity;
import com.syrolia.market.activity.StandIn;
import com.syrolia.market.network.NetworkStateHolder;
import com.syrolia.market.view.BannerCarouselView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ClassicFragmentTest {
    /**
     * Prefix of the apk_detail extra; the package name is appended to it.
     */
    private static final String DETAIL = "http://api.market.vendor.example/Mobile/V18Market/V1000/GetApkDetails.aspx?packName=";
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void showsTheTopAreaAndTheHottestAppsPageByPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup grid = (ViewGroup) activity.findViewById(R.id.gv_classic_apps);
        final ViewGroup hottest = (ViewGroup) activity.findViewById(R.id.lv_classic_hottest);
        // The hottest list has 11 children: ten rows plus the footer.
        StandIn.until(() -> grid.getChildCount() == 8 && hottest.getChildCount() == 11);

        // The banners, with one extra page at each end, and the featured entries.
        ViewPager banners = ((BannerCarouselView) activity.findViewById(R.id.banner_classic)).getmViewPager();
        assertEquals(3 + 2, banners.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ll_classic_selected)).getChildCount());
        // A banner opens its target: the first two an app's details, the third the rankings.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
        }
        // Every started intent is drained into a set, so neither the order of the clicks nor
        // repeated targets matter.
        java.util.Set<String> opened = new java.util.HashSet<String>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
            opened.add(next.getComponent().getClassName());
        }
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList(AppDetailActivity.class.getName(),
                RakingListActivity.class.getName())), opened);

        // Most downloaded first; a row opens its details.
        ((ViewGroup) hottest.getChildAt(0)).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(DETAIL + "com.syrolia.demo.shop", detail.getStringExtra("apk_detail"));

        // 26 apps, 10 a page: the footer loads the next pages and then says all are loaded.
        final TextView footer = (TextView) hottest.getChildAt(hottest.getChildCount() - 1);
        // Each page adds up to ten rows. The second page makes 21 children and the third adds only
        // 6 more, giving 27 in all: 26 apps plus the footer.
        footer.performClick();
        StandIn.until(() -> hottest.getChildCount() == 21);
        footer.performClick();
        StandIn.until(() -> hottest.getChildCount() == 27);
        assertEquals("已全部加载", footer.getText().toString());
        // A click once all apps are loaded adds nothing. The sleep and looper run give any request
        // time to land before the count is checked again.
        footer.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(27, hottest.getChildCount());

        // A featured app's button downloads it and follows the task.
        final Button button = (Button) grid.getChildAt(0).findViewById(R.id.btn_grid_app_action);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // Waits only until the label is no longer 下载, then checks that the button is still
        // visible.
        StandIn.until(() -> !"下载".equals(button.getText().toString()));
        assertEquals(View.VISIBLE, button.getVisibility());

        // Leaving the market (Back twice) empties the page.
        activity.onBackPressed();
        activity.onBackPressed();
        // This is checked with no looper run after the second press, so the page is emptied within
        // onBackPressed itself.
        assertEquals(0, grid.getChildCount());
        assertEquals(0, hottest.getChildCount());
    }

    @Test
    public void aFailedFirstLoadShowsTheNoNetTextAndLoadsAgainOnTheNetworkEvent() throws Exception {
        // The proxy points at a stopped server, then back at the rule's one.
        String port = System.getProperty("http.proxyPort");
        // This second server takes over the proxy setting, and stop() leaves that setting pointing
        // where nothing listens, so the rule's port is saved beforehand.
        StandInServer stopped = new StandInServer(new File("stubs/server/data"));
        stopped.startAsProxy(0);
        stopped.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup hottest = (ViewGroup) activity.findViewById(R.id.lv_classic_hottest);
        // The no-net cover is looked up under the list's parent, which is the page holding both.
        final View page = (View) hottest.getParent();
        StandIn.until(() -> page.findViewById(R.id.cov_no_net).getVisibility() == View.VISIBLE);

        System.setProperty("http.proxyPort", port);
        // The event makes the page load again, after which the cover container is gone.
        EventBus.getDefault().post(new NetworkStateHolder());
        final ViewGroup grid = (ViewGroup) activity.findViewById(R.id.gv_classic_apps);
        StandIn.until(() -> grid.getChildCount() == 8 && hottest.getChildCount() == 11);
        assertEquals(View.GONE, page.findViewById(R.id.cov_container).getVisibility());
    }
}
