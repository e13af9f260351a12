/*
 * Fragment showing a paged list of Award rows for one of two flags. SIMPLE requests the current
 * month and loads as soon as its view is built; any other flag requests the previous month and
 * loads when it first becomes visible with an empty list. Requests go to the host RankActivity's
 * loadData with the number of rows already held, and the activity answers through setSuccsuce,
 * setNoData or setFaile. A scroll listener fetches more when the user stops at the bottom and the
 * last batch had 20 or more items.
 */
package com.syrolia.libdrawlottery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.activity.RankActivity;
import com.syrolia.libdrawlottery.adapter.RankAdapter;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.util.FileUtils;
import com.syrolia.libdrawlottery.util.Log;
import com.syrolia.libdrawlottery.util.NetworkUtil;
import com.syrolia.libdrawlottery.util.ViewUtils;
import com.syrolia.libdrawlottery.view.LoadingDrawable;

import java.util.List;

public class RankFragment extends Fragment {
    public static final String SIMPLE = "100";
    public static final String EVALUATE = "101";
    private static final String TAG = RankFragment.class.toString();
    private String flag;
    private ProgressBar mProgressBar;
    private ListView mListView;
    private RankAdapter mAdapter;
    private LinearLayout mErrorLayOut;
    private RelativeLayout mProgressLayOut;
    private Button mRefrash;
    private Button mSetting;
    private String mDefault = "default";
    /**
     * Set by onScroll when the last row is visible and cleared only after a load is triggered, so
     * it can stay true across scroll gestures.
     */
    boolean isLastRow = false;
    /**
     * Size of the most recent batch from setSuccsuce; 20 or more allows another scroll-triggered
     * load.
     */
    int dataSize = 0;
    RelativeLayout mFooterView;
    private TextView mFooterText;
    static Context mContext;

    /**
     * 初始化脚部View
     */
    private void createFooterView() {
        // Uses the static context; onCreateView calls this before setAdapter, so the footer is
        // added first.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFooterView = (RelativeLayout) inflater.inflate(R.layout.loadmore, null);
        mFooterText = (TextView) mFooterView.findViewById(R.id.load_more);
        mFooterText.setVisibility(View.VISIBLE);
        mListView.addFooterView(mFooterView);
    }

    /**
     * Does nothing once detached or without a flag. Otherwise it passes the current row count (for
     * example 20 after one full batch) with the current month for SIMPLE or the previous month for
     * any other flag.
     */
    final void loadData() {
        RankActivity activity = (RankActivity) getActivity();
        if (activity == null || flag == null) {
            return;
        }
        int size = mAdapter.getCount();
        if (flag.equals(SIMPLE)) {
            activity.loadData(flag, size, FileUtils.getCurrentMonth());
        } else {
            activity.loadData(flag, size, FileUtils.getPreMonth());
        }
    }

    public static RankFragment newInstance(String info, Context mContextP) {
        mContext = mContextP;
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putString("flag", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the flag becomes mDefault, which is not SIMPLE and so loads the
        // previous month.
        flag = (args != null) ? args.getString("flag") : mDefault;
        Log.e("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("onCreateView2");
        View root = inflater.inflate(R.layout.common_list_view, null);
        mListView = (ListView) root.findViewById(android.R.id.list);
        mListView.setFooterDividersEnabled(false);//设置底部不要显示分割线
        mListView.setDividerHeight(0);//设置分割线的高度
        // The footer is created and hidden before the adapter is set; later it shows while the
        // next batch loads or when the first load is empty.
        createFooterView();
        mFooterView.setVisibility(View.GONE);
        mAdapter = new RankAdapter(getActivity(), mListView);
        mListView.setAdapter(mAdapter);
        mProgressLayOut = (RelativeLayout) root.findViewById(R.id.loading);
        mProgressBar = (ProgressBar) mProgressLayOut.findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(mContext));
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorLayOut = (LinearLayout) mProgressLayOut.findViewById(R.id.ll_connect_error);
        mRefrash = (Button) mProgressLayOut.findViewById(R.id.bt_connect_error_refresh);
        mSetting = (Button) mProgressLayOut.findViewById(R.id.bt_connect_error_setting);
        mListView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first 3, visible 8, total 11 means the final row is on screen;
                // totalItemCount includes the footer view.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    isLastRow = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only once the scroll has settled, so one fling sends one request; the
                // threshold of 20 matches the full-batch case in setSuccsuce.
                if (isLastRow && scrollState == OnScrollListener.SCROLL_STATE_IDLE && dataSize >= 20) {
                    mFooterView.setVisibility(View.VISIBLE);
                    loadData();
                    isLastRow = false;
                }
            }
        });
        // Only SIMPLE loads here; other flags wait for setUserVisibleHint. Requires the host to be
        // a RankActivity.
        RankActivity activity = (RankActivity) getActivity();
        int size = mAdapter.getCount();
        if (flag.equals(SIMPLE)) {
            activity.loadData(flag, size, FileUtils.getCurrentMonth());
        }
        return root;
    }

    /**
     * Retry reuses loadData, which sends the same row count as before, so a failure during paging
     * repeats that request.
     */
    public void setFaile() {
        Log.i(TAG, "setFaile ");
        mProgressBar.setVisibility(View.GONE);
        mErrorLayOut.setVisibility(View.VISIBLE);
        mRefrash.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkOk()) {
                    loadData();
                } else {
                    ViewUtils.show(mContext, "无网络连接");
                }
            }
        });
        mSetting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NetworkUtil.netWorkSetting(mContext);
            }
        });
    }

    /**
     * Unlike setSuccsuce, leaves the footer and dataSize unchanged.
     */
    public void setNoData() {
        ViewUtils.show(getActivity(), "没有数据");
        mProgressLayOut.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    public void setSuccsuce(List<Award> mData) {
        Log.i(TAG, "setSuccsuce ");
        mProgressLayOut.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        dataSize = mData.size();
        // Three cases. No rows at all yet puts a no-data message in the footer. A full batch (for
        // example 20) hides the footer but enables its divider. A short batch (for example 7) just
        // hides the footer.
        if (dataSize == 0 && mAdapter.getCount() == 0) {// 第一次加载并且没数据
            mListView.setFooterDividersEnabled(false);//设置底部不要显示分割线
            mFooterText.setText(R.string.detail_no_evaluate);
            mFooterView.setVisibility(View.VISIBLE);
        } else if (dataSize >= 20) {
            mListView.setFooterDividersEnabled(true);//设置底部显示分割线
            mFooterText.setText(R.string.load_more);
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterText.setText(R.string.load_more);
            mFooterView.setVisibility(View.GONE);
        }
        // The batch reaches the adapter whichever case applied, including an empty batch after
        // earlier data.
        mAdapter.addData(mData);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May be called before the view is created; then nothing is loaded. Loads only when the
        // list is still empty, so showing the page again does not reload it.
        if (isVisibleToUser && mAdapter != null && !flag.equals(SIMPLE)) {
            RankActivity activity = (RankActivity) getActivity();
            int size = mAdapter.getCount();
            if (size <= 0) {
                // Size is always 0 here because it was just checked to be non-positive; the
                // previous month matches loadData for non-SIMPLE flags.
                activity.loadData(flag, size, FileUtils.getPreMonth());
            }
        }
    }
}
