/*
 * Robolectric tests of the app details screen. open builds AppDetailActivity from an intent
 * carrying the detail URL and package name, then polls until the detail reply has set apkInfo.
 * Tests then drive the introduction and comment fragments the activity exposes and read started
 * intents from the activity's shadow. Comment counts come from the adapter wrapped in the list's
 * HeaderViewListAdapter, and the bottom button is checked against packages installed into the
 * shadow PackageManager.
 */
package com.syrolia.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.view.RelativeLayoutForGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {
    /**
     * open and the related-app assertion both append a package name to this base, so the started
     * intent must match it exactly.
     */
    private static final String DETAIL = "http://api.market.vendor.example/Mobile/V18Market/V1000/GetApkDetails.aspx?packName=";
    @Rule
    public final StandIn standIn = new StandIn();

    static AppDetailActivity open(String packName) throws Exception {
        Intent intent = new Intent().putExtra("apk_detail", DETAIL + packName).putExtra("apk_package", packName);
        final AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        StandIn.until(() -> activity.apkInfo != null);
        return activity;
    }

    private static int commentRows(ListView list) {
        // The adapter is null until comments load, and it stays null when there are none;
        // otherwise the wrapped adapter's count leaves out the list's header and footer, so 10
        // comments give 10.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void showsTheIntroductionAndPagesThroughTheComments() throws Exception {
        AppDetailActivity activity = open("com.syrolia.demo.weather");
        assertEquals("天气预报", ((TextView) activity.findViewById(R.id.tv_detail_name)).getText().toString());
        View intro = activity.introduceFragment.getView();
        LinearLayout thumbs = (LinearLayout) intro.findViewById(R.id.ll_introduce_image_container);
        // At least two thumbnails are needed, so that the one at index 1 clicked below exists.
        assertTrue(thumbs.getChildCount() >= 2);
        // Related apps are the other apps of its category (tools: notes, clock, files).
        assertEquals(3, ((RelativeLayoutForGridView) intro.findViewById(R.id.gv_introduce_recomand_apps)).getChildCount());

        // The description expands and collapses from its text.
        View des = intro.findViewById(R.id.tv_introduce_des);
        des.performClick();
        assertTrue(intro.findViewById(R.id.iv_introduce_expand).isSelected());
        des.performClick();
        assertTrue(!intro.findViewById(R.id.iv_introduce_expand).isSelected());

        // A thumbnail opens the viewer at that image.
        thumbs.getChildAt(1).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // following start.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPicsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, shown.getIntExtra("index", -1));
        assertEquals(thumbs.getChildCount(), shown.getStringArrayExtra("urls").length);

        // A related app opens its own details.
        ((RelativeLayoutForGridView) intro.findViewById(R.id.gv_introduce_recomand_apps)).getChildAt(0).performClick();
        shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(DETAIL + "com.syrolia.demo.notes", shown.getStringExtra("apk_detail"));

        // 23 comments, 10 a page: the footer loads the next pages, then says all are loaded.
        final ListView list = activity.commentFragment.getListView();
        StandIn.until(() -> commentRows(list) == 10);
        TextView title = (TextView) list.findViewById(R.id.title_item_app_detail);
        assertEquals("用户评论（23）", title.getText().toString());
        // The last adapter position is the load-more footer, and HeaderViewListAdapter returns the
        // footer view itself, so clicking it acts on the real footer.
        final TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        // Pages arrive 10 at a time: 10, then 20, then 23.
        StandIn.until(() -> commentRows(list) == 20);
        footer.performClick();
        StandIn.until(() -> commentRows(list) == 23);
        assertEquals("已全部加载", footer.getText().toString());
        footer.performClick();
        // A request that should not happen cannot be polled for, so the test sleeps, idles the
        // looper, and then checks that the count and the single footer are unchanged.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, commentRows(list));
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getFootersCount());
    }

    @Test
    public void aSinglePageHasNoFooterAndNoCommentsShowsTheEmptyView() throws Exception {
        AppDetailActivity activity = open("com.syrolia.demo.notes");
        final ListView list = activity.commentFragment.getListView();
        StandIn.until(() -> commentRows(list) == 3);
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getFootersCount());

        AppDetailActivity empty = open("com.syrolia.demo.clock");
        // An empty reply leaves the adapter unset, which gives nothing to poll, so this uses the
        // same sleep-then-idle wait.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, empty.commentFragment.getListView().getAdapter());
        assertEquals(View.VISIBLE, empty.commentFragment.getView().findViewById(R.id.rl_empty_content).getVisibility());
    }

    @Test
    public void theBottomButtonFollowsTheAppsState() throws Exception {
        final AppDetailActivity activity = open("com.syrolia.demo.music");
        final Button button = (Button) activity.findViewById(R.id.btn_detail_action);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // After the first click the label is one of two in-progress texts, depending on whether
        // the download runs at once or waits in the queue.
        StandIn.until(() -> "暂停".equals(button.getText().toString()) || "等待".equals(button.getText().toString()));
        button.performClick();
        StandIn.until(() -> "继续".equals(button.getText().toString()));

        // Installed at the same version it opens; at an older one it offers the update.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.syrolia.demo.notes";
        installed.versionCode = 5;
        // installPackage for the same package name replaces the earlier entry, so the second and
        // third open see versionCode 5 and then 1000.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        final AppDetailActivity older = open("com.syrolia.demo.notes");
        assertEquals("更新", ((Button) older.findViewById(R.id.btn_detail_action)).getText().toString());
        installed.versionCode = 1000;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        final AppDetailActivity same = open("com.syrolia.demo.notes");
        assertEquals("打开", ((Button) same.findViewById(R.id.btn_detail_action)).getText().toString());
    }
}
