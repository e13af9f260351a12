/*
 * Inflates a layout holding two tab labels and a ViewPager and keeps them in step. A click on a
 * label moves the pager to that label's page. Every page change, whether from a click or a swipe,
 * marks only the matching label as selected. The pages come from whatever adapter setPagerAdapter
 * receives, and setTabTitle sets the two labels from string resources.
 */
package com.syrolia.market.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrolia.market.R;

/**
 * Two tabs over a pager: tapping a tab shows its page, and swiping marks the tab of the page shown.
 */
public class TabSwitchPagerView extends LinearLayout implements View.OnClickListener {
	private TextView[] tabs;
	private ViewPager viewPager;

	public TabSwitchPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_tab_switch_pager, this, true);
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_switch_first),
				(TextView) findViewById(R.id.tab_switch_second) };
		viewPager = (ViewPager) findViewById(R.id.tab_switch_pager);
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The page listener fires only when the page changes, not for the initial page 0, so the
		// first tab is marked here by hand.
		selectTab(0);
	}

	public void setTabTitle(int firstRes, int secondRes) {
		tabs[0].setText(firstRes);
		tabs[1].setText(secondRes);
	}

	public void setPagerAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Any clicked view other than the first tab goes to page 1, so this listener is only meant
		// for the two tabs registered above.
		viewPager.setCurrentItem(v == tabs[0] ? 0 : 1);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
	}
}
