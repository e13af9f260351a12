/*
 * Lists apps by a short name for a discovery search view and recycles rows through a holder kept
 * in each view's tag. The icon is always hidden and names are cut to four characters, so each row
 * shows text only.
 */
package com.syrolia.market.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.activity.BaseApplication;
import com.syrolia.market.entity.ApkInfo;

import java.util.List;

public class DiscorySearchAdapter extends BaseAdapter{
	
	/**
	 * The caller's list is held as given, and getList returns that same reference, so changes made
	 * to it show up in this adapter's count and rows.
	 */
	private List<ApkInfo> list;
	
	public DiscorySearchAdapter(List<ApkInfo> list) {
		
		this.list = list;
		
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

	public List<ApkInfo> getList() {
		return list;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder2 holder=null;
		// The first use of a row inflates the layout and stores the looked-up children in its tag,
		// so recycled rows skip findViewById.
		if(contentView==null){
			holder=new ViewHolder2(this);
			contentView=LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.discory_search_item, null);
			holder.icon=(ImageView) contentView.findViewById(R.id.dis_search_icon_iv);
			holder.name=(TextView) contentView.findViewById(R.id.dis_search_name_tv);
			holder.divider=contentView.findViewById(R.id.view_middle_v);
			holder.bottomDivider=contentView.findViewById(R.id.view_bottom_v);
			contentView.setTag(holder);
		}else{
			holder=(ViewHolder2) contentView.getTag();
		}
		//隐藏头像
		holder.icon.setVisibility(View.GONE);
		/**
		 * hide the divider for every third item
		 */
		if(position%3==0){
			holder.divider.setVisibility(View.INVISIBLE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		//set name
		String orgstr = ((ApkInfo) this.getItem(position)).getAppName();
		// For example, a six-character name keeps only its first four characters, while a name of
		// four characters or fewer is shown whole.
		if (orgstr.length()>4) {
			orgstr = orgstr.substring(0, 4);
		}
		holder.name.setText(orgstr);
		
		return contentView;
	}

	
}
