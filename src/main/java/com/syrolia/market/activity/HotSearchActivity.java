package com.syrolia.market.activity;

import android.app.Activity;

/**
 * 搜索页（占位，内容由搜索功能补全）
 */
public class HotSearchActivity extends Activity {
}
