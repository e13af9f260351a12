/*
 * Callback pair for refreshing a list and loading its next page.
 */
package com.syrolia.market.view;

/**
 * 列表刷新与加载更多的监听
 */
public interface LoadListener {
	void onRefresh();

	void onLoadMore();
}
