/*
 * Lists every ApkInfo row stored in the local xUtils database and opens the detail screen for the
 * tapped row. The same list instance feeds both the adapter and the click handler, and the DbUtils
 * handle is shared with the adapter.
 */
package com.syrolia.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.syrolia.market.R;
import com.syrolia.market.adapter.ListAppIgnoreAdapter;
import com.syrolia.market.entity.ApkInfo;

import java.util.List;

public class IgnoredAppActivity extends BaseActivity {
	private ListView listView;
	private View emptyView;
	private DbUtils dbUtils;
	List<ApkInfo> apkList;
	@Override
	public int getLayoutId() {
		return R.layout.activity_ignored_app;
	}

	@Override
	public void initViews() {
		setTitleText(R.string.ignore_app_list);
		listView = (ListView) findViewById(R.id.listView);
		emptyView = findViewById(R.id.emptyd_view);
		listView.setEmptyView(emptyView);
		dbUtils = DbUtils.create(this);
		try {
			// A Selector with no conditions loads all rows. On a DbException the adapter and click
			// listener are never set, and the exception is only printed.
			apkList = dbUtils.findAll(Selector.from(ApkInfo.class));
			ListAppIgnoreAdapter listAppAdapter = new ListAppIgnoreAdapter(this, apkList,dbUtils);
			listView.setAdapter(listAppAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Only the detail URL is passed on, under the "apk_detail" key.
					ApkInfo appInfo = apkList.get(position);
					Intent intent = new Intent(IgnoredAppActivity.this, AppDetailActivity.class);
					intent.putExtra("apk_detail", appInfo.getDetailUrl());
					startActivity(intent);
				}
			});
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
