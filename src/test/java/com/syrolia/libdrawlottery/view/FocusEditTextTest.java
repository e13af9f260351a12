/*
 * Calls FocusEditText's own focus listener directly on a field that has no hint.
 */
package com.syrolia.libdrawlottery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The edit text that hides its hint while focused. */
@RunWith(RobolectricTestRunner.class)
public class FocusEditTextTest {
	@Test
	public void aFieldWithoutHintTakesAndLosesFocus() {
		FocusEditText field = new FocusEditText(RuntimeEnvironment.getApplication());
		field.getOnFocusChangeListener().onFocusChange(field, true);
		assertEquals("", field.getHint().toString());
		// Losing focus puts back the hint held before focus, which is null here because none was
		// set.
		field.getOnFocusChangeListener().onFocusChange(field, false);
		assertNull(field.getHint());
	}
}
