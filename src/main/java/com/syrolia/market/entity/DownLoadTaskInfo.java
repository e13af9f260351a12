/*
 * Describes one download: where it comes from and is saved, its length and progress in bytes, its
 * version, and its state as an xUtils HttpHandler.State. DownloadService moves the state through
 * STARTED, LOADING and SUCCESS or FAILURE, writing length and progress back to the database as it
 * goes.
 */
package com.syrolia.market.entity;

import com.lidroid.xutils.http.HttpHandler;

/**
 * 下载任务: one row of the task database, one per package. Two tasks are equal when they are for
 * the same package.
 */
public class DownLoadTaskInfo {
	/**
	 * DownloadService compares this row id with the stored row for the same package to tell
	 * whether the task was replaced.
	 */
	private int id;
	private String packageName;
	private String fileName;
	private String iconUrl;
	private String downloadUrl;
	private String fileSavePath;
	/**
	 * In bytes; taken from Content-Length when that is positive, then set to the byte count
	 * actually written once the download completes.
	 */
	private long fileLength;
	/**
	 * Bytes written so far, saved at steps of max(fileLength/100, 8192) and set equal to
	 * fileLength on success.
	 */
	private long progress;
	private String versionName;
	private int versionCode;
	private HttpHandler.State state;
	/** 2 安装已开始, 3 已打开 */
	private int type;
	private String classCode;
	private String source;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public boolean equals(Object o) {
		// Equality ignores every field but packageName, and a task with a null package equals
		// nothing, not even itself.
		return o instanceof DownLoadTaskInfo && packageName != null
				&& packageName.equals(((DownLoadTaskInfo) o).packageName);
	}

	@Override
	public int hashCode() {
		return packageName == null ? 0 : packageName.hashCode();
	}
}
