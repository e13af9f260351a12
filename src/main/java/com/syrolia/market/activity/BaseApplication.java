/*
 * Sets up process-wide state in onCreate: screen size and version fields, preferences, other
 * helpers, and default settings stored only when none exist. Two receivers follow: connectivity
 * changes are posted on EventBus as a NetworkStateHolder, and package installs, updates and
 * removals may delete a finished download, reload the upgrade list and post the package name as a
 * String. loadUpgradeList sends installed package names and version codes to the server, drops
 * apps stored as ignored and saves the result through setUpgradeList.
 */
package com.syrolia.market.activity;

import de.greenrobot.event.EventBus;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syrolia.libdrawlottery.AppStore;
import com.syrolia.market.bean.AppSettingInfo;
import com.syrolia.market.config.ApiConfig;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.ApkListData;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.http.HttpHelper;
import com.syrolia.market.http.HttpHelper.HttpCallBack;
import com.syrolia.market.network.NetworkStateHolder;
import com.syrolia.market.network.NetworkType;
import com.syrolia.market.utils.AppInstallUtil;
import com.syrolia.market.utils.CrashHandler;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.GjsonUtil;
import com.syrolia.market.utils.ImageLoader2;
import com.syrolia.market.utils.Logger;
import com.syrolia.market.utils.NotiTimeManager;
import com.syrolia.market.utils.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用：启动时准备各页面要读的数据（屏幕大小、版本、配置、图片加载、奖品库、崩溃日志、默认设置），
 * 网络变化时在事件总线上发出 NetworkStateHolder
 */
