/*
 * Two-tab screen in which page 0 holds a statement and page 1 an award list, each an
 * ExplainlFragment inside a FixedViewPager. loadData and loadAward ask ExplainController for
 * request ids "100" and "101", and handleMessage routes each message by msg.what (0 success, 1
 * failure, 2 no data) and by arg1 to one fragment. Selecting a page, by swipe or by a tab tap
 * through ExplainClickListener, runs onPageSelected, which recolours the labels, slides the
 * underline and loads awards while none are held. onCreate sets the layout before the init
 * methods, because each of them looks its views up in it.
 */
package com.syrolia.libdrawlottery.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.adapter.FragmentAdapter;
import com.syrolia.libdrawlottery.controller.ExplainController;
import com.syrolia.libdrawlottery.entity.OfflineData;
import com.syrolia.libdrawlottery.fragment.ExplainlFragment;
import com.syrolia.libdrawlottery.util.Log;
import com.syrolia.libdrawlottery.view.FixedViewPager;
import com.syrolia.libdrawlottery.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class ExplainActivity extends BasicFragmentActivity implements
		ViewPager.OnPageChangeListener {
	private final String TAG = ExplainActivity.class.toString();
	private ImageView mIvBottomLine;
	FixedViewPager mPager;
	/**
	 * Page shown before the current selection; onPageSelected reads it to reset the label that was
	 * green.
	 */
	private int mCurrIndex = 0;
	/**
	 * Left margin of the underline under tab 1, which is half the screen width.
	 */
	private int mPositionOne;
	private int mMargin;
	private ExplainController mController;
	private TextView mEvaluateText;
	private TextView mSimpleText;
	private ExplainlFragment mSimplefragment;
	private ExplainlFragment mEvaluatefragment;
	private ArrayList<Fragment> mFragmentsList;
	/**
	 * Stays null until an award success message arrives, and onPageSelected uses that null to
	 * decide whether to request awards.
	 */
	private List<OfflineData> mAwardData;

	private void initTextView() {
		mSimpleText = (TextView) findViewById(R.id.tv_tab_activity);
		mEvaluateText = (TextView) findViewById(R.id.tv_tab_groups);
		// The indexes 0 and 1 match the pager positions of the statement and award fragments.
		mSimpleText.setOnClickListener(new ExplainClickListener(this, 0));
		mEvaluateText.setOnClickListener(new ExplainClickListener(this, 1));
	}

	private void initTitle() {
		// The visibility array keeps back and title at 0 (View.VISIBLE) and hides the search view
		// with View.GONE.
		TopBar.createTopBar(this, new View[] { findViewById(R.id.top_bar_back),
				findViewById(R.id.top_bar_title),
				findViewById(R.id.top_bar_search) }, new int[] { 0, 0,
				View.GONE }, getString(R.string.award_explain_title1));
		((ImageButton) findViewById(R.id.top_bar_back))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/** 初始化viewpager */
	private void initViewPager() {
		mPager = (FixedViewPager) findViewById(R.id.vPager);

		mFragmentsList = new ArrayList<Fragment>();
		// These ids are the same strings that loadData, loadAward and handleMessage use to tell
		// the two pages apart.
		mSimplefragment = ExplainlFragment.newInstance("100", this);
		mEvaluatefragment = ExplainlFragment.newInstance("101", this);

		mFragmentsList.add(mSimplefragment);
		mFragmentsList.add(mEvaluatefragment);

		FragmentAdapter fragmentAdapter = new FragmentAdapter(
				getSupportFragmentManager(), mFragmentsList, false);
		mPager.setAdapter(fragmentAdapter);
		mPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so that call cannot reach
		// onPageSelected, which needs mIvBottomLine and the tab TextViews that initWidth and
		// initTextView set later.
		mPager.setOnPageChangeListener(this);

	}

	/** 初始化下滑线动画数据 */
	private void initWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		mIvBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		ViewGroup.LayoutParams layoutParams = mIvBottomLine.getLayoutParams();
		// The underline is one tab wide; on a 1080-px screen it is 540 px.
		layoutParams.width = screenW / 2;
		mIvBottomLine.setLayoutParams(layoutParams);

		// The cast truncates, so on a 1081-px screen the offset is 540, the same as integer
		// division.
		mPositionOne = (int) (screenW / 2.0);
	}

	public ViewPager getPager() {
		return mPager;
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// 加载成功
		case 0:
			// arg1 carries the request id, compared as text: "100" brings the statement for the
			// explain page, any other the award list, which is kept and passed on.
			if (!"100".equals(msg.arg1 + "")) {
				// The cast is unchecked, so an obj that is not a List throws ClassCastException;
				// keeping the list stops later visits to page 1 from requesting again.
				mAwardData = (List<OfflineData>) msg.obj;
				mEvaluatefragment.setSuccsuce(mAwardData);
			} else {
				mSimplefragment.setStatement((String) msg.obj);
			}
			break;
		// Failure: arg1 "100" marks the statement page and any other value the award page.
		case 1:
			if ("100".equals(msg.arg1 + "")) {
				mSimplefragment.setFaile();
			} else {
				mEvaluatefragment.setFaile();
			}
			break;
		// No data: same choice of fragment by arg1 as the other cases.
		case 2:
			if ("100".equals(msg.arg1 + "")) {
				mSimplefragment.setNoData();
			} else {
				mEvaluatefragment.setNoData();
			}
			break;
		default:
			break;
		}

	}

	/** 加载奖品数据 */
	public void loadAward() {
		// Every call sends a new request; the only guard is the null check in onPageSelected.
		mController.loadAward("101");
	}

	/** 加载说明数据 */
	public void loadData() {
		mController.loadData("100");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.explain_fragment_activity);
		mController = new ExplainController(this);
		initViewPager();
		initTitle();
		initWidth();
		initTextView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			// Only the label that was green before is set back to light, using the previous index.
			if (mCurrIndex == 1) {
				mEvaluateText.setTextColor(getResources().getColor(
						R.color.text_light));
			}
			mSimpleText.setTextColor(getResources().getColor(
					R.color.text_green));
			mMargin = 0;
			break;
		case 1:
			if (mCurrIndex == 0) {
				mSimpleText.setTextColor(getResources().getColor(
						R.color.text_light));
			}
			mEvaluateText.setTextColor(getResources().getColor(
					R.color.text_green));
			mMargin = mPositionOne;
			// A failed or empty load leaves mAwardData null, so the next visit to page 1 requests
			// again; moving away and back before a reply also sends a second request.
			if (mAwardData == null) {
				Log.d(TAG, "加载奖品");
				loadAward();
			}
			break;
		default:
			break;
		}
		// Updated only after the colour checks, because they compare against the previous page.
		mCurrIndex = index;
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mIvBottomLine
				.getLayoutParams();
		// For an index other than 0 or 1, mMargin keeps its last value and the underline does not
		// move.
		marginLayoutParams.leftMargin = mMargin;
		android.util.Log.i(TAG, "mMargin " + mMargin);
		mIvBottomLine.setLayoutParams(marginLayoutParams);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
