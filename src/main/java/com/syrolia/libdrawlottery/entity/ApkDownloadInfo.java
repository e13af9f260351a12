package com.syrolia.libdrawlottery.entity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 
 * @description: apk DownloadInfo
 */
public class ApkDownloadInfo implements Serializable, Cloneable
{
    // apk ID
    private int                      apkId;
    // apk 类型
    private String                   apkType;
    // apk 的版本号
    private String                   versioncode;
    /**
     * Most fields are plain holders filled from list or detail data. Only the fields with defaults
     * or with logic in their accessors constrain callers.
     */
    private String                   apkName;   // 软件名称
    /**
     * Defaults to empty, not null, so getDownloadedApkFileName and equals never see a null package
     * name unless setPackName(null) is called.
     */
    private String                   packName   = "";
    private transient Drawable       icon;    // 图标
    private String                   size;    // 大小
    private String                   grade;   // 等级
    /**
     * The capitalised name is used as it stands by getScore and setScore.
     */
    private float                    Score;  // 评分
    private String                   brief;   // 简介
    private String                   iconDownloadPath;  // 图标的下载连接
    private String                   downloadPath; // 下载地址
    private String                   holderName;
    private String                   bwImgUrl;  // 额外的图片
    private int                      downloadCount;  // 下载数
    /**
     * Starts empty, not null, so callers can compare it without a null check before anything is
     * installed.
     */
    private String installedVersion     = ""; // 已安装的版本名
    /**
     * The default version means a fresh object already has a file name suffix and an equals key,
     * for example "com.x___1.0.0".
     */
    private String version      = "1.0.0";
    private int                      installedVersionCode;  // 已安装app的版本号
    private String                   classCode;
    /**
     * New objects start in none, the state for not downloaded.
     */
    private ApkState                 downloadState = ApkState.none;
    private String                   title;   // 标题
    private String                   title2;  // 标题2
    private String                   title3;  // 标题3
    // ICON在不同背景下的对应的路径
    private String                   iconDownPath_1, iconDownPath_2, iconDownPath;
    private String                   iconPath_1, iconPath_2, iconPath;
    private String                   downicon;
    private String                   downapk;
    private String                   adiconDownPath;
    private String                   adiconPath;
    private String                   adtype;
    /**
     * 0 is the default when no network flag is set.
     */
    private int                      networkFlag = 0;   // 网络标识 用于表示加载数据的网络
    // 是否在背景加载
    private int                      backgroundLoadFlag = 0;
    protected String                 safety;  // 安全

    /**
     * Progress is only stored here. No range is enforced, so callers decide the scale.
     */
    public int                       getProgress()
    {
        return progress;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }
    private long                     installTime = 0;  // 安装时间
    private int                      progress;  // 进度
    /**
     * Defaults to 0 stars until set.
     */
    private int starLevel = 0;  // 等级星
    private boolean isSystem;
    private int softType = 0;         // 软件类型
    private String metaData;
    private int appType; // 应用类型
    private int tc_id;
    private int tc_MaxSize;
    /**
     * New entries start selected. Callers must clear the flag explicitly to deselect.
     */
    private boolean isSeclect = true;  // 是否选中
    
    /**
     * @return the adiconDownPath
     */
    public String getAdiconDownPath()
    {
        return adiconDownPath;
    }

    /**
     * @param adiconDownPath
     *            the adiconDownPath to set
     */
    public void setAdiconDownPath(String adiconDownPath)
    {
        this.adiconDownPath = adiconDownPath;
    }

    /**
     * @return the adiconPath
     */
    public String getAdiconPath()
    {
        return adiconPath;
    }

    /**
     * @param adiconPath
     *            the adiconPath to set
     */
    public void setAdiconPath(String adiconPath)
    {
        this.adiconPath = adiconPath;
    }

    /**
     * @return the adtype
     */
    public String getAdtype()
    {
        return adtype;
    }

    /**
     * @param adtype
     *            the adtype to set
     */
    public void setAdtype(String adtype)
    {
        this.adtype = adtype;
    }

    /**
     * @return the downicon
     */
    public String getDownicon()
    {
        return downicon;
    }

    /**
     * @return the downapk
     */
    public String getDownapk()
    {
        return downapk;
    }

    /**
     * @return the iconPath
     */
    public String getIconPath()
    {
        return iconPath;
    }

    /**
     * @param iconPath
     *            the iconPath to set
     */
    public void setIconPath(String iconPath)
    {
        this.iconPath = iconPath;
    }

    /**
     * @return the iconPath_1
     */
    public String getIconPath_1()
    {
        return iconPath_1;
    }

    /**
     * @param iconPath_1
     *            the iconPath_1 to set
     */
    public void setIconPath_1(String iconPath_1)
    {
        this.iconPath_1 = iconPath_1;
    }

