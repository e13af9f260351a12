/*
 * Same scheme as BasicActivity on the support FragmentActivity: onCreate removes the title, sets a
 * translucent theme and builds a Handler whose callback passes each message to handleMessage. The
 * handler is private, so subclasses reach it only through post and the obtainMessage helpers,
 * which throw a NullPointerException before onCreate.
 */
package com.syrolia.libdrawlottery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

public abstract class BasicFragmentActivity extends FragmentActivity {
	/**
	 * 消息处理handler*
	 */
	private Handler mMainHandler;

	/**
	 * 消息处理*
	 * 
	 * @param msg
	 *            消息实体
	 */
	protected void handleMessage(Message msg) {
	}

	/**
	 * 发布异步任务*
	 * 
	 * @param runnable
	 *            Runnable对象
	 */
	public void post(Runnable runnable) {
		mMainHandler.post(runnable);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		// 异步任务消息初始化
		mMainHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				BasicFragmentActivity.this.handleMessage(msg);
				// Returning true stops the Handler's default dispatch for the message.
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
		// arg2 is set to 0 because Handler offers no (what, arg1, obj) overload.
		return mMainHandler.obtainMessage(what, arg1, 0, obj);
	}
}
