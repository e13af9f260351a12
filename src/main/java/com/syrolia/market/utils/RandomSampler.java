/*
 * Picks distinct random integers from an inclusive range by a partial Fisher–Yates shuffle over a
 * pool of every value; reversed bounds are swapped first, so sample(5, 3, 2) draws two values from
 * 3, 4, 5.
 */
package com.syrolia.market.utils;

import java.util.Arrays;
import java.util.Random;

/**
 * 随机取样<br>
 */
public final class RandomSampler {

	private static Random random = null;

	/**
	 * 从闭区间 from-to (包括from和to) 中，随机拿出n个数据
	 */
	public static int[] sample(int from, int to, int sampleCount) {
        // A negative count gives null and zero an empty array; a count above the range size also
        // gives null.
        if (sampleCount < 0 || sampleCount == 0){
			return sampleCount < 0 ? null : new int[0];
		}

        if (to < from) {
            int temp = to;
            to = from;
            from = temp;
        }

		int rangeCount = to - from + 1;
		if (sampleCount > rangeCount){
            return null;
        }

        if (random == null){
            random = new Random();
        }

		int[] pool = new int[rangeCount];
		for (int i = 0, nVal = from; i < rangeCount; i++, nVal++) {
			pool[i] = nVal;
		}
		int index = 0;
		for (int i = 0; i < sampleCount; i++) {
			index = random.nextInt(rangeCount - i) + i;
			int temp = pool[i];
			pool[i] = pool[index];
			pool[index] = temp;
		}
		return Arrays.copyOf(pool, sampleCount);
	}

}
