/*
 * Tests the discovery tab of MainActivity once its app grid holds 6 sampled apps and its zone grid
 * 4 zones. It checks the sample and what each click starts: app details, a zone's search, the
 * search and rankings screens, and the rankings again from the side menu.
 */
package com.syrolia.market.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.activity.AppDetailActivity;
import com.syrolia.market.activity.HotSearchActivity;
import com.syrolia.market.activity.MainActivity;
import com.syrolia.market.activity.RakingListActivity;
import com.syrolia.market.activity.StandIn;
import com.syrolia.market.entity.ApkInfo;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Returns the class name of the next activity the home screen started, and throws a
     * NullPointerException if none was started.
     */
    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void discoveryPageShowsSampledAppsAndZonesAndOpensSearchRankingsAndDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_discovery).performClick();
        final GridView apps = (GridView) main.findViewById(R.id.discovery_app_grid);
        final GridView zones = (GridView) main.findViewById(R.id.discovery_zone_grid);
        // The zone grid's adapter is null until its data arrives, so it is tested before its
        // count.
        StandIn.until(() -> apps.getAdapter().getCount() == 6 && zones.getAdapter() != null
                && zones.getAdapter().getCount() == 4);
        Set<String> picked = new HashSet<String>();
        // Each sampled app's class code must sort at or below "05" as a string, and the set proves
        // that no package repeats.
        for (int i = 0; i < 6; i++) {
            ApkInfo app = (ApkInfo) apps.getAdapter().getItem(i);
            assertTrue(app.getClassCode(), app.getClassCode().compareTo("05") <= 0);
            picked.add(app.getPackName());
        }
        assertEquals(6, picked.size());
        View cell = apps.getAdapter().getView(0, null, apps);
        String name = ((ApkInfo) apps.getAdapter().getItem(0)).getAppName();
        // The cell's name label shows at most the first four characters of the app name, so a
        // six-character name loses its last two.
        assertEquals(name.substring(0, Math.min(4, name.length())),
                ((TextView) cell.findViewById(R.id.dis_search_name_tv)).getText().toString());

        // Clicking app 0 starts the details screen for that app's package.
        apps.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((ApkInfo) apps.getAdapter().getItem(0)).getPackName(), detail.getStringExtra("apk_package"));

        // Zone 3 starts the search screen with the keyword 游戏.
        zones.performItemClick(null, 3, 3);
        Intent zone = shadowOf(main).getNextStartedActivity();
        assertEquals(HotSearchActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals("游戏", zone.getStringExtra("keyword"));

        main.findViewById(R.id.discovery_search).performClick();
        assertEquals(HotSearchActivity.class.getName(), next(main));
        main.findViewById(R.id.discovery_rank).performClick();
        assertEquals(RakingListActivity.class.getName(), next(main));

        // The side menu opens the rankings too.
        StandIn.menuEntry(main, R.string.rank_list_title).performClick();
        assertEquals(RakingListActivity.class.getName(), next(main));
    }
}
