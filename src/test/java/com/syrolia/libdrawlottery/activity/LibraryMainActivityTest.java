package com.syrolia.libdrawlottery.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The prize draw library's own MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LibraryMainActivityTest {
	@Test
	public void itStarts() {
		// create() runs only onCreate. mCalled shows that the activity's onCreate chained up to
		// Activity.onCreate.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		// on a device, the framework throws SuperNotCalledException unless Activity.onCreate ran
		assertTrue((Boolean) ReflectionHelpers.getField(main, "mCalled"));
	}
}
