/*
 * Feeds one level of region names into a spinner. Each row is an inflated item layout showing the
 * RegionsBean name, and SpinnerViewHolder caches the row's TextView so recycled rows skip the
 * lookup.
 */
package com.syrolia.libdrawlottery.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.entity.RegionsBean;

import java.util.List;

/**
 * 省份适配器
 */
class SpinnerAdapter extends BaseAdapter {
	final GetAwardActivity activity;
	private List<RegionsBean> itemList;// 表示省份(或城市，或区域)的数据

	@SuppressWarnings({"rawtypes", "unchecked"})
	public SpinnerAdapter(GetAwardActivity activity, List itemList) {
		this.activity = activity;
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		// The row count is the size of the list given at construction. The adapter keeps that list
		// itself, not a copy.
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the holder comes
		// back from the view's tag.
		if (convertView == null) {
			holder = new SpinnerViewHolder(this);
			convertView = LayoutInflater.from(activity.context).inflate(R.layout.spinner_regions_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.regions_item);
			convertView.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		holder.name.setText(itemList.get(position).getName());
		return convertView;
	}
}
