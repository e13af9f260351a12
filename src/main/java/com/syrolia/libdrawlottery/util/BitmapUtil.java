/*
 * Shows a remote image in an ImageView through the shared ImageLoader, with one placeholder
 * resource for every non-image state.
 */
package com.syrolia.libdrawlottery.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载（ImageLoader由AppStore初始化），defaultResId为0时不显示默认图
 */
public class BitmapUtil {

	public static void loadImageBitmap(Context context, String url, ImageView imageView, int defaultResId) {
		// The same resource is shown while loading, for an empty url and on failure; downloaded
		// images are also cached on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheOnDisc().build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
