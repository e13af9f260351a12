package com.syrolia.libdrawlottery.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * It has no layout: launched, it shows an empty screen.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
