/*
 * Shows two award rankings in a swipeable pager, one page each for award type codes "100" and
 * "101", under tabs labelled current month and next month. Tapping a tab or swiping selects a
 * page. onPageSelected then recolors the tab labels and moves a half-screen-wide underline under
 * the chosen tab. loadData forwards requests to the controller. Replies arrive as messages in
 * handleMessage, which routes each one by award type to the matching fragment as a result list, a
 * failure or an empty result.
 */
package com.syrolia.libdrawlottery.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.adapter.FragmentAdapter;
import com.syrolia.libdrawlottery.controller.ExplainController;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.fragment.RankFragment;
import com.syrolia.libdrawlottery.util.ViewUtils;
import com.syrolia.libdrawlottery.view.FixedViewPager;
import com.syrolia.libdrawlottery.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：单页面+viewSpage+Fragment 加载数据
 * 
 */
public class RankActivity extends BasicFragmentActivity  implements OnPageChangeListener{
	private final String TAG     = RankActivity.class.toString();
	/**
	 * Index of the last selected page. onPageSelected reads it to grey out only the tab that was
	 * highlighted before.
	 */
	private int       mCurrIndex = 0;// 当前页卡编号
	private int       mMargin;
	private ImageView mIvBottomLine;
	private int mPositionOne;
	/**
	 * Package-private so ClickListener can call setCurrentItem on it directly.
	 */
	FixedViewPager    mPager;
	private TextView mSimpleText;
	private TextView mEvaluateText;
	
	private ArrayList<Fragment> mFragmentsList = null;
	private RankFragment mSimplefragment;
	private RankFragment mEvaluatefragment;
	private ExplainController mController;
	private View awardRankTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onPageSelected uses the tab texts and the underline, and these are only looked up in
		// initWidth and initTextView. The listener set in initViewPager therefore depends on those
		// two methods having run before any page change is handled.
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
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initTextView() {
		findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
		mSimpleText = (TextView) findViewById(R.id.tv_tab_activity);
		mEvaluateText = (TextView) findViewById(R.id.tv_tab_groups);
		awardRankTitle = findViewById(R.id.award_rank_title);
		ViewUtils.setVisible(awardRankTitle);
		mSimpleText.setText(getResources().getString(R.string.current_month));
		mEvaluateText.setText(getResources().getString(R.string.next_month));
		mSimpleText.setOnClickListener(new ClickListener(this,0));
		mEvaluateText.setOnClickListener(new ClickListener(this,1));
		
	}
	
	private void initTitle() {
		View[] topBars = new View[] { findViewById(R.id.top_bar_back),
				findViewById(R.id.top_bar_title), findViewById(R.id.top_bar_search) };
		TopBar.createTopBar(this, topBars, new int[] { View.VISIBLE, View.VISIBLE, View.GONE }, getString(R.string.menu_award_rank));
		
		((ImageButton)findViewById(R.id.top_bar_back)).setOnClickListener(new BackClickListener(this));
	}
	
	 // 初始化ViewPager
	private void initViewPager() {
		
		mPager = (FixedViewPager) findViewById(R.id.vPager);
		mFragmentsList = new ArrayList<Fragment>();
		// The type codes given here are the same strings handleMessage compares against when it
		// routes replies to a fragment.
		mSimplefragment = RankFragment.newInstance("100",this);
		mEvaluatefragment = RankFragment.newInstance("101",this);
		mFragmentsList.add(mSimplefragment);
		mFragmentsList.add(mEvaluatefragment);
		//给ViewPager设置适配器
		mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentsList,false));
		mPager.setCurrentItem(0);// 设置当前显示标签页为第一页
		// Without this registration, swiping would change the page but leave the tab colors and
		// underline position stale.
		mPager.setOnPageChangeListener(this);// 页面变化时的监听器
	}
	
	 // 设置滑动条的宽度为屏幕的1/2(根据Tab的个数而定)
	private void initWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度

		mIvBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		ViewGroup.LayoutParams lp = mIvBottomLine.getLayoutParams();
		// The underline spans one of the two tabs. For a 1080-pixel-wide screen it is 540 pixels
		// wide.
		lp.width = screenW / 2;
		mIvBottomLine.setLayoutParams(lp);
		// Left margin that puts the underline under the second tab. For a 1080-pixel screen this
		// is 540, the same as the underline width.
		mPositionOne = (int) (screenW / 2.0);
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	/**
     * 页面切换后重新设置按钮文本颜色
     * position:标签位置
     */
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 change no colors and keep the previous margin, but
		// mCurrIndex is still updated.
		switch (position) {
		case 0:
			// The other tab is greyed only if it was the one highlighted before. Reselecting page
			// 0 just reapplies green to its own tab.
			if (mCurrIndex==1){
				mEvaluateText.setTextColor(this.getResources().getColor(R.color.text_light));
			}
			
			mSimpleText
					.setTextColor(this.getResources().getColor(R.color.text_green));
			mMargin = 0;
			
			break;

		case 1:
			if (mCurrIndex==0){
				mSimpleText.setTextColor(this.getResources().getColor(R.color.text_light));
			}
			
			mEvaluateText
					.setTextColor(this.getResources().getColor(R.color.text_green));
			mMargin  = mPositionOne;
			break;
		}
		mCurrIndex = position;
		// The cast requires the underline's parent layout to give it margin-capable layout params.
		ViewGroup.MarginLayoutParams paras = (ViewGroup.MarginLayoutParams) mIvBottomLine.getLayoutParams();
		paras.leftMargin = mMargin;
		Log.i(TAG,"mMargin "+mMargin);
		mIvBottomLine.setLayoutParams(paras);
	}

	@Override
	protected void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		// what 0 carries a list of awards in obj, 1 signals a failure and 2 signals no data. In
		// every case arg1 holds the award type.
		switch (msg.what) {
		case 0:
			List<Award> awards = (List<Award>) msg.obj;
			// arg1 is turned into text to compare with the fragment codes. For example, arg1 101
			// gives "101", which is not "100", so the second fragment handles it. Any value other
			// than 100 goes to the second fragment as well.
			String awardType = msg.arg1+"";
			if ("100".equals(awardType)){
				mSimplefragment.setSuccsuce(awards);
			} else {
				mEvaluatefragment.setSuccsuce(awards);
			}
			break;
		
		case 1:
			awardType = msg.arg1+"";
			if ("100".equals(awardType)){
				mSimplefragment.setFaile();
			} else {
				mEvaluatefragment.setFaile();
			}
			break;
		case 2:
			awardType = msg.arg1+"";
			if ("100".equals(awardType)){
				mSimplefragment.setNoData();
			} else {
				mEvaluatefragment.setNoData();
			}
			break;
		default:
			break;
		}
	}
	
	public ViewPager getPager(){
		return mPager;
	}

	/**
	 * Passes the lottery kind, start offset and month straight to the controller. Its reply comes
	 * back through handleMessage.
	 */
	public void loadData(String lotteryKind,int start,String month){
		mController.loadData(lotteryKind,start,month);
		
	}
}
