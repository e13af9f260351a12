package com.syrolia.libdrawlottery.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * It has no layout, and onCreate does not call super, so the framework throws if this activity is
 * launched.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	}
}
