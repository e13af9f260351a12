/*
 * Shows search-history keywords in a popup, with one extra trailing row that acts as a clear-all
 * button. Positions below the list size are keyword rows and the last position is the clear row.
 * Tapping a keyword asks the hosting HotSearchActivity to search for it, and the delete icon
 * removes that entry. The popup is dismissed once the list is emptied either way.
 */
package com.syrolia.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.activity.HotSearchActivity;
import com.syrolia.market.entity.HotKeyInfo;
import com.syrolia.market.utils.Logger;

import java.util.List;

public class HistorySearchAdapter extends ZXBaseAdapter<HotKeyInfo>{
	/**
	 * The popup that hosts this list; it is closed when no history remains.
	 */
	PopupWindow popupWindow;
	public HistorySearchAdapter(Context mcontext, List<HotKeyInfo> mlist,PopupWindow popupWindow) {
		super(mcontext, mlist);
		this.popupWindow=popupWindow;
	}

	@Override
	public View getView(final int position, View converview, ViewGroup parent,
			ViewHolder viewHolder) {
		TextView historyitem = viewHolder.obtainView(converview, R.id.history_item_tv);
		ImageView historyitemdel = viewHolder.obtainView(converview, R.id.history_item_delete_iv);
		TextView clanbtn = viewHolder.obtainView(converview, R.id.history_item_clear_tv);
		// A recycled row can switch between the keyword and clear roles, so each branch sets all
		// three visibilities.
		if (position<mlist.size()) {
			historyitem.setVisibility(View.VISIBLE);
			historyitemdel.setVisibility(View.VISIBLE);
			clanbtn.setVisibility(View.GONE);
			historyitem.setText(mlist.get(position).getKw());
			historyitemdel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					deleteItem(position);
				}
			});
			converview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only a HotSearchActivity host can run the search; a tap in any other context
					// does nothing.
					if (context instanceof HotSearchActivity) {
						HotSearchActivity activity = (HotSearchActivity)context;
						activity.searchKeyword((HotKeyInfo) getItem(position));
					}
				}
			});
		}else {
			historyitem.setVisibility(View.GONE);
			historyitemdel.setVisibility(View.GONE);
			clanbtn.setVisibility(View.VISIBLE);
			// Removes a keyword click handler left on a recycled row, so tapping the clear row
			// outside its button does nothing.
			converview.setOnClickListener(null);
			clanbtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Empties the caller's list in place, so the count is already zero when the
					// popup closes.
					mlist.clear();
					notifyDataSetChanged();
					popupWindow.dismiss();
				}
			});
		}
		return converview;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.view_history_item;
	}

	@Override
	public int getCount() {
		// An empty or absent list gives zero rows, which hides the clear row too. Three keywords
		// give four rows, and the fourth is the clear row.
		if (mlist!=null&&mlist.size()!=0) {
			return  mlist.size()+1;
		}else {
			return 0;
		}
	}
   /**
    * Removes the entry by index from the shared list and refreshes. When that was the last keyword
    * the count falls to zero, so the popup is closed.
    */
   public void deleteItem(int position){
        Logger.log("HistorySearchAdapter","deleteItem :"+position);
        mlist.remove(position);
        this.notifyDataSetChanged();
        if (mlist.size()==0) {
			popupWindow.dismiss();
		}
    }
	

}
