package com.syrolia.libdrawlottery;

/**
 * Ids of dimension resources. Read them through the resources to get pixel sizes; the ints
 * themselves are not sizes.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131296256;
    public static final int activity_vertical_margin = 2131296257;
    public static final int loading_height = 2131296258;
    /**
     * Used for the spacing between prize cells. Change the value in the dimension resource, not
     * here.
     */
    public static final int prize_space_width = 2131296259;
}
