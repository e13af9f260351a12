package com.syrolia.libdrawlottery;

/**
 * Ids of layout resources that are inflated by id. Replacing a layout file keeps its id only if
 * its name stays the same.
 */
public final class R$layout {
    public static final int activity_get_award = 2130903043;
    public static final int activity_main = 2130903046;
    public static final int activity_speed_award_page = 2130903052;
    public static final int award_agreement = 2130903060;
    public static final int award_gridview_item = 2130903061;
    public static final int award_record_item2_content = 2130903062;
    public static final int award_record_layout = 2130903063;
    public static final int award_record_list_item = 2130903064;
    public static final int award_record_list_item2 = 2130903065;
    public static final int award_thing = 2130903066;
    public static final int common_list_view = 2130903074;
    public static final int common_tab_view = 2130903075;
    public static final int custom_dialog = 2130903076;
    public static final int dialog_award = 2130903079;
    public static final int dialog_award_result = 2130903080;
    public static final int explain_fragment_activity = 2130903086;
    public static final int loadmore = 2130903112;
    public static final int menu_updateing_dialog = 2130903114;
    public static final int record_list_view = 2130903121;
    public static final int spinner_regions_item = 2130903129;
    public static final int toast = 2130903137;
    public static final int toast_has_icon = 2130903138;

    /**
     * Shared pieces and stub targets. The stub_ layouts are inflated lazily through the vs_ stub
     * ids in R$id.
     */
    public static final int commom_loading_view = 2130903072;
    public static final int commom_top_bar = 2130903073;
    public static final int speed_award_view = 2130903128;
    public static final int stub_award_call = 2130903130;
    public static final int stub_award_prize = 2130903131;
    public static final int stub_award_prize_view2 = 2130903132;
    public static final int stub_award_ticket = 2130903133;
    /**
     * The ticket and prize stubs each have alternate view layouts. Which one is used is decided in
     * code, not by the id.
     */
    public static final int stub_award_ticket_view1 = 2130903134;
    public static final int stub_award_ticket_view2 = 2130903135;
}
