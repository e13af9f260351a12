/*
 * Builds the main screen's side menu. It inflates sliding_menu, fills its menu_entries container
 * with one text row per entry, and then wraps the activity's content in a SlidingMenu. Each row
 * first closes the menu with showContent and then runs its action, which either starts a screen or
 * calls into MainActivity. build should run once; rows can be added before slidingMenu is set
 * because they read that field only when clicked.
 */
package com.syrolia.market.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrolia.libdrawlottery.activity.ExplainActivity;
import com.syrolia.libdrawlottery.activity.RankActivity;
import com.syrolia.libdrawlottery.activity.SpeedAwardActivity;
import com.syrolia.libdrawlottery.activity.RecordActivity;
import com.syrolia.market.R;
import com.syrolia.market.activity.IgnoredAppActivity;
import com.syrolia.market.activity.MainActivity;
import com.syrolia.market.activity.RakingListActivity;
import com.syrolia.market.activity.SettingActivity;
import com.syrolia.market.slidemenulib.SlidingMenu;

/**
 * 首页侧滑菜单：每一项打开一个页面或执行一个操作
 */
public class SlidingMenuBuilder {
	/**
	 * Host screen; the rows with custom actions cast it to MainActivity, so it must be one for
	 * those rows.
	 */
	private final Activity activity;
	private SlidingMenu slidingMenu;
	private ViewGroup entries;

	public SlidingMenuBuilder(Activity activity) {
		this.activity = activity;
	}

	public SlidingMenu build() {
		View menu = LayoutInflater.from(activity).inflate(R.layout.sliding_menu, null);
		// Rows appear in this container in the order of the addEntry calls below.
		entries = (ViewGroup) menu.findViewById(R.id.menu_entries);
		// 菜单项：addEntry(文字, 页面) 或 addEntry(文字, 操作)
		addEntry(R.string.setting, SettingActivity.class);
		addEntry(R.string.ignore_app_list, IgnoredAppActivity.class);
		addEntry(R.string.menu_check_update, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) activity).checkUpdate(false);
			}
		});
		addEntry(R.string.rank_list_title, RakingListActivity.class);
		// 幸运大转盘：is_speed 打开手机号码输入
		addEntry(R.string.speed_tab_award, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 今天的抽奖已看过，去掉菜单按钮上的新一天标记
				((MainActivity) activity).setNewDay(false);
				activity.startActivity(new Intent(activity, SpeedAwardActivity.class).putExtra("is_speed", true));
			}
		});
		addEntry(R.string.award_explain_title1, ExplainActivity.class);
		addEntry(R.string.menu_award_rank, RankActivity.class);
		addEntry(R.string.award_record_title, RecordActivity.class);
		// The SlidingMenu is created only after every row is added, and then the activity's
		// content is moved into it.
		slidingMenu = new SlidingMenu(activity, menu);
		slidingMenu.attachToActivity(activity);
		return slidingMenu;
	}

	/** 添加打开 screen 页面的菜单项 */
	private void addEntry(int textRes, final Class<? extends Activity> screen) {
		addEntry(textRes, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a new screen on each click, with no intent flags.
				activity.startActivity(new Intent(activity, screen));
			}
		});
	}

	/** 添加菜单项，点击后先关闭菜单再执行 action */
	private void addEntry(int textRes, final View.OnClickListener action) {
		// Inflating with entries as the parent, without attaching, gives the row that container's
		// layout params; addView attaches it afterwards.
		TextView entry = (TextView) LayoutInflater.from(activity).inflate(R.layout.sliding_menu_item, entries, false);
		entry.setText(textRes);
		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu closes before the action runs, so it is already shut when this screen
				// is shown again.
				slidingMenu.showContent();
				action.onClick(v);
			}
		});
		entries.addView(entry);
	}
}
