/*
 * Null-safe checks: a string counts only when non-null and non-empty; a list is empty when null or
 * size zero.
 */
package com.syrolia.market.utils;

import java.util.List;

public final class EmptyUtil {
	public static boolean isNotEmpty(String str) {
		return	str != null && !"".equals(str);
	}

	public static <T> boolean isListEmpty(List<T> list) {
		return list == null || list.size() == 0;
	}
}
