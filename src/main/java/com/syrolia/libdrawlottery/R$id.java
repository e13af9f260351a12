package com.syrolia.libdrawlottery;

/**
 * View ids used with findViewById and view stubs. Each must be unique within one inflated layout,
 * or a lookup can return the wrong view.
 */
public final class R$id {
    /**
     * FILL and fill are two different ids, as are STROKE and stroke, because the names are
     * case-sensitive. Check the case when referencing them.
     */
    public static final int FILL = 2131165187;
    public static final int STROKE = 2131165186;
    public static final int agreement_view = 2131165299;
    public static final int award_big_pack = 2131165305;
    public static final int award_big_pack_btn = 2131165312;
    public static final int award_big_pack_code = 2131165311;
    public static final int award_big_pack_code_layout = 2131165309;
    public static final int award_big_pack_code_string = 2131165310;
    public static final int award_big_pack_fail_to_get = 2131165302;
    public static final int award_big_pack_fail_to_get_text = 2131165303;
    public static final int award_big_pack_fail_to_get_tip = 2131165304;
    public static final int award_big_pack_icon = 2131165306;
    public static final int award_big_pack_name = 2131165307;
    public static final int award_big_pack_soft_icon = 2131165314;
    public static final int award_big_pack_soft_open_btn = 2131165316;
    public static final int award_big_pack_soft_text = 2131165315;
    public static final int award_big_pack_tip = 2131165308;
    public static final int award_charge = 2131165351;
    public static final int award_charge_gettime = 2131165360;
    public static final int award_charge_icon = 2131165353;
    public static final int award_charge_icon_layout = 2131165352;
    public static final int award_charge_icon_tip = 2131165354;
    public static final int award_charge_line0 = 2131165359;
    public static final int award_charge_message = 2131165357;
    public static final int award_charge_phone = 2131165358;
    public static final int award_lottery = 2131165329;
    public static final int award_lottery_account = 2131165335;
    public static final int award_lottery_icon = 2131165332;
    public static final int award_lottery_icon_layout = 2131165331;
    public static final int award_lottery_password = 2131165336;
    public static final int award_lottery_text1 = 2131165334;
    public static final int award_lottery_text2 = 2131165338;
    public static final int award_lottery_tip = 2131165333;
    public static final int award_page = 2131165282;
    public static final int award_rank_title = 2131165465;
    public static final int award_record_item2_content = 2131165364;
    public static final int award_record_list_item = 2131165363;
    public static final int award_record_name = 2131165361;
    public static final int award_record_status_string = 2131165366;
    public static final int award_record_time = 2131165330;
    public static final int award_record_username = 2131165362;
    public static final int award_thing = 2131165318;
    public static final int award_thing_adress = 2131165327;
    public static final int award_thing_adress_string = 2131165326;
    public static final int award_thing_get = 2131165324;
    public static final int award_thing_get_string = 2131165323;
    public static final int award_thing_icon = 2131165319;
    public static final int award_thing_message = 2131165322;
    public static final int award_thing_message_string = 2131165321;
    public static final int award_thing_tip = 2131165320;
    public static final int award_thing_write_adress = 2131165328;
    public static final int bigpack_round_bar = 2131165317;
    public static final int bt_award_click = 2131165442;
    public static final int bt_award_close = 2131165434;
    public static final int bt_call_submit = 2131165574;
    public static final int bt_connect_error_refresh = 2131165409;
    public static final int bt_connect_error_setting = 2131165410;
    public static final int bt_prize_later2 = 2131165587;
    public static final int bt_prize_submit = 2131165588;
    public static final int bt_ticket_create = 2131165594;
    public static final int center_line = 2131165424;
    public static final int charge_cost = 2131165356;
    public static final int checkBox = 2131165421;
    public static final int concern_award_text = 2131165281;
    public static final int content = 2131165419;
    public static final int copy_to_cmd = 2131165337;
    public static final int count_down_layout = 2131165566;
    public static final int count_down_text = 2131165567;
    public static final int count_down_time = 2131165568;
    public static final int custom_line_view = 2131165418;
    public static final int et_call_sub_phone1 = 2131165572;
    public static final int et_call_sub_phone2 = 2131165573;
    public static final int et_prize_address = 2131165586;
    public static final int et_prize_block = 2131165584;
    public static final int et_prize_block_icon = 2131165585;
    public static final int et_prize_block_layout = 2131165583;
    public static final int et_prize_city = 2131165581;
    public static final int et_prize_city_icon = 2131165582;
    public static final int et_prize_city_layout = 2131165580;
    public static final int et_prize_name = 2131165576;
    public static final int et_prize_province = 2131165578;
    public static final int et_prize_province_icon = 2131165579;
    public static final int et_prize_province_layout = 2131165577;
    public static final int et_ticket_sub_phone1 = 2131165592;
    public static final int et_ticket_sub_phone2 = 2131165593;
    public static final int feedback_top_bar = 2131165531;
    public static final int fill = 2131165185;
    public static final int get_award_top_bar = 2131165226;
    public static final int get_lottery_soft_layout = 2131165339;
    public static final int grid_view = 2131165367;
    public static final int image = 2131165416;
    public static final int input_get_award_phone = 2131165441;
    public static final int input_phone = 2131165279;
    public static final int input_phone_tip = 2131165278;
    public static final int iv_award_prize = 2131165432;
    public static final int iv_award_prize_2 = 2131165437;
    public static final int iv_award_prize_3 = 2131165438;
    public static final int iv_award_prize_icon = 2131165433;
    public static final int iv_award_prize_layout = 2131165436;
    public static final int iv_award_tip = 2131165431;
    public static final int iv_bottom_line = 2131165464;
    public static final int iv_commom_gridview_icon = 2131165300;
    public static final int line0 = 2131165313;
    public static final int line1 = 2131165325;
    public static final int linearLayout1 = 2131165461;
    public static final int ll_connect_error = 2131165405;
    public static final int ll_dialog_award = 2131165430;
    public static final int load_more = 2131165515;
    public static final int loading = 2131165403;
    public static final int lottery360_download_btn = 2131165344;
    public static final int lottery_360_icon = 2131165342;
    public static final int lottery_360_text = 2131165343;
    public static final int lottery_link_icon = 2131165348;
    public static final int lottery_link_text = 2131165349;
    public static final int lottery_link_url = 2131165350;
    public static final int menu_loading = 2131165517;
    public static final int menu_tv = 2131165518;
    public static final int message = 2131165400;
    public static final int negativeButton = 2131165425;
    public static final int noaward_record_pic = 2131165532;
    public static final int one_way = 2131165340;
    public static final int one_way_layout = 2131165341;
    public static final int positiveButton = 2131165423;
    /**
     * prize0 through prize11 are not numbered in step with their names. prize5 is higher than
     * prize6 and prize7, which matches the order of the cells in the layout rather than the prize
     * index. Map index to id with an explicit table, not by arithmetic.
     */
    public static final int prize0 = 2131165541;
    public static final int prize1 = 2131165543;
    public static final int prize10 = 2131165549;
    public static final int prize11 = 2131165555;
    public static final int prize2 = 2131165545;
    public static final int prize3 = 2131165551;
    public static final int prize4 = 2131165557;
    public static final int prize5 = 2131165563;
    public static final int prize6 = 2131165561;
    public static final int prize7 = 2131165559;
    public static final int prize8 = 2131165553;
    public static final int prize9 = 2131165547;
    /**
     * prize_containerN wraps prizeN. Each container id sits directly below its prize id, for
     * example 2131165540 and 2131165541 for index 0, but nothing here guarantees that, so look
     * both up by name.
     */
    public static final int prize_container0 = 2131165540;
    public static final int prize_container1 = 2131165542;
    public static final int prize_container10 = 2131165548;
    public static final int prize_container11 = 2131165554;
    public static final int prize_container2 = 2131165544;
    public static final int prize_container3 = 2131165550;
    public static final int prize_container4 = 2131165556;
    public static final int prize_container5 = 2131165562;
    public static final int prize_container6 = 2131165560;
    public static final int prize_container7 = 2131165558;
    public static final int prize_container8 = 2131165552;
    public static final int prize_container9 = 2131165546;
    public static final int progressbar = 2131165404;
    public static final int prompt = 2131165420;
    public static final int promptText = 2131165422;
    public static final int records_status_line = 2131165365;
    public static final int regions_item = 2131165569;
    public static final int round_bar = 2131165345;
    public static final int second_way = 2131165346;
    public static final int second_way_layout = 2131165347;
    public static final int start_button = 2131165565;
    public static final int start_button_bg = 2131165564;
    public static final int stroke = 2131165184;
    public static final int submit = 2131165280;
    public static final int submit_icon = 2131165606;
    public static final int submit_phone_num = 2131165277;
    public static final int title = 2131165417;
    public static final int top_bar = 2131165276;
    public static final int top_bar_back = 2131165413;
    public static final int top_bar_menu = 2131165411;
    public static final int top_bar_redpoint = 2131165412;
    public static final int top_bar_search = 2131165415;
    public static final int top_bar_title = 2131165414;
    public static final int tv_award_tip = 2131165439;
    public static final int tv_award_tip_sub = 2131165440;
    public static final int tv_award_title = 2131165435;
    public static final int tv_call_award = 2131165571;
    public static final int tv_call_icon = 2131165570;
    public static final int tv_commom_gridview_name = 2131165301;
    public static final int tv_tab_activity = 2131165462;
    public static final int tv_tab_groups = 2131165463;
    public static final int tv_ticket_award = 2131165590;
    public static final int tv_ticket_icon = 2131165589;
    public static final int tv_ticket_sub_account = 2131165596;
    public static final int tv_ticket_sub_password = 2131165597;
    public static final int tv_ticket_sub_web = 2131165595;
    public static final int tv_toast = 2131165605;
    public static final int vPager = 2131165466;
    public static final int va_prize = 2131165575;
    public static final int va_ticket = 2131165591;
    /**
     * The vs_ ids are stubs that are inflated into the stub_award_* layouts. Once a stub is
     * inflated it leaves the view tree, so look up its contents by their own ids afterwards.
     */
    public static final int vs_award_call = 2131165228;
    public static final int vs_award_prize = 2131165229;
    public static final int vs_award_ticket = 2131165227;
}
