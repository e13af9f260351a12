/*
 * Entry for one special area: an image address, a link, and the class code and name used to group
 * its apps.
 */
package com.syrolia.market.entity;

public class SpecialInfo {
	private String specImgUrl;
	private String specUrl;
	private String classCode;
	private String className;
	public String getSpecImgUrl() {
		return specImgUrl;
	}
	public String getSpecUrl() {
		return specUrl;
	}
	public String getClassCode() {
		return classCode;
	}
	public String getClassName() {
		return className;
	}
	public void setSpecImgUrl(String specImgUrl) {
		this.specImgUrl = specImgUrl;
	}
	public void setSpecUrl(String specUrl) {
		this.specUrl = specUrl;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	
	
	

}
