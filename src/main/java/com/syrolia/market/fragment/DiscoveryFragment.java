/*
 * Shows two lists filled by independent requests: a sample of up to six apps picked by
 * RandomSampler from the first 20 entries of a ranking, and the zone names. sampleApps and zones
 * are the lists the click handlers index, so each is refilled in place before its grid redraws.
 * Taps on the two fixed entries open search or the ranking screen.
 */
package com.syrolia.market.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syrolia.market.R;
import com.syrolia.market.activity.HotSearchActivity;
import com.syrolia.market.activity.RakingListActivity;
import com.syrolia.market.adapter.DiscorySearchAdapter;
import com.syrolia.market.config.ApiConfig;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.ApkListData;
import com.syrolia.market.entity.SpecialInfo;
import com.syrolia.market.entity.SpecialListData;
import com.syrolia.market.http.HttpHelper;
import com.syrolia.market.http.HttpHelper.HttpCallBack;
import com.syrolia.market.utils.ActivityHelper;
import com.syrolia.market.utils.GjsonUtil;
import com.syrolia.market.utils.RandomSampler;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页：搜索和排行的入口、随机挑出的大家都在找的应用、专区
 */
public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {
	/** 大家都在找：从热门应用中随机挑出的个数 */
	private static final int SAMPLE_COUNT = 6;
	private final List<ApkInfo> sampleApps = new ArrayList<ApkInfo>();
	private final List<SpecialInfo> zones = new ArrayList<SpecialInfo>();
	private DiscorySearchAdapter appAdapter;
	private GridView zoneGrid;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_discovery;
	}

	@Override
	public void initViews() {
		findView(R.id.discovery_search).setOnClickListener(this);
		findView(R.id.discovery_rank).setOnClickListener(this);
		GridView appGrid = findView(R.id.discovery_app_grid);
		zoneGrid = findView(R.id.discovery_zone_grid);
		// Cleared before the adapter is built on it, because the list field keeps its old items
		// when the fragment's views are created again.
		sampleApps.clear();
		appAdapter = new DiscorySearchAdapter(sampleApps);
		appGrid.setAdapter(appAdapter);
		appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes sampleApps, the same list the adapter shows, so that list
				// changes only right before notifyDataSetChanged.
				ActivityHelper.openDetail(getActivity(), sampleApps.get(position));
			}
		});
		zoneGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 专区的应用按专区名搜索
				startActivity(new Intent(getActivity(), HotSearchActivity.class)
						.putExtra("keyword", zones.get(position).getClassName()));
			}
		});
		loadApps();
		loadZones();
	}

	private void loadApps() {
		RequestParams params = HttpHelper.pageParams(1, 20);
		// This fixed ranking key picks the list the sample is drawn from; its first 20 entries
		// arrive in one page.
		params.addQueryStringParameter("key", "Ying_yon");
		HttpHelper.send(HttpMethod.GET, ApiConfig.RANK_URL, params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				ApkListData data = GjsonUtil.json2Object(result, ApkListData.class);
				// A detached fragment or a bad reply leaves the previous sample in place with no
				// sign of failure.
				if (getActivity() == null || data == null || data.getStatus() != 200 || data.getApkList() == null) {
					return;
				}
				List<ApkInfo> all = data.getApkList();
				// Asks for min(6, size) indexes between 0 and size-1: a reply of 20 apps gives 6
				// indexes, and a reply of 4 gives 4.
				int[] picked = RandomSampler.sample(0, all.size() - 1, Math.min(SAMPLE_COUNT, all.size()));
				sampleApps.clear();
				for (int index : picked) {
					sampleApps.add(all.get(index));
				}
				appAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	private void loadZones() {
		// Sent with empty params, so no currPage or pageSize is added to the address.
		HttpHelper.send(HttpMethod.GET, ApiConfig.SPECIAL_URL, new RequestParams(), new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				SpecialListData data = GjsonUtil.json2Object(result, SpecialListData.class);
				if (getActivity() == null || data == null || data.getStatus() != 200 || data.getApkList() == null) {
					return;
				}
				// zones is refilled in place because the click handler indexes it by grid
				// position, and names is built in the same order so the positions match.
				zones.clear();
				zones.addAll(data.getApkList());
				List<String> names = new ArrayList<String>();
				for (SpecialInfo zone : zones) {
					names.add(zone.getClassName());
				}
				zoneGrid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_hot_key, names));
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.discovery_search) {
			ActivityHelper.openSearch(getActivity());
		} else {
			startActivity(new Intent(getActivity(), RakingListActivity.class));
		}
	}

	@Override
	public void handleMessage(Message message) {
	}
}
