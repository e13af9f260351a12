package com.syrolia.libdrawlottery.entity;

import java.io.Serializable;

/**
 * Flat app record with the size and versionCode kept as text. Only some fields have accessors:
 * action, versionCode, apkType, star, classCode, downloadCount, grade, brief, bwImgUrl and safety
 * can only be set by reflection or serialization.
 */
public class LotteryApk implements Serializable
{
    /**
     * Defaults to 0 until set.
     */
    private int      apkId;
    private int      action;
    private String   apkName;
    private String   packName;
    private String   version;
    private String versionCode;
    /**
     * Kept as raw text. ApkDownloadInfo.getSize parses text of this shape as megabytes.
     */
    private String   size;
    private String   iconDownloadPath;
    private String   downloadPath;
    private String apkType;
    private int      star;
    private String classCode;
    private int downloadCount;
    private String grade;
    private String brief;
    private String bwImgUrl;
    private String safety;

    /**
     * @return the apkId
     */
    public int getApkId()
    {
        return apkId;
    }

    /**
     * @return the apkName
     */
    public String getApkName()
    {
        return apkName;
    }

    /**
     * @return the downloadPath
     */
    public String getDownloadPath()
    {
        return downloadPath;
    }

    /**
     * @return the iconDownloadPath
     */
    public String getIconDownloadPath()
    {
        return iconDownloadPath;
    }

    /**
     * @return the packName
     */
    public String getPackName()
    {
        return packName;
    }

    /**
     * @return the size
     */
    public String getSize()
    {
        // Returned unparsed. It may be null or empty.
        return size;
    }

    /**
     * @return the version
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * @param apkId
     *            the apkId to set
     */
    public void setApkId(int apkId)
    {
        this.apkId = apkId;
    }

    /**
     * @param apkName
     *            the apkName to set
     */
    public void setApkName(String apkName)
    {
        this.apkName = apkName;
    }

    /**
     * @param downloadPath
     *            the downloadPath to set
     */
    public void setDownloadPath(String downloadPath)
    {
        this.downloadPath = downloadPath;
    }

    /**
     * @param iconDownloadPath
     *            the iconDownloadPath to set
     */
    public void setIconDownloadPath(String iconDownloadPath)
    {
        this.iconDownloadPath = iconDownloadPath;
    }

    /**
     * @param packName
     *            the packName to set
     */
    public void setPackName(String packName)
    {
        this.packName = packName;
    }

    /**
     * @param size
     *            the size to set
     */
    public void setSize(String size)
    {
        this.size = size;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(String version)
    {
        this.version = version;
    }
}
