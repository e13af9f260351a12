/*
 * Subclasses add their own lists and paging fields to this shared status.
 */
package com.syrolia.market.entity;

/**
 * 服务器返回数据的公共部分：status 为 200 表示成功
 */
public class BaseResponseData {
	int status;

	public int getStatus() {
		return status;
	}
}
