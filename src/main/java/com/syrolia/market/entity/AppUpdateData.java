/*
 * Update-check reply: the inherited status plus the list of newer versions.
 */
package com.syrolia.market.entity;

import java.util.List;

/**
 * 应用市场升级检查的返回数据：比当前版本新的版本，最新的在最后
 */
public class AppUpdateData extends BaseResponseData {
	List<UpdateInfo> apkList;

	public List<UpdateInfo> getApkList() {
		return apkList;
	}
}
