package com.syrolia.libdrawlottery;

/**
 * Ids of color resources. Resolve them through the resources at run time; the ints are ids, not
 * ARGB colors, so passing one straight to a paint or view as a color draws the wrong color.
 */
public final class R$color {
    public static final int app_bg = 2131230720;
    public static final int black = 2131230730;
    public static final int common_grid_item_btxt_clor = 2131230774;
    public static final int green = 2131230735;
    /**
     * prize_bg0 through prize_bg11 give one background per prize cell. Their ids are not in name
     * order (prize_bg10 comes before prize_bg2), so pick them by name, not by adding an offset to
     * prize_bg0.
     */
    public static final int prize_bg0 = 2131230737;
    public static final int prize_bg1 = 2131230738;
    public static final int prize_bg10 = 2131230747;
    public static final int prize_bg11 = 2131230748;
    public static final int prize_bg2 = 2131230739;
    public static final int prize_bg3 = 2131230740;
    public static final int prize_bg4 = 2131230741;
    public static final int prize_bg5 = 2131230742;
    public static final int prize_bg6 = 2131230743;
    public static final int prize_bg7 = 2131230744;
    public static final int prize_bg8 = 2131230745;
    public static final int prize_bg9 = 2131230746;
    public static final int prize_new_background_nomal = 2131230732;
    public static final int prize_new_background_scroll = 2131230733;
    public static final int prize_selected_border = 2131230736;
    public static final int text_color = 2131230725;
    public static final int text_color_2 = 2131230731;
    public static final int text_dark = 2131230726;
    public static final int text_gold = 2131230729;
    public static final int text_gray = 2131230721;
    public static final int text_green = 2131230724;
    public static final int top_bar_bg = 2131230734;
    public static final int transparent = 2131230723;
    public static final int white = 2131230722;
    /**
     * Declared out of order after the other ids. Its value is still unique, and only uniqueness
     * and a match with the resource table matter.
     */
    public static final int text_light = 2131230749;
    public static final int roundProgressBar_defau = 2131230727;
    public static final int roundProgressBar_draw = 2131230728;
}
