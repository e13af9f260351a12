package com.syrolia.market.fragment;

import android.support.v4.app.Fragment;

/**
 * 首页发现页（占位，内容由发现功能补全）
 */
public class DiscoveryFragment extends Fragment {
}
