/*
 * Clears its owner ClickDebounce's busy flag so the next click is accepted.
 */
package com.syrolia.market.utils;

final class ClickResetTask implements Runnable {
    final ClickDebounce owner;

    ClickResetTask(ClickDebounce clickDebounce) {
        owner = clickDebounce;
    }

    @Override
    public final void run() {
        owner.busy = false;
    }
}
