/*
 * Pairs an index with a prize status text. SetIndex and SetStatus fill what getIndex and getStatus
 * return; the index starts as 0 and the text as null.
 */
package com.syrolia.libdrawlottery.entity;

import java.io.Serializable;

public class AwardStatus implements Serializable
{
    private String prizeStatusText;//中奖状态
    private int id;  //索引

    public void SetIndex(int id)
    {
        this.id = id;
    }

    public void SetStatus(String prizeStatusText)
    {
        this.prizeStatusText = prizeStatusText;
    }

    public int getIndex()
    {
        return id;
    }

    public String getStatus()
    {
        return prizeStatusText;
    }

}
