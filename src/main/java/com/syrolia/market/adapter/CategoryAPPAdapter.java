/*
 * Adapter for the category list: it copies the given categories into its own list, which addList
 * extends and clear empties, each followed by a redraw. Each row shows the category's icon, with
 * bg_category_icon as fallback, its name, and the names of its second-level categories on one
 * line.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.entity.Category;
import com.syrolia.market.entity.Category2nd;
import com.syrolia.market.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表：每行一个一级分类，显示图标、名称和它的二级分类
 */
public class CategoryAPPAdapter extends BaseAdapter {
	private final Context context;
	private final List<Category> list = new ArrayList<Category>();

	/**
	 * Copies the caller's list, so later changes to that list do not show here; null gives an
	 * empty adapter.
	 */
	public CategoryAPPAdapter(Context context, List<Category> list) {
		this.context = context;
		if (list != null) {
			this.list.addAll(list);
		}
	}

	/**
	 * more must not be null, since ArrayList.addAll throws on null.
	 */
	public void addList(List<Category> more) {
		list.addAll(more);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
		}
		Category category = list.get(position);
		ImageLoader2.display(convertView.findViewById(R.id.category_icon), category.getIconUrl(), R.drawable.bg_category_icon);
		((TextView) convertView.findViewById(R.id.category_name)).setText(category.getClassName());
		StringBuilder nodes = new StringBuilder();
		if (category.getNodeList() != null) {
			for (Category2nd node : category.getNodeList()) {
				// The separator goes only between names: nodes [A, B, C] give "A  B  C"; a null or
				// empty node list leaves the line blank.
				nodes.append(nodes.length() > 0 ? "  " : "").append(node.getClassName());
			}
		}
		((TextView) convertView.findViewById(R.id.category_nodes)).setText(nodes);
		return convertView;
	}
}
