/*
 * Management hub linking to download tasks, upgrades and uninstall screens, with count badges for
 * downloads and upgrades. Badge text sizes are scaled from screen width once in initViews. Counts
 * are recomputed in every onResume from DownLoadTaskDbManager and the application's upgrade list,
 * so coming back from a sub-screen refreshes them.
 */
package com.syrolia.market.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.utils.ClickBinder;
import com.syrolia.market.utils.DownLoadTaskDbManager;

/**
 * 管理
 */
public class ManagerActivity extends BaseActivity implements OnClickListener{

	private View downloadTaskEntry;
	private View upgradeEntry;
	private View uninstallEntry;
	DownLoadTaskDbManager downloadTaskManager;
	private TextView downloadCountOverflowBadge;
	private TextView downloadCountBadge;
	private TextView upgradeCountOverflowBadge;
	private TextView upgradeCountBadge;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_manager;
	}

	@Override
	public void initViews() {
		setTitleText(R.string.manager);
		downloadTaskManager = DownLoadTaskDbManager.getInstance();
		downloadTaskEntry = findViewById(R.id.item_download_task);
		upgradeEntry = findViewById(R.id.item_upgrade);
		uninstallEntry = findViewById(R.id.item_uninstall);
		downloadCountOverflowBadge = (TextView) findViewById(R.id.download_count_overflow_badge);
		upgradeCountOverflowBadge = (TextView) findViewById(R.id.upgrade_count_overflow_badge);
		downloadCountBadge = (TextView) findViewById(R.id.download_count_badge);
		upgradeCountBadge = (TextView) findViewById(R.id.upgrade_count_badge);
		ClickBinder.setOnClickListener(this, downloadTaskEntry, uninstallEntry, upgradeEntry);
		// Sizes are fractions of BaseApplication.screenWidth truncated to int: at width 720 the
		// overflow badges get 15 and the count badges 39.
		ClickBinder.setTextViewSize(downloadCountOverflowBadge,(int) (BaseApplication.screenWidth*0.022f));
		ClickBinder.setTextViewSize(upgradeCountOverflowBadge,(int) (BaseApplication.screenWidth*0.022f));
		ClickBinder.setTextViewSize(downloadCountBadge,(int) (BaseApplication.screenWidth*0.055f));
		ClickBinder.setTextViewSize(upgradeCountBadge,(int) (BaseApplication.screenWidth*0.055f));
	}

	@Override	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_download_task: //下载管理，下载任务
			startActivity(new Intent(this, DownLoadTaskActivity.class));
			break;
		case R.id.item_upgrade: //升级管理
			startActivity(new Intent(this, UpgradeAppActivity.class));
			break;
		case R.id.item_uninstall: //卸载
			startActivity(new Intent(this, UninstallAPPActivity.class));
			break;
		default:
			break;
		}		
	}

	@Override
	protected void onResume() {
		// Downloads: 0 hides both badges, 1 to 9 shows the number, and 10 or more shows only the
		// overflow badge.
		int downloadingCount=downloadTaskManager.getTaskCount();
		if(downloadingCount ==0){
			downloadCountOverflowBadge.setVisibility(View.GONE);
			downloadCountBadge.setVisibility(View.GONE);
		}else if(downloadingCount >= 10){
			downloadCountOverflowBadge.setVisibility(View.VISIBLE);
			downloadCountBadge.setVisibility(View.GONE);		
		}else{
			downloadCountBadge.setVisibility(View.VISIBLE);
			downloadCountOverflowBadge.setVisibility(View.GONE);
			downloadCountBadge.setText(downloadingCount+"");
		}
		
		// Upgrades use another cutoff: 1 to 10 show the number, 11 or more the overflow badge, and
		// a null or empty list hides both.
		if(BaseApplication.getInstance().getUpgradeList()!=null){
			int upgradeCount=BaseApplication.getInstance().getUpgradeList().size();
			if(upgradeCount !=0){
				if(upgradeCount <= 10){
					upgradeCountBadge.setVisibility(View.VISIBLE);
					upgradeCountOverflowBadge.setVisibility(View.GONE);
					upgradeCountBadge.setText(upgradeCount+"");
				}else {
					upgradeCountBadge.setVisibility(View.GONE);
					upgradeCountOverflowBadge.setVisibility(View.VISIBLE);
				}
			}else {
				upgradeCountOverflowBadge.setVisibility(View.GONE);
				upgradeCountBadge.setVisibility(View.GONE);
			}
		}else {
			upgradeCountOverflowBadge.setVisibility(View.GONE);
			upgradeCountBadge.setVisibility(View.GONE);
		}
		super.onResume();
	}
}
