package com.syrolia.libdrawlottery.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资源契约 
 */
public class Necessary implements Parcelable {

	/**
	 * 构造函数
	 */
	public Necessary() {

	}

	/**
	 * 构造函数
	 * 
	 * @param name
	 *            契约对象的名字
	 * @param groupId
	 *            契约对象所属的组
	 */
	public Necessary(String name, String groupId) {

		// Only the name and group are set here. url stays null until setUrl.
		this.groupId = groupId;
		this.name = name;

	}

	/**
	 * Reads name, groupId and url in the same order writeToParcel writes them. Both must change
	 * together or the fields will shift.
	 */
	public static final Parcelable.Creator<Necessary> CREATOR = new Parcelable.Creator<Necessary>() {
		public Necessary createFromParcel(Parcel in) {
			Necessary NecessaryTemp = new Necessary();
			NecessaryTemp.name = in.readString();
			NecessaryTemp.groupId = in.readString();
			NecessaryTemp.url = in.readString();

			return NecessaryTemp;
		}

		public Necessary[] newArray(int size) {
			return new Necessary[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match createFromParcel exactly.
		dest.writeString(name);
		dest.writeString(groupId);
		dest.writeString(url);

	}
    //契约对象的名字
	String name;
	//契约对象的组别
	String groupId;
	//契约对象的url
	String url;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the groupId
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId
	 *            the groupId to set
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
