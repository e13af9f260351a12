/*
 * First-level category holding a name, an icon address and its Category2nd children in nodeList.
 * The list reference is stored and returned as given.
 */
package com.syrolia.market.entity;

import java.util.List;

public class Category {

	private String className;
	private String iconUrl;
	private List<Category2nd> nodeList;
	public String getClassName() {
		return className;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public List<Category2nd> getNodeList() {
		return nodeList;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setNodeList(List<Category2nd> nodeList) {
		this.nodeList = nodeList;
	}
}
