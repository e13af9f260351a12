/*
 * Grid adapter for apps: each cell shows icon and name and, once downloadManager is set, a button
 * whose label and click follow the app's PackageState. getState loads the app's download task into
 * apkInfo.taskInfo and asks AppInstallUtil for the state, stateText maps the state to a label, and
 * act performs the matching action; these three are static and work without an instance.
 * reflashViewItem redraws one package's button through the cell recorded for it in itemViews.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.syrolia.market.R;
import com.syrolia.market.bean.PackageState;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.utils.AppInstallUtil;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.ImageLoader2;
import com.syrolia.market.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用网格：图标和名称；设置了 downloadManager 时每格带一个按钮，按应用的状态下载、暂停、安装或打开
 */
public class RecomandGridViewAppAdapter extends BaseAdapter {
	private final Context context;
	List<ApkInfo> mList;
	/**
	 * Not set by the constructor; while null every button is hidden.
	 */
	DownLoadTaskDbManager downloadManager;
	/** 包名对应的格子，用于刷新单个格子 */
	private final Map<String, View> itemViews = new HashMap<String, View>();

	public RecomandGridViewAppAdapter(Context context, List<ApkInfo> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_app, parent, false);
		}
		ApkInfo apkInfo = mList.get(position);
		// The tag holds the app shown, so reflashViewItem can tell whether a reused cell still
		// shows this package.
		convertView.setTag(apkInfo);
		itemViews.put(apkInfo.getPackName(), convertView);
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_grid_app_icon);
		ImageLoader2.display(icon, apkInfo.getIcon(), R.drawable.bg_dimen);
		((TextView) convertView.findViewById(R.id.tv_grid_app_name)).setText(apkInfo.getAppName());
		bindButton(convertView, apkInfo);
		return convertView;
	}

	/** 刷新某个包的格子 */
	public void reflashViewItem(String packageName) {
		View view = itemViews.get(packageName);
		// A cell reused for another app keeps an itemViews entry under the old name; the tag check
		// skips it.
		if (view != null && view.getTag() instanceof ApkInfo && packageName.equals(((ApkInfo) view.getTag()).getPackName())) {
			bindButton(view, (ApkInfo) view.getTag());
		}
	}

	private void bindButton(View item, final ApkInfo apkInfo) {
		Button button = (Button) item.findViewById(R.id.btn_grid_app_action);
		if (downloadManager == null) {
			button.setVisibility(View.GONE);
			return;
		}
		// Read once and captured, so a click acts on the state from the last bind until the cell
		// is bound again.
		final PackageState state = getState(context, downloadManager, apkInfo);
		button.setText(stateText(state));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act(context, downloadManager, apkInfo, state);
			}
		});
	}

	/** 应用的状态，同时取出它的下载任务 */
	public static PackageState getState(Context context, DownLoadTaskDbManager manager, ApkInfo apkInfo) {
		try {
			// A DbException leaves taskInfo as it was and the state is still computed.
			apkInfo.taskInfo = manager.getTaskInfo(apkInfo);
		} catch (DbException e) {
			Logger.logException("RecomandGridViewAppAdapter", e);
		}
		// verCode is parsed after trimming; a value that is not a number throws
		// NumberFormatException.
		return AppInstallUtil.getPackageState(context, apkInfo, Integer.parseInt(apkInfo.getVerCode().trim()));
	}

	/** 按钮上的文字 */
	public static int stateText(PackageState state) {
		switch (state) {
			case INSTALLED:
				return R.string.app_open;
			case NEEDUPDATE:
				return R.string.app_update;
			case WAITING:
				return R.string.app_waiting;
			case LOADING:
				return R.string.app_pause;
			case CANCEL:
				return R.string.app_continue;
			case FAIL:
				return R.string.app_retry;
			case SUCCESS:
				return R.string.app_install;
			default:
				// Any other state shows the download label.
				return R.string.app_download;
		}
	}

	/** 按状态下载、暂停、安装或打开应用 */
	public static void act(Context context, DownLoadTaskDbManager manager, ApkInfo apkInfo, PackageState state) {
		try {
			switch (state) {
				case INSTALLED:
					AppInstallUtil.launchApp(apkInfo);
					break;
				case SUCCESS:
					// Installs from the task that getState loaded.
					AppInstallUtil.installApk(context, apkInfo.taskInfo);
					break;
				case WAITING:
				case LOADING:
					// Cancelling pauses the task; its CANCEL state then shows the continue label.
					manager.cancelTask(apkInfo.taskInfo);
					break;
				default:
					// Download, update, continue and retry all add a task built from the app
					// again.
					manager.addTask(context, manager.getTaskInfo(apkInfo), null);
					break;
			}
		} catch (DbException e) {
			Logger.logException("RecomandGridViewAppAdapter", e);
		}
	}
}
