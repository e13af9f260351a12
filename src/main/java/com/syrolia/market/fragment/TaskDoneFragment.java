/*
 * Shows finished download tasks from DownLoadTaskDbManager, with a button back to the main screen
 * and a delete-all button guarded by a confirm dialog. initViews loads the done tasks into
 * taskList, hands that list to the adapter and sets the delete controls from its size. After that,
 * addDoneTask and the delete handler change taskList or the adapter and keep the controls in step.
 * EventBus delivers package name events that refresh single rows.
 */
package com.syrolia.market.fragment;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.syrolia.market.R;
import com.syrolia.market.activity.MainActivity;
import com.syrolia.market.adapter.ListAppDownLoadedAdapter;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.view.ConfirmDialog;

import java.util.List;

/**
 * 完成任务列表页
 */
public class TaskDoneFragment extends BaseFragment implements View.OnClickListener {
	private ListView listView;
	private View emptyView;
	private Button deleteAllButton,goMainButton;
	private TextView titleView;
	ListAppDownLoadedAdapter adapter;
	DownLoadTaskDbManager downloadManager; // 数据库管理
	ConfirmDialog confirmDialog;
	/**
	 * This is the list given to the adapter. The delete handler edits it in place and then calls
	 * notifyDataSetChanged.
	 */
	List<DownLoadTaskInfo> taskList;
	/**
	 * True shows the delete controls and false hides them.
	 */
	private void setDeleteControlsVisible(boolean show){
		if(show){
			deleteAllButton.setVisibility(View.VISIBLE);
			findView(R.id.ll_data_edit).setVisibility(View.VISIBLE);
		}else{
			deleteAllButton.setVisibility(View.GONE);
			findView(R.id.ll_data_edit).setVisibility(View.GONE);
		}
		
	}
	@Override 
	public final int getLayoutId() {
		return R.layout.fragment_task_done;
	}

	@Override
	public final void initViews() {
		downloadManager = DownLoadTaskDbManager.getInstance(); // 将数据库实例化放在这里

		listView = (ListView) findView(R.id.task_list);
		emptyView = findView(R.id.tv_empty);
		deleteAllButton = (Button) findView(R.id.btn_delete);
		goMainButton = (Button) findView(R.id.btn_action);
		titleView = (TextView) findView(R.id.tv_title);
		titleView.setText(R.string.task_down_already);
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.task_down_complete_app, 0, 0);
		goMainButton.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);
		listView.setEmptyView(emptyView);
		 taskList = downloadManager.getDoneTasks();
		adapter = new ListAppDownLoadedAdapter(getActivity(), taskList);
		listView.setAdapter(adapter);
		// An empty list starts with the delete button and edit bar hidden, and one or more tasks
		// shows them.
		setDeleteControlsVisible(taskList.size()==0?false:true);
		EventBus.getDefault().register(this);
	}

	@Override
	public final void handleMessage(Message msg) {

	}

	public final void addDoneTask(DownLoadTaskInfo task) {
		// A task already in taskList, as judged by contains, is skipped, so repeated calls add it
		// only once. Otherwise the row is added and the delete controls are shown.
		if(!taskList.contains(task)){
			adapter.addItem(task);
			setDeleteControlsVisible(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_action:
			Intent intent = new Intent(getActivity(), MainActivity.class);
			intent.putExtra("main_tab", 2);
			startActivity(intent);
			getActivity().finish();
			break;
		case R.id.btn_delete:
			// With nothing to delete, no dialog opens.
			if (taskList==null || taskList.size() == 0) 
				return;

			// The dialog is made once and reused, while its texts and confirm listener are set
			// again on every delete click.
			if(confirmDialog == null){
				confirmDialog = new ConfirmDialog(getActivity());
				confirmDialog.setCanceledOnTouchOutside(true);
			}
			confirmDialog.setTexts(getActivity().getString(R.string.dialog_task_clear_downloads),getActivity().getString(R.string.dialog_task_clear_downloads_info));
			confirmDialog.setOnConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.btn_sure:
						try {
							// Each task is deleted from the database first. If one delete throws,
							// the list keeps only the tasks still stored, so rows already gone leave the view.
							for(DownLoadTaskInfo info:taskList){
								downloadManager.deleteTask(info);
							}
							taskList.clear();
							adapter.notifyDataSetChanged();
							setDeleteControlsVisible(false);
						} catch (DbException e) {
							e.printStackTrace();
							// Take tasks A, B and C where deleting B throws. A is already removed,
							// so the database returns B and C and the list keeps just those two.
							taskList.retainAll(downloadManager.getDoneTasks());
							adapter.notifyDataSetChanged();
							setDeleteControlsVisible(taskList.size()==0?false:true);
						}
						break;
					default:
						break;
					}
					// The dialog closes after any button the listener receives, whether or not the
					// click confirmed the delete.
					confirmDialog.dismiss();
				}
			});
			confirmDialog.show();
			break;
		default:
			break;
		}
	}

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //状态更新
    public void onEventMainThread(String packageName) {
        // Package events may come before initViews has built the adapter.
        if (adapter != null) {
            adapter.reflashViewItem(packageName);
        }
    }

}
