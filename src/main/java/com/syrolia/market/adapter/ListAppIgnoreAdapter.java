/*
 * Adapter for apps whose upgrades are ignored, each row with icon, name, version and a
 * cancel-ignore button. Clicking it deletes the app's record through DbUtils, drops it from the
 * list, redraws and asks BaseApplication to reload the upgrade list. bindRow fills the shared row
 * layout and is also used by the uninstall and upgrade adapters.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.syrolia.market.R;
import com.syrolia.market.activity.BaseApplication;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.utils.ImageLoader2;

import java.util.List;

/**
 * 忽略更新的应用列表：取消忽略时删除数据库中的记录，并重新检查升级
 */
public class ListAppIgnoreAdapter extends ZXBaseAdapter<ApkInfo> {
	/**
	 * Package-visible so ListAppUpgradeAdapter can save ignored apps with it.
	 */
	final DbUtils dbUtils;

	public ListAppIgnoreAdapter(Context context, List<ApkInfo> mlist, DbUtils dbUtils) {
		super(context, mlist);
		this.dbUtils = dbUtils;
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent, ViewHolder viewHolder) {
		final ApkInfo info = mlist.get(position);
		Button button = bindRow(context, converview, viewHolder, info, null);
		button.setText(R.string.btn_cancel_ignore);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The delete runs first, so a DbException skips the list change and list and
					// database stay alike.
					dbUtils.delete(info);
					mlist.remove(info);
					notifyDataSetChanged();
					BaseApplication.getInstance().loadUpgradeList();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
		return converview;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.list_item_app_action;
	}

	/**
	 * 填充一行的图标（icon 为空时按地址加载）、名称和版本，返回行上的按钮
	 */
	static Button bindRow(Context context, View converview, ViewHolder viewHolder, ApkInfo info, Drawable icon) {
		// obtainView caches each lookup in the holder, so only the first bind of a row calls
		// findViewById for an id.
		ImageView iconView = viewHolder.obtainView(converview, R.id.iv_logo);
		// A given drawable wins; otherwise the icon is loaded from info.getIcon() with the default
		// app icon as placeholder.
		if (icon != null) {
			iconView.setImageDrawable(icon);
		} else {
			ImageLoader2.display(iconView, info.getIcon(), R.drawable.bg_default_appicon);
		}
		TextView name = viewHolder.obtainView(converview, R.id.tv_title);
		name.setText(info.getAppName());
		TextView version = viewHolder.obtainView(converview, R.id.tv_version);
		version.setText(context.getString(R.string.app_version, info.getVerName()));
		return viewHolder.obtainView(converview, R.id.btn);
	}
}
