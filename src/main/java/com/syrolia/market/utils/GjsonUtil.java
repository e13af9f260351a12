/*
 * Converts objects to and from JSON through one Gson held in a public static field. Whichever
 * method runs first creates it. The parse methods catch every exception and return null, so to
 * callers malformed JSON and a JSON null look the same.
 */
package com.syrolia.market.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GjsonUtil {
	private GjsonUtil() {
	}

	public static Gson gson;
	public static String Object2Json(Object object) {
		if (gson == null) {
			gson = new Gson();
		}
		return gson.toJson(object);
	}

	public static String Object2Json(Object object, Type type) {
		if (gson == null) {
			gson = new Gson();
		}
		return gson.toJson(object,type);
	}

	public static <T> T json2Object(String json, Class<T> clazz) {
		if (gson == null) {
			gson = new Gson();
		}
		T object = null;
		try {
			object = gson.fromJson(json, clazz);
		} catch (Exception e) {
		}
		return object;
	}

	public static Object json2Object(String json, Type type) {
		if (gson == null) {
			gson = new Gson();
		}
		Object object = null;
		try {
			object = gson.fromJson(json, type);
		} catch (Exception e) {
		}
		return object;
	}
	public Gson getInstance() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}
}
