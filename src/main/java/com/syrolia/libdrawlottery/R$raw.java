package com.syrolia.libdrawlottery;

/**
 * Ids of raw sound resources, opened as streams or passed to a media player by id.
 */
public final class R$raw {
    public static final int lost_sound = 2131034112;
    public static final int step_sound = 2131034113;
    public static final int win_sound = 2131034114;
}
