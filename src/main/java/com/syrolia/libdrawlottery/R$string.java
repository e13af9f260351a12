package com.syrolia.libdrawlottery;

/**
 * Ids of string resources. Resolve them through the resources for localized text; the int is not
 * the text.
 */
public final class R$string {
    public static final int action_settings = 2131361794;
    public static final int app_name = 2131361792;
    public static final int award_dialog_account = 2131361803;
    public static final int award_dialog_address = 2131361829;
    public static final int award_dialog_name = 2131361827;
    public static final int award_dialog_password = 2131361804;
    public static final int award_dialog_phone = 2131361828;
    public static final int award_dialog_text = 2131361830;
    /**
     * The text and tip numbers do not run in id order. award_dialog_text22 is lower than text19,
     * and tip20 is lower than tip2, so select strings by name rather than by a computed offset.
     */
    public static final int award_dialog_text10 = 2131361839;
    public static final int award_dialog_text11 = 2131361840;
    public static final int award_dialog_text12 = 2131361841;
    public static final int award_dialog_text13 = 2131361842;
    public static final int award_dialog_text14 = 2131361843;
    public static final int award_dialog_text15 = 2131361844;
    public static final int award_dialog_text16 = 2131361845;
    public static final int award_dialog_text17 = 2131361846;
    public static final int award_dialog_text18 = 2131361847;
    public static final int award_dialog_text19 = 2131361849;
    public static final int award_dialog_text2 = 2131361831;
    public static final int award_dialog_text20 = 2131361850;
    public static final int award_dialog_text21 = 2131361851;
    public static final int award_dialog_text22 = 2131361848;
    public static final int award_dialog_text3 = 2131361832;
    public static final int award_dialog_text4 = 2131361833;
    public static final int award_dialog_text5 = 2131361834;
    public static final int award_dialog_text6 = 2131361835;
    public static final int award_dialog_text7 = 2131361836;
    public static final int award_dialog_text8 = 2131361837;
    public static final int award_dialog_text9 = 2131361838;
    public static final int award_dialog_tip = 2131361806;
    public static final int award_dialog_tip10 = 2131361816;
    public static final int award_dialog_tip11 = 2131361817;
    public static final int award_dialog_tip12 = 2131361818;
    public static final int award_dialog_tip13 = 2131361819;
    public static final int award_dialog_tip14 = 2131361820;
    public static final int award_dialog_tip15 = 2131361821;
    public static final int award_dialog_tip16 = 2131361822;
    public static final int award_dialog_tip17 = 2131361823;
    public static final int award_dialog_tip18 = 2131361825;
    public static final int award_dialog_tip19 = 2131361826;
    public static final int award_dialog_tip2 = 2131361808;
    public static final int award_dialog_tip20 = 2131361807;
    public static final int award_dialog_tip21 = 2131361824;
    public static final int award_dialog_tip3 = 2131361809;
    public static final int award_dialog_tip4 = 2131361810;
    public static final int award_dialog_tip5 = 2131361811;
    public static final int award_dialog_tip6 = 2131361812;
    public static final int award_dialog_tip7 = 2131361813;
    public static final int award_dialog_tip8 = 2131361814;
    public static final int award_dialog_tip9 = 2131361815;
    public static final int award_dialog_title = 2131361802;
    public static final int award_dialog_web = 2131361805;
    public static final int award_explain_rule = 2131361859;
    public static final int award_explain_thing = 2131361860;
    public static final int award_explain_title1 = 2131361858;
    public static final int award_record_title = 2131361857;
    public static final int concern_award_text = 2131361800;
    public static final int connect_error_refresh = 2131361798;
    public static final int connect_error_setting = 2131361799;
    public static final int connect_error_tip = 2131361797;
    public static final int current_month = 2131361861;
    public static final int custom_id = 2131361795;
    public static final int detail_no_evaluate = 2131361853;
    public static final int download_lottery_text = 2131361863;
    public static final int download_lottery_text2 = 2131361864;
    public static final int feedback_submit_tip = 2131361796;
    public static final int hello_world = 2131361793;
    public static final int load_more = 2131361852;
    public static final int lottery_tip = 2131361865;
    public static final int menu_award_rank = 2131361856;
    public static final int menu_award_record = 2131361854;
    public static final int menu_award_explain = 2131361855;
    public static final int next_month = 2131361862;
    public static final int speed_tab_award = 2131361801;
}
