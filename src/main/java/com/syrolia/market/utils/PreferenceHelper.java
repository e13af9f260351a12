/*
 * Wraps one SharedPreferences file behind a static instance that init creates and replaces on each
 * call; getInstance returns null until then. Getters read the preferences directly, while put
 * methods chain on one shared editor whose changes persist only when commit runs. Objects go
 * through GjsonUtil as JSON strings.
 */
package com.syrolia.market.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 轻型数据存储
 */
public final class PreferenceHelper {

	public Context context;

	public SharedPreferences preferences;

	public SharedPreferences.Editor editor;

	private PreferenceHelper() {
	}

	public synchronized static PreferenceHelper getInstance() {
		return instance;
	}

	private static PreferenceHelper instance;

	public static void init(Context pContext, String preferenceName, int mode) {
		instance = new PreferenceHelper();
		instance.context = pContext;
		instance.preferences = instance.context.getSharedPreferences(
				preferenceName, mode);
		instance.editor = instance.preferences.edit();
	}

	public final int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}
	
	public final PreferenceHelper putLong(String key, long value){
		editor.putLong(key, value);
		return this;
	}
	
	/**
	 * 使用json序列化方式<br>
	 * 数据存储在本地，可以是基础类型（基础类型包装类），数组，List/Map
	 */
	public final PreferenceHelper putObject(String key, Object value) {
		if (value == null) {
			editor.putString(key, null);
		}
		if (key == null || key.equals("")) {
			throw new IllegalArgumentException("key is empty or null");
		}

		editor.putString(key, GjsonUtil.Object2Json(value));
		return this;
	}
	
	/**
	 * 使用json反序列化方式<br>
	 */
	public final <T> T getObject(String key, Class<T> clz){
		T obj = null;
		String json = preferences.getString(key, null);
		// A missing key or an empty stored string returns null without parsing.
		if(!TextUtils.isEmpty(json)) {
			try {
				obj = GjsonUtil.json2Object(json, clz);
			}catch(Exception e) {
				// Any conversion failure surfaces as an IllegalArgumentException rather than a
				// null result.
				throw new IllegalArgumentException("Object storaged with key "+key+" is instanceof other class");
			}
		}
		return obj;
	}

	public final PreferenceHelper putString(String key, String value) {
		editor.putString(key, value);
		return this;
	}

	public final String getString(String key) {
		return preferences.getString(key, null);
	}

	/**
	 * A missing key reads as 0, unlike the overload that takes a default.
	 */
	public final int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public final PreferenceHelper putInt(String key, int value) {
		editor.putInt(key, value);
		return this;
	}

	public final void commit() {
		// Writes every pending put synchronously; the same editor keeps taking puts afterwards.
		editor.commit();
	}

}
