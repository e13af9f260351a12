/*
 * Pages one ranking, named by the key argument, into apps. initViews resets the list and requests
 * page 1, and each load-more call from LoadmoreListView asks for currPage + 1. The reply's
 * currPage and countPage decide whether the list is marked full or left ready for another load,
 * and EventBus package events refresh matching rows between initViews and onDestroy.
 */
package com.syrolia.market.fragment;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syrolia.market.R;
import com.syrolia.market.adapter.GridViewAppAdapter;
import com.syrolia.market.config.ApiConfig;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.ApkListData;
import com.syrolia.market.http.HttpHelper;
import com.syrolia.market.http.HttpHelper.HttpCallBack;
import com.syrolia.market.utils.ActivityHelper;
import com.syrolia.market.utils.GjsonUtil;
import com.syrolia.market.view.LoadListener;
import com.syrolia.market.view.LoadmoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用排行的一页：按排行 key 从服务器分页加载应用，滑到底部加载下一页，点击打开详情
 */
public class RankingFragment extends BaseFragment implements LoadListener {
	private static final int PAGE_SIZE = 10;
	private LoadmoreListView listView;
	private View emptyView;
	private final List<ApkInfo> apps = new ArrayList<ApkInfo>();
	private GridViewAppAdapter adapter;
	private int currPage;

	/**
	 * Needed because Android recreates fragments through a no-argument constructor; the key then
	 * comes back from the saved arguments.
	 */
	public RankingFragment() {
	}

	/**
	 * The key goes into the arguments rather than a field so it survives that recreation;
	 * onLoadMore reads it from there.
	 */
	public RankingFragment(String key) {
		Bundle args = new Bundle();
		args.putString("key", key);
		setArguments(args);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_ranking;
	}

	@Override
	public void initViews() {
		listView = findView(R.id.ranking_list);
		emptyView = findView(R.id.ranking_empty);
		listView.addFootView(getActivity());
		adapter = new GridViewAppAdapter(getActivity(), apps);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityHelper.openDetail(getActivity(), apps.get(position));
			}
		});
		// Resets paging so that a recreated view starts again at page 1 instead of appending to
		// old rows.
		apps.clear();
		currPage = 0;
		EventBus.getDefault().register(this);
		onLoadMore();
	}

	/** 下载任务或安装状态变化：包名 */
	public void onEventMainThread(String packageName) {
		adapter.reflashViewItem(packageName);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
	}

	/** 加载下一页 */
	@Override
	public void onLoadMore() {
		// With currPage at 0 after initViews this asks for page 1; after a reply reporting page 3,
		// it asks for page 4.
		RequestParams params = HttpHelper.pageParams(currPage + 1, PAGE_SIZE);
		params.addQueryStringParameter("key", getArguments().getString("key"));
		HttpHelper.send(HttpMethod.GET, ApiConfig.RANK_URL, params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				ApkListData data = GjsonUtil.json2Object(result, ApkListData.class);
				if (data == null || data.getStatus() != 200 || data.getApkList() == null) {
					onFailure(null, result);
					return;
				}
				currPage = data.getCurrPage();
				apps.addAll(data.getApkList());
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
				// currPage 4 of countPage 4 calls loadFull; 3 of 4 calls onLoadComplete instead.
				if (currPage >= data.getCountPage()) {
					listView.loadFull();
				} else {
					listView.onLoadComplete();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				emptyView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
				listView.onLoadComplete();
			}
		});
	}

	@Override
	public void handleMessage(Message message) {
	}
}
