package com.syrolia.libdrawlottery;

/**
 * Resource ids for the two dialog animations. The values must match the compiled resource table,
 * so regenerate them from the resources rather than editing them by hand; a stale value makes the
 * lookup fail or return another animation.
 */
public final class R$anim {
    /**
     * Used when a dialog appears; it is paired with dialog_anim_exit below.
     */
    public static final int dialog_anim_enter = 2130968576;
    public static final int dialog_anim_exit = 2130968577;
}
