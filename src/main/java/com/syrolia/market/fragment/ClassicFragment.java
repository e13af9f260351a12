/*
 * Builds the home page from two independent requests: the top data (banner, selected images, app
 * grid) and the hottest apps, which are fetched page by page into hotList, with each footer tap
 * asking for the next page. The loading flag allows one page request at a time, and currPage and
 * countPage from the last reply decide whether more pages exist. EventBus delivers package names
 * that refresh app rows, and network changes; registration lasts from initViews to onDestroy.
 */
package com.syrolia.market.fragment;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syrolia.market.R;
import com.syrolia.market.activity.AppDetailActivity;
import com.syrolia.market.activity.RakingListActivity;
import com.syrolia.market.adapter.GridViewAppAdapter;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.BanerInfo;
import com.syrolia.market.entity.ClassicTopData;
import com.syrolia.market.entity.HotAppList;
import com.syrolia.market.config.ApiConfig;
import com.syrolia.market.http.HttpHelper;
import com.syrolia.market.http.HttpHelper.HttpCallBack;
import com.syrolia.market.network.NetworkStateHolder;
import com.syrolia.market.utils.ActivityHelper;
import com.syrolia.market.utils.GjsonUtil;
import com.syrolia.market.utils.ImageLoader2;
import com.syrolia.market.view.BannerCarouselView;
import com.syrolia.market.view.CommenLoadingView;
import com.syrolia.market.view.ItemClickListener;
import com.syrolia.market.view.ItemClickListener2;
import com.syrolia.market.view.LListView;
import com.syrolia.market.view.RelativeLayoutForGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页经典页：轮播图、精选、推荐应用，下面是分页加载的最热应用；首次加载失败时显示无网络提示，网络变化时重新加载
 */
