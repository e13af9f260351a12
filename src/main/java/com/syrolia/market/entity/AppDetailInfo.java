/*
 * Mutable holder for one app's detail record: identity, package and version data, download
 * address, ratings, counts and descriptive text. Each field has a plain getter and setter. The
 * only derived value is getByteSize, which turns the float size into a whole byte count. toString
 * prints the fields for logging in a fixed order.
 */
package com.syrolia.market.entity;

public class AppDetailInfo {
	private long id;
	private String icon;
	private String catName;
	private String appName;
	private String packName;
	/**
	 * Stored as given, with no URL check, so a blank or null value reaches whoever starts a
	 * download.
	 */
	private String downUrl;
	/**
	 * Read by getByteSize as a count of decimal megabytes, where one unit equals 1,000,000 bytes.
	 */
	private float size;
	private float rating;
	private int grade;
	private long downCount;
	private String author;
	private String verName;
	private String detailUrls;
	private String content;
	private String classCode;
	private int packType;
	private String source;
	private int verCode;
	

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public long getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getCatName() {
		return catName;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackName() {
		return packName;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public float getSize() {
		return size;
	}
	//APK字节大小
	public long getByteSize() {
		// Multiplies in float arithmetic and then casts, dropping the fraction, so 1.5f gives
		// 1500000 and 0.0000015f gives 1. By Java's narrowing rules NaN becomes 0 and values too
		// large for a long clamp to Long.MAX_VALUE. Float precision also limits the result, so
		// large sizes can land a few bytes away from the exact decimal figure.
		return (long) (size * 1000 * 1000);
	}

	public float getRating() {
		return rating;
	}

	public int getGrade() {
		return grade;
	}

	public long getDownCount() {
		return downCount;
	}

	public String getAuthor() {
		return author;
	}

	public String getVerName() {
		return verName;
	}

	public String getDetailUrls() {
		return detailUrls;
	}

	public String getContent() {
		return content;
	}

	public String getClassCode() {
		return classCode;
	}

	public int getPackType() {
		return packType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setDownCount(long downCount) {
		this.downCount = downCount;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	public void setDetailUrls(String detailUrls) {
		this.detailUrls = detailUrls;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public void setPackType(int packType) {
		this.packType = packType;
	}

	@Override
	public String toString() {
		// Strings are wrapped in single quotes, so a null field prints as 'null' and can be told
		// apart from an empty one.
		return "AppDetailInfo{" +
				"id=" + id +
				", icon='" + icon + '\'' +
				", catName='" + catName + '\'' +
				", appName='" + appName + '\'' +
				", packName='" + packName + '\'' +
				", downUrl='" + downUrl + '\'' +
				", size=" + size +
				", rating=" + rating +
				", grade=" + grade +
				", downCount=" + downCount +
				", author='" + author + '\'' +
				", verName='" + verName + '\'' +
				", detailUrls='" + detailUrls + '\'' +
				", content='" + content + '\'' +
				", classCode='" + classCode + '\'' +
				", packType=" + packType +
				", source='" + source + '\'' +
				'}';
	}
}
