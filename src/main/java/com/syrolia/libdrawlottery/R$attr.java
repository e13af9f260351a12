package com.syrolia.libdrawlottery;

/**
 * Ids of custom XML attributes. Each id appears again in the arrays in R$styleable, where its
 * position, not its value, decides the index used with obtained attributes.
 */
public final class R$attr {
    /**
     * The spelling is part of the attribute name that layouts use. Renaming it here without
     * renaming it in the XML breaks inflation.
     */
    public static final int Backgroud_Color = 2130771983;
    public static final int Inside_Interval = 2130771982;
    public static final int Paint_Color = 2130771981;
    public static final int Paint_Width = 2130771980;
    public static final int activeColor = 2130771969;
    public static final int activeRadius = 2130771977;
    public static final int activeType = 2130771975;
    public static final int centered2 = 2130771972;
    public static final int circleSeparation = 2130771976;
    public static final int fadeOut = 2130771973;
    public static final int fill = 2130771979;
    public static final int inactiveColor = 2130771970;
    public static final int inactiveType = 2130771974;
    /**
     * Used by CircleProgressBar. RoundProgressBar uses the separate attribute maxx, so the two
     * widgets do not share a maximum.
     */
    public static final int max = 2130771978;
    /**
     * A separate attribute from max. Setting max in a layout has no effect on RoundProgressBar.
     */
    public static final int maxx = 2130771989;
    /**
     * radius2 and centered2 are the names the layouts reference for CircleFlowIndicator. They are
     * not interchangeable with any platform attribute of a similar name.
     */
    public static final int radius2 = 2130771971;
    public static final int roundColor = 2130771984;
    public static final int roundProgressColor = 2130771985;
    public static final int roundWidth = 2130771986;
    public static final int sidebuffer = 2130771968;
    /**
     * A custom attribute named style. It is separate from the XML style attribute on a view tag,
     * and it is read through RoundProgressBar index 7.
     */
    public static final int style = 2130771991;
    public static final int textColor = 2130771987;
    public static final int textIsDisplayable = 2130771990;
    public static final int textSize = 2130771988;
}
