package com.syrolia.market.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Ignores repeated clicks until 2 seconds pass without a click.
 */
public final class ClickDebounce {
    private Runnable resetTask;
    private Handler handler;
    boolean busy;

    public ClickDebounce() {
        busy = false;
        resetTask = new ClickResetTask(this);
        handler = new Handler(Looper.getMainLooper());
    }

    public final boolean isRepeatClick() {
        boolean repeat = true;
        if (busy) {
            // A repeat click restarts the reset, so the next click 2 seconds later is accepted.
            handler.removeCallbacks(resetTask);
            handler.postDelayed(resetTask, 2000L);
        } else {
            busy = true;
            handler.postDelayed(resetTask, 2000L);
            repeat = false;
        }
        return repeat;
    }
}
