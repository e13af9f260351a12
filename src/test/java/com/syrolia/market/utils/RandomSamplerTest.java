/*
 * Checks the edge cases of RandomSampler.sample, which takes two inclusive bounds and a count.
 * Sorting each result makes the random order irrelevant.
 */
package com.syrolia.market.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class RandomSamplerTest {

    private static int[] sorted(int[] values) {
        Arrays.sort(values);
        return values;
    }

    @Test
    public void reversedAndNegativeRangesDrawFromTheWholeRange() {
        // Asking for exactly as many values as the range holds must yield each value once. Here
        // the bounds 5 and 1 are given in reverse and still cover 1 to 5.
        assertArrayEquals(new int[] {1, 2, 3, 4, 5}, sorted(RandomSampler.sample(5, 1, 5)));
        assertArrayEquals(new int[] {-5, -4, -3, -2, -1}, sorted(RandomSampler.sample(-1, -5, 5)));
        assertArrayEquals(new int[] {-2, -1, 0, 1}, sorted(RandomSampler.sample(-2, 1, 4)));
    }

    @Test
    public void moreThanTheRangeHoldsGivesNull() {
        // The range 1 to 3 holds three values, so asking for four gives null.
        assertNull(RandomSampler.sample(3, 1, 4));
    }
}
