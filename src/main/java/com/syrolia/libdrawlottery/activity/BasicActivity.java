/*
 * Base activity that removes the title bar, applies a translucent theme and, in onCreate, creates
 * a Handler on the calling thread's looper whose callback forwards every message to the
 * overridable handleMessage hook. post, postDelayed and the obtainMessage helpers all delegate to
 * that handler, so calling any of them before onCreate has run throws a NullPointerException.
 */
package com.syrolia.libdrawlottery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

/**
 * 基础主Activity
 */
public abstract class BasicActivity extends Activity {
    /**
     * 消息处理handler
     */
    public Handler mMainHandler;

    /**
     * 消息处理
     */
    protected void handleMessage(Message msg) {
    }

    /**
     * 发布异步任务
     *
     * @param runnable Runnable对象
     */
    public void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * 发布异步任务
     *
     * @param runnable    Runnable对象
     * @param delayMillis 延迟时间，以毫秒为单位
     */
    public void postDelayed(Runnable runnable, int delayMillis) {
        mMainHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before content is set, which holds because subclasses
        // call setContentView only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        mMainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                BasicActivity.this.handleMessage(msg);
                // Returning true marks the message handled, so the Handler's own handleMessage is
                // not called as well.
                return true;
            }
        });
    }

    public Message obtainMessage(int what) {
        return mMainHandler.obtainMessage(what);
    }

    public Message obtainMessage() {
        return mMainHandler.obtainMessage();
    }

    public Message obtainMessage(int what, Object obj) {
        return mMainHandler.obtainMessage(what, obj);
    }

    public Message obtainMessage(int what, int arg1, int arg2) {
        return mMainHandler.obtainMessage(what, arg1, arg2);
    }

    public Message obtainMessage(int what, int arg1, Object obj) {
        // Handler has no (what, arg1, obj) overload, so arg2 is filled with 0.
        return mMainHandler.obtainMessage(what, arg1, 0, obj);
    }
}
