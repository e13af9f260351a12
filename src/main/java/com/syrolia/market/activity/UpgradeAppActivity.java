/*
 * Shows BaseApplication's list of apps that have a newer version, using an empty list when the
 * application has none, and gives the adapter a DbUtils for this context so rows can store ignored
 * apps.
 */
package com.syrolia.market.activity;

import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.syrolia.market.R;
import com.syrolia.market.adapter.ListAppUpgradeAdapter;
import com.syrolia.market.entity.ApkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级管理：列出有新版本的已安装应用
 */
public class UpgradeAppActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_upgrade_app;
	}

	@Override
	public void initViews() {
		setTitleText(R.string.upgrade_app_title);
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setEmptyView(findViewById(R.id.emptyd_view));
		List<ApkInfo> upgradeList = BaseApplication.getInstance().getUpgradeApkList();
		listView.setAdapter(new ListAppUpgradeAdapter(this,
				upgradeList == null ? new ArrayList<ApkInfo>() : upgradeList, DbUtils.create(this)));
	}
}
