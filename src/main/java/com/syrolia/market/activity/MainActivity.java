/*
 * Runs the market's home screen: three fragments in a ViewPager with matching tab labels, a
 * sliding side menu, a task badge and a self-update check. initViews wires the views, reads the
 * stored open day and ignored version code, then starts the update check. checkUpdate feeds
 * showUpdateDialog, whose buttons either queue a download or save the version to ignore.
 * onPageSelected is the only place currentTab changes, and selectTab relies on that. The handler
 * lets DownLoadTaskDbManager push badge updates back once refreshTaskBadge has registered it.
 */
package com.syrolia.market.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syrolia.market.R;
import com.syrolia.market.config.ApiConfig;
import com.syrolia.market.adapter.ZXFragmentPagerAdapter;
import com.syrolia.market.entity.AppUpdateData;
import com.syrolia.market.entity.UpdateInfo;
import com.syrolia.market.fragment.ClassicFragment;
import com.syrolia.market.fragment.DiscoveryFragment;
import com.syrolia.market.fragment.SortFragment;
import com.syrolia.market.http.HttpHelper;
import com.syrolia.market.http.HttpHelper.HttpCallBack;
import com.syrolia.market.service.DownloadService;
import com.syrolia.market.slidemenulib.SlidingMenu;
import com.syrolia.market.utils.AppInstallUtil;
import com.syrolia.market.utils.ClickBinder;
import com.syrolia.market.utils.ClickDebounce;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.ExitHelper;
import com.syrolia.market.utils.GjsonUtil;
import com.syrolia.market.utils.Logger;
import com.syrolia.market.utils.NotiTimeManager;
import com.syrolia.market.utils.NotificationHelper;
import com.syrolia.market.utils.PreferenceHelper;
import com.syrolia.market.view.ConfirmDialog;
import com.syrolia.market.view.LoadingDialog;
import com.syrolia.market.view.SlidingMenuBuilder;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends BaseFragmentActivity implements OnClickListener{
	public static final String TAG = MainActivity.class.getSimpleName();
	private View classicTab;
	private View discoveryTab;
	private View sortTab;
	private View menuButton;
	private View managerButton; //下载任务管理

	private ViewPager viewPager;

	DownLoadTaskDbManager downloadTaskManager;
	TextView classicTabText,discoveryTabText,sortTabText;
	SlidingMenu slidingMenu;
	View taskBadge;
	private View newDayBadge;
	ConfirmDialog upgradeDialog;
	/**
	 * Index of the page on screen; written by onPageSelected and read by selectTab and
	 * getCurrentTab.
	 */
	int currentTab=0;//默认选中第0个
	private ClickDebounce backPressHelper;
	/**
	 * True when the stored open day differs from today's day-of-year; setNewDay(false) clears it.
	 */
	private boolean newDay;
	/**
	 * Read once in initViews; the startup update check stays silent for offered versions at or
	 * below this code.
	 */
	int ignoredVerCode;

	ClassicFragment classicFragment;
	DiscoveryFragment discoveryFragment;
	SortFragment sortFragment;
	LoadingDialog loadingDialog;
	/**
	 * Registered with DownLoadTaskDbManager in refreshTaskBadge. Message 11 forces the badge
	 * visible, 13 recomputes it from the task and upgrade counts, and any other what value is
	 * ignored.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				taskBadge.setVisibility(View.VISIBLE);
				break;
			case 13:
				refreshTaskBadge();	
				break;
			}
		};
	};
	
	@Override
	public int getLayoutId() {	
		return R.layout.activity_main;
	}

	@Override
	public void initViews() {	

		// Example: stored 45 and today 45 gives newDay false; today 46 gives true.
		int lastCountDay = PreferenceHelper.getInstance().getInt("last_openday");

		int currDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

		// Any other day-of-year is a new day, so a day in a new year counts too.
		newDay = currDay != lastCountDay;
		backPressHelper = new ClickDebounce();
		taskBadge=findViewById(R.id.badge_view);
		newDayBadge = findViewById(R.id.title_badge);
		classicTabText = (TextView) findViewById(R.id.tab_classity_text);
		discoveryTabText = (TextView) findViewById(R.id.tab_discovery_text);
		sortTabText = (TextView) findViewById(R.id.tab_sort_text);

		viewPager=(ViewPager) findViewById(R.id.view_pager);

		classicTab = findViewById(R.id.tab_classity); //网格（经典）
		discoveryTab =findViewById(R.id.tab_discovery); //发现
		sortTab =findViewById(R.id.tab_sort); //分类
		menuButton = findViewById(R.id.action_menu); //菜单按钮
		managerButton = findViewById(R.id.action_manager);

		slidingMenu = new SlidingMenuBuilder(this).build();
		
		classicFragment=new ClassicFragment();	
		discoveryFragment=new DiscoveryFragment();
		sortFragment=new SortFragment();
		ArrayList<Fragment>fragments=new ArrayList<Fragment>();
		fragments.add(classicFragment);
		fragments.add(discoveryFragment);
		fragments.add(sortFragment);

		ZXFragmentPagerAdapter adapter = new ZXFragmentPagerAdapter(getSupportFragmentManager(),fragments);
		// With three pages, a limit of 2 keeps every fragment alive while the user switches tabs.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(adapter);
		ClickBinder.setOnClickListener(this, menuButton,managerButton,classicTab,discoveryTab,sortTab);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// currentTab already starts at 0, so this first call does not move the pager.
		selectTab(currentTab);
	
		//获取设置的忽略版本号
		ignoredVerCode = PreferenceHelper.getInstance().getInt("ignore_vercode");
		// On a new day this shows the title badge; otherwise it rewrites today into "last_openday"
		// and hides the badge.
		setNewDay(newDay);
		//在主页打开时启动升级信息检查
		checkUpdate(true);
		//启动USB相关服务
        try {
			// Any exception from starting this external service is swallowed so the rest of setup
			// is unaffected.
			Intent intent = new Intent("com.usb.action.protected.service");
			intent.setPackage("com.usb.service");
			startService(intent);
		} catch (Exception ex) {
		}
	}


	/**
	 * 检查新的应用市场版本
	 * @param ischeckIgnoreVersion true-启动时调用(每天一次，检测忽略版本号),false-手动检查(不检测忽略版本号)
	 */
	public void checkUpdate(final boolean ischeckIgnoreVersion){
		// A request goes out when the stored market notice day differs from today, or whenever the
		// check is manual. Example: stored 100, today 100, startup call sends nothing; a manual
		// call always sends and shows a loading dialog.
		final int today = Calendar.getInstance()
				.get(Calendar.DAY_OF_YEAR);
		int lastCheckTime = NotiTimeManager.getInstance().getMarketNotiTime();

		if(lastCheckTime != today || !ischeckIgnoreVersion){
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("packName", getPackageName());
			params.addQueryStringParameter("verCode",
					AppInstallUtil.getVersionCode(this)+"");
			if(!ischeckIgnoreVersion){
				if(loadingDialog == null){
					loadingDialog = LoadingDialog.create(this, getString(R.string.loading));
				}
				loadingDialog.show();
			}
			HttpHelper.send(HttpMethod.GET, ApiConfig.CHECK_UPDATE_URL, params,
					new HttpCallBack() {
						@Override
						public void onSuccess(String result) {
							Logger.log(TAG, "升级信息：" + result);
							if(loadingDialog != null && loadingDialog.isShowing()){
								loadingDialog.dismiss();
							}
							AppUpdateData updateArrays = GjsonUtil.json2Object(result,AppUpdateData.class);
							if (updateArrays != null) {
								if (updateArrays.getStatus() == 200  && updateArrays.getApkList()!=null) {
									// Today is stored only after status 200 with a list, so failed
									// or malformed replies let the next startup check retry.
									NotiTimeManager.getInstance().setMarketNotiTime(today);
									int count = updateArrays.getApkList().size();
									if (count > 0) {
										// Only the last entry of the returned list is offered.
										UpdateInfo info = updateArrays
												.getApkList().get(count - 1);
										// Example: ignored 12 and offered 12 on startup returns
										// silently; offered 13 prompts. Manual checks skip this
										// rule.
										if(ignoredVerCode >= info.getVerCode() && ischeckIgnoreVersion) {
											//如果符合的版本是忽略版本直接返回不提示
											return;
										}
										// While the download service runs, a notification is
										// posted as well as the dialog.
										if(DownloadService.isRunning()){
											NotificationHelper.showUpdateNotification(MainActivity.this, info);
										}
										showUpdateDialog(info);
									}else {
										// An empty list reports the newest-version message only on
										// a manual check; startup stays silent.
										if (!ischeckIgnoreVersion){
											showUpdateDialog(null);
										}
									}
								}
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							// Only manual checks show the loading dialog, so the error toast
							// appears only for them.
							if(loadingDialog != null && loadingDialog.isShowing()){
								Toast.makeText(MainActivity.this, getString(R.string.upgrade_error), Toast.LENGTH_SHORT).show();
								loadingDialog.dismiss();
							}
						}
					});
		}
	}
	
	public void showUpdateDialog(final UpdateInfo info){
		// One ConfirmDialog is created lazily and reused across calls.
		if(upgradeDialog == null && this.isFinishing()){
			return;
		}
		if(upgradeDialog == null && !this.isFinishing()){
			upgradeDialog = new ConfirmDialog(MainActivity.this);
		}
			// The listener is replaced on every call so it closes over the current info; both
			// buttons cancel notification 9003 and dismiss the dialog.
			upgradeDialog.setButtonListener(new OnClickListener() { 
				@Override
				public void onClick(View v) {
					NotificationHelper.cancelNotification(MainActivity.this, 9003);
					switch (v.getId()) {
					case R.id.btn_yes:
						if(info != null){
							DownLoadTaskDbManager.getInstance().addTask(MainActivity.this, info);
						}
						break;
					case R.id.btn_no: //忽略
						if(info != null){
							// ignoredVerCode is read only in initViews, so a newly ignored version
							// takes effect from the next launch.
							PreferenceHelper.getInstance().putInt("ignore_vercode",info.getVerCode()).commit();
						}
						break;
					}
					upgradeDialog.dismiss();
				}
			});
			upgradeDialog.show();
		// Null info means no newer version: the text reports the newest version and the button
		// only confirms.
		if(info != null){
			upgradeDialog.setContent(getString(R.string.new_version_found_title),
					String.format(getString(R.string.new_version_found), info.getVerName()));
			upgradeDialog.setButtonText(getString(R.string.update_immediately));
		}else{
			upgradeDialog.setContent(getString(R.string.new_version_found_title),
					getString(R.string.is_newest_version));
			upgradeDialog.setButtonText(getString(R.string.sure));
		}

	}
	
	public void setNewDay(boolean newday){
		newDay = newday;
		if(newday){
			newDayBadge.setVisibility(View.VISIBLE);
		}else {
			//重置记录
			int currDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			// Storing today marks the day as seen, so the badge stays off until the day-of-year
			// changes.
			PreferenceHelper.getInstance().putInt("last_openday", currDay).commit();
			newDayBadge.setVisibility(View.GONE);
		}
	}

	private void selectTab(int index) {
		// Moving the pager fires onPageSelected, which updates currentTab and the tab styling.
		if (index != currentTab) {
			viewPager.setCurrentItem(index);
		}
	}

	protected void refreshTaskBadge() {
		downloadTaskManager = DownLoadTaskDbManager.getInstance();
		downloadTaskManager.setHandler(handler);
		
		// The badge hides only when there are no download tasks and the upgrade list is null or
		// empty.
		if(downloadTaskManager.getTaskCount()==0 && (BaseApplication.getInstance().getUpgradeList() == null || BaseApplication.getInstance().getUpgradeList().size()==0)){
			this.taskBadge.setVisibility(View.GONE);
		}else {
			this.taskBadge.setVisibility(View.VISIBLE);
		}
	}
	
	public int getCurrentTab() {
		return currentTab;
	}
	
	public boolean isNewDay() {
		return newDay;
	}

	@Override
	public void onBackPressed() {
		//判断slidingmenu是否显示，显示则隐藏，否则退出应用
		if(slidingMenu.isMenuShowing()){
			slidingMenu.showContent();
		}else{
			//再次按返回键时退出
			if(backPressHelper.isRepeatClick()){	
				super.onBackPressed();
				//退出时清空缓存数据
				classicFragment.clearData();
				PreferenceHelper.getInstance().putString(
						"ugrade_list", null).commit();
				//记录退出时间
				PreferenceHelper.getInstance()
						.putLong("lasttime_exit" , System.currentTimeMillis()).commit();
				ExitHelper.release();
	        	try {
					ExitHelper.shutdown();
				} catch (Exception ex) {
				}
			} else {
				if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				if(upgradeDialog != null && upgradeDialog.isShowing()){
					upgradeDialog.dismiss();
				}
				Toast.makeText(this, getString(R.string.click_tip_quit), Toast.LENGTH_SHORT).show();
			}
		}	
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_classity:
			selectTab(0);
			break;
		case R.id.tab_discovery:
			selectTab(1);
			break;
		case R.id.tab_sort:	
			selectTab(2);
			break;
		case R.id.action_menu:
			if(slidingMenu.isMenuShowing()){
				slidingMenu.showContent();
			}else{	
				slidingMenu.showMenu();	
			}
			break;
		case R.id.action_manager:
			startActivity(new Intent(this, ManagerActivity.class));
			break;
		default:
			break;
		}	
	}
	
	OnPageChangeListener pageChangeListener =new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			//第一页允许全屏滑出菜单
			if(position == 0){
				slidingMenu.setTouchModeAbove(1);
			}else{
				slidingMenu.setTouchModeAbove(2);
			}

			// Each case gives the chosen label the selected style with the indicator drawable
			// below it and clears style and drawable from the other two.
			currentTab=position;
			switch (currentTab) {
			case 0:
				classicTabText.setTextAppearance(MainActivity.this,R.style.TabTextSelectedStyle);
				discoveryTabText.setTextAppearance(MainActivity.this,R.style.TabTextNormalStyle);
				sortTabText.setTextAppearance(MainActivity.this,R.style.TabTextNormalStyle);
				classicTabText
						.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_tab_indicator);

				discoveryTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						0);
				sortTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

				break;
			case 1:
				discoveryTabText.setTextAppearance(MainActivity.this,R.style.TabTextSelectedStyle);
				classicTabText.setTextAppearance(MainActivity.this,R.style.TabTextNormalStyle);		
				sortTabText.setTextAppearance(MainActivity.this,R.style.TabTextNormalStyle);
				discoveryTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.ic_tab_indicator);

				classicTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				sortTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				break;
			case 2:
				sortTabText.setTextAppearance(MainActivity.this,R.style.TabTextSelectedStyle);
				classicTabText.setTextAppearance(MainActivity.this,R.style.TabTextNormalStyle);	
				discoveryTabText.setTextAppearance(MainActivity.this,R.style.TabTextNormalStyle);
				sortTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						R.drawable.ic_tab_indicator);

				discoveryTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				classicTabText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				break;
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {	
			
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null){
			// The "main_tab" extra picks the page; a missing extra selects page 0.
			selectTab(intent.getIntExtra("main_tab",0));
		}
	}

	@Override
	protected void onResume() {
		// Recomputed on every resume, so returning from ManagerActivity reflects new task counts.
		refreshTaskBadge();
		super.onResume();
	}

}