    /**
     * @return the iconPath_2
     */
    public String getIconPath_2()
    {
        return iconPath_2;
    }

    /**
     * @param iconPath_2
     *            the iconPath_2 to set
     */
    public void setIconPath_2(String iconPath_2)
    {
        this.iconPath_2 = iconPath_2;
    }

    /**
     * @return the iconDownPath
     */
    public String getIconDownPath()
    {
        return iconDownPath;
    }

    /**
     * @param iconDownPath
     *            the iconDownPath to set
     */
    public void setIconDownPath(String iconDownPath)
    {
        this.iconDownPath = iconDownPath;
    }

    /**
     * @return the iconDownPath_1
     */
    public String getIconDownPath_1()
    {
        return iconDownPath_1;
    }

    /**
     * @param iconDownPath_1
     *            the iconDownPath_1 to set
     */
    public void setIconDownPath_1(String iconDownPath_1)
    {
        this.iconDownPath_1 = iconDownPath_1;
    }

    /**
     * @return the iconDownPath_2
     */
    public String getIconDownPath_2()
    {
        return iconDownPath_2;
    }

    /**
     * @param iconDownPath_2
     *            the iconDownPath_2 to set
     */
    public void setIconDownPath_2(String iconDownPath_2)
    {
        this.iconDownPath_2 = iconDownPath_2;
    }

    /**
     * @param downicon
     *            the downicon to set
     */
    public void setDownicon(String downicon)
    {
        this.downicon = downicon;
    }

    /**
     * @param downapk
     *            the downapk to set
     */
    public void setDownapk(String downapk)
    {
        this.downapk = downapk;
    }

    /**
     * Download and install lifecycle states. Only none is assigned here, as the default. All later
     * transitions are made by callers through setDownloadState.
     */
    public enum ApkState
    {
        none, // 未下载
        updateable, // 存在更新的
        inDownloadQueue, // 在下载队列中
        downloading, // 正在下载中
        paused, // 暂停
        downloadCompleted, // 下载完成
        corrupted, // 下载中断/文件损坏
        installing, // 软件正在安装
        installed, // 检测到安装
        removed, // 已卸载
        apkDeleted, // apk不存在
        connected,
        installFailed; // 安装失败
    }

    /**
     * downloaded file name style : packName___version
     *
     * @return
     */
    public String getDownloadedApkFileName()
    {
        // The file name joins the package name and version with three underscores, for example
        // "com.a.b" and "2.1" give "com.a.b___2.1". Changing the separator orphans files already
        // saved under the old name.
        return packName + "___" + version;
    }

    /**
     * @return the apkId
     */
    public int getApkId()
    {
        return apkId;
    }

    /**
     * @param apkId
     *            the apkId to set
     */
    public void setApkId(int apkId)
    {
        // Overload that takes an int. The String overload below parses text.
        this.apkId = apkId;
    }

    /**
     * parses the apk ID from a string; null or empty is ignored
     * @param apkId : apk ID string
     */
    public void setApkId(String apkId)
    {
        // A null or empty id leaves the current id unchanged. Other non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        if(apkId!=null)
        {
            if(!"".equals(apkId))
                this.apkId = Integer.valueOf(apkId);
        }
    }

    
    /**
     * @return the apkType
     */
    public String getApkType()
    {
        return apkType;
    }

    /**
     * null or empty is ignored
     *
     * @param apkType
     *            the apkType to set
     */
    public void setApkType(String apkType)
    {
        // A null or empty type is ignored, so a blank server field cannot overwrite a type that is
        // already set.
        if(apkType!=null)
        {
            if(!"".equals(apkType))
                this.apkType = apkType;
        }
    }

    /**
     * @return the classCode
     */
    public String getClassCode()
    {
        return classCode;
    }

    /**
     * @param classCode
     *            the classCode to set
     */
    public void setClassCode(String classCode)
    {
        this.classCode = classCode;
    }

    /**
     * @return the downloadState
     */
    public ApkState getDownloadState()
    {
        return downloadState;
    }

    /**
     * @param downloadState
     *            the downloadState to set
     */
    public void setDownloadState(ApkState downloadState)
    {
        this.downloadState = downloadState;
    }

