/*
 * Holds one region's id and name, exposed only through getters with no setters.
 */
package com.syrolia.libdrawlottery.entity;

/**
 * 省市区地区
 */
public class RegionsBean
{

    private int id;

    private String name;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

}
