/*
 * Base adapter that inflates the row layout given by itemLayoutRes, attaches a ViewHolder to each
 * new row's tag and passes row and holder to the subclass's four-argument getView. ViewHolder
 * caches views by id per row, so each id is looked up once per row.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：行布局由 itemLayoutRes() 给出，行内的控件经 ViewHolder 缓存
 */
public abstract class ZXBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> mlist;

	public ZXBaseAdapter(Context context, List<T> mlist) {
		this.context = context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mlist == null ? 0 : mlist.size();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemLayoutRes(), parent, false);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
		} else {
			// Recycled rows reuse their cached holder, so the tag must be the ViewHolder set
			// above.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return getView(position, convertView, parent, viewHolder);
	}

	public abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder);

	public abstract int itemLayoutRes();

	/** 行内控件的缓存 */
	public static class ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();

		@SuppressWarnings("unchecked")
		public <V extends View> V obtainView(View convertView, int viewId) {
			View view = views.get(viewId);
			// A null lookup is stored as null, so it is looked up again next time.
			if (view == null) {
				view = convertView.findViewById(viewId);
				views.put(viewId, view);
			}
			return (V) view;
		}
	}
}