    /**
     * @return the packName
     */
    public String getPackName()
    {
        return packName;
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
     * @return the apkName
     */
    public String getApkName()
    {
        return apkName;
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
     * Every field keeps its declared default until a setter runs.
     */
    public ApkDownloadInfo()
    {

    }

    public int getAppType()
    {
        return appType;
    }
    public void setAppType(int type)
    {
        appType = type;
    }
    public int getInstalledVersionCode()
    {
        return installedVersionCode;
    }

    public void setInstalledVersionCode(int installedVersionCode)
    {
        this.installedVersionCode = installedVersionCode;
    }

    /**
     * @return the versioncode
     */
    public String getVersioncode()
    {
        // Lazily replaces null with "0", so the getter never returns null. This call also writes
        // the field, so toString shows "0" afterwards.
        if(versioncode == null)
            versioncode = "0";
        return versioncode;
    }

    /**
     * @param versioncode the versioncode to set
     */
    public void setVersionCode(String versioncode)
    {
        this.versioncode = versioncode;
    }

    

    /**
     * @return the version
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * @return the installedVersion
     */
    public String getInstalledVersion()
    {
        return installedVersion;
    }

    /**
     * @param installedVersion
     *            the installedVersion to set
     */
    public void setInstalledVersion(String installedVersion)
    {
        this.installedVersion = installedVersion;
    }

    

    /**
     * @return the icon
     */
    public Drawable getIcon()
    {
        return icon;
    }

    /**
     * @param icon
     *            the icon to set
     */
    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }

    /**
     * @return the iconDownloadPath
     */
    public String getIconDownloadPath()
    {
        return iconDownloadPath;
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
     * @return the downloadPath
     */
    public String getDownloadPath()
    {
        return downloadPath;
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
     * 是否有新版本更新 ， true 有更新版本
     *
     * @return
     */
    public boolean isNeedUpdate()
    {
        // Starts at 0 so that a null or non-numeric versioncode is treated as version 0.
        int nNewVersion = 0;
        try
        {
            // Any parse failure is swallowed. With the value at 0 and an installed code of 0 or
            // more, the method then reports no update.
            nNewVersion = Integer.parseInt(versioncode);
        } catch (Exception e)
        {
        }
        // The update check is a strict numeric comparison: installed 5 with new "6" is true, while
        // 6 with "6" or 7 with "6" is false.
        if (installedVersionCode < nNewVersion)
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean bRet = false;
        if (o instanceof ApkDownloadInfo)
        {
            ApkDownloadInfo info = (ApkDownloadInfo) o;
            // Equality needs the same package name and the same version. The other fields are
            // ignored. A null package name on the other object throws here.
            if (info.getPackName().equals(this.getPackName()))
            {
                // A null version on the other object never matches, even when this object's
                // version is also null.
                if (info.getVersion() != null && info.getVersion().equals(this.getVersion()))
                {
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    @Override
    public int hashCode()
    {
        // The same package name and version as equals compares.
        return getDownloadedApkFileName().hashCode();
    }

    /**
     * @return the networkFlag
     */
    public int getNetworkFlag()
    {
        return networkFlag;
    }

    /**
     * @param networkFlag
     *            the networkFlag to set
     */
    public void setNetworkFlag(int networkFlag)
    {
        this.networkFlag = networkFlag;
    }

    /**
     * @return the safety
     */
    public String getSafety()
    {
        return safety;
    }

    /**
     * @param safety
     *            the safety to set
     */
    public void setSafety(String safety)
    {
        this.safety = safety;
    }

    /**
     * @return
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @return
     */
    public String getTitle2()
    {
        return title2;
    }

    /**
     * @return
     */
    public String getTitle3()
    {
        return title3;
    }

    /**
     * @param title
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @param title2
     */
    public void setTitle2(String title2)
    {
        this.title2 = title2;
    }

    /**
     * @param title3
     */
    public void setTitle3(String title3)
    {
        this.title3 = title3;
    }

    /**
     * @return the installTime
     */
    public long getInstallTime()
    {
        return installTime;
    }

    /**
     * @param installTime
     *            the installTime to set
     */
    public void setInstallTime(long installTime)
    {
        this.installTime = installTime;
    }

    /**
     * @return the application holderName
     */
    public String getHolderName()
    {
        return holderName;
    }

    /**
     * @param holderName
     *            the holderName to set
     */
    public void setHolderName(String holderName)
    {
        this.holderName = holderName;
    }

    /**
     * @return the bwImgUrl
     */
    public String getBwImgUrl()
    {
        return bwImgUrl;
    }

    /**
     * @param bwImgUrl
     *            the bwImgUrl to set
     */
    public void setBwImgUrl(String bwImgUrl)
    {
        this.bwImgUrl = bwImgUrl;
    }

    /**
     * @return the downloadCount
     */
    public int getDownloadCount()
    {
        return downloadCount;
    }

    /**
     * @param downloadCount
     *            the downloadCount to set
     */
    public void setDownloadCount(int downloadCount)
    {
        this.downloadCount = downloadCount;
    }
    
    /**
     * A null or empty count leaves the current value. Non-numeric text throws
     * NumberFormatException.
     */
    public void setDownloadCount(String downloadCount)
    {
        if(downloadCount != null)
            if(!downloadCount.isEmpty())
                this.downloadCount = Integer.valueOf(downloadCount);
    }

    /**
     * @return the size
     */
    public float getSize()
    {
        // The size is stored as text. Empty or null gives 0, and any other non-numeric text throws
        // NumberFormatException on every call.
        if(TextUtils.isEmpty(size))
            return 0F;
        else
           return Float.parseFloat(size);
    }

    /**
     * @return the size in bytes
     */
    public long getSizeInByte()
    {
        float size=0f;
        // Treats size as megabytes, for example "1.5" gives 1.5 × 1024 × 1024 = 1572864 bytes. The
        // float product is truncated when cast to long.
        if(!TextUtils.isEmpty(this.size))
            size = getSize() * 1024 * 1024;
        return (long) size;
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
     * @return the grade
     */
    public String getGrade()
    {
        return grade;
    }

    /**
     * @param grade
     *            the grade to set
     */
    public void setGrade(String grade)
    {
        this.grade = grade;
    }

    /**
     * @return the score
     */
    public float getScore()
    {
        return Score;
    }

    /**
     * @param Score
     *            the Score to set
     */
    public void setScore(float Score)
    {
        this.Score = Score;
    }

    /**
     * @return the brief
     */
    public String getBrief()
    {
        return brief;
    }

    /**
     * @param brief
     *            the brief to set
     */
    public void setBrief(String brief)
    {
        this.brief = brief;
    }

    /**
     * @return the isSystem
     */
    public boolean isSystem()
    {
        return isSystem;
    }

    /**
     * @param isSystem
     *            the isSystem to set
     */
    public void setSystem(boolean isSystem)
    {
        this.isSystem = isSystem;
    }

    /**
     * @return the softType
     */
    public int getSoftType()
    {
        return softType;
    }

    /**
     * @param softType
     *            the softType to set
     */
    public void setSoftType(int softType)
    {
        this.softType = softType;
    }

    /**
     * @return
     */
    public String getMetaData()
    {
        // Lazily replaces null with empty and stores it, so callers never receive null.
        if(metaData==null)
            metaData="";
        return metaData;
    }

    /**
     * @param metaData
     */
    public void setMetaData(String metaData)
    {
        this.metaData = metaData;
    }

    /**
     * @return the starLevel
     */
    public int getStarLevel()
    {
        return starLevel;
    }

    /**
     * @param starLevel
     *            the starLevel to set
     */
    public void setStarLevel(int starLevel)
    {
        this.starLevel = starLevel;
    }

    /**
     * @return the backgroundLoadFlag
     */
    public int getBackgroundLoadFlag()
    {
        return backgroundLoadFlag;
    }

    /**
     * @param backgroundLoadFlag
     *            the backgroundLoadFlag to set
     */
    public void setBackgroundLoadFlag(int backgroundLoadFlag)
    {
        this.backgroundLoadFlag = backgroundLoadFlag;
    }

    public int getTc_id()
    {
        return tc_id;
    }

    public void setTc_id(int tc_id)
    {
        this.tc_id = tc_id;
    }

    public int getTc_MaxSize()
    {
        return tc_MaxSize;
    }

    public void setTc_MaxSize(int tc_MaxSize)
    {
        this.tc_MaxSize = tc_MaxSize;
    }

    public boolean isSeclect()
    {
        return isSeclect;
    }

    public void setSeclect(boolean isSeclect)
    {
        this.isSeclect = isSeclect;
    }

    @Override
    public String toString()
    {
        // Not every field is listed here, for example icon paths _1 and _2 of the download set,
        // and the score.
        return "ApkDownloadInfo [apkId=" + apkId + ", classCode=" + classCode + ", apkName=" + apkName + ", packName="
                + packName + ", icon=" + icon + ", size=" + size + ", grade=" + grade + ", brief=" + brief
                + ", iconDownloadPath=" + iconDownloadPath + ", downloadPath=" + downloadPath + ", holderName="
                + holderName + ", bwImgUrl=" + bwImgUrl + ", downloadCount=" + downloadCount + ", apkType=" + apkType
                + ", progress=" + progress + ", installedVersion=" + installedVersion + ", version=" + version
                + ", installedVersionCode=" + installedVersionCode + ", versionCode=" + versioncode + ", downloadState="
                + downloadState + ", safety=" + safety + ", title=" + title + ", title2=" + title2 + ", title3="
                + title3 + ", iconPath=" + iconPath + ", iconPath_1=" + iconPath_1 + ", iconPath_2=" + iconPath_2
                + ", adtype=" + adtype + ", adiconPath=" + adiconPath + "]";
    }
}
