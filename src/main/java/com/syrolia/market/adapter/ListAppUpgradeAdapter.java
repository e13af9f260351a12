/*
 * Extends the ignore adapter to reuse its row binding, DbUtils and layout, replacing the button
 * handlers. Upgrade builds a task from the app with getTaskInfo and hands it to
 * DownLoadTaskDbManager; ignore saves the app to the database, removes it from the list and gives
 * the shortened list to BaseApplication as the new upgrade list.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.syrolia.market.R;
import com.syrolia.market.activity.BaseApplication;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.utils.DownLoadTaskDbManager;

import java.util.List;

/**
 * 可升级的应用列表（行同忽略列表）：更新即添加下载任务，忽略即存入数据库并移出升级列表
 */
public class ListAppUpgradeAdapter extends ListAppIgnoreAdapter {

	public ListAppUpgradeAdapter(Context context, List<ApkInfo> mlist, DbUtils dbUtils) {
		super(context, mlist, dbUtils);
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent, ViewHolder viewHolder) {
		final ApkInfo info = mlist.get(position);
		Button button = bindRow(context, converview, viewHolder, info, null);
		button.setText(R.string.btn_upgrade);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					DownLoadTaskDbManager manager = DownLoadTaskDbManager.getInstance();
					manager.addTask(context, manager.getTaskInfo(info), null);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
		Button ignore = viewHolder.obtainView(converview, R.id.btn_ignore);
		// Made visible here; the ignore adapter leaves this button as the layout sets it.
		ignore.setVisibility(View.VISIBLE);
		ignore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Saving first means a DbException leaves the app in the list.
					dbUtils.save(info);
					mlist.remove(info);
					notifyDataSetChanged();
					// Passes this adapter's own list object.
					BaseApplication.getInstance().setUpgradeList(mlist);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
		return converview;
	}
}
