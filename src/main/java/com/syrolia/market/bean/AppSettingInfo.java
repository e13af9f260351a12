/*
 * Holds the user's five on/off settings as plain bean fields, stored as JSON under setting_config.
 * DownloadService reads isAutoInstall after each download finishes to decide whether to start the
 * install.
 */
package com.syrolia.market.bean;

/**
 * 设置信息，以 JSON 存在 setting_config 中
 */
public class AppSettingInfo {
	/** 下载完成后自动安装 */
	private boolean autoInstall;
	/** 安装后删除安装包 */
	private boolean installAndDelFile;
	/** 非 Wi-Fi 网络下载前提示 */
	private boolean NOwifiCall;
	/** 新版本提示 */
	private boolean newVersionCall;
	/** 通知栏消息 */
	private boolean openNotification;

	/**
	 * Read by DownloadService once a task reaches SUCCESS; when true, the finished package is
	 * handed to AppInstallUtil.installApk.
	 */
	public boolean isAutoInstall() {
		return autoInstall;
	}

	public void setAutoInstall(boolean autoInstall) {
		this.autoInstall = autoInstall;
	}

	public boolean isInstallAndDelFile() {
		return installAndDelFile;
	}

	public void setInstallAndDelFile(boolean installAndDelFile) {
		this.installAndDelFile = installAndDelFile;
	}

	public boolean isNOwifiCall() {
		return NOwifiCall;
	}

	public void setNOwifiCall(boolean NOwifiCall) {
		this.NOwifiCall = NOwifiCall;
	}

	public boolean isNewVersionCall() {
		return newVersionCall;
	}

	public void setNewVersionCall(boolean newVersionCall) {
		this.newVersionCall = newVersionCall;
	}

	public boolean isOpenNotification() {
		return openNotification;
	}

	public void setOpenNotification(boolean openNotification) {
		this.openNotification = openNotification;
	}
}
