/*
 * Detail-screen response that pairs one AppDetailInfo with a list of related ApkInfo entries. Both
 * references are stored as given and may be null.
 */
package com.syrolia.market.entity;

import java.util.List;

public class AppDetalData extends BaseResponseData {
	
	private AppDetailInfo detail;
	private List<ApkInfo> relatedList;
	
	public AppDetailInfo getDetail() {
		return detail;
	}
	public List<ApkInfo> getRelatedList() {
		return relatedList;
	}
	public void setDetail(AppDetailInfo detail) {
		this.detail = detail;
	}
	public void setRelatedList(List<ApkInfo> relatedList) {
		this.relatedList = relatedList;
	}
	
	

}
