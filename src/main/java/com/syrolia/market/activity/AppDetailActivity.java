/*
 * Shows one app's details. initViews wires two tabs to a two-page pager, keeps the action button
 * disabled, registers with EventBus and starts loading through AppDetailModel. showDetail, given
 * the loaded data, fills the header, derives apkInfo and its download state, enables the button
 * and asks for comments. String events naming a package refresh the button when they match the
 * current app; onDestroy ends the EventBus registration.
 */
package com.syrolia.market.activity;

import de.greenrobot.event.EventBus;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrolia.market.R;
import com.syrolia.market.adapter.RecomandGridViewAppAdapter;
import com.syrolia.market.adapter.ZXFragmentPagerAdapter;
import com.syrolia.market.bean.PackageState;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.AppDetailInfo;
import com.syrolia.market.entity.AppDetalData;
import com.syrolia.market.fragment.AppCommentFragment;
import com.syrolia.market.fragment.AppIntroduceFragment;
import com.syrolia.market.model.AppDetailModel;
import com.syrolia.market.utils.DownLoadTaskDbManager;
import com.syrolia.market.utils.GjsonUtil;
import com.syrolia.market.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * 应用详情：头部信息，简介和评论两页，底部的下载/打开按钮。extras: apk_detail 详情地址，apk_package 包名
 */
public class AppDetailActivity extends BaseFragmentActivity implements OnClickListener {
	/**
	 * Created in initViews and used for both detail and comment loading.
	 */
	public AppDetailModel detailData;
	/** 当前应用，详情加载后才有 */
	public ApkInfo apkInfo;
	/** 底部按钮栏的高度 */
	public int bottomBarHeight;
	public AppIntroduceFragment introduceFragment;
	public AppCommentFragment commentFragment;
	private ViewPager viewPager;
	private TextView introduceTab, commentTab;
	private Button actionButton;
	private PackageState state;

	@Override
	public int getLayoutId() {
		return R.layout.activity_app_detail;
	}

	@Override
	public void initViews() {
		View bottomBar = findViewById(R.id.ll_detail_bottom);
		// Measured with unspecified specs before layout so its natural height is known at once.
		bottomBar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		bottomBarHeight = bottomBar.getMeasuredHeight();
		actionButton = (Button) findViewById(R.id.btn_detail_action);
		// Stays disabled until refreshActionButton has set a state, so onClick never acts on a
		// null state.
		actionButton.setEnabled(false);
		actionButton.setOnClickListener(this);
		introduceTab = (TextView) findViewById(R.id.tab_detail_introduce);
		commentTab = (TextView) findViewById(R.id.tab_detail_comment);
		introduceTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);

		introduceFragment = new AppIntroduceFragment();
		commentFragment = new AppCommentFragment();
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(introduceFragment);
		fragments.add(commentFragment);
		viewPager = (ViewPager) findViewById(R.id.vp_app_detail);
		viewPager.setAdapter(new ZXFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		// Swipes and tab clicks both end here, keeping the tab highlight in step with the page.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		selectTab(0);

		// Registered here and released in onDestroy.
		EventBus.getDefault().register(this);
		detailData = new AppDetailModel(this);
		detailData.loadDetailData(getIntent().getStringExtra("apk_detail"));
	}

	private void selectTab(int position) {
		// Index 0 is the introduce page and 1 the comment page, matching the fragment list order.
		introduceTab.setSelected(position == 0);
		commentTab.setSelected(position == 1);
		introduceTab.setTextColor(position == 0 ? 0xff3399ff : 0xff333333);
		commentTab.setTextColor(position == 1 ? 0xff3399ff : 0xff333333);
	}

	/** 显示详情，再加载第一页评论 */
	public void showDetail(AppDetalData data) {
		// Runs any pending fragment transactions first, so the pager's fragments have been added
		// before they are used below.
		getSupportFragmentManager().executePendingTransactions();
		AppDetailInfo detail = data.getDetail();
		// Serializes the detail and parses it as ApkInfo, copying the fields whose JSON names
		// match.
		apkInfo = GjsonUtil.json2Object(GjsonUtil.Object2Json(detail), ApkInfo.class);
		ImageLoader2.display(findViewById(R.id.iv_detail_icon), detail.getIcon(), R.drawable.bg_dimen);
		((TextView) findViewById(R.id.tv_detail_name)).setText(detail.getAppName());
		((TextView) findViewById(R.id.tv_detail_info)).setText(getString(R.string.detail_info,
				detail.getVerName(), detail.getSize(), detail.getDownCount()));
		refreshActionButton();
		introduceFragment.showDetail(data);
		detailData.loadCommentData(apkInfo.getPackName(), false);
	}

	public void showLoadFailed() {
		Toast.makeText(this, R.string.detail_load_failed, Toast.LENGTH_SHORT).show();
	}

	private void refreshActionButton() {
		// Needs apkInfo; both callers reach here only after showDetail has set it.
		state = RecomandGridViewAppAdapter.getState(this, DownLoadTaskDbManager.getInstance(), apkInfo);
		actionButton.setText(RecomandGridViewAppAdapter.stateText(state));
		actionButton.setEnabled(true);
	}

	/** 下载任务变化：包名 */
	public void onEventMainThread(String packageName) {
		// apkInfo is null until the detail arrives, so early events skip the button.
		if (apkInfo != null && packageName.equals(apkInfo.getPackName())) {
			refreshActionButton();
		}
		// Runs for every package name, whether or not it is this app.
		introduceFragment.refreshItem(packageName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_detail_introduce:
				viewPager.setCurrentItem(0);
				break;
			case R.id.tab_detail_comment:
				viewPager.setCurrentItem(1);
				break;
			case R.id.btn_detail_action:
				// Acts on the state last shown on the button.
				RecomandGridViewAppAdapter.act(this, DownLoadTaskDbManager.getInstance(), apkInfo, state);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