public class ClassicFragment extends BaseFragment {
	private static final int PAGE_SIZE = 10;
	private BannerCarouselView bannerView;
	private LinearLayout selectedContainer;
	private RelativeLayoutForGridView gridView;
	private LListView hotListView;
	private CommenLoadingView loadingView;
	private TextView footerView;
	private GridViewAppAdapter gridAdapter;
	private GridViewAppAdapter hotAdapter;
	private final List<ApkInfo> hotList = new ArrayList<ApkInfo>();
	private int currPage;
	private int countPage;
	/**
	 * Set while a hottest-apps request is in flight, so repeated footer taps or a network event
	 * cannot append the same page twice; both callbacks clear it.
	 */
	private boolean loading;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_classic;
	}

	@Override
	public void initViews() {
		bannerView = findView(R.id.banner_classic);
		selectedContainer = findView(R.id.ll_classic_selected);
		gridView = findView(R.id.gv_classic_apps);
		hotListView = findView(R.id.lv_classic_hottest);
		loadingView = findView(R.id.cov_container);
		footerView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.list_footer_loadmore, hotListView, false);
		hotListView.initFooterView(footerView);
		hotListView.setFooterViewListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once the last page is in, the tap is ignored; e.g. currPage 3 of countPage 3
				// does nothing.
				if (currPage < countPage) {
					loadHotApps(currPage + 1);
				}
			}
		});
		ItemClickListener openApp = new ItemClickListener() {
			@Override
			public void onItemClick(Object item) {
				ActivityHelper.openDetail(getActivity(), (ApkInfo) item);
			}
		};
		hotListView.setOnItemClickListener(openApp);
		// Both onEventMainThread overloads receive posts only between this call and the unregister
		// in onDestroy.
		EventBus.getDefault().register(this);
		loadTopData();
		loadHotApps(1);
	}

	/** 打开轮播图或精选的目标：1 应用详情(url 为详情地址)，2 排行榜 */
	private void openBanner(BanerInfo info) {
		if (info.getType() == 1) {
			startActivity(new Intent(getActivity(), AppDetailActivity.class).putExtra("apk_detail", info.getUrl()));
		} else if (info.getType() == 2) {
			startActivity(new Intent(getActivity(), RakingListActivity.class));
		}
	}

	private void loadTopData() {
		HttpHelper.send(HttpMethod.GET, ApiConfig.HOME_TOP_URL, null, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				ClassicTopData data = GjsonUtil.json2Object(result, ClassicTopData.class);
				// getActivity is checked because the reply is posted to the main thread after the
				// request thread ends, possibly after the fragment has been detached.
				if (data != null && data.getStatus() == 200 && getActivity() != null) {
					showTopData(data);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	private void showTopData(ClassicTopData data) {
		// A missing banner list becomes an empty one, so the carousel gets a zero-length url
		// array.
		final List<BanerInfo> banners = data.getBanAdList() == null ? new ArrayList<BanerInfo>() : data.getBanAdList();
		String[] urls = new String[banners.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = banners.get(i).getImgUrl();
		}
		bannerView.setOnItemClickListener(new ItemClickListener2() {
			@Override
			public void onItemClick(int position) {
				openBanner(banners.get(position));
			}
		});
		bannerView.setData(urls, true);

		// Cleared first because a network-change reload runs showTopData again, which would
		// otherwise add the selected images twice.
		selectedContainer.removeAllViews();
		if (data.getJxAdList() != null) {
			for (final BanerInfo info : data.getJxAdList()) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(4, 4, 4, 4);
				ImageLoader2.display(imageView, info.getImgUrl(), R.drawable.bg_dimen);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openBanner(info);
					}
				});
				// Width 0 with weight 1 gives each selected image an equal share of the row; three
				// images take a third each.
				selectedContainer.addView(imageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
		}

		final GridViewAppAdapter adapter = new GridViewAppAdapter(getActivity(), data.getApkList());
		gridAdapter = adapter;
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickListener2() {
			@Override
			public void onItemClick(int position) {
				ActivityHelper.openDetail(getActivity(), (ApkInfo) adapter.getItem(position));
			}
		});
	}

	/** 加载一页最热应用 */
	private void loadHotApps(int page) {
		// A request already in flight wins; later calls are dropped, not queued.
		if (loading) {
			return;
		}
		loading = true;
		footerView.setText(R.string.loading);
		// The full-page loading view covers only the first page; later pages show progress through
		// the footer text alone.
		if (hotList.isEmpty()) {
			loadingView.showLoadingView();
		}
		RequestParams params = HttpHelper.pageParams(page, PAGE_SIZE);
		HttpHelper.send(HttpMethod.GET, ApiConfig.HOME_BOTTOM_URL, params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				loading = false;
				HotAppList data = GjsonUtil.json2Object(result, HotAppList.class);
				// A parse failure, a non-200 status, a missing list or a detached fragment all
				// take the failure path, which restores the footer text and, with no apps yet,
				// shows the no-network view.
				if (data == null || data.getStatus() != 200 || data.getApkList() == null || getActivity() == null) {
					onFailure(null, result);
					return;
				}
				showHotApps(data);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loading = false;
				footerView.setText(R.string.load_more);
				// 还没有应用时显示无网络提示
				if (hotList.isEmpty()) {
					loadingView.showNoNetView();
				}
			}
		});
	}

	private void showHotApps(HotAppList data) {
		currPage = data.getCurrPage();
		countPage = data.getCountPage();
		hotList.addAll(data.getApkList());
		if (hotAdapter == null) {
			hotAdapter = new GridViewAppAdapter(getActivity(), hotList);
			hotListView.setAdapter(hotAdapter);
		} else {
			hotListView.notifyChange();
		}
		hotListView.mayHaveMorePages();
		loadingView.hide();
		// currPage 2 of countPage 5 shows load_more; 5 of 5 shows load_full, and the footer tap
		// then does nothing.
		footerView.setText(currPage < countPage ? R.string.load_more : R.string.load_full);
	}

	/** 下载任务变化：包名 */
	public void onEventMainThread(String packageName) {
		if (gridAdapter != null) {
			gridAdapter.reflashViewItem(packageName);
		}
		if (hotAdapter != null) {
			hotAdapter.reflashViewItem(packageName);
		}
	}

	/** 网络变化：首次加载失败、页面还空着时重新加载 */
	public void onEventMainThread(NetworkStateHolder holder) {
		// A finishing activity is skipped, and once hotList holds any app, network changes reload
		// nothing.
		if (getActivity() != null && !getActivity().isFinishing() && hotList.isEmpty()) {
			loadTopData();
			loadHotApps(1);
		}
	}

	/** 清空页面持有的数据（退出时） */
	public void clearData() {
		// Resets paging to 0 of 0 and drops both adapters, so the next successful page builds a
		// fresh adapter over hotList.
		hotList.clear();
		hotAdapter = null;
		gridAdapter = null;
		currPage = 0;
		countPage = 0;
		// The views exist only after initViews; before that, clearData only resets the fields.
		if (hotListView != null) {
			hotListView.removeAllViews();
			gridView.removeAllViews();
			selectedContainer.removeAllViews();
			bannerView.setData(null, false);
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void handleMessage(Message message) {
	}
}
