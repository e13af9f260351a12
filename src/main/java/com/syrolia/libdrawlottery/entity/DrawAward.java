package com.syrolia.libdrawlottery.entity;

/**
 * Result of a draw request. Every field keeps its Java default, 0 or null, until the matching
 * setter runs.
 */
public class DrawAward
{
    /**
     * Exposed as awardDay through getAwardDay and setAwardDay, although the field is named date.
     */
    private String  date;
    /**
     * Stored as an int, not a boolean. The meaning of each value is decided by the caller.
     */
    private int     canDraw;
    private int     logId;
    private int     prizeId;
    /**
     * Has no meaning defined here. Callers interpret the number.
     */
    private int     typeId; // 类型

    /**
     * @return the awardDay
     */
    public String getAwardDay()
    {
        return date;
    }

    /**
     * @return the canDraw
     */
    public int getCanDraw()
    {
        return canDraw;
    }

    /**
     * @return the logId
     */
    public int getLogId()
    {
        return logId;
    }

    /**
     * @return the prizeId
     */
    public int getPrizeId()
    {
        return prizeId;
    }

    /**
     * @return the typeId
     */
    public int getTypeId()
    {
        return typeId;
    }

    /**
     * @param date
     *            the awardDay to set
     */
    public void setAwardDay(String date)
    {
        this.date = date;
    }

    /**
     * @param canDraw
     *            the canDraw to set
     */
    public void setCanDraw(int canDraw)
    {
        this.canDraw = canDraw;
    }

    /**
     * @param logId
     *            the logId to set
     */
    public void setLogId(int logId)
    {
        this.logId = logId;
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
     * @param typeId
     *            the typeId to set
     */
    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

}
