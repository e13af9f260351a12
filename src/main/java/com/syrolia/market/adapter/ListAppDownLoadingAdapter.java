/*
 * Adapter for tasks still downloading, backed by the caller's list, which it edits in place. Rows
 * are bound through downloadingHolder, whose refresh sets progress, state text and button from the
 * task's HttpHandler state. getView records the holder bound to each package in positionMap so
 * reflashViewItem can redraw one row without rebuilding the list. The row button asks the manager
 * to cancel a waiting or running task or to add a cancelled or failed one again, then redraws.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.syrolia.market.R;
import com.syrolia.market.bean.ViewHolder;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.ImageLoader2;
import com.syrolia.market.utils.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * 下载中的任务列表: each row shows the task's progress and state, and its button pauses the
 * download or starts it again.
 */
public class ListAppDownLoadingAdapter extends BaseAdapter {
	/**
	 * The caller's list, not a copy; addItem, removeItem and reflashViewItem all write into it.
	 */
	List<DownLoadTaskInfo> mlist;
	Context mContext;
	DownLoadTaskDbManager downloadManager;
	/**
	 * Package name to the holder last bound for it; holders are reused, so an entry can point at a
	 * row now showing another task, which reflashViewItem checks with equals.
	 */
	HashMap<String, ViewHolder> positionMap = new HashMap<>();

	public ListAppDownLoadingAdapter(Context context, List<DownLoadTaskInfo> list, DownLoadTaskDbManager downloadManager) {
		mContext = context;
		mlist = list;
		this.downloadManager = downloadManager;
	}

	/** Adds the task at the end, or puts it in place of the listed task of its package. */
	public void addItem(DownLoadTaskInfo info) {
		// Matching relies on DownLoadTaskInfo.equals; a match is replaced in place so the row
		// keeps its position.
		int index = mlist.indexOf(info);
		if (index < 0) {
			mlist.add(info);
		} else {
			mlist.set(index, info);
		}
		notifyDataSetChanged();
	}

	/**
	 * Each task goes through addItem, so the list redraws once per task.
	 */
	public void addList(List<DownLoadTaskInfo> list) {
		for (DownLoadTaskInfo info : list) {
			addItem(info);
		}
	}

	public void removeItem(DownLoadTaskInfo info) {
		mlist.remove(info);
		// Dropping the holder keeps reflashViewItem from redrawing a row that no longer shows this
		// task.
		positionMap.remove(info.getPackageName());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownLoadTaskInfo taskInfo = mlist.get(position);
		downloadingHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout root's own layout params are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_downloading_app, null);
			holder = new downloadingHolder(this);
			// xUtils fills the @ViewInject fields and binds the @OnClick method of the holder to
			// this row.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (downloadingHolder) convertView.getTag();
		}
		// Must be set before refresh, which reads it.
		holder.taskInfo = taskInfo;
		ImageLoader2.display(holder.iv_icon, taskInfo.getIconUrl(), R.drawable.bg_default_appicon);
		holder.tv_title.setText(taskInfo.getFileName());
		holder.refresh();
		// Overwrites any earlier holder for this package.
		positionMap.put(taskInfo.getPackageName(), holder);
		return convertView;
	}

	/** Reads the package's task again from the database and redraws its row. */
	public void reflashViewItem(String pkgName) {
		DownLoadTaskInfo fresh;
		try {
			fresh = downloadManager.getTask(pkgName);
		} catch (DbException e) {
			Logger.logException("ListAppDownLoadingAdapter", e);
			return;
		}
		// An unknown package, a database error or a task not in this list leaves everything as it
		// is.
		int index = fresh == null ? -1 : mlist.indexOf(fresh);
		if (index < 0) {
			return;
		}
		// The list is updated even when the row is off screen, so the next getView shows the fresh
		// data.
		mlist.set(index, fresh);
		ViewHolder holder = positionMap.get(pkgName);
		// Redraws only if the holder still shows this task; a holder reused for another package is
		// left alone.
		if (holder != null && fresh.equals(holder.taskInfo)) {
			holder.taskInfo = fresh;
			holder.refresh();
		}
	}

	public static class downloadingHolder extends ViewHolder {
		final ListAppDownLoadingAdapter outerAdapter;
		@ViewInject(R.id.iv_logo)
		ImageView iv_icon;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.pb_progress)
		ProgressBar pb_progress;
		@ViewInject(R.id.tv_state)
		TextView tv_state;
		@ViewInject(R.id.btn)
		Button btn;

		downloadingHolder(ListAppDownLoadingAdapter adapter) {
			this.outerAdapter = adapter;
		}

		@Override
		public void refresh() {
			// Percent of bytes done, 0 when the length is not positive; e.g. 2500000 of 10000000
			// gives 25, with the multiply before the divide so integer division does not round it
			// to 0.
			int percent = taskInfo.getFileLength() > 0 ? (int) (taskInfo.getProgress() * 100 / taskInfo.getFileLength()) : 0;
			pb_progress.setProgress(percent);
			// Shown first and hidden only in the default branch, because the row view is reused.
			btn.setVisibility(View.VISIBLE);
			switch (taskInfo.getState()) {
			case WAITING:
				tv_state.setText(R.string.task_state_waiting);
				btn.setText(R.string.task_pause);
				break;
			case STARTED:
			case LOADING:
				tv_state.setText(outerAdapter.mContext.getString(R.string.task_state_loading, percent));
				btn.setText(R.string.task_pause);
				break;
			case CANCELLED:
				tv_state.setText(R.string.task_state_cancelled);
				btn.setText(R.string.task_resume);
				break;
			case FAILURE:
				tv_state.setText(R.string.task_state_failure);
				btn.setText(R.string.task_retry);
				break;
			// Any other state, such as SUCCESS, has no action, so the button is hidden.
			default:
				btn.setVisibility(View.GONE);
				break;
			}
		}

		/** 暂停 / 继续 / 重试 */
		@OnClick(R.id.btn)
		public void pauseOrResume(View view) {
			try {
				switch (taskInfo.getState()) {
				// Cancelled and failed tasks are added again with no callback; every other state,
				// WAITING and LOADING included, is cancelled.
				case CANCELLED:
				case FAILURE:
					outerAdapter.downloadManager.addTask(outerAdapter.mContext, taskInfo, null);
					break;
				default:
					outerAdapter.downloadManager.cancelTask(taskInfo);
					break;
				}
			} catch (DbException e) {
				Logger.logException("ListAppDownLoadingAdapter", e);
			}
			// Redraws right away from the holder's task object as it stands after the manager
			// call.
			refresh();
		}
	}
}
