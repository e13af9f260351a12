package com.syrolia.libdrawlottery.entity;

import java.io.Serializable;

/**
 * 
 * @description: 离线抽奖数据模型
 */
public class OfflineData implements Serializable
{

    /**
     * Keep fixed so that stored offline prize data, and Award objects that inherit it, stay
     * deserializable.
     */
    private static final long serialVersionUID = 3208379429418063317L;

    /**
     * Every int field defaults to 0 and every String to null. No setter validates its input.
     */
    private int    prizeId;   // 奖品编号
    private String prizeName; // 奖品名称
    /**
     * The rank is stored as an int. The text form lives separately in Award.prizeRankText.
     */
    private int    prizeRank; // 奖品等级
    private int    prizeTypeId; // 奖品类型
    private int    interfaceTypeId; // 接口类型
    private String littleImage; // 图片
    /**
     * A single String, not a parsed list. Callers split it if they need the ids.
     */
    private String showIdList; // 离线奖类型
    /**
     * Kept as text with no format checked here.
     */
    private String belongMonth; // 所属月份
    private String remark; // 奖品提示语

    /**
     * @return the prizeId
     */
    public int getPrizeId()
    {
        return prizeId;
    }

    /**
     * @return the prizeName
     */
    public String getPrizeName()
    {
        return prizeName;
    }

    /**
     * @return the prizeRank
     */
    public int getPrizeRank()
    {
        return prizeRank;
    }

    /**
     * @return the prizeTypeId
     */
    public int getPrizeTypeId()
    {
        return prizeTypeId;
    }

    /**
     * @return the interfaceTypeId
     */
    public int getInterfaceTypeId()
    {
        return interfaceTypeId;
    }

    /**
     * @return the littleImage
     */
    public String getLittleImage()
    {
        return littleImage;
    }

    /**
     * @return the showIdList
     */
    public String getShowIdList()
    {
        return showIdList;
    }

    /**
     * @return the belongMonth
     */
    public String getBelongMonth()
    {
        return belongMonth;
    }

    /**
     * @return the remark
     */
    public String getRemark()
    {
        return remark;
    }

    /**
     * @param prizeId
     *            the prizeId to set
     */
    public void setPrizeId(int prizeId)
    {
        this.prizeId = prizeId;
    }

    /**
     * @param prizeName
     *            the prizeName to set
     */
    public void setPrizeName(String prizeName)
    {
        this.prizeName = prizeName;
    }

    /**
     * @param prizeRank
     *            the prizeRank to set
     */
    public void setPrizeRank(int prizeRank)
    {
        this.prizeRank = prizeRank;
    }

    /**
     * @param prizeTypeId
     *            the prizeTypeId to set
     */
    public void setPrizeTypeId(int prizeTypeId)
    {
        this.prizeTypeId = prizeTypeId;
    }

    /**
     * @param interfaceTypeId
     *            the interfaceTypeId to set
     */
    public void setInterfaceTypeId(int interfaceTypeId)
    {
        this.interfaceTypeId = interfaceTypeId;
    }

    /**
     * @param littleImage
     *            the littleImage to set
     */
    public void setLittleImage(String littleImage)
    {
        this.littleImage = littleImage;
    }

    /**
     * @param showIdList
     *            the showIdList to set
     */
    public void setShowIdList(String showIdList)
    {
        this.showIdList = showIdList;
    }

    /**
     * @param belongMont
     *            the belongMonth to set
     */
    public void setBelongMonth(String belongMont)
    {
        // The parameter spelling differs but it sets belongMonth.
        this.belongMonth = belongMont;
    }

    /**
     * @param remark
     *            the remark to set
     */
    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    @Override
    public String toString()
    {
        // Award.toString prefixes this text, so changing it changes the Award output too.
        return "OfflineData [prizeId=" + prizeId + ", prizeName=" + prizeName + ", prizeRank=" + prizeRank
                + ", prizeTypeId=" + prizeTypeId + ", interfaceTypeId=" + interfaceTypeId + ", littleImage="
                + littleImage + ", showIdList=" + showIdList + ", belongMonth=" + belongMonth + ", remark=" + remark
                + "]";
    }

}
