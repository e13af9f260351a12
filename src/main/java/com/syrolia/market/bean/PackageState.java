package com.syrolia.market.bean;

/**
 * Install and download states of a package; the first three describe install status, the rest
 * describe a download task.
 */
public enum PackageState {
    /**
     * 可以更新
     */
    NEEDUPDATE,

    /**
     * 已安装
     */
    INSTALLED,

    /**
     * 不存在
     */
    NOEXIST,

    /**
     * 取消(下载)
     */
    CANCEL,
    //任务等待中
    WAITING,

    //正在加载（下载）
    LOADING,

    //成功（下载）
    SUCCESS,

    //失败（下载）
    FAIL

}
