/*
 * Static helpers that classify the device's current connection and hold process-wide network flags
 * that other code reads. getNetworkerStatus turns the active connection into -1, 1, 2 or 3, and
 * isWifi, is2G, is3G, isMobileNetwork and isNetworkConnected all derive from that code.
 * is18WifiNet inspects the connected Wi-Fi SSID; as a side effect it resets and may set the
 * isSmbHeZi flag, and it may set the has-SN flag. ProtocolFactory combines isSmbHeZi with the
 * wifi-mode flag, which only setWifiMode changes, to choose a connector. get18WifiMac caches a
 * value cut from the SSID, and getDatFile fills Constants download paths from a server list on a
 * pool thread.
 */
package com.syrolia.libdrawlottery.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syrolia.libdrawlottery.AppStore;
import com.syrolia.libdrawlottery.entity.DatLink;
import com.syrolia.libdrawlottery.view.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkUtil {

	private static final String TAG		= NetworkUtil.class.toString();
	/**
	 * SSID prefixes for is18WifiNet, which compares each of them against only four characters of
	 * the SSID.
	 */
	private static final String WIFI_188Free = "8FreeWifi_";
	private static final String BANGBANG_WIFI = "bangbang_wifi";
	private static final String WIFI_18Free = "18FreeWifi";

	/**
	 * Defaults to false, so is18Wifi reports true and getDatFile runs its request until
	 * setOverDue(true) is called.
	 */
	private static boolean mIsOverDue;
	/**
	 * Changed only by setWifiMode; is18WifiNet computes its own result and does not update this
	 * flag.
	 */
	private static boolean mIsWifiMode;// 当前网络模式

	/**
	 * Set true by is18WifiNet on a matching SSID or by isV2WifiNet on a matching SN; only
	 * setmIsHasWifiSN sets it back to false.
	 */
	private static boolean mIsHasWifiSN = false; // 他们的机子是否有 18sn和v2sn
	/**
	 * Reset to false and possibly set again on every is18WifiNet call that sees a non-empty SSID.
	 */
	private static boolean mIsSmbHeZi = false;

	/**
	 * Looks in order at the "wifi_mac" preference, then mac.dat in the cache download directory,
	 * then the live SSID; a value read from the file is returned without being copied into
	 * preferences. The context argument is not used, because the Wi-Fi service comes from
	 * AppStore.
	 */
	public static String get18WifiMac(Context context) {

		String mac = PreferUtil.getInstance().getString("wifi_mac", null);

		// A stored preference value skips both other sources and is returned at the end.
		if (!TextUtils.isEmpty(mac)) {
			Log.e("return mac from prefer:" + mac);
		} else {
			File file = new File(FileUtils.getCacheDownloadDir() + "/mac.dat");
			if (file.exists()) {
				mac = FileUtils.restoreCache(file);
				if (!TextUtils.isEmpty(mac)) {
					Log.e("return mac from sd:" + mac);
					return mac;
				}
			}

			// Reached only when neither cache had a value; on any other network the method returns
			// mac unchanged, which is then null or empty.
			if (NetworkUtil.isWifi() && NetworkUtil.is18WifiNet()) {
				WifiManager wifiManager = (WifiManager) AppStore.getInstance().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String tempMac = wifiInfo.getSSID();
				// Keeps the text after the last underscore: the quoted SSID "18FreeWifi_ab12cd"
				// gives ab12cd followed by the closing quote, which is stripped below. With no
				// underscore, lastIndexOf gives -1, so the whole SSID is kept.
				mac = tempMac.substring(tempMac.lastIndexOf("_") + 1, tempMac.length());
				if (mac == null && "".equals(mac)) {
					mac = PreferUtil.getInstance().getString("wifi_mac", null);
				}
				if (mac != null && !"".equals(mac)) {
					if (mac.endsWith("\"")) {
						mac = mac.replace("\"", "");
					}

					// Writing both the preference and mac.dat lets later calls return early
					// without reading the SSID.
					PreferUtil.getInstance().putString("wifi_mac", mac);

					File fileDir = new File(FileUtils.getCacheDownloadDir());
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}
					File macFile = new File(fileDir.getAbsoluteFile() + "/mac.dat");
					FileUtils.saveCache(macFile, mac);
				}
				Log.e("return mac from wifi:" + mac);
			}
		}
		return mac;
	}

	/**
	 * 获取所有的下载路径
	 */
	public static void getDatFile() {
		// The work runs on the HTTP pool, so the Constants paths change asynchronously. Nothing
		// happens while isOverDue() is true.
		ThreadPoolManager.executeHttpTask(new Runnable() {
			@Override
			public void run() {
				if (!isOverDue()) {
					Map<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("path", "http://interface.lottery.example/Mobile/ShortLink/V1000/DownLink.aspx");
					try {
						String result = ProtocolFactory.getProtocolService().postRequestFile(-1, -1, paramMap);
						List<DatLink> datUrls = JSONUtils.fromJson(result, new TypeToken<List<DatLink>>() {
						});
						if (datUrls != null) {
							// 遇到空项即停止遍历
							for (int i = 0; i < datUrls.size() && datUrls != null && datUrls.get(i) != null
									&& datUrls.get(i).getDatdown() != null; i++) {
								// Each link is tested against every marker. A link containing two
								// markers sets both paths, and a later link with the same marker
								// overwrites an earlier one.
								if (datUrls.get(i).getDatdown().contains("AllCacheFile")) {
									Constants.ALL_PATH_OUT = datUrls.get(i).getDatdown();
								}
								if (datUrls.get(i).getDatdown().contains("ZJBBADCacheFile")) {
									Constants.MEDIA_PATH_OUT = datUrls.get(i).getDatdown();
								}
								if (datUrls.get(i).getDatdown().contains("BiBeiCacheFile")) {
									Constants.BIBEI_PATH_OUT = datUrls.get(i).getDatdown();
								}
								if (datUrls.get(i).getDatdown().contains("XinJiYouHuaCacheFile")) {
									Constants.XINJIYOUHUA_PATH_OUT = datUrls.get(i).getDatdown();
								}
								if (datUrls.get(i).getDatdown().contains("AppCacheFile")) {
									Constants.APPLY_PATH_OUT = datUrls.get(i).getDatdown();
								}
								if (datUrls.get(i).getDatdown().contains("GameCacheFile")) {
									Constants.GAME_PATH_OUT = datUrls.get(i).getDatdown();
								}
								if (datUrls.get(i).getDatdown().contains("HomeCacheFile")) {
									Constants.HOME_PATH_OUT = datUrls.get(i).getDatdown();
								}
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Also reached after an IOException, so this flag marks that the attempt
					// ended, not that any path was updated.
					Constants.update_url = true;
				}

			}
		});
	}

	/**
	 * network status
	 *
	 * @return -1 no network<br />
	 *         1 wifi<br />
	 *         2 2g<br />
	 *         3 3g<br />
	 */
	@SuppressWarnings("deprecation")
	public static int getNetworkerStatus() {
		// get the network connection manage
		ConnectivityManager connectivityManager = (ConnectivityManager) AppStore.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// Only a connected active network counts; an absent or still-connecting one yields -1.
		NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
		if (null != netWorkInfo && netWorkInfo.isConnected()) {
			// Any connected type that is not mobile, such as Ethernet, is reported as 1, so isWifi
			// is true for it too.
			if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// GPRS, EDGE, CDMA, 1xRTT and iDEN map to 2; every other mobile subtype, including
				// unknown, maps to 3.
				switch (netWorkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS: // android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
				case TelephonyManager.NETWORK_TYPE_EDGE: // android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
				case TelephonyManager.NETWORK_TYPE_CDMA: // android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					Log.e("2G网络");
					return 2;
				default:
					Log.e("3G及其以上网络");
					return 3;
				}
			} else {
				Log.e("wifi网络");
				return 1;
			}
		}
		return -1;
	}

	public static WifiInfo getWifiInfo() {
		WifiManager wifiManager = (WifiManager) AppStore.getInstance().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo();
	}

	/**
	 * True whenever the overdue flag is false, without checking the network; only once overdue
	 * does it require Wi-Fi plus a matching SSID.
	 */
	public static boolean is18Wifi() {
		if (!isOverDue()) {
			return true;
		} else if (isWifi() && is18WifiNet()) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean is18WifiMode() {
		return mIsWifiMode;
	}

	/**
	 * Returns false without touching any flag when the SSID is empty.
	 */
	public static boolean is18WifiNet() {
		boolean isWifiMode = false;
		WifiInfo wifiInfo = getWifiInfo();
		int ip = wifiInfo.getIpAddress();
		String ssid = wifiInfo.getSSID();
		String ipStr = "";
		if (!TextUtils.isEmpty(ssid)) {
			if (ip != 0) {
				ipStr = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
						+ (ip >> 24 & 0xFF);
			}
			if (!TextUtils.isEmpty(ipStr)) {
				ipStr = ipStr.substring(0, ipStr.lastIndexOf("."));
				Log.e(ipStr);
			}
			// 获取ssid
			Log.e("ssid" + ssid);

			// Cleared first so the result for a previous network does not carry over.
			setSmbHeZi(false);
			// Skipped when isV2WifiNet finds an SN containing 18V2, and that call may itself set
			// the has-SN flag.
			if (ssid.contains("FreeWifi") && !isV2WifiNet()) {
				// An SSID of length 16 or 17 whose text after the last underscore has six
				// characters, counting any closing quote, sets the flag. The next block does the
				// same for lengths 18 or 19 with seven characters.
				if (15 < ssid.length() && ssid.length() < 18) {
					if (ssid.substring(ssid.lastIndexOf("_") + 1).length() == 6) {
						setSmbHeZi(true);
					}
				}
				if (ssid.length() > 17 && ssid.length() < 20) {
					if (ssid.substring(ssid.lastIndexOf("_") + 1).length() == 7) {
						setSmbHeZi(true);
					}
				}

			}
			// The test is reversed, checking whether a constant starts with the four-character
			// fragment, so only those four characters decide the match. Because ssid is
			// reassigned, the log below shows the fragment.
			if (!TextUtils.isEmpty(ssid) && ssid.length() >= 10) {
				// Characters 2–5 skip the leading quote of a quoted SSID, e.g. "\"18FreeWifi_x\""
				// gives "18Fr", which begins "18FreeWifi".
				ssid = ssid.substring(1, 5);				//获取ssid的第2到第5个字符
				Log.e(ssid);
				if (WIFI_18Free.startsWith(ssid) || WIFI_188Free.startsWith(ssid) || BANGBANG_WIFI.startsWith(ssid)) {
					isWifiMode = true;
				}
			}

			Log.e("ip " + ipStr + ",ssid " + ssid + ",isWifiMode " + isWifiMode);

			// A match sets the has-SN flag, but a miss never clears it.
			if (isWifiMode) {
				setmIsHasWifiSN(true);
			}
		}
		return isWifiMode;
	}

	public static boolean is2G() {
		return getNetworkerStatus() == 2;
	}

	public static boolean is3G() {
		return getNetworkerStatus() == 3;
	}

	/**
	 * Starts a ping process and blocks in waitFor until it exits, so the calling thread waits for
	 * the network round trip. Exit code 0 means a reply came back, and any exception, including
	 * interruption, returns false.
	 */
	public static boolean isConnectInternet() {
		Runtime runtime = Runtime.getRuntime();
		try {
			Process ipProcess = runtime.exec("/system/bin/ping -c 1 " + "www.lottery.example");
			int exitValue = ipProcess.waitFor();
			if (exitValue == 0) {
				Log.e("外网");
				return true;
			} else {
				Log.e("不能连外网");
				return false;
			}
		} catch (Exception e) {
			Log.e(e.getMessage());
			return false;
		}
	}

	public static boolean isMobileNetwork() {
		int netStatus = NetworkUtil.getNetworkerStatus();
		return netStatus == 2 || netStatus == 3;
	}

	/**
	 * test if is exist a network connection
	 *
	 * @return boolean
	 */
	public static boolean isNetworkConnected() {
		return getNetworkerStatus() != -1;
	}

	/**
	 * isNetWorkOk
	 *
	 * @return 网络可用返回true
	 */
	public static boolean isNetworkOk() {
		boolean is_network_ok = false;
		ConnectivityManager manager = (ConnectivityManager) AppStore.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);

		NetworkInfo network = manager.getActiveNetworkInfo();

		// Unlike getNetworkerStatus, this also requires isAvailable() and does not classify the
		// network type.
		if (network != null) {
			// 数据网络或者WIFI网络，必须满足条件
			if (network.isConnected() && network.isAvailable()) {
				is_network_ok = true;
			}
		}
		if (is_network_ok) {
			Log.i(TAG, "net work is connected");
		} else {
			Log.i(TAG, "net work is not connected");
		}
		return is_network_ok;
	}

	public static boolean isOverDue() {
		return mIsOverDue;
	}

	public static boolean isSmbHeZi() {
		return mIsSmbHeZi;
	}

	/**
	 * The && operator reads isSmbHeZi first, so the flag comes from the previous is18WifiNet call,
	 * which then recomputes it for later callers. The result is false only when both checks are
	 * true.
	 */
	public static boolean isUpLoad() {
		if (isSmbHeZi() && is18WifiNet()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * SpeedUtils supplies the SN. A match sets the has-SN flag, and a miss leaves it unchanged.
	 */
	public static boolean isV2WifiNet() {
		boolean isV2WifiNet = false;
		String sn = SpeedUtils.getWifi2Sn();
		if (!TextUtils.isEmpty(sn) && sn.contains("18V2")) {
			mIsHasWifiSN = true;
			isV2WifiNet = true;
		}
		return isV2WifiNet;
	}

	public static boolean isWifi() {
		return getNetworkerStatus() == 1;
	}

	public static boolean ismIsHasWifiSN() {
		return mIsHasWifiSN;
	}

	/**
	 * Build.VERSION.SDK is a string parsed to an int. API levels above 10 open the generic
	 * settings action, and older ones name the Settings activity directly.
	 */
	public static void netWorkSetting(Context context) {
		Intent intent = null;
		// 判断手机系统的版本 即API大于10 就是3.0或以上版本
		if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
			intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		context.startActivity(intent);
	}

	/**
	 * Get network interface type
	 *
	 * @param context
	 * @return -1 when no network is available, otherwise the network type
	 */
	public static int getConnectedType(Context context) {
		// Returns a ConnectivityManager TYPE_ constant. Unlike getNetworkerStatus, it checks
		// isAvailable rather than isConnected.
		int NetType = -1;
		// 获取手机的连接服务管理器，这里是连接管理器类
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络的连接情况
		NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();

		if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
			return NetType;
		}

		NetType = activeNetInfo.getType();
		return NetType;
	}

	public static void setOverDue(boolean isOverDue) {
		mIsOverDue = isOverDue;
	}

	public static void setSmbHeZi(boolean mIsSmbHeZi) {
		NetworkUtil.mIsSmbHeZi = mIsSmbHeZi;
	}

	public static void setWifiMode(boolean isWifiMode) {
		mIsWifiMode = isWifiMode;
	}

	public static void setmIsHasWifiSN(boolean mIsHasWifiSN) {
		NetworkUtil.mIsHasWifiSN = mIsHasWifiSN;
	}

	public static void showNoNetWorkDialog(final Activity activity) {
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setTitle("网络提示").setMessage("您的手机暂未联网，会影响您的正常浏览")
				.setPositiveButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NetworkUtil.netWorkSetting(activity);
						dialog.dismiss();
					}
				});
		Dialog dialog = builder.create();
		// Not cancelable, so the user leaves only through a button: continue just dismisses, and
		// settings opens netWorkSetting before dismissing.
		dialog.setCancelable(false);
		dialog.show();
	}
}
