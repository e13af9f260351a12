/*
 * Wraps one shared Gson instance for parsing server replies, typed objects and award lists, and
 * for serializing objects.
 */
package com.syrolia.libdrawlottery.util;

import android.graphics.drawable.Drawable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.entity.TransDTO;

import java.util.List;

/**
 * json与对象互转（Gson）
 */
public class JSONUtils {
	/** 图标等Drawable不写入json */
	private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return false;
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			// Checks declared field types, so a Drawable field is skipped both when writing and
			// when reading.
			return Drawable.class.isAssignableFrom(clazz);
		}
	}).create();

	/** 服务器返回的外层数据，json为空时返回null */
	public static TransDTO fromJson(String json) {
		return GSON.fromJson(json, TransDTO.class);
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	public static <T> T fromJson(String json, TypeToken<T> typeToken) {
		// The TypeToken keeps generic arguments, such as List<Award>, that a Class object cannot
		// carry.
		return GSON.fromJson(json, typeToken.getType());
	}

	/** 中奖记录列表（可修改的ArrayList） */
	public static List<Award> jsonToList(String json) {
		// The anonymous subclass captures List<Award> as the target type.
		return fromJson(json, new TypeToken<List<Award>>() {
		});
	}

	public static String objectToJson(Object object) {
		return GSON.toJson(object);
	}
}
