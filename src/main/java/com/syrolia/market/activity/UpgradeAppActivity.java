package com.syrolia.market.activity;

import android.app.Activity;

/**
 * 应用升级 (bare: the installed-apps screens fill it in)
 */
public class UpgradeAppActivity extends Activity {
}
