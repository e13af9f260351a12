/*
 * Callback that receives the clicked item's index; BannerCarouselView passes the image index.
 */
package com.syrolia.market.view;

/**
 * 列表项点击监听：收到被点击项的位置
 */
public interface ItemClickListener2 {
	void onItemClick(int position);
}
