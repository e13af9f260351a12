/*
 * Describes a lottery media file by its local path, size, duration and server path, all kept as
 * strings.
 */
package com.syrolia.libdrawlottery.entity;

import java.io.Serializable;

public class MediaInfo implements Serializable
{

    /**
     * Each field starts as an empty string rather than null, but the setters store whatever they
     * get, including null.
     */
    private String Path = "";  //本地or SD抽奖媒体文件路径
    private String Size = "";  //本地or SD抽奖媒体文件大小
    private String Time = "";  //本地or SD抽奖媒体文件时长
    private String DownPath = "";  //服务器抽奖媒体文件路径

    public String getDownPath()
    {
        return DownPath;
    }

    public String getPath()
    {
        return Path;
    }

    public String getSize()
    {
        return Size;
    }

    public String getTime()
    {
        return Time;
    }

    public void setDownPath(String m_DownPath)
    {
        this.DownPath = m_DownPath;
    }

    public void setPath(String m_Path)
    {
        this.Path = m_Path;
    }

    /**
     * Size and time stay as text; no parsing or unit conversion happens here.
     */
    public void setSize(String m_Size)
    {
        this.Size = m_Size;
    }

    public void setTime(String m_Time)
    {
        this.Time = m_Time;
    }

}
