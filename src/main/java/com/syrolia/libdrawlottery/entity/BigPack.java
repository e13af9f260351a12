/*
 * Holds a gift pack: an attached ApkDownloadInfo plus an exchange code and an exchange type, each
 * set and read through plain accessors. Unlike Award, this class is not Serializable.
 */
package com.syrolia.libdrawlottery.entity;

public class BigPack
{

    /**
     * Kept by reference; setApkItemDto stores the passed object itself.
     */
    private ApkDownloadInfo apkItemDto;

    /** 兑换码 */
    private String exchangeCode;

    /** 兑换类型 */
    private String exchangeType;

    public ApkDownloadInfo getApkItemDto()
    {
        return apkItemDto;
    }

    /**
     * @return the exchangeCode
     */
    public String getExchangeCode()
    {
        return exchangeCode;
    }

    public String getExchangeType()
    {
        return exchangeType;
    }

    public void setApkItemDto(ApkDownloadInfo apkItemDto)
    {
        this.apkItemDto = apkItemDto;
    }

    public void setExchangeCode(String exchangeCode)
    {
        this.exchangeCode = exchangeCode;
    }

    public void setExchangeType(String exchangeType)
    {
        this.exchangeType = exchangeType;
    }

}
