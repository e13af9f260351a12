package com.syrolia.market.entity;

import java.util.List;

/**
 * One page of an app's comments, with the paging fields.
 */
public class CommentData extends BaseResponseData {
	private List<CommentInfo> apkList;
	private int countPage;
	private int currPage;
	private int recordCount;

	public List<CommentInfo> getApkList() {
		return apkList;
	}
	/**
	 * AppDetailModel treats currPage >= countPage as the last page; recordCount is the total
	 * number of comments.
	 */
	public int getCountPage() {
		return countPage;
	}
	public int getCurrPage() {
		return currPage;
	}
	public int getRecordCount() {
		return recordCount;
	}
}
