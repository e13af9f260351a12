/*
 * Search screen: a grid of hot keywords loaded once from the server, a drop-down popup of past
 * searches opened by tapping the input, and a load-more list of results for the current keyword.
 * Every search, whether typed, picked from the hot grid or passed in the intent's "keyword" extra,
 * goes through searchKeyword, which moves the word to the front of the history and fetches page 1;
 * scrolling to the end fetches currPage + 1. The history is read from preferences at start and
 * written back in onPause. Package-name events from EventBus redraw that package's result button.
 */
package com.syrolia.market.activity;

import de.greenrobot.event.EventBus;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syrolia.market.R;
import com.syrolia.market.adapter.GridViewAppAdapter;
import com.syrolia.market.adapter.HistorySearchAdapter;
import com.syrolia.market.config.ApiConfig;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.ApkListData;
import com.syrolia.market.entity.HotKeyDatas;
import com.syrolia.market.entity.HotKeyInfo;
import com.syrolia.market.http.HttpHelper;
import com.syrolia.market.http.HttpHelper.HttpCallBack;
import com.syrolia.market.utils.ActivityHelper;
import com.syrolia.market.utils.GjsonUtil;
import com.syrolia.market.utils.PreferenceHelper;
import com.syrolia.market.view.LoadListener;
import com.syrolia.market.view.LoadmoreListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页：热门关键字、搜索记录（弹出列表）和按关键字搜索到的应用（滑到底部加载下一页）
 */
public class HotSearchActivity extends BaseActivity implements View.OnClickListener, LoadListener {
	private EditText inputView;
	private GridView hotKeyGrid;
	private LoadmoreListView resultGrid;
	private View emptyView;
	private PopupWindow historyPopup;
	private HistorySearchAdapter historyAdapter;
	/**
	 * Newest first with no repeated keyword, since searchKeyword removes every matching entry
	 * before inserting at index 0; the same list object is handed to HistorySearchAdapter and
	 * saved in onPause.
	 */
	private final List<HotKeyInfo> history = new ArrayList<HotKeyInfo>();
	/**
	 * Indexes match the grid's word list, so a grid position picks its HotKeyInfo directly.
	 */
	private final List<HotKeyInfo> hotKeys = new ArrayList<HotKeyInfo>();
	/**
	 * Grows page by page; the result adapter and the item click both index into this list.
	 */
	private final List<ApkInfo> results = new ArrayList<ApkInfo>();
	private GridViewAppAdapter resultAdapter;
	/**
	 * The keyword of the current search; search and onLoadMore use it rather than the input text,
	 * so editing the box without pressing search does not change what later pages ask for.
	 */
	private String keyword;
	/**
	 * Last page that returned a list; a failed or list-less response leaves it unchanged, so the
	 * next load-more asks for that same page again, e.g. page 3 failing keeps 2 and retries 3.
	 */
	private int currPage;

	@Override
	public int getLayoutId() {
		return R.layout.activity_hot_search;
	}

	@Override
	public void initViews() {
		inputView = (EditText) findViewById(R.id.search_input);
		hotKeyGrid = (GridView) findViewById(R.id.hot_key_grid);
		resultGrid = (LoadmoreListView) findViewById(R.id.search_result_grid);
		emptyView = findViewById(R.id.search_empty);
		inputView.setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);

