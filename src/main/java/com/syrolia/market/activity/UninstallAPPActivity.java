package com.syrolia.market.activity;

import android.app.Activity;

/**
 * 应用卸载 (bare: the installed-apps screens fill it in)
 */
public class UninstallAPPActivity extends Activity {
}
