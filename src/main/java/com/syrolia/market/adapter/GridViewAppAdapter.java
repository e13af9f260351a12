/*
 * Grid adapter that keeps the recommended-grid adapter's behavior, sets the shared download-task
 * database manager, and reports zero items when no list is set.
 */
package com.syrolia.market.adapter;

import android.content.Context;

import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.utils.DownLoadTaskDbManager;

import java.util.List;

/**
 * GridView Adapter
 * 
 */
public class GridViewAppAdapter extends RecomandGridViewAppAdapter {

	public GridViewAppAdapter(Context mcontext, List<ApkInfo> mlist) {
		super(mcontext, mlist);
		downloadManager = DownLoadTaskDbManager.getInstance();
	}

	@Override
	public int getCount() {
		return (mList == null ? 0 : mList.size());
	}
}
