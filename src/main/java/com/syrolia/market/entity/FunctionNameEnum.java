package com.syrolia.market.entity;

/**
 * 属性服务器中每一个接口的名称的枚举类型
 * 
 * 
 */
public enum FunctionNameEnum {
	/**
	 * 经典/最热-->根据类型和分类获取列表
	 */
	GetClassApkList,

	/**
	 * 首页--底部列表（即最热列表）
	 */
	GetHomeBottomList,

	/**
	 * 首页--顶部区域（轮播图和精选）
	 */
	GetHomeTopList,

	/**
	 * 获取APK详情
	 */
	GetApkDetails,

	/**
	 * 获取评论列表
	 */
	GetCommentsList;
}
