/*
 * ListView with a footer that loads the next page when scrolling stops at the last row or the
 * footer is tapped. loadMore calls the listener only when no load is running and the list is not
 * fully loaded. It then waits for the owner to call onLoadComplete or loadFull, which reset the
 * loading flag and the footer text. addFootView must be called before any loading, since loadMore
 * needs footView.
 */
package com.syrolia.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrolia.market.R;

/**
 * 可加载更多的列表：滑到底部或点击底部的提示时加载下一页
 */
public class LoadmoreListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	private TextView footView;
	private LoadListener loadListener;
	/**
	 * True from a loadMore call until onLoadComplete or loadFull, which blocks duplicate requests.
	 */
	private boolean loading;
	/**
	 * Set by loadFull so that no further pages are requested until onLoadComplete clears it.
	 */
	private boolean full;

	public LoadmoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	/** 添加底部的加载提示 */
	public void addFootView(Context context) {
		footView = (TextView) LayoutInflater.from(context).inflate(R.layout.list_footer_loadmore, this, false);
		footView.setOnClickListener(this);
		// The footer is added with no data and cannot be selected.
		addFooterView(footView, null, false);
	}

	public void setOnLoadListener(LoadListener listener) {
		loadListener = listener;
	}

	/** 本次加载结束，还有下一页 */
	public void onLoadComplete() {
		loading = false;
		full = false;
		footView.setText(R.string.load_more);
	}

	/** 已全部加载 */
	public void loadFull() {
		loading = false;
		full = true;
		footView.setText(R.string.load_full);
	}

	private void loadMore() {
		if (loadListener != null && footView != null && !loading && !full) {
			loading = true;
			footView.setText(R.string.loading);
			loadListener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer counts in getCount, so the last visible position equals getCount minus one
		// once the footer is on screen.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
