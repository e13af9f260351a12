/*
 * Mutable holder for a status code and text, a string payload, a record count kept as a string,
 * and three int paging values; each field has a plain getter and setter, with no checks or derived
 * values.
 */
package com.syrolia.libdrawlottery.entity;

public class TransDTO {
	private int status;
	private String statusText;
	private String obj;
	/**
	 * Held as a String while the page values are ints, so callers must parse it before any
	 * arithmetic.
	 */
	private String recordCount;
	private int countPage;
	private int currPage;
	private int pageSize;

	public int getCountPage() {
		return countPage;
	}

	public int getCurrPage() {
		return currPage;
	}

	public String getObj() {
		return obj;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getRecordCount() {
		return recordCount;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setCountPage(int countPage) {
		this.countPage = countPage;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

}
