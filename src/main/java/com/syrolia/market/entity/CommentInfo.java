/*
 * Read-only holder of one comment parsed from server JSON: the author's image and name, the text,
 * a float rank and the time as text.
 */
package com.syrolia.market.entity;

/**
 * One user comment on an app.
 */
public class CommentInfo {
	private String imgUrl;
	private String uname;
	private String content;
	private float rank;
	private String time;

	public String getImgUrl() {
		return imgUrl;
	}
	public String getUname() {
		return uname;
	}
	public String getContent() {
		return content;
	}
	public float getRank() {
		return rank;
	}
	public String getTime() {
		return time;
	}
}
