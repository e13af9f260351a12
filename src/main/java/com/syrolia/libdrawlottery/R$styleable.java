package com.syrolia.libdrawlottery;

/**
 * Each int constant is a position inside the matching int array below, used to read values
 * obtained for that styleable. It is a position, not an attribute id. For example,
 * CircleFlowIndicator_activeRadius is 8 because R$attr.activeRadius is at index 8 of
 * CircleFlowIndicator.
 */
public final class R$styleable {
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeRadius = 8;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_centered2 = 3;
    public static final int CircleFlowIndicator_circleSeparation = 7;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_radius2 = 2;
    public static final int CircleProgressBar_Backgroud_Color = 5;
    public static final int CircleProgressBar_Inside_Interval = 4;
    public static final int CircleProgressBar_Paint_Color = 3;
    public static final int CircleProgressBar_Paint_Width = 2;
    public static final int CircleProgressBar_fill = 1;
    public static final int CircleProgressBar_max = 0;
    /**
     * maxx is 5 because it is the sixth entry of RoundProgressBar, after roundColor,
     * roundProgressColor, roundWidth, textColor and textSize.
     */
    public static final int RoundProgressBar_maxx = 5;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_style = 7;
    public static final int RoundProgressBar_textColor = 3;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_textSize = 4;
    public static final int ViewFlow_sidebuffer = 0;

    /**
     * The order of entries fixes every CircleFlowIndicator_* index above. Reordering them without
     * renumbering the constants makes every read return another attribute's value.
     */
    public static final int[] CircleFlowIndicator = {
        R$attr.activeColor,
        R$attr.inactiveColor,
        R$attr.radius2,
        R$attr.centered2,
        R$attr.fadeOut,
        R$attr.inactiveType,
        R$attr.activeType,
        R$attr.circleSeparation,
        R$attr.activeRadius
    };
    /**
     * The indices run in array order from max at 0 to Backgroud_Color at 5, and they must stay in
     * step with this list.
     */
    public static final int[] CircleProgressBar = {
        R$attr.max,
        R$attr.fill,
        R$attr.Paint_Width,
        R$attr.Paint_Color,
        R$attr.Inside_Interval,
        R$attr.Backgroud_Color
    };
    /**
     * Eight entries, so the valid indices are 0 to 7. style is last at 7.
     */
    public static final int[] RoundProgressBar = {
        R$attr.roundColor,
        R$attr.roundProgressColor,
        R$attr.roundWidth,
        R$attr.textColor,
        R$attr.textSize,
        R$attr.maxx,
        R$attr.textIsDisplayable,
        R$attr.style
    };
    /**
     * This array has a single attribute, so ViewFlow_sidebuffer is always 0.
     */
    public static final int[] ViewFlow = {R$attr.sidebuffer};
}
