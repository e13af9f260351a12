package com.syrolia.market.activity;

import a.a.a.c;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.syrolia.libdrawlottery.AppStore;
import com.syrolia.market.bean.AppSettingInfo;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.network.NetworkStateHolder;
import com.syrolia.market.network.NetworkType;
import com.syrolia.market.utils.AppInstallUtil;
import com.syrolia.market.utils.CrashHandler;
import com.syrolia.market.utils.ImageLoader2;
import com.syrolia.market.utils.NotiTimeManager;
import com.syrolia.market.utils.PreferenceHelper;

import java.util.List;

/**
 * 应用：启动时准备各页面要读的数据（屏幕大小、版本、配置、图片加载、奖品库、崩溃日志、默认设置），
 * 网络变化时在事件总线上发出 NetworkStateHolder
 */
public class BaseApplication extends Application {
	private static BaseApplication instance;
	public static int screenWidth;
	public static int screenHeight;
	public static String versionName;
	public static int versionCode;
	/** 可升级的应用 */
	private List<ApkInfo> upgradeList;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		versionName = AppInstallUtil.getVersionName(this);
		versionCode = AppInstallUtil.getVersionCode(this);
		PreferenceHelper.init(this, "market_config", Context.MODE_PRIVATE);
		NotiTimeManager.init();
		AppStore.init(this);
		ImageLoader2.init(this);
		CrashHandler.init(this);
		if (PreferenceHelper.getInstance().getObject("setting_config", AppSettingInfo.class) == null) {
			AppSettingInfo setting = new AppSettingInfo();
			setting.setAutoInstall(true);
			setting.setNOwifiCall(true);
			setting.setNewVersionCall(true);
			setting.setOpenNotification(true);
			PreferenceHelper.getInstance().putObject("setting_config", setting).commit();
		}
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				NetworkStateHolder holder = new NetworkStateHolder();
				if (info == null || !info.isConnected()) {
					holder.setNetworkType(NetworkType.NONE);
				} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					holder.setNetworkType(NetworkType.WIFI);
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					holder.setNetworkType(NetworkType.MOBILE);
				} else {
					holder.setNetworkType(NetworkType.CONNECTED);
				}
				c.a().post(holder);
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public List<ApkInfo> getUpgradeList() {
		return upgradeList;
	}

	public List<ApkInfo> getUpgradeApkList() {
		return upgradeList;
	}
}
