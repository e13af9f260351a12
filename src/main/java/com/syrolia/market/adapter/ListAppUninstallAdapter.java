/*
 * Adapter for installed apps that can be removed, drawing each row with
 * ListAppIgnoreAdapter.bindRow and the icon the PackageManager reports for the package. The button
 * starts the system ACTION_DELETE activity for a package: URI; the list changes only when
 * removeItem is called with the removed app.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.syrolia.market.R;
import com.syrolia.market.entity.ApkInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 可卸载的应用列表：点卸载交给系统卸载程序
 */
public class ListAppUninstallAdapter extends ZXBaseAdapter<ApkInfo> {

	public ListAppUninstallAdapter(Context context, List<ApkInfo> mlist) {
		super(context, mlist);
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent, ViewHolder viewHolder) {
		final ApkInfo info = mlist.get(position);
		Drawable icon;
		try {
			// A package the PackageManager cannot find gets the default icon instead of failing
			// the row.
			icon = context.getPackageManager().getApplicationIcon(info.getPackName());
		} catch (PackageManager.NameNotFoundException e) {
			icon = context.getResources().getDrawable(R.drawable.bg_default_appicon);
		}
		Button button = ListAppIgnoreAdapter.bindRow(context, converview, viewHolder, info, icon);
		button.setText(R.string.btn_uninstall);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only opens the system uninstall screen; the row stays until removeItem drops it.
				context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + info.getPackName())));
			}
		});
		return converview;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.list_item_app_action;
	}

	/** 按包名去掉已卸载的应用 */
	public void removeItem(ApkInfo removed) {
		// Removing through the iterator avoids ConcurrentModificationException and drops every
		// entry with the same package name.
		for (Iterator<ApkInfo> it = mlist.iterator(); it.hasNext();) {
			if (it.next().getPackName().equals(removed.getPackName())) {
				it.remove();
			}
		}
		notifyDataSetChanged();
	}
}
