/*
 * Shows an app's comments in a paging list on the detail screen. The first comments go to
 * showComments, which builds the adapter and a header showing the comment count. When more pages
 * exist, it also adds a footer and a load listener that asks the activity's detail data for more.
 * Later pages go to addComments, which appends them to the same list and either marks the list
 * full or ends the loading state.
 */
package com.syrolia.market.fragment;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.activity.AppDetailActivity;
import com.syrolia.market.activity.BaseApplication;
import com.syrolia.market.adapter.AppCommentAdapter;
import com.syrolia.market.entity.CommentData;
import com.syrolia.market.entity.CommentInfo;
import com.syrolia.market.view.LoadListener;
import com.syrolia.market.view.LoadmoreListView;

import java.util.List;

/**
 * 详情页评论fragment
 */
public class AppCommentFragment extends BaseFragment {
    /** 评论集合 */
    private List<CommentInfo> comments;
    /** listview */
    private LoadmoreListView listView;
    /** 适配器 */
    private AppCommentAdapter adapter;
    /**详情页面的引用*/
    AppDetailActivity activity;
    /**没有评论数据时的界面*/
    private View emptyView;
    /**头部view*/
    private View headerView;

    @Override
    public final int getLayoutId() {
        return R.layout.frag_app_details_comment;
    }

    /**
     * 添加评论
     */
    public final void addComments(CommentData commentData) {
        // Requires an earlier showComments call with non-empty data, because comments, adapter and
        // activity are only assigned there.
        comments.addAll( commentData.getApkList() ); 
        adapter.notifyDataSetChanged();
        // isLastPage on the shared detail data decides whether the footer stops loading for good
        // or just resets for the next page.
        if ( activity.detailData.isLastPage() ) {
            listView.loadFull();
        }
        else {
            listView.onLoadComplete();
        }
    }

    /** 显示评论集合 */
    public final void showComments(List<CommentInfo> data) {
        // Null or empty data leaves the list without an adapter, so the empty view registered in
        // initViews stays visible.
        if ( data == null || data.size() == 0 ) {
            return	;
        }
        comments = data;
        adapter = new AppCommentAdapter( getActivity(), comments );
        activity = (AppDetailActivity) getActivity();
        if ( !activity.detailData.isLastPage() ) {
            listView.addFootView( getActivity() );
            // Refresh and load-more both issue the identical loadCommentData call for the current
            // package name.
            listView.setOnLoadListener( new LoadListener() {
                @Override
                public void onRefresh() {
                    activity.detailData.loadCommentData( activity.apkInfo.getPackName(), true );
                }

                @Override
                public void onLoadMore() {
                    activity.detailData.loadCommentData( activity.apkInfo.getPackName(), true );
                }
            } );
        }

        // The header is inflated and added only once; later calls just rewrite its title with the
        // current comment count.
        if ( headerView == null ) {
            headerView = LayoutInflater.from( getActivity() ).inflate( R.layout.item_app_detail_title, null );
            listView.addHeaderView( headerView );
        }
        TextView title = (TextView) headerView.findViewById( R.id.title_item_app_detail );
        title.setText( String.format( getString( R.string.str_comment_title ),
                activity.detailData.getCommentCount() ) );

        listView.setAdapter( adapter );
    }

    @Override
    public final void initViews() {
        listView = (LoadmoreListView) findView( R.id.lv_app_details );
        emptyView = findView( R.id.rl_empty_content );
        listView.setEmptyView( emptyView );
        // Bottom padding is the detail bar height plus a tenth of the screen height; for example,
        // a 120 px bar on a 1920 px screen gives 120 + 192 = 312 px.
        listView.setPadding( getResources().getDimensionPixelSize( R.dimen.dp47 ), 0, getResources().getDimensionPixelSize( R.dimen.dp47 ),
                ( int ) ( ( (AppDetailActivity) getActivity() ).bottomBarHeight + BaseApplication.screenHeight * 0.1 ) );
    }

    public final ListView getListView() {
        return listView;
    }

    @Override
    public final void handleMessage( Message msg ) {
    }
}
