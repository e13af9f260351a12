package com.syrolia.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.entity.ApkInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RakingListActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private static ListView page(RakingListActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.tab_switch_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        return (ListView) adapter.getItem(position).getView().findViewById(R.id.ranking_list);
    }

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

        TextView footer = (TextView) apps.getAdapter().getView(10, null, apps);
        footer.performClick();
        StandIn.until(() -> rows(apps) == 20);
        assertEquals(activity.getString(R.string.load_full), footer.getText().toString());

        activity.findViewById(R.id.tab_switch_second).performClick();
        assertTrue(activity.findViewById(R.id.tab_switch_second).isSelected());
        final ListView games = page(activity, 1);
        StandIn.until(() -> rows(games) == 6);
        assertEquals("拼图", name(games, 0));

        games.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.syrolia.game.puzzle", detail.getStringExtra("apk_package"));
        assertTrue(detail.getStringExtra("apk_detail").endsWith("packName=com.syrolia.game.puzzle"));
    }
}
