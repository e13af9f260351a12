package com.syrolia.libdrawlottery.entity;

/**
 * Apk操作状态
 * 
 */
public enum ApkAction
{
    /**
     * The Javadoc after each constant documents the constant that follows it, not the one on its
     * own line, so keep that in mind when reordering.
     */
    toDownload, /** 转到下载 */
    toRedownload, /** 转到重新下载 */
    toPause, /** 暂停 */
    toInstall, /** 转到安装 */
    toUninstall, /** 转到卸载 */
    toDelete, /** 转到删除 */
    toStart/** 打开 */
}
