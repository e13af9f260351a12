/*
 * Adds account, password and address strings to BigPack; the three fields have getters only and
 * are never assigned in this class.
 */
package com.syrolia.libdrawlottery.entity;

/**
 * 彩票奖品：账号、密码、网址，兑换信息同礼包
 */
public class Lottery extends BigPack
{

    private String username;

    private String password;

    private String url;

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }

    public String getUrl()
    {
        return url;
    }

}
