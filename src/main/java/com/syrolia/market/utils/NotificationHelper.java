/*
 * Posts a notification with id 9003 about a new market version, which opens the app's launch
 * screen when tapped, and cancels notifications by id. It follows the user's stored notification
 * settings. On Android O and later it first creates the market_update channel, because builders
 * there need a channel.
 */
package com.syrolia.market.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.syrolia.market.R;
import com.syrolia.market.bean.AppSettingInfo;
import com.syrolia.market.entity.UpdateInfo;

/**
 * 通知栏：应用市场新版本提示（id 9003）
 */
public final class NotificationHelper {
	private static final String CHANNEL_ID = "market_update";

	private NotificationHelper() {
	}

	/** 提示发现新版本，点击打开首页；设置里关了新版本提示或通知栏消息时不提示 */
	public static void showUpdateNotification(Context context, UpdateInfo info) {
		AppSettingInfo setting = PreferenceHelper.getInstance().getObject("setting_config", AppSettingInfo.class);
		// With no stored setting the notification is shown; with settings, both the new-version
		// switch and the notification switch must be on.
		if (setting != null && !(setting.isNewVersionCall() && setting.isOpenNotification())) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists does not duplicate it, so this can run on
			// every call.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.new_version_found_title), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		PendingIntent open = PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(context.getString(R.string.new_version_found_title))
				.setContentText(String.format(context.getString(R.string.new_version_found), info.getVerName()))
				.setContentIntent(open)
				.setAutoCancel(true);
		// The fixed id replaces any earlier update notification instead of stacking a new one.
		manager.notify(9003, builder.build());
	}

	public static void cancelNotification(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}
}
