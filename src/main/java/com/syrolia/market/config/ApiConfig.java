package com.syrolia.market.config;

/**
 * 应用市场服务器接口地址
 */
public final class ApiConfig {
	/** 市场接口根地址 */
	public static String HOST = "http://api.market.vendor.example/Mobile/V18Market/V1000/";
	/** 检查应用市场自身的新版本 */
	public static String CHECK_UPDATE_URL = HOST + "CheckUpdate.aspx";
	/** 分类列表 */
	public static String CATEGORY_URL = HOST + "GetCategoryList.aspx";
}
