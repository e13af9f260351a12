/*
 * Carries one app entry from the server lists: its icon, names, package, download and detail
 * addresses, version, class code and source, plus the download task linked to it at runtime.
 */
package com.syrolia.market.entity;

/**
 * One app of the server's lists (also a row of the ignored-apps table); size is in megabytes,
 * see getByteSize. verCode comes as text.
 */
public class ApkInfo {
	private long id;
	private String icon;
	private String appName;
	private String packName;
	private String downUrl;
	private String detailUrl;
	private float size;
	private String verName;
	private String verCode;
	private String classCode;
	private String source;
	/** 下载任务(不存库) */
	public DownLoadTaskInfo taskInfo;

	public String getIcon() {
		return icon;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	/**
	 * Uses decimal megabytes of 1000×1000 bytes and truncates the fraction: a size of 2.5 gives
	 * 2500000, and 0.0000005 gives 0.
	 */
	public long getByteSize() {
		return (long) (size * 1000 * 1000);
	}

	public String getVerName() {
		return verName;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public String getSource() {
		return source;
	}
}
