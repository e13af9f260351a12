/*
 * Status-only reply; unlike BaseResponseData, it also has statusText and setters to fill it.
 */
package com.syrolia.market.entity;

/**
 * 服务器返回的状态：status 为 200 表示成功，statusText 为说明
 */
public class Data {
	int status;
	String statusText;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}
}
