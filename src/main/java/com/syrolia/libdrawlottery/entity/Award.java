/*
 * Holds one prize-winning record: the prize fields inherited from OfflineData plus the award kind,
 * the winner's contact details, an exchange code and an attached ApkDownloadInfo. It is a plain
 * bean, and every setter stores its argument as given with no checks.
 */
package com.syrolia.libdrawlottery.entity;

import java.io.Serializable;

/**
 * @description: 中奖记录
 */
public class Award extends OfflineData implements Serializable {

	/**
	 * Kept fixed so serialized Award objects stay readable while this value is unchanged.
	 * Serialization also writes the OfflineData fields and the attached ApkDownloadInfo, whose
	 * transient icon is not kept.
	 */
	private static final long serialVersionUID = -33582016059111760L;

	/**
	 * Enums serialize by name, so renaming a constant breaks reading stored records that use it.
	 */
	public enum AwardType {
		lottery, // 摇啊摇
		charge, // 话费
		thing, // 物品
		bigpack; // 大礼包
	}

	/**
	 * Null until setAwardType is called; nothing here derives it from the inherited prizeTypeId.
	 */
	private AwardType awardType;
	private String content; // 内容
	private String lotteryNet; // 摇啊摇类型
	private String winningTime; // 中奖时间日期
	private String awardTime;
	/**
	 * The winner's contact and account details. All start as null and change only through their
	 * setters.
	 */
	private String userName, password, mobileNum, address, account, prizeRankText;
	/**
	 * Held by reference, so later changes to the passed object show through this award.
	 */
	private ApkDownloadInfo apkDownloadInfo;
	private String exchangeCode, exchangeType;
	/**
	 * Defaults to false and is read through isConvert.
	 */
	private boolean isConvert;
	private int logId;
	
	public boolean isConvert() {
		return isConvert;
	}

	public void setConvert(boolean isConvert) {
		this.isConvert = isConvert;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPrizeRankText() {
		return prizeRankText;
	}

	public void setPrizeRankText(String prizeRankText) {
		this.prizeRankText = prizeRankText;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public AwardType getAwardType() {
		return awardType;
	}

	public void setAwardType(AwardType awardType) {
		this.awardType = awardType;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getLogId() {
		return logId;
	}

	public void setLogId(int logId) {
		this.logId = logId;
	}

	public String getAwardTime() {
		return awardTime;
	}

	public void setAwardTime(String awardTime) {
		this.awardTime = awardTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getWinningTime() {
		return winningTime;
	}

	public void setWinningTime(String winningTime) {
		this.winningTime = winningTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLotteryNet() {
		return lotteryNet;
	}

	public void setLotteryNet(String lotteryNet) {
		this.lotteryNet = lotteryNet;
	}

	public ApkDownloadInfo getApkDownloadInfo() {
		return apkDownloadInfo;
	}

	public void setApkDownloadInfo(ApkDownloadInfo apkDownloadInfo) {
		this.apkDownloadInfo = apkDownloadInfo;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public String getExchangeType() {
		return exchangeType;
	}

	public void setExchangeType(String exchangeType) {
		this.exchangeType = exchangeType;
	}

	@Override
	public String toString() {
		// Begins with OfflineData's text and then adds selected fields. Account, winningTime, the
		// exchange fields and apkDownloadInfo are not printed.
		return super.toString() + "Award [awardTime=" + awardTime + ", userName=" + userName + ", logId=" + logId + ", awardType=" + awardType + ", isConvert=" + isConvert + ", content="
				+ content + ", lotteryNet=" + lotteryNet + ", password=" + password + ", mobileNum=" + mobileNum + ", address=" + address + ", prizeRankText=" + prizeRankText + "]";
	}

}
