/*
 * One banner or promoted-area entry: an image address, an area name, a link and an int type tag.
 * Nothing in the class checks or interprets type.
 */
package com.syrolia.market.entity;

public class BanerInfo {
	private String imgUrl;
	private String specName;  //专区名称
	private String url;   //url
	private int type;   //类型
	
	public String getImgUrl() {
		return imgUrl;
	}
	public String getSpecName() {
		return specName;
	}
	public String getUrl() {
		return url;
	}
	public int getType() {
		return type;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setSpecName(String specName) {
		this.specName = specName;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setType(int type) {
		this.type = type;
	}

}
