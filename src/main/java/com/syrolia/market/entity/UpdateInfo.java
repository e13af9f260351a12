/*
 * Carries a release description, a download URL, an integer version code and a version name as a
 * serializable bean whose setters accept any value.
 */
package com.syrolia.market.entity;

import java.io.Serializable;

/**
 * 更新信息
 */
public class UpdateInfo implements Serializable {
	/**
	 * 版本描述
	 */
	String content;
	/**
	 * Apk下载路径
	 */
	String Url;
	/**
	 * Apk版本号
	 */
	int verCode;
	/**
	 * Apk版本名称
	 */
	String verName;

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return Url;
	}

	public int getVerCode() {
		return verCode;
	}

	public String getVerName() {
		return verName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Writes to the field spelled Url, while the getter and the parameter use the lowercase form.
	 */
	public void setUrl(String url) {
		this.Url = url;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	/**
	 * A fixed serial version ID keeps serialized instances readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
}
