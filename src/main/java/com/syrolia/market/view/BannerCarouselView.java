/*
 * Shows a looping strip of images in a ViewPager. The adapter makes urls.length + 2 pages: page 0
 * repeats the last image and the final page repeats the first, so the real images sit at positions
 * 1 to n. When scrolling settles on an extra page, the listener jumps without animation to the
 * matching real page, so the strip seems endless. setData resets the adapter and can start
 * autoplay, which posts playNext every 4 seconds; detaching stops it and attaching resumes it.
 */
package com.syrolia.market.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrolia.market.R;
import com.syrolia.market.utils.ImageLoader2;

/**
 * 轮播图：首尾各多一页，位置为图片下标加一，滑到两端的多余页时跳回对应的真实页；可自动翻页
 */
public class BannerCarouselView extends FrameLayout {
	/**
	 * Delay between automatic page turns, in milliseconds.
	 */
	private static final long PLAY_DELAY = 4000;
	private final ViewPager mViewPager;
	private String[] urls = new String[0];
	private boolean autoPlay;
	private ItemClickListener2 itemClickListener;

	/**
	 * Advances one page and reposts itself, so a single post keeps the cycle running until
	 * removeCallbacks is called.
	 */
	private final Runnable playNext = new Runnable() {
		@Override
		public void run() {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			postDelayed(this, PLAY_DELAY);
		}
	};

	public BannerCarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				int position = mViewPager.getCurrentItem();
				// The wrap runs only after the scroll settles, so the jump never cuts into an
				// animation; with 3 images, settling on 0 jumps to 3 and settling on 4 jumps to 1.
				if (state == ViewPager.SCROLL_STATE_IDLE && urls.length > 0) {
					if (position == 0) {
						mViewPager.setCurrentItem(urls.length, false);
					} else if (position == urls.length + 1) {
						mViewPager.setCurrentItem(1, false);
					}
				}
			}
		});
	}

	/** 设置图片地址；autoPlay 为 true 时自动翻页 */
	public void setData(String[] urls, boolean autoPlay) {
		// Null becomes an empty array so getCount and the page listener can always read
		// urls.length.
		this.urls = urls == null ? new String[0] : urls;
		this.autoPlay = autoPlay;
		mViewPager.setAdapter(new BannerAdapter());
		// Starts on page 1, the first real image.
		setCurrentItem(1);
		// Removing the pending post first keeps repeated setData calls from starting several
		// cycles.
		removeCallbacks(playNext);
		// A single image is never auto-played.
		if (autoPlay && this.urls.length > 1) {
			postDelayed(playNext, PLAY_DELAY);
		}
	}

	public void setCurrentItem(int position) {
		mViewPager.setCurrentItem(position, false);
	}

	public ViewPager getmViewPager() {
		return mViewPager;
	}

	/** 点击某一页，收到图片的下标 */
	public void setOnItemClickListener(ItemClickListener2 listener) {
		itemClickListener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(playNext);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoPlay && urls.length > 1) {
			removeCallbacks(playNext);
			postDelayed(playNext, PLAY_DELAY);
		}
	}

	private final class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// No images give no pages; otherwise the two extra pages make the wrap-around.
			return urls.length == 0 ? 0 : urls.length + 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Page 0 shows the last image and the page after the last shows the first one.
			final int index = (position + urls.length - 1) % urls.length;
			// With 3 images, positions 0 to 4 map to indexes 2, 0, 1, 2 and 0.
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader2.display(imageView, urls[index], R.drawable.bg_dimen);
			if (itemClickListener != null) {
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener receives the image index, not the pager position.
						itemClickListener.onItemClick(index);
					}
				});
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
