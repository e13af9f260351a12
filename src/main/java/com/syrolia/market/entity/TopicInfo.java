/*
 * Holds four strings (a class code, a class name and two URLs) behind plain getters and setters
 * with no checks, so each field stays null until it is set.
 */
package com.syrolia.market.entity;

public class TopicInfo {
	private String classCode;
	private String className;
	private String specImgUrl;
	private String specUrl;

	public String getClassCode() {
		return classCode;
	}

	public String getClassName() {
		return className;
	}

	public String getSpecImgUrl() {
		return specImgUrl;
	}

	public String getSpecUrl() {
		return specUrl;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setSpecImgUrl(String specImgUrl) {
		this.specImgUrl = specImgUrl;
	}

	public void setSpecUrl(String specUrl) {
		this.specUrl = specUrl;
	}

}
