package com.syrolia.libdrawlottery;

/**
 * Ids of drawable resources. Every value must match the compiled table; none of them is a size or
 * a color.
 */
public final class R$drawable {
    public static final int app_dividing_line = 2130837504;
    public static final int award_dialog_tip4 = 2130837505;
    public static final int award_item_bg = 2130837506;
    public static final int award_nothing = 2130837507;
    public static final int award_rank_division = 2130837508;
    public static final int award_rank_title_bg = 2130837509;
    public static final int award_record_bg = 2130837510;
    public static final int award_record_selector = 2130837511;
    public static final int award_write_bg = 2130837512;
    /**
     * Gaps in the numbering, such as between award_write_bg and big_pack, are ids used by
     * resources not listed here, so never reuse a skipped value.
     */
    public static final int big_pack = 2130837523;
    public static final int bingo = 2130837527;
    public static final int btn_big_normal_disable = 2130837528;
    public static final int btn_big_normal_normal = 2130837529;
    public static final int btn_big_normal_press = 2130837530;
    public static final int btn_default = 2130837532;
    public static final int button_clickable = 2130837544;
    public static final int button_clickdisable = 2130837545;
    public static final int charge_tip = 2130837548;
    public static final int checkbox_bg = 2130837549;
    public static final int checked_box = 2130837550;
    public static final int comm_grid_item_bt = 2130837555;
    public static final int comm_grid_item_bt1 = 2130837556;
    public static final int copy_mm_bg = 2130837557;
    public static final int dialog_box = 2130837560;
    public static final int dialog_btn_selector = 2130837561;
    public static final int green_button_bg = 2130837571;
    /**
     * This id is higher than the ids around it, which shows that ids are not sorted by name. Never
     * derive one drawable id from another by arithmetic.
     */
    public static final int grid_item_bg = 2130837698;
    public static final int grid_text_drawable = 2130837572;
    public static final int ic_action_search = 2130837573;
    public static final int ic_launcher = 2130837574;
    public static final int ic_shelf_category_divider = 2130837575;
    public static final int list_selecter_bg = 2130837611;
    public static final int list_text_drawable = 2130837612;
    /**
     * loading1 through loading5 are separate ids, so any frame sequence has to name each one.
     */
    public static final int loading = 2130837613;
    public static final int loading1 = 2130837614;
    public static final int loading2 = 2130837615;
    public static final int loading3 = 2130837616;
    public static final int loading4 = 2130837617;
    public static final int loading5 = 2130837618;
    public static final int logo = 2130837619;
    public static final int lottery_360 = 2130837625;
    public static final int lottery_link = 2130837626;
    public static final int lottery_tip = 2130837627;
    public static final int necessary_shadow_bg = 2130837628;
    public static final int nesscery_default_bg = 2130837630;
    public static final int pop_background = 2130837631;
    public static final int pop_bottom_btn_selected = 2130837632;
    public static final int pop_botton_btn_nomal = 2130837633;
    public static final int pop_top_bg = 2130837634;
    public static final int prize_bg_selector = 2130837635;
    /**
     * The prize_empty and prize_gift variants are chosen by name, so adding a variant needs both a
     * drawable file and a new id here.
     */
    public static final int prize_empty_0 = 2130837636;
    public static final int prize_empty_1 = 2130837637;
    public static final int prize_gift_0 = 2130837638;
    public static final int prize_gift_1 = 2130837639;
    public static final int prize_gift_2 = 2130837640;
    public static final int progress_drawable = 2130837641;
    public static final int record_award_icon_bg = 2130837644;
    public static final int red_edit_bg = 2130837645;
    public static final int scrollbar = 2130837646;
    public static final int share_icon = 2130837656;
    public static final int spead_search = 2130837657;
    public static final int speed_common_button_check = 2130837658;
    public static final int speed_download_button_bg = 2130837659;
    public static final int speed_no_search = 2130837660;
    public static final int spinner_left = 2130837673;
    public static final int spinner_right = 2130837674;
    public static final int start_award = 2130837678;
    public static final int start_award_downcount_btn = 2130837679;
    public static final int submit_failed = 2130837680;
    public static final int submit_succeed = 2130837681;
    public static final int tab_dividing_line = 2130837682;
    public static final int tab_green_line = 2130837683;
    public static final int tab_normal = 2130837684;
    public static final int tab_selected = 2130837685;
    public static final int tab_selector = 2130837686;
    public static final int thing_tip = 2130837688;
    public static final int toast_bg = 2130837689;
    public static final int top_bar_whiteback = 2130837690;
    public static final int top_tab_bg = 2130837691;
    public static final int topbar_back_button = 2130837692;
    public static final int topbar_menu_button = 2130837693;
    public static final int topbar_menu_redpoint = 2130837694;
    public static final int topbar_search_button = 2130837695;
    /**
     * transparent_bg is a drawable. It is distinct from the color transparent in R$color, and
     * passing one where the other is expected fails or draws the wrong thing.
     */
    public static final int transparent_bg = 2130837699;
    public static final int unchecked_box = 2130837696;
    public static final int wait_to_award = 2130837697;
}
