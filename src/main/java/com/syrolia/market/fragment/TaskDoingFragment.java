/*
 * Shows download tasks read from DownLoadTaskDbManager in a list, with an empty view and a button
 * back to the main screen. initViews loads the tasks and registers on EventBus. addTask and
 * removeTask edit the adapter from outside, so they need initViews to have run first.
 */
package com.syrolia.market.fragment;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.syrolia.market.R;
import com.syrolia.market.activity.MainActivity;
import com.syrolia.market.adapter.ListAppDownLoadingAdapter;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.network.NetworkStateHolder;
import com.syrolia.market.utils.DownLoadTaskDbManager;

import java.util.List;

/**
 * Lists tasks still downloading, read from the task database, and refreshes single rows from
 * package name events.
 */
public class TaskDoingFragment extends BaseFragment implements View.OnClickListener {
	private ListView listView;
	private View emptyView;
	private Button actionButton;
	private ListAppDownLoadingAdapter adapter;
	private DownLoadTaskDbManager downloadManager; // 数据库管理

	@Override
	public final int getLayoutId() {
		return R.layout.task_fragment_main;
	}

	public final void removeTask(DownLoadTaskInfo task) {
		adapter.removeItem(task);
	}

	@Override
	public final void initViews() {
		downloadManager = DownLoadTaskDbManager.getInstance(); // 将数据库实例化放在这里

		listView = (ListView) findView(R.id.task_list);
		emptyView = findView(R.id.tv_empty);
		actionButton = (Button) findView(R.id.btn_action);
		actionButton.setOnClickListener(this);
		listView.setEmptyView(emptyView);
		List<DownLoadTaskInfo> downloadingList = downloadManager.getTasks();
		adapter = new ListAppDownLoadingAdapter(getActivity(), downloadingList, downloadManager);
		listView.setAdapter(adapter);
		EventBus.getDefault().register(this);
	}

	@Override
	public final void handleMessage(Message msg) {

	}

	public final void addTask(DownLoadTaskInfo task) {
		adapter.addItem(task);
	}

	@Override
	public void onClick(View v) {
		// Only the action button is wired to this listener. Clicking it opens MainActivity on tab
		// 2 and finishes the current activity.
		Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("main_tab",2);
        startActivity(intent);
        getActivity().finish();
	}

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NetworkStateHolder holder) {
        // On each network change, every task is read again from the database and handed to the
        // adapter's addList.
        adapter.addList(downloadManager.getTasks());
    }
    //状态更新
    public void onEventMainThread(String packageName) {
        // Package events may come before initViews has built the adapter.
        if (adapter != null) {
            adapter.reflashViewItem(packageName);
        }
    }

}
