/*
 * Shows a pull-to-refresh list of app categories, with a hot search key and a search button above
 * it. initViews builds the views, wires clicks and refresh, and registers on EventBus. loadData
 * asks a lazily created SortFragmentModel to load. handleMessage then either fills the adapter or
 * shows a no-network view, and in both cases ends any running refresh. Loading runs again on
 * pull-down, when the page becomes visible with an empty list, and on network change events while
 * tab 2 is current.
 */
package com.syrolia.market.fragment;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefreshview.PullToRefreshListView;
import com.handmark.pulltorefreshview.OnRefreshListener;
import com.syrolia.market.R;
import com.syrolia.market.activity.HotSearchActivity;
import com.syrolia.market.activity.MainActivity;
import com.syrolia.market.adapter.CategoryAPPAdapter;
import com.syrolia.market.model.SortFragmentModel;
import com.syrolia.market.network.NetworkStateHolder;
import com.syrolia.market.utils.ActivityHelper;
import com.syrolia.market.utils.PreferenceHelper;
import com.syrolia.market.view.CommenLoadingView;

import java.util.List;

public class SortFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    private static String TAG = "SortFragment";
    private PullToRefreshListView refreshListView;
    private CommenLoadingView loadingView;
	private CategoryAPPAdapter categoryAdapter;
    private SortFragmentModel model;
    private TextView hotKeyView;

	@Override
	public final int getLayoutId() {
		return R.layout.sort_fragment_main;
	}

	/**
	 * The loading view covers the list only when the list is empty, so a pull-to-refresh on a
	 * filled list keeps its rows on screen. The model is created once, with this fragment, and
	 * reused for every later load.
	 */
	private void loadData() {
        if (categoryAdapter != null && categoryAdapter.getCount() == 0) {
            loadingView.showLoadingView();
        }
        if (model == null) {
            model = new SortFragmentModel(this);
        }
        model.loadAppData();
	}

    @Override
    public final void onRefresh() {
        loadData();
    }

	@Override
	public final void handleMessage(Message msg) {
		// Messages can arrive after the host has started finishing, and this check stops the views
		// from being updated then.
		if (getActivity() != null && !getActivity().isFinishing()) {
			switch(msg.what) {
				// Code 0 carries the new list in msg.obj. The adapter is cleared before the list
				// is added, so a reload replaces the rows instead of appending them.
				case 0:
					@SuppressWarnings("unchecked")
					List appList = (List) msg.obj;
					categoryAdapter.clear();
					categoryAdapter.addList(appList);
                    hotKeyView.setVisibility(View.VISIBLE);
					loadingView.hide();
					break;
				// Codes 1 and 2 are handled alike. Only an empty list switches to the no-network
				// view and hides the hot key, so rows already loaded stay visible.
				case 1:
				case 2: 
                    if (categoryAdapter.getCount() == 0) {
                        loadingView.showNoNetView();
                        hotKeyView.setVisibility(View.GONE);
                    }
					break;
			}
			//stop show the flush view
	        if (refreshListView.isRefreshing()) {
	        	refreshListView.onRefreshComplete();
	        }
		}
	}

	@Override
	public final void initViews() {
        hotKeyView = (TextView) findView(R.id.hot_key);
        // A stored hot key is shown after the hint text, and a missing or empty one leaves the
        // label blank.
        String hotKey = PreferenceHelper.getInstance().getString("hot_key");
        if (!TextUtils.isEmpty(hotKey)) {
            hotKeyView.setText(getString(R.string.hint)+hotKey);
        } else {
            hotKeyView.setText("");
        }
        hotKeyView.setOnClickListener(this);
        findView(R.id.searchBut).setOnClickListener(this);

		loadingView = (CommenLoadingView) findView(R.id.cov_container);
		refreshListView = (PullToRefreshListView) findView(R.id.rec_appListView);
        categoryAdapter = new CategoryAPPAdapter(getActivity(), null);
        refreshListView.setAdapter(categoryAdapter);
        //set listener of flush
        refreshListView.setOnRefreshListener(this);

        // The fragment is registered here and unregistered in onDestroy, so network events reach
        // onEventMainThread only between those two calls.
        EventBus.getDefault().register(this);
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hot_key) {
            startActivity(new Intent(getActivity(), HotSearchActivity.class));
        } else if (v.getId() == R.id.searchBut) {
            ActivityHelper.openSearch(getActivity());
        }
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //监听网络变化
    public void onEventMainThread(NetworkStateHolder holder) {
        // Reloads only when the list is empty and tab 2 is the current tab, so a network change
        // does not reload a hidden or filled page. The cast assumes the host is MainActivity.
        if (getActivity() != null && !getActivity().isFinishing() && categoryAdapter != null && categoryAdapter.getCount() == 0 && ((MainActivity) getActivity()).getCurrentTab() == 2) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The null check skips loading when the hint arrives before initViews has built the
        // adapter.
        if (isVisibleToUser && categoryAdapter != null && categoryAdapter.getCount() == 0) {
            loadData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
