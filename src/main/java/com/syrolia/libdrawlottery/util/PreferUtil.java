/*
 * Wraps one private SharedPreferences file, named by APP_NAME, behind typed getters and setters
 * for the app's dates, award data and status flags. The file handle lives in a static field set by
 * init, so init(context) must run before any other accessor, or that accessor throws
 * NullPointerException. Every write goes through a put method that commits synchronously on the
 * calling thread and ignores the boolean result. Getters fall back to the default passed in, so a
 * key never written reads as that default.
 */
package com.syrolia.libdrawlottery.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferUtil {

	private static final String APP_NAME = "zxly_app_store";

	private static final String CURRENTE_DETE = "current_date";

	private final static String INSTALLED_DETE = "installed_date";

	private static final String INSTALL_TIME = "install_time";

	private final static String TOMORROW_DETE = "tomorrow_date";

	private final static String LAST_DRAW_DATE = "last_draw_date";

	private final static String AWARD_KEY = "award_key";

	private final static String AWARD_RECORD = "award_record";

	private final static String AWARD_DATE = "award_date";

	private static final String AWARD_RECORD_CACHE = "award_record_cache";

	private static final String AWARD_REDPOINT = "award_point";

	private static final String SHORT_CUT_STATUS = "short_cut_status";

	private static final String ISEXIST_STATUS = "is_exist_status";

	private static final String START_FIRST = "start_first_status";

	private static final String BACK_PACKAGE_INFO = "back_package_info";

	public static PreferUtil INSTANCE;

	/**
	 * Shared by every instance; null until init runs.
	 */
	private static SharedPreferences mPrefer;

	private static final String STORE_UPDATE_TIME = "store_update_time";

	private static final String LAUCH_IMAGE_NAME = "lauch_image_name";

	private PreferUtil() {

	}

	/**
	 * Returns INSTANCE when set, otherwise a fresh object. Any object works, because every
	 * accessor uses the shared static mPrefer.
	 */
	public static PreferUtil getInstance() {
		return INSTANCE == null ? new PreferUtil() : INSTANCE;
	}

	public final boolean get2GPromptStatus() {
		return getBoolean("DownloadAlert", false);
	}

	public final String getAppUpdateTime() {
		return getString(STORE_UPDATE_TIME, "");
	}

	public final long getAwardDate() {
		return getLong(AWARD_DATE, 0);
	}

	public final String getAwardKey() {
		// An unset award key reads as the string "0", not as empty.
		return getString(AWARD_KEY, "0");
	}

	public final String getAwardRecord() {
		return getString(AWARD_RECORD, "");
	}

	public final boolean getAwardRedPointShowState() {
		// Defaults to true, so the red point shows until it is explicitly turned off.
		return getBoolean(AWARD_REDPOINT, true);
	}

	public final String getBackPackageInfo() {
		return getString(BACK_PACKAGE_INFO, "");
	}

	public final boolean getBoolean(String key, boolean value) {
		return mPrefer.getBoolean(key, value);
	}

	public final String getCurrentDate() {
		return getString(CURRENTE_DETE, "");
	}

	public final long getDrawDate() {
		return getLong(LAST_DRAW_DATE, 0);
	}

	public final long getInstalledDate() {
		return getLong(INSTALLED_DETE, 0);
	}

	public final int getInt(String key, int value) {
		return mPrefer.getInt(key, value);
	}

	public final boolean getIsExist() {
		return getBoolean(ISEXIST_STATUS, false);
	}

	public final String getLauchImageName() {
		return getString(LAUCH_IMAGE_NAME, "");
	}

	public final long getLong(String key, long value) {
		return mPrefer.getLong(key, value);
	}

	public final long getNoInstallTime() {
		return getLong(INSTALL_TIME, 0);
	}

	/**
	 * Reads like getString with a caller-chosen key, so putPhone and getPhone pair up only when
	 * both use the same key.
	 */
	public final String getPhone(String key, String value) {
		return mPrefer.getString(key, value);
	}

	public final boolean getShortCutStatus() {
		return getBoolean(SHORT_CUT_STATUS, false);
	}

	public final boolean getStartFirst() {
		// Defaults to true, so a fresh install reads as a first start.
		return getBoolean(START_FIRST, true);
	}

	public final String getString(String key, String value) {
		return mPrefer.getString(key, value);
	}

	public final String getTomorrowDate() {
		return getString(TOMORROW_DETE, "");
	}

	public final void init(Context context) {
		mPrefer = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
		// Commits an empty edit, which writes no keys.
		mPrefer.edit().commit();
	}

	public final void putBoolean(String key, boolean value) {
		// commit blocks until the write finishes, and its success result is dropped.
		mPrefer.edit().putBoolean(key, value).commit();
	}

	public final void putInt(String key, int value) {
		mPrefer.edit().putInt(key, value).commit();
	}

	public final void putLong(String key, long value) {
		mPrefer.edit().putLong(key, value).commit();
	}

	public final void putPhone(String key, String value) {
		mPrefer.edit().putString(key, value).commit();
	}

	public final void putString(String key, String value) {
		mPrefer.edit().putString(key, value).commit();
	}

	public final void removeKey(String key) {
		mPrefer.edit().remove(key).commit();
	}

	public final void set2GPromptStatus(boolean status) {
		putBoolean("DownloadAlert", status);
	}

	public final void setAppUpdateTime(String value) {
		putString(STORE_UPDATE_TIME, value);
	}

	public final void setAwardDate(long value) {
		putLong(AWARD_DATE, value);
	}

	public final void setAwardKey(String value) {
		putString(AWARD_KEY, value);
	}

	public final void setAwardRecord(String value) {
		putString(AWARD_RECORD, value);
	}
	
	public final void setAwardRedPointShowState(boolean status) {
		putBoolean(AWARD_REDPOINT, status);
	}

	public final void setBackPackageInfo(String value) {
		putString(BACK_PACKAGE_INFO, value);
	}

	public final void setCurrentDate(String value) {
		putString(CURRENTE_DETE, value);
	}

	public final void setDrawDate(long value) {
		putLong(LAST_DRAW_DATE, value);
	}

	/**
	 * Stores the current time in epoch milliseconds; getInstalledDate returns 0 until this runs.
	 */
	public final void setInstalledDate() {
		putLong(INSTALLED_DETE, System.currentTimeMillis());
	}

	public final void setIsExist(boolean status) {
		putBoolean(ISEXIST_STATUS, status);
	}

	public final void setLauchImageName(String name) {
		putString(LAUCH_IMAGE_NAME, name);
	}

	public final void setNoInstallTime(long value) {
		putLong(INSTALL_TIME, value);
	}

	public final void setShortCutStatus(boolean status) {
		putBoolean(SHORT_CUT_STATUS, status);
	}

	public final void setStartFirst(boolean status) {
		putBoolean(START_FIRST, status);
	}

	public final void setTomorrowDate(String value) {
		putString(TOMORROW_DETE, value);
	}

}