		// Null when nothing was saved yet; the array keeps the newest-first order written in
		// onPause.
		HotKeyInfo[] saved = PreferenceHelper.getInstance().getObject("search_history", HotKeyInfo[].class);
		if (saved != null) {
			history.addAll(Arrays.asList(saved));
		}
		ListView historyList = new ListView(this);
		// Full width, height fitted to the rows; the background together with outside-touchable
		// lets a tap outside the popup close it.
		historyPopup = new PopupWindow(historyList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		historyPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		historyPopup.setOutsideTouchable(true);
		historyAdapter = new HistorySearchAdapter(this, history, historyPopup);
		historyList.setAdapter(historyAdapter);

		resultAdapter = new GridViewAppAdapter(this, results);
		resultGrid.addFootView(this);
		resultGrid.setAdapter(resultAdapter);
		resultGrid.setOnLoadListener(this);
		resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityHelper.openDetail(HotSearchActivity.this, results.get(position));
			}
		});
		hotKeyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				searchKeyword(hotKeys.get(position));
			}
		});
		EventBus.getDefault().register(this);
		loadHotKeys();
		// This local shadows the field; searchKeyword is what sets the field.
		String keyword = getIntent().getStringExtra("keyword");
		if (!TextUtils.isEmpty(keyword)) {
			searchKeyword(keyOf(keyword));
		}
	}

	private static HotKeyInfo keyOf(String kw) {
		HotKeyInfo info = new HotKeyInfo();
		info.setKw(kw);
		return info;
	}

	private void loadHotKeys() {
		// Requests the first page of hot keywords.
		HttpHelper.send(HttpMethod.GET, ApiConfig.HOT_KEY_URL, HttpHelper.pageParams(1, 12), new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				HotKeyDatas data = GjsonUtil.json2Object(result, HotKeyDatas.class);
				// A missing body, a status other than 200 or an empty list leaves the grid
				// untouched; the empty check also keeps hotKeys.get(0) below in range.
				if (data == null || data.getStatus() != 200 || data.getApkList() == null || data.getApkList().isEmpty()) {
					return;
				}
				// Appended, not replaced; loadHotKeys is called once, from initViews.
				hotKeys.addAll(data.getApkList());
				List<String> words = new ArrayList<String>();
				for (HotKeyInfo info : hotKeys) {
					words.add(info.getKw());
				}
				hotKeyGrid.setAdapter(new ArrayAdapter<String>(HotSearchActivity.this, R.layout.item_hot_key, words));
				// 第一个热门关键字显示在分类页的搜索栏
				PreferenceHelper.getInstance().putString("hot_key", hotKeys.get(0).getKw()).commit();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_btn) {
			String kw = inputView.getText().toString().trim();
			// Blank or whitespace-only input starts no search.
			if (kw.length() > 0) {
				searchKeyword(keyOf(kw));
			}
		} else if (v == inputView && !history.isEmpty() && !historyPopup.isShowing()) {
			historyAdapter.notifyDataSetChanged();
			historyPopup.showAsDropDown(inputView);
		}
	}

	/** 搜索关键字（从第一页开始）并记入搜索记录 */
	public void searchKeyword(HotKeyInfo info) {
		final String kw = info.getKw();
		inputView.setText(kw);
		historyPopup.dismiss();
		// Walking backwards keeps remove(i) from skipping the next entry: history [a, b, a]
		// searched with a removes indexes 2 and 0, then the insert below gives [a, b].
		for (int i = history.size() - 1; i >= 0; i--) {
			if (kw.equals(history.get(i).getKw())) {
				history.remove(i);
			}
		}
		// Stores a fresh HotKeyInfo holding only the word, not the object passed in.
		history.add(0, keyOf(kw));
		keyword = kw;
		// Page 1 makes showResults clear the old results.
		search(1);
	}

	@Override
	public void onRefresh() {
	}

	/** 加载当前关键字的下一页 */
	@Override
	public void onLoadMore() {
		search(currPage + 1);
	}

	/** 按当前关键字搜索一页 */
	private void search(final int page) {
		// 20 results per page, filtered by the stored keyword.
		RequestParams params = HttpHelper.pageParams(page, 20);
		params.addQueryStringParameter("kw", keyword);
		HttpHelper.send(HttpMethod.GET, ApiConfig.SEARCH_URL, params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				ApkListData data = GjsonUtil.json2Object(result, ApkListData.class);
				// An unparseable or non-200 response is passed as null and shown the same way as a
				// failure.
				showResults(page, data != null && data.getStatus() == 200 ? data : null);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showResults(page, null);
			}
		});
	}

	/** 第一页替换原有结果，后面的页接在后面 */
	private void showResults(int page, ApkListData data) {
		if (page == 1) {
			results.clear();
		}
		if (data != null && data.getApkList() != null) {
			currPage = page;
			results.addAll(data.getApkList());
		}
		// Paging stops once the loaded page reaches countPage, e.g. currPage 3 with countPage 3
		// calls loadFull; a null response ends loading with onLoadComplete instead.
		if (data != null && currPage >= data.getCountPage()) {
			resultGrid.loadFull();
		} else {
			resultGrid.onLoadComplete();
		}
		resultAdapter.notifyDataSetChanged();
		// After any search the hot grid stays hidden, and the list and empty view swap on whether
		// results holds anything, so a failed first page shows the empty view.
		hotKeyGrid.setVisibility(View.GONE);
		resultGrid.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 下载或安装了某个包时刷新它的按钮 */
	public void onEventMainThread(String packageName) {
		resultAdapter.reflashViewItem(packageName);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved on every pause and read back as HotKeyInfo[] in initViews.
		PreferenceHelper.getInstance().putObject("search_history", history).commit();
	}
}
