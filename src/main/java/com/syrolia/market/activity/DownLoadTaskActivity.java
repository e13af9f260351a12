/*
 * Shows download tasks on two pages, in-progress at index 0 and finished at index 1, with two text
 * tabs that switch pages on click and are recolored when the page changes. A new task is handed to
 * DownLoadTaskDbManager, and the first page is updated only from the callback passed along with
 * it. Finished tasks arrive as String package-name events on EventBus; each is read again from the
 * database and moves from the first fragment to the second when its state is SUCCESS. The activity
 * registers with EventBus in initViews and unregisters in onDestroy.
 */
package com.syrolia.market.activity;

import de.greenrobot.event.EventBus;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.syrolia.market.R;
import com.syrolia.market.adapter.ZXFragmentPagerAdapter;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.fragment.TaskDoingFragment;
import com.syrolia.market.fragment.TaskDoneFragment;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.Logger;

import java.util.ArrayList;

/**
 * 下载任务: two pages, the tasks in progress and the finished ones; a task that finishes moves
 * from the first to the second.
 */
public class DownLoadTaskActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private TextView doingTab, doneTab;
	/**
	 * Held directly so addDownloadingTask and the event handler can call into the pages; their
	 * order in the adapter list fixes doing at page 0 and done at page 1.
	 */
	private TaskDoingFragment doingFragment;
	private TaskDoneFragment doneFragment;

	@Override
	public int getLayoutId() {
		return R.layout.activity_download_task;
	}

	@Override
	public void initViews() {
		setTitleText(R.string.download_task);
		doingTab = (TextView) findViewById(R.id.tab_doing);
		doneTab = (TextView) findViewById(R.id.tab_done);
		viewPager = (ViewPager) findViewById(R.id.task_pager);
		doingFragment = new TaskDoingFragment();
		doneFragment = new TaskDoneFragment();
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(doingFragment);
		fragments.add(doneFragment);
		viewPager.setAdapter(new ZXFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Each tab is colored as selected only when its own index is the current page,
				// e.g. position 1 gives doing the normal color and done the selected one.
				doingTab.setTextColor(getResources().getColor(position == 0 ? R.color.task_tab_selected : R.color.task_tab_normal));
				doneTab.setTextColor(getResources().getColor(position == 1 ? R.color.task_tab_selected : R.color.task_tab_normal));
			}
		});
		doingTab.setOnClickListener(this);
		doneTab.setOnClickListener(this);
		// Pairs with unregister in onDestroy; without it onEventMainThread is never called.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the done tab selects page 0; only the two tabs use this listener.
		viewPager.setCurrentItem(v.getId() == R.id.tab_done ? 1 : 0);
	}

	/** 更新: the app's new version is downloaded, and its task shown among those in progress. */
	public void addDownloadingTask(final DownLoadTaskInfo task) {
		// The page updates go in the Runnable given to addTask, so they happen when the manager
		// runs it rather than right away.
		DownLoadTaskDbManager.getInstance().addTask(this, task, new Runnable() {
			@Override
			public void run() {
				doingFragment.addTask(task);
				// Switches to the in-progress page so the new task is visible.
				viewPager.setCurrentItem(0);
			}
		});
	}

	/** A finished task moves to the second page. */
	public void onEventMainThread(String packageName) {
		// Every String posted on the default EventBus lands here, so the task is moved only if the
		// database has it and its state is SUCCESS; other states and unknown packages are ignored,
		// and a DbException is logged with nothing moved.
		try {
			DownLoadTaskInfo task = DownLoadTaskDbManager.getInstance().getTask(packageName);
			if (task != null && task.getState() == HttpHandler.State.SUCCESS) {
				doingFragment.removeTask(task);
				doneFragment.addDoneTask(task);
			}
		} catch (DbException e) {
			Logger.logException("DownLoadTaskActivity", e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
