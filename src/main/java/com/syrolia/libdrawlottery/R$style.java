package com.syrolia.libdrawlottery;

/**
 * Ids of style resources. dialog and dialogWindowAnim are applied to dialogs, and the animation
 * style refers to the anim ids in R$anim.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131427328;
    public static final int AppTheme = 2131427329;
    public static final int dialog = 2131427330;
    public static final int dialogWindowAnim = 2131427331;
}
