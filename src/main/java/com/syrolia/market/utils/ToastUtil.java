/*
 * Shows a fixed reinstall tip in one reused toast and cancels it 1.5 seconds after the latest
 * call. Each call removes the pending cancel before posting a new one, so rapid calls keep the
 * toast up.
 */
package com.syrolia.market.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syrolia.market.R;

/**
 * 复用同一个Toast，避免重复弹出
 */
public final class ToastUtil {
    private static Handler handler = new Handler();
    private static Runnable cancelTask = new ToastCancelTask();
    static Toast toast;

    public static void showToast(Context context) {
        String text = context.getResources().getString(R.string.notify_tips_reinstall_package);
        handler.removeCallbacks(cancelTask);
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        handler.postDelayed(cancelTask, 1500);
        toast.show();
    }
}
