/*
 * Shows downloaded apps in a list, one row per download task, with icon, name, size, version and a
 * single button whose action depends on install state and any pending upgrade. getView inflates or
 * recycles a row, xUtils injects the holder's views and click handler, then bindData fills the
 * text and refresh picks the button action. refresh stores the action code in the button tag, and
 * openOrInstall reads it back. Holders are indexed by package name so reflashViewItem can redo a
 * row's button after an install. The update action casts the context to DownLoadTaskActivity, so
 * the adapter must be created with that activity.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.syrolia.market.R;
import com.syrolia.market.activity.BaseApplication;
import com.syrolia.market.activity.DownLoadTaskActivity;
import com.syrolia.market.bean.ViewHolder;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.utils.AppInstallUtil;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.ImageLoader2;

import java.util.HashMap;
import java.util.List;

public class ListAppDownLoadedAdapter extends BaseAdapter {
	public ListAppDownLoadedAdapter(Context context, List<DownLoadTaskInfo> list){
		mContext=context;
		mlist=list;
	}
	List<DownLoadTaskInfo> mlist;
	Context mContext;
	
	/**
	 * Package name to the holder last bound to it; each getView call overwrites the entry for its
	 * row's package.
	 */
	HashMap<String, ViewHolder> positionMap=new HashMap<>();
	
	/**
	 * Linear scan of the application's upgrade list; returns null when the list is null, empty or
	 * has no entry for the package.
	 */
	final ApkInfo getUgradeApkInfo(String pkgName){
		List<ApkInfo> list=BaseApplication.getInstance().getUpgradeApkList();
		if(list==null||list.size()==0){
			return null;
		}
		for (ApkInfo apkInfo : list) {
			if(apkInfo.getPackName().equals(pkgName)){
				return apkInfo;
			}
		}
		return null;
	}
	
	public void addItem(DownLoadTaskInfo info){
		// Inserting at index 0 puts the newest download at the top of the list.
		mlist.add(0, info);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mlist==null?0:mlist.size();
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
		ViewHolder rowHolder;
		DownLoadTaskInfo taskInfo = mlist.get(position);
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.list_item_downloaded_app, null);
			// The upgrade lookup happens in the constructor, so a new holder always starts with
			// fresh upgrade info; recycled rows get it through update.
			downloadedHolder holder=new downloadedHolder(this, taskInfo);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
			holder.bindData();
			holder.refresh();
			rowHolder=holder;
		}else{
			downloadedHolder holder=(downloadedHolder) convertView.getTag();
			holder.update(taskInfo);
			rowHolder=holder;
		}
		positionMap.put(taskInfo.getPackageName(), rowHolder);
		return convertView;
	}
	
	/**
	 * Only re-evaluates the button, not the icon or text, and does nothing for packages whose row
	 * was never bound.
	 */
	public void reflashViewItem(String pkgName){
		ViewHolder holder=positionMap.get(pkgName);
		if(holder!=null){
			holder.refresh();
		}
	}

	public static class downloadedHolder extends ViewHolder {

		final ListAppDownLoadedAdapter outerAdapter;
		public downloadedHolder(ListAppDownLoadedAdapter adapter, DownLoadTaskInfo taskInfo) {
			super();
			this.outerAdapter=adapter;
			this.taskInfo=taskInfo;
			this.apkInfo=adapter.getUgradeApkInfo(this.taskInfo.getPackageName());
		}
		ApkInfo apkInfo;
		@ViewInject(R.id.iv_logo)
		ImageView iv_icon;
		@ViewInject(R.id.tv_title)
		TextView tv_appname;
		@ViewInject(R.id.tv_version)
		TextView tv_version;
		@ViewInject(R.id.tv_size)
		TextView tv_size;
		@ViewInject(R.id.btn)
		Button  btn_open;
		
		public void bindData() {
			if (taskInfo.getPackageName().equals(outerAdapter.mContext.getPackageName())) {
				iv_icon.setImageResource(R.drawable.ic_launcher);
			} else {
				ImageLoader2.display(iv_icon,
						taskInfo.getIconUrl(), R.drawable.bg_default_appicon);
			}
			tv_appname.setText(taskInfo.getFileName());
			tv_size.setText(Formatter.formatFileSize(outerAdapter.mContext, taskInfo.getFileLength()));
			tv_version.setText("版本:" + taskInfo.getVersionName());
		}

		@OnClick(R.id.btn)
		public void openOrInstall(View view ){
			// Tag values come from refresh: 1 install, 2 open, 3 update.
			switch ((Integer) view.getTag()) {
			case 1://去安装
				AppInstallUtil.installApk(outerAdapter.mContext, taskInfo);
				break;
			case 2://去打开
				AppInstallUtil.launchApp(taskInfo);
				break;
			case 3:
				// The mapping is dropped before taskInfo is replaced, because the key is the
				// package of the old task.
				outerAdapter.positionMap.remove(taskInfo.getPackageName());
				try {
					outerAdapter.mlist.remove(taskInfo);
					// The holder now holds the task the database returns for the upgrade ApkInfo,
					// which is then passed to the activity as a downloading task.
					taskInfo=DownLoadTaskDbManager.getInstance().getTaskInfo(apkInfo);
					
					outerAdapter.notifyDataSetChanged();
					((DownLoadTaskActivity)outerAdapter.mContext).addDownloadingTask(taskInfo);
				} catch (DbException e) {
					e.printStackTrace();
				}

				break;
			}
		}
		@Override
		public void refresh() {
			// Installed version code of the package, or -1 when it is not installed.
			int versionCode = AppInstallUtil.getInstalledVersionCode(outerAdapter.mContext, taskInfo.getPackageName());
			if(apkInfo==null){
				if (versionCode==-1) {// 未安装
						btn_open.setText(R.string.to_install);
						btn_open.setTag(1);
				}else {
						btn_open.setText(R.string.to_open);
						btn_open.setTag(2);
				}
			}else {//有新版本
				// Example: upgrade verCode " 12 " trims to 12, above task version 10, so the
				// button offers update; with task version 12 and installed version 11 it offers
				// install, with installed 12 it offers open.
				if(Integer.parseInt(apkInfo.getVerCode().trim())>taskInfo.getVersionCode()){
					btn_open.setText(R.string.update);
					btn_open.setTag(3);
				}else{
					if (taskInfo.getVersionCode()>versionCode) {
						btn_open.setText(R.string.to_install);
						btn_open.setTag(1);
					}else {
						btn_open.setText(R.string.to_open);
						btn_open.setTag(2);
					}
				}
			}
			
		}
		
		/**
		 * Called for recycled rows so the holder switches to the new position's task and
		 * recomputes its upgrade info before redrawing.
		 */
		public void update(DownLoadTaskInfo taskInfo) {
			this.taskInfo=taskInfo;
			this.apkInfo=outerAdapter.getUgradeApkInfo(this.taskInfo.getPackageName());
			bindData();
			refresh();
		}
	}
}
