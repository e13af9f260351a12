/*
 * Lists the installed apps taken from BaseApplication in a ListView with an empty view, each row
 * able to start the system uninstaller, and listens for package-removed broadcasts through a
 * PackageRemovedReceiver registered in initViews and unregistered in onDestroy.
 */
package com.syrolia.market.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import com.syrolia.market.R;
import com.syrolia.market.adapter.ListAppUninstallAdapter;

/**
 * 卸载管理：列出可卸载的已安装应用，卸载后由 PackageRemovedReceiver 移出列表
 */
public class UninstallAPPActivity extends BaseActivity {
	ListAppUninstallAdapter adapter;
	private PackageRemovedReceiver receiver;

	@Override
	public int getLayoutId() {
		return R.layout.activity_uninstall_app;
	}

	@Override
	public void initViews() {
		setTitleText(R.string.uninstall_app_title);
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setEmptyView(findViewById(R.id.emptyd_view));
		adapter = new ListAppUninstallAdapter(this, BaseApplication.getInstance().getInstalledApps());
		listView.setAdapter(adapter);
		// 系统卸载界面盖住本页时也要收到广播，所以在 onDestroy 才注销
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		// Package-removed broadcasts carry a package: URI, so without this data scheme the filter
		// would match none of them.
		filter.addDataScheme("package");
		receiver = new PackageRemovedReceiver(this, (byte) 0);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in initViews; each must run exactly once, since
		// unregistering a receiver that is not registered throws.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
