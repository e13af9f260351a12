/*
 * Backs a list of award rows showing the winning time, the user name and the prize name. Data only
 * accumulates through addData, and each row view is reused through a Holder stored in its tag.
 */
package com.syrolia.libdrawlottery.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.util.DateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {
	private List<Award> awards;
	private ListView mListView;
	private Activity mActivity;

	public RankAdapter(Activity activity, ListView listview) {
		mActivity = new WeakReference<Activity>(activity).get();
		mListView = listview;
		if (awards == null) {
			awards = new ArrayList<Award>();
		}
	}

	/**
	 * 添加数据
	 */
	public void addData(List<Award> dataList) {
		// Null or empty input returns early without notifying the list, so the current rows stay
		// as they are.
		if (dataList == null || dataList.size() == 0) {
			return;
		}
		// New items are appended in reverse order after the existing ones. For example, an input
		// of [a, b, c] adds c, b, a to the end of the list.
		for (int i = dataList.size() - 1; i >= 0; i--) {
			awards.add(dataList.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return awards.size();
	}

	@Override
	public Object getItem(int position) {
		return this.awards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view = convertView;
		if (view == null) {
			view = mActivity.getLayoutInflater().inflate(R.layout.award_record_list_item, parent, false);
			holder = new Holder(this);
			holder.time = (TextView) view.findViewById(R.id.award_record_time);
			holder.userName = (TextView) view.findViewById(R.id.award_record_username);
			holder.awardName = (TextView) view.findViewById(R.id.award_record_name);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		Award award = (Award) getItem(position);
		// The background is set on every call because a recycled view keeps the background of its
		// previous row. Even rows get the selector and odd rows stay transparent.
		if (position % 2 == 0) {
			view.setBackgroundResource(R.drawable.award_record_selector);
		} else {
			view.setBackgroundResource(R.drawable.transparent_bg);
		}

		holder.time.setText(DateUtils.parse(award.getWinningTime()));
		holder.awardName.setText(award.getPrizeName());
		holder.userName.setText(award.getUserName());
		return view;
	}
}
