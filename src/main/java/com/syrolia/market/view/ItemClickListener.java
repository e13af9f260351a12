/*
 * Callback that receives the clicked data item itself, rather than its position.
 */
package com.syrolia.market.view;

/**
 * 列表项点击监听：收到被点击的数据项
 */
public interface ItemClickListener {
	void onItemClick(Object item);
}
