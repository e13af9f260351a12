/*
 * Wires a loading panel that is already in a layout. Its progress bar gets the looping
 * LoadingDrawable, and its buttons are hooked up so that refresh clicks reach registered listeners
 * and settings clicks call NetworkUtil. Listeners are kept per instance, and getInstance builds a
 * new instance on each call. So the instance that wired the panel must be the same one that
 * listeners are added to and that notifyNetworkConnect is called on.
 */
package com.syrolia.libdrawlottery.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.util.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadingView {

	private List<NetworkConnectListener> mListener = new ArrayList<NetworkConnectListener>();

	public static LoadingView getInstance() {
		return new LoadingView();
	}

	/**
	 * Calls the listeners in the order they were added; a listener added twice is called twice.
	 */
	final void notifyRefresh() {
		for (NetworkConnectListener listener : mListener) {
			listener.onRefreshClick();
		}
	}

	public void addListener(NetworkConnectListener listener) {
		mListener.add(listener);
	}

	public RelativeLayout createLoadingView(final Context ctx) {
		// The context must be an Activity or this cast throws; the weak reference is read again
		// when the settings button is clicked.
		final WeakReference<Activity> weakCtx = new WeakReference<Activity>((Activity) ctx);
		RelativeLayout rl = (RelativeLayout) weakCtx.get().findViewById(R.id.loading);
		ProgressBar progressBar = (ProgressBar) rl.findViewById(R.id.progressbar);
		progressBar.setIndeterminateDrawable(new LoadingDrawable(weakCtx.get()));
		progressBar.setVisibility(View.VISIBLE);
		Button btRefresh = (Button) rl.findViewById(R.id.bt_connect_error_refresh);
		btRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notifyRefresh();
			}
		});
		Button btSetting = (Button) rl.findViewById(R.id.bt_connect_error_setting);
		btSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NetworkUtil.netWorkSetting(weakCtx.get());
			}
		});
		return rl;
	}

	/**
	 * Looks up the panel inside parentView rather than the Activity, and wires only the settings
	 * button, so refresh clicks are not forwarded from this panel.
	 */
	public RelativeLayout createLoadingView(final Context ctx, View parentView) {
		final WeakReference<Activity> weakCtx = new WeakReference<Activity>((Activity) ctx);
		RelativeLayout rl = (RelativeLayout) parentView.findViewById(R.id.loading);
		ProgressBar progressBar = (ProgressBar) rl.findViewById(R.id.progressbar);
		progressBar.setIndeterminateDrawable(new LoadingDrawable(weakCtx.get()));
		progressBar.setVisibility(View.VISIBLE);
		Button btSetting = (Button) rl.findViewById(R.id.bt_connect_error_setting);
		btSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NetworkUtil.netWorkSetting(weakCtx.get());
			}
		});
		return rl;
	}

	public void notifyNetworkConnect() {
		for (NetworkConnectListener listener : mListener) {
			listener.onNetworkConnect();
		}
	}

	/**
	 * Removes one matching entry, so a listener added twice is still registered once.
	 */
	public void removeListener(NetworkConnectListener listener) {
		mListener.remove(listener);
	}

	public interface NetworkConnectListener {
		public void onNetworkConnect();

		public void onRefreshClick();
	}
}
