/*
 * Fetches an app's detail from its own detail address and its comments from COMMENT_URL page by
 * page, passing the results to AppDetailActivity and its comment fragment. Each successful comment
 * reply overwrites currPage, countPage and commentCount, which back isLastPage and
 * getCommentCount.
 */
package com.syrolia.market.model;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syrolia.market.activity.AppDetailActivity;
import com.syrolia.market.config.ApiConfig;
import com.syrolia.market.entity.AppDetalData;
import com.syrolia.market.entity.CommentData;
import com.syrolia.market.http.HttpHelper;
import com.syrolia.market.http.HttpHelper.HttpCallBack;
import com.syrolia.market.utils.GjsonUtil;
import com.syrolia.market.view.LoadmoreListView;

/**
 * 详情页数据：应用详情和分页的评论
 */
public class AppDetailModel {
	private static final int PAGE_SIZE = 10;
	private final AppDetailActivity activity;
	private int currPage;
	private int countPage;
	private int commentCount;

	public AppDetailModel(AppDetailActivity activity) {
		this.activity = activity;
	}

	/** 加载应用详情 */
	public void loadDetailData(String detailUrl) {
		HttpHelper.send(HttpMethod.GET, detailUrl, null, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				AppDetalData data = GjsonUtil.json2Object(result, AppDetalData.class);
				if (data == null || data.getStatus() != 200 || data.getDetail() == null) {
					activity.showLoadFailed();
				} else {
					activity.showDetail(data);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				activity.showLoadFailed();
			}
		});
	}

	/**
	 * 加载评论：more 为 true 时加载下一页，否则加载第一页
	 */
	public void loadCommentData(String packName, final boolean more) {
		// A first load asks for page 1 whatever was loaded before; a more-load after page 2 asks
		// for page 3.
		RequestParams params = HttpHelper.pageParams(more ? currPage + 1 : 1, PAGE_SIZE);
		params.addQueryStringParameter("packName", packName);
		HttpHelper.send(HttpMethod.GET, ApiConfig.COMMENT_URL, params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				CommentData data = GjsonUtil.json2Object(result, CommentData.class);
				if (data == null || data.getStatus() != 200 || data.getApkList() == null) {
					// A bad or empty reply takes the failure path, so nothing is shown and the
					// paging fields keep their last values.
					onFailure(null, result);
					return;
				}
				currPage = data.getCurrPage();
				countPage = data.getCountPage();
				commentCount = data.getRecordCount();
				if (more) {
					activity.commentFragment.addComments(data);
				} else {
					activity.commentFragment.showComments(data.getApkList());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Only a more-load has a pending list footer to release; a failed first load
				// leaves the comment list as it was.
				if (more) {
					((LoadmoreListView) activity.commentFragment.getListView()).onLoadComplete();
				}
			}
		});
	}

	public boolean isLastPage() {
		// Before any reply both values are 0, so this reports true; page 2 of 5 reports false.
		return currPage >= countPage;
	}

	public int getCommentCount() {
		return commentCount;
	}
}
