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
	/** 首页顶部区域：轮播图、精选和推荐应用 */
	public static String HOME_TOP_URL = HOST + "GetHomeTopList.aspx";
	/** 首页底部的最热应用（分页） */
	public static String HOME_BOTTOM_URL = HOST + "GetHomeBottomList.aspx";
	/** 应用的评论（分页） */
	public static String COMMENT_URL = HOST + "GetCommentsList.aspx";
	/** 热门搜索关键字（分页） */
	public static String HOT_KEY_URL = HOST + "GetHotKeyList.aspx";
	/** 按关键字搜索应用（分页） */
	public static String SEARCH_URL = HOST + "SearchApkList.aspx";
	/** 应用排行（按排行 key 分页） */
	public static String RANK_URL = HOST + "GetRankList.aspx";
	/** 专区（分页） */
	public static String SPECIAL_URL = HOST + "GetSpecialList.aspx";
	/** 已安装应用中有新版本的（参数 apps=包名:版本号,…） */
	public static String UPGRADE_LIST_URL = HOST + "GetUpdateApkList.aspx";
}
