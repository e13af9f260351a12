/*
 * Cancels the toast stored in ToastUtil's shared static field.
 */
package com.syrolia.market.utils;

final class ToastCancelTask implements Runnable {
    @Override
    public final void run() {
        ToastUtil.toast.cancel();
    }
}
