/*
 * Top-of-screen response holding an APK list and two BanerInfo lists. It is used for the carousel
 * and the featured area. All three lists are plain references with no null or empty defaults.
 */
package com.syrolia.market.entity;

import java.util.List;

public class ClassicTopData extends BaseResponseData {
	
	private List<ApkInfo> apkList;
	private List<BanerInfo> banAdList;
	private List<BanerInfo> jxAdList;
	
	public List<ApkInfo> getApkList() {
		return apkList;
	}
	public List<BanerInfo> getBanAdList() {
		return banAdList;
	}
	public List<BanerInfo> getJxAdList() {
		return jxAdList;
	}
	public void setApkList(List<ApkInfo> apkList) {
		this.apkList = apkList;
	}
	public void setBanAdList(List<BanerInfo> banAdList) {
		this.banAdList = banAdList;
	}
	public void setJxAdList(List<BanerInfo> jxAdList) {
		this.jxAdList = jxAdList;
	}
	
	
	
	

}
