/*
 * Stores each triple in two hash maps so the other key and the value can be looked up from either
 * key.
 */
package com.syrolia.libdrawlottery.util;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * 三元映射：可按第一个或第二个键查找
 */
public class TripleMap<A, B, C> {
	private final Map<A, Pair<B, C>> byFirst = new HashMap<A, Pair<B, C>>();
	private final Map<B, Pair<A, C>> bySecond = new HashMap<B, Pair<A, C>>();

	public void put(A first, B second, C value) {
		byFirst.put(first, new Pair<B, C>(second, value));
		// Each map overwrites only its own key, so replacing the second key for an existing first
		// key leaves the old second key still mapped.
		bySecond.put(second, new Pair<A, C>(first, value));
	}

	public Pair<B, C> getByFirst(A first) {
		return byFirst.get(first);
	}

	public Pair<A, C> getBySecond(B second) {
		return bySecond.get(second);
	}
}
