/*
 * Full-screen picture viewer: it reads the "urls" and "index" extras, hands the URLs to
 * BannerCarouselView and closes on a single tap.
 */
package com.syrolia.market.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syrolia.market.R;
import com.syrolia.market.view.BannerCarouselView;

public class ShowPicsActivity extends BaseActivity{
	private BannerCarouselView bannerView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_show_pics;
	}

	@Override
	public void initViews() {
		bannerView = (BannerCarouselView) findViewById(R.id.bannerView);
	
		Intent intent = getIntent();
		String[] urls = intent.getStringArrayExtra("urls");
		int index = intent.getIntExtra("index", 0);
		
		bannerView.setData(urls, false);
		
		// The pager position is one ahead of the array index: index 0 opens item 1.
		bannerView.setCurrentItem(index + 1);
		gestureDetector = new GestureDetector(this, gestureListener);
		bannerView.getmViewPager().setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches on the inner ViewPager go to gestureDetector, and its result decides
				// whether the event is consumed.
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	GestureDetector gestureDetector;
    /** 手势监听：单击时关闭界面 */  
	GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			finish();
			return false;
		}
	};  
}
