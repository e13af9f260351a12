package com.syrolia.market.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Ignores repeated clicks until 2 seconds after the first accepted one.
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
            // A repeat click cancels the reset, so busy stays true until a later accepted click
            // posts a new one.
            handler.removeCallbacks(resetTask);
        } else {
            busy = true;
            handler.postDelayed(resetTask, 2000L);
            repeat = false;
        }
        return repeat;
    }
}
