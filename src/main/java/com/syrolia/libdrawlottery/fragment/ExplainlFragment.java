/*
 * Fragment that shows one of two pages, chosen by its flag argument. For SIMPLE it shows a WebView
 * that loads a remote statement page; for EVALUATE it shows a grid of prize items with a name and
 * an image. Both pages share a loading overlay. The host ExplainActivity fetches the data and
 * calls back setStatement, setSuccsuce, setNoData or setFaile, which hide the overlay or swap it
 * for an error panel. The retry button sends SIMPLE back to the activity's loadData and any other
 * flag to loadAward. The context given to newInstance is kept in a static field and used for the
 * progress drawable, toasts and network settings.
 */
package com.syrolia.libdrawlottery.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.activity.ExplainActivity;
import com.syrolia.libdrawlottery.entity.OfflineData;
import com.syrolia.libdrawlottery.util.Log;
import com.syrolia.libdrawlottery.util.NetworkUtil;
import com.syrolia.libdrawlottery.util.ViewUtils;
import com.syrolia.libdrawlottery.view.LoadingDrawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class ExplainlFragment extends Fragment {
    private static final String TAG = ExplainlFragment.class.toString();
    /**
     * Flag values compared with equals to decide which page onCreateView builds.
     */
    public static final String SIMPLE = "100";
    public static final String EVALUATE = "101";
    String flag;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private GridView mGridView;
    private LinearLayout mErrorLayOut;
    RelativeLayout mProgressLayOut;
    private ThingAdapter mAdapter;

    private Button mRefrash;
    private Button mSetting;
    private String mDefault = "default";
    /**
     * Static, so it is shared by every instance and holds whichever context was passed to
     * newInstance last.
     */
    static Context mContext;

    /**
     * The flag goes into the arguments bundle, so it survives fragment recreation; the context
     * goes into the static field instead.
     */
    public static ExplainlFragment newInstance(String info, Context mContextP) {
        mContext = mContextP;
        ExplainlFragment fragment = new ExplainlFragment();
        Bundle args = new Bundle();
        args.putString("flag", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the flag becomes mDefault, which matches neither SIMPLE nor EVALUATE.
        flag = (args != null) ? args.getString("flag") : mDefault;
        Log.e("onCreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = null;
        if (SIMPLE.equals(flag)) {
            Log.e("onCreateView1");
            root = inflater.inflate(R.layout.award_agreement, null);
            mWebView = (WebView) root.findViewById(R.id.agreement_view);
            // 设置webview支持JavaScript
            mWebView.getSettings().setJavaScriptEnabled(true);
            // 加载web页面
            mWebView.loadUrl("http://www.drawsite.example/DrawStatement.htm");
            // On finish the client hides the overlay; on a load error it asks the activity for the
            // statement text, which comes back through setStatement.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Uses mProgressLayOut, which is assigned later in onCreateView; page
                    // callbacks arrive only after that method has returned.
                    mProgressLayOut.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                // 说明页面打不开时改为显示抽奖声明
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    ((ExplainActivity) getActivity()).loadData();
                }

                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
            // Empty progress callback; the overlay's indeterminate bar does not follow load
            // progress.
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });
        } else if (EVALUATE.equals(flag)) {
            Log.e("onCreateView2");
            // The grid starts with an empty adapter; rows appear only when setSuccsuce passes in
            // data.
            root = inflater.inflate(R.layout.award_thing, null);
            mGridView = (GridView) root.findViewById(R.id.grid_view);
            mAdapter = new ThingAdapter(getActivity());
            mGridView.setAdapter(mAdapter);
        }
        // Both layouts contain the same loading overlay ids, so these lookups serve either page.
        mProgressLayOut = (RelativeLayout) root.findViewById(R.id.loading);
        mProgressBar = (ProgressBar) mProgressLayOut.findViewById(R.id.progressbar);
        // Uses the static context rather than the inflater's for the custom indeterminate
        // drawable.
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(mContext));
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorLayOut = (LinearLayout) mProgressLayOut.findViewById(R.id.ll_connect_error);
        mRefrash = (Button) mProgressLayOut.findViewById(R.id.bt_connect_error_refresh);
        mSetting = (Button) mProgressLayOut.findViewById(R.id.bt_connect_error_setting);
        return root;
    }

    /**
     * Swaps the spinner for the error panel and rebinds both buttons on each call; setting a
     * listener replaces the previous one, so repeated failures do not stack handlers.
     */
    public void setFaile() {
        mProgressBar.setVisibility(View.GONE);
        mErrorLayOut.setVisibility(View.VISIBLE);
        mRefrash.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries only when the network check passes; otherwise it shows a toast and
                // leaves the error panel in place.
                if (NetworkUtil.isNetworkOk()) {
                    if (SIMPLE.equals(flag)) {
                        ((ExplainActivity) getActivity()).loadData();
                    } else {
                        ((ExplainActivity) getActivity()).loadAward();
                    }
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
     * Hides the whole overlay but, unlike setSuccsuce, does not make the grid visible.
     */
    public void setNoData() {
        ViewUtils.show(getActivity(), "没有数据");
        mProgressLayOut.setVisibility(View.GONE);
    }

    /** 显示抽奖声明（SIMPLE） */
    public void setStatement(String statement) {
        // Renders the HTML string in place of the remote page; with a null base URL, relative
        // links inside it have no base to resolve against.
        mProgressLayOut.setVisibility(View.GONE);
        mWebView.loadDataWithBaseURL(null, statement, "text/html", "utf-8", null);
    }

    /**
     * Applies only to the EVALUATE page, since mGridView and mAdapter are assigned only there.
     */
    public void setSuccsuce(List<OfflineData> mData) {
        mProgressLayOut.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);
        mAdapter.addData(mData);
    }

    /**
     * Only logs; unlike RankFragment, nothing is loaded when this page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i(TAG, "load is " + isVisibleToUser);
        }
    }

    /**
     * Grid adapter backed by a list that each non-empty addData call replaces whole.
     */
    public class ThingAdapter extends BaseAdapter {
        private List<OfflineData> mDataSource;
        private LayoutInflater mInflater;
        private ExplainActivity act;
        private DisplayImageOptions options;

        public ThingAdapter(Activity activity) {
            super();
            // get() is called immediately and the result is stored, so act holds the activity
            // directly; the cast requires the host to be an ExplainActivity.
            act = new WeakReference<ExplainActivity>((ExplainActivity) activity).get();
            mInflater = LayoutInflater.from(act);
            // A fresh adapter has no list yet, so the constructor always creates an empty one
            // here.
            if (mDataSource == null) {
                mDataSource = new ArrayList<OfflineData>();
            }
            initOptions();
        }

        private void initOptions() {

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.ic_launcher) // 设置图片下载期间显示的图片

                    .imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.ic_action_search); // 设置图片地址为空时显示的图片

            // Adds disk caching on top of the stub and empty-URI images; the options are built
            // once and shared by every row.
            builder.cacheOnDisc();
            options = builder.build();
        }

        /**
         * Replaces rather than appends: with 5 items shown, a batch of 3 leaves 3. A null or empty
         * batch is ignored and triggers no refresh.
         */
        public void addData(List<OfflineData> mData) {
            if (mData != null && mData.size() > 0) {
                mDataSource.clear();
                mDataSource.addAll(mData);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mDataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay tied to an item across addData
            // replacements.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycles rows: a new row is inflated, and its two views are cached in a holder tag,
            // only when no convertView is offered.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.award_gridview_item, null);

                holder.icon = (ImageView) convertView.findViewById(R.id.iv_commom_gridview_icon);
                holder.name = (TextView) convertView.findViewById(R.id.tv_commom_gridview_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row sets both the text and the image, so a recycled view never keeps the
            // previous item's content.
            final OfflineData data = mDataSource.get(position);
            holder.name.setText(data.getPrizeName());
            // 图片
            ImageLoader.getInstance().displayImage(data.getLittleImage(), holder.icon, options);
            return convertView;
        }

        class ViewHolder {
            TextView name;
            ImageView icon;
        }
    }
}
