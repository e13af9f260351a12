/*
 * Opens the picture viewer at the tapped image and checks its BannerCarouselView pager: the
 * wraparound through the extra end pages, and a single tap that finishes the activity.
 */
package com.syrolia.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.syrolia.market.R;
import com.syrolia.market.view.BannerCarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShowPicsActivityTest {

    @Test
    public void opensAtTheTappedImageSwipesRoundAndOneTapCloses() {
        String[] urls = {"http://img.market.vendor.example/img/a.png", "http://img.market.vendor.example/img/b.png",
                "http://img.market.vendor.example/img/c.png"};
        // The "urls" extra lists the images and "index" the one to open, here the third.
        Intent intent = new Intent().putExtra("urls", urls).putExtra("index", 2);
        ActivityController<ShowPicsActivity> controller = Robolectric.buildActivity(ShowPicsActivity.class, intent).setup();
        ShowPicsActivity activity = controller.get();
        BannerCarouselView banner = (BannerCarouselView) activity.findViewById(R.id.bannerView);
        ViewPager pager = banner.getmViewPager();
        // The carousel has one extra page at each end; the third url is at position 3.
        assertEquals(urls.length + 2, pager.getAdapter().getCount());
        // The position is index + 1 because of the leading extra page: 2 + 1 = 3.
        assertEquals(3, pager.getCurrentItem());

        // Swiping past the last image comes round to the first one, and back past the first to the last.
        pager.setCurrentItem(urls.length + 1, false);
        // Ending a fake drag on the trailing extra page, position 4, lands on position 1. Ending
        // one on position 0 lands on 3, the last image.
        pager.beginFakeDrag();
        pager.endFakeDrag();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        assertEquals(urls.length, pager.getCurrentItem());

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap. The down alone does not
        // finish the activity, and the finish shows only after the main looper runs.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertFalse(activity.isFinishing());
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
