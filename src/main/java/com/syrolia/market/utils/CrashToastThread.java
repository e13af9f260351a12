/*
 * Shows the crash handler's message as a long toast from a new thread, which must prepare and loop
 * its own Looper.
 */
package com.syrolia.market.utils;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
    final CrashHandler owner;

    CrashToastThread(CrashHandler handler) {
        super();
        owner = handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        Toast.makeText(owner.context, owner.crashMessage, Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