public class BaseApplication extends Application {
	private static final String TAG = "BaseApplication";
	/**
	 * Set first in onCreate; getInstance and getAppContext return null before that.
	 */
	private static BaseApplication instance;
	/**
	 * Set once in onCreate from display metrics; this class does not refresh them later.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static String versionName;
	public static int versionCode;
	/** 可升级的应用（有新版本的已安装应用，不含忽略的），未取得时为 null */
	private List<ApkInfo> upgradeList;
	/**
	 * Counts loadUpgradeList calls so a callback can tell whether it belongs to the latest one.
	 */
	private int upgradeRequest;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		versionName = AppInstallUtil.getVersionName(this);
		versionCode = AppInstallUtil.getVersionCode(this);
		// Preferences are initialized before the settings check below reads them.
		PreferenceHelper.init(this, "market_config", Context.MODE_PRIVATE);
		NotiTimeManager.init();
		AppStore.init(this);
		ImageLoader2.init(this);
		CrashHandler.init(this);
		// Defaults are written only when no settings object is saved, so user choices survive
		// restarts; other flags keep AppSettingInfo's defaults.
		if (PreferenceHelper.getInstance().getObject("setting_config", AppSettingInfo.class) == null) {
			AppSettingInfo setting = new AppSettingInfo();
			setting.setAutoInstall(true);
			setting.setNOwifiCall(true);
			setting.setNewVersionCall(true);
			setting.setOpenNotification(true);
			PreferenceHelper.getInstance().putObject("setting_config", setting).commit();
		}
		// CONNECTIVITY_ACTION is sticky, so this receiver also runs once right after registering.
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
					// Any other connected type, such as ethernet, is reported as CONNECTED.
					holder.setNetworkType(NetworkType.CONNECTED);
				}
				EventBus.getDefault().post(holder);
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// 应用安装、更新、卸载后：重新取升级列表，打开的页面按包名刷新；安装了下载完成的版本时按设置删除安装包
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 更新一个应用时系统依次发出 REMOVED、ADDED（都带 EXTRA_REPLACING）和 REPLACED：只按 REPLACED 处理一次
				if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && !Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
					return;
				}
				// For "package:com.example.app" this yields "com.example.app".
				String packageName = intent.getData().getSchemeSpecificPart();
				// Skipped on removal and when the install-and-delete setting is off.
				if (!Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
						&& PreferenceHelper.getInstance().getObject("setting_config", AppSettingInfo.class).isInstallAndDelFile()) {
					try {
						DownLoadTaskInfo task = DownLoadTaskDbManager.getInstance().getTask(packageName);
						// Deletes only a finished download whose version is already installed:
						// task version 12 with installed 12 or 13 deletes, installed 11 keeps the
						// file.
						if (task != null && task.getState() == State.SUCCESS
								&& AppInstallUtil.getInstalledVersionCode(context, packageName) >= task.getVersionCode()) {
							new File(task.getFileSavePath()).delete();
						}
					} catch (DbException e) {
						Logger.logException(TAG, e);
					}
				}
				// Reloads upgrades on every handled change, then posts the package name for open
				// screens.
				loadUpgradeList();
				EventBus.getDefault().post(packageName);
			}
		}, packageFilter);
		loadUpgradeList();
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * Same object as getInstance, typed as Context.
	 */
	public static Context getAppContext() {
		return instance;
	}

	public List<ApkInfo> getUpgradeList() {
		return upgradeList;
	}

	/**
	 * Returns the same list as getUpgradeList.
	 */
	public List<ApkInfo> getUpgradeApkList() {
		return upgradeList;
	}

	/** 保存升级列表，运行期间也存在 ugrade_list 中；首页的角标随之更新 */
	public void setUpgradeList(List<ApkInfo> list) {
		upgradeList = list;
		// DownLoadTaskDbManager is told only after the field and the preference are updated.
		PreferenceHelper.getInstance().putString("ugrade_list", GjsonUtil.Object2Json(list)).commit();
		DownLoadTaskDbManager.getInstance().upgradesChanged();
	}

	/** 用户安装的应用包（不含系统应用和本应用） */
	private List<PackageInfo> userPackages() {
		List<PackageInfo> packages = new ArrayList<PackageInfo>();
		for (PackageInfo pkg : getPackageManager().getInstalledPackages(0)) {
			// FLAG_SYSTEM stays set on updated system apps, so those are excluded too.
			if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !pkg.packageName.equals(getPackageName())) {
				packages.add(pkg);
			}
		}
		return packages;
	}

	/** 用户安装的应用（不含系统应用和本应用） */
	public List<ApkInfo> getInstalledApps() {
		List<ApkInfo> apps = new ArrayList<ApkInfo>();
		PackageManager pm = getPackageManager();
		for (PackageInfo pkg : userPackages()) {
			ApkInfo info = new ApkInfo();
			info.setPackName(pkg.packageName);
			info.setAppName(pkg.applicationInfo.loadLabel(pm).toString());
			info.setVerName(pkg.versionName);
			// Stored as text: version code 12 becomes "12".
			info.setVerCode(String.valueOf(pkg.versionCode));
			apps.add(info);
		}
		return apps;
	}

	/** 向服务器查询已安装应用的新版本，去掉忽略的应用后作为升级列表（只用包名和版本号，不读应用名） */
	public void loadUpgradeList() {
		StringBuilder apps = new StringBuilder();
		for (PackageInfo pkg : userPackages()) {
			// Builds name:code pairs joined by commas, e.g. "a.b:12,c.d:3"; no packages gives an
			// empty value.
			apps.append(apps.length() == 0 ? "" : ",").append(pkg.packageName).append(':').append(pkg.versionCode);
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("apps", apps.toString());
		// Captured per call; the callback compares it with the counter at reply time.
		final int request = ++upgradeRequest;
		HttpHelper.send(HttpMethod.GET, ApiConfig.UPGRADE_LIST_URL, params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				ApkListData data = GjsonUtil.json2Object(result, ApkListData.class);
				// 只保留最后一次查询的结果
				if (request != upgradeRequest || data == null || data.getStatus() != 200 || data.getApkList() == null) {
					return;
				}
				List<ApkInfo> list = data.getApkList();
				try {
					// Every stored ApkInfo row counts as ignored; a null result leaves the list as
					// is.
					List<ApkInfo> ignored = DbUtils.create(BaseApplication.this).findAll(Selector.from(ApkInfo.class));
					// Walks backwards so remove(i) never shifts entries not yet checked: [a,b,c]
					// with b ignored becomes [a,c].
					for (int i = list.size() - 1; ignored != null && i >= 0; i--) {
						for (ApkInfo info : ignored) {
							if (info.getPackName().equals(list.get(i).getPackName())) {
								list.remove(i);
								break;
							}
						}
					}
				} catch (DbException e) {
					// On a database error the unfiltered list is still saved below.
					Logger.logException(TAG, e);
				}
				setUpgradeList(list);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure keeps the previous upgrade list unchanged.
				Logger.log(TAG, "升级列表获取失败：" + msg);
			}
		});
	}
}
