/*
 * Lists the user's award records, loaded through a controller each time the activity starts. The
 * reply comes back to handleMessage, which fills the list on success. On failure or when there is
 * no data, it hides the list, shows a no-award view and pops up a toast. The top bar shows a back
 * button and a title, and an "is_speed" intent extra switches it to a colored background with
 * white text and a white back icon.
 */
package com.syrolia.libdrawlottery.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.adapter.RecordAdapter;
import com.syrolia.libdrawlottery.controller.FeedBackController;
import com.syrolia.libdrawlottery.controller.SpeedAwardController;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.util.ViewUtils;

import java.util.List;

public class RecordActivity extends BasicActivity implements View.OnClickListener {
	
	FeedBackController mController;
	private ImageButton mBack;
	private TextView mTitle;
	private ImageButton mSearch;
	private ListView mListView;
	private RecordAdapter mAdapter;
	private TextView noAward;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_list_view);
		new SpeedAwardController(this);
		mController = new FeedBackController(this);

		noAward = (TextView)findViewById(R.id.noaward_record_pic);

		initTopBar();
		
		initAdapter();
		setListener();
		
	}
	
	private void initAdapter(){
		mListView = (ListView) findViewById(android.R.id.list);
		mAdapter = new RecordAdapter(this,mListView);
		mListView.setAdapter(mAdapter);
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.top_bar_back == id) {
			this.finish();
		} 
	}
	
	private void initTopBar() {
		mBack = (ImageButton) findViewById(R.id.top_bar_back);
		mTitle = (TextView) findViewById(R.id.top_bar_title);
		// The extra is absent for ordinary launches, so it defaults to false and the default top
		// bar style stays.
		boolean speed =  this.getIntent().getBooleanExtra("is_speed", false);
		if (speed){
			findViewById(R.id.feedback_top_bar).setBackgroundColor(getResources().getColor(R.color.top_bar_bg));
			mTitle.setTextColor(getResources().getColor(R.color.white));
			mBack.setImageResource(R.drawable.top_bar_whiteback);
		}
		findViewById(R.id.feedback_top_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.top_bar_menu).setVisibility(View.GONE);
		mTitle.setText(this.getString(R.string.award_record_title));
		mSearch = (ImageButton) findViewById(R.id.top_bar_search);
		mBack.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mSearch.setVisibility(View.GONE);

	}
	
	
	private void setListener() {
		mBack.setOnClickListener(this);

	}
	
	private void  loadData(){
		mController.loadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {

		// Runs on every start, not just on create, so records are requested again each time the
		// activity comes back into view.
		loadData();
		super.onStart();
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Drops replies that arrive after the activity began finishing, so views are not updated
		// during teardown.
		if (this.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0:
			noAward.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			List<Award> awards = (List<Award>) msg.obj;
			// Each reply replaces the adapter's records, newest first.
			mAdapter.addData(awards);
			break;
		case 1:
		// Failure and no data are shown the same way: the empty view and a toast replace the list.
		case 2:
			mListView.setVisibility(View.GONE);
			noAward.setVisibility(View.VISIBLE);
			ViewUtils.show(this,"没有中奖记录");
			break;
		default:
			break;
		}
	}
}
