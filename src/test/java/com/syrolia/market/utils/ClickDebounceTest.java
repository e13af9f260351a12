/*
 * Checks ClickDebounce's two-second window against Robolectric's main-looper clock. A click is
 * refused while less than two seconds have passed since the previous click, and a refused click
 * restarts the window too.
 */
package com.syrolia.market.utils;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClickDebounceTest {

    @Test
    public void aRepeatWithinTwoSecondsIsRejectedAndAClickAfterAQuietSpellIsAccepted() {
        ClickDebounce debounce = new ClickDebounce();
        assertFalse(debounce.isRepeatClick());
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertTrue(debounce.isRepeatClick());
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        // This click comes 2.5 s after the first and is still refused, because the window counts
        // from the refused click at 1 s, not from the accepted one at 0 s.
        assertTrue(debounce.isRepeatClick());
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        // This click comes exactly 2 s after the previous one at 2.5 s, so it is accepted.
        assertFalse(debounce.isRepeatClick());
    }
}
