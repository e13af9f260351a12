package com.syrolia.libdrawlottery;

public final class R {
    /**
     * Resource ids for the two dialog animations. The values must match the compiled resource table,
     * so regenerate them from the resources rather than editing them by hand; a stale value makes the
     * lookup fail or return another animation.
     */
    public static final class anim {
        /**
         * Used when a dialog appears; it is paired with dialog_anim_exit below.
         */
        public static final int dialog_anim_enter = 2130968576;
        public static final int dialog_anim_exit = 2130968577;
    }

    /**
     * Ids of string-array resources. Read them as a whole array and index into the result, because the
     * id itself names the array, not an element.
     */
    public static final class array {
        public static final int award_tip = 2131099649;
        /**
         * This id is lower than award_tip even though it is declared after it, so ids do not follow
         * declaration order.
         */
        public static final int feedback_contactMode = 2131099648;
    }

    /**
     * Ids of custom XML attributes. Each id appears again in the arrays in R$styleable, where its
     * position, not its value, decides the index used with obtained attributes.
     */
    public static final class attr {
        /**
         * The spelling is part of the attribute name that layouts use. Renaming it here without
         * renaming it in the XML breaks inflation.
         */
        public static final int Backgroud_Color = 2130771983;
        public static final int Inside_Interval = 2130771982;
        public static final int Paint_Color = 2130771981;
        public static final int Paint_Width = 2130771980;
        public static final int activeColor = 2130771969;
        public static final int activeRadius = 2130771977;
        public static final int activeType = 2130771975;
        public static final int centered2 = 2130771972;
        public static final int circleSeparation = 2130771976;
        public static final int fadeOut = 2130771973;
        public static final int fill = 2130771979;
        public static final int inactiveColor = 2130771970;
        public static final int inactiveType = 2130771974;
        /**
         * Used by CircleProgressBar. RoundProgressBar uses the separate attribute maxx, so the two
         * widgets do not share a maximum.
         */
        public static final int max = 2130771978;
        /**
         * A separate attribute from max. Setting max in a layout has no effect on RoundProgressBar.
         */
        public static final int maxx = 2130771989;
        /**
         * radius2 and centered2 are the names the layouts reference for CircleFlowIndicator. They are
         * not interchangeable with any platform attribute of a similar name.
         */
        public static final int radius2 = 2130771971;
        public static final int roundColor = 2130771984;
        public static final int roundProgressColor = 2130771985;
        public static final int roundWidth = 2130771986;
        public static final int sidebuffer = 2130771968;
        /**
         * A custom attribute named style. It is separate from the XML style attribute on a view tag,
         * and it is read through RoundProgressBar index 7.
         */
        public static final int style = 2130771991;
        public static final int textColor = 2130771987;
        public static final int textIsDisplayable = 2130771990;
        public static final int textSize = 2130771988;
    }

    /**
     * Ids of color resources. Resolve them through the resources at run time; the ints are ids, not
     * ARGB colors, so passing one straight to a paint or view as a color draws the wrong color.
     */
    public static final class color {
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

    /**
     * Ids of dimension resources. Read them through the resources to get pixel sizes; the ints
     * themselves are not sizes.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
        public static final int loading_height = 2131296258;
        /**
         * Used for the spacing between prize cells. Change the value in the dimension resource, not
         * here.
         */
        public static final int prize_space_width = 2131296259;
    }

    /**
     * Ids of drawable resources. Every value must match the compiled table; none of them is a size or
     * a color.
     */
    public static final class drawable {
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

    /**
     * View ids used with findViewById and view stubs. Each must be unique within one inflated layout,
     * or a lookup can return the wrong view.
     */
    public static final class id {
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

    /**
     * Ids of layout resources that are inflated by id. Replacing a layout file keeps its id only if
     * its name stays the same.
     */
    public static final class layout {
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

    /**
     * Ids of raw sound resources, opened as streams or passed to a media player by id.
     */
    public static final class raw {
        public static final int lost_sound = 2131034112;
        public static final int step_sound = 2131034113;
        public static final int win_sound = 2131034114;
    }

    /**
     * Ids of string resources. Resolve them through the resources for localized text; the int is not
     * the text.
     */
    public static final class string {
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

    /**
     * Ids of style resources. dialog and dialogWindowAnim are applied to dialogs, and the animation
     * style refers to the anim ids in R$anim.
     */
    public static final class style {
        public static final int AppBaseTheme = 2131427328;
        public static final int AppTheme = 2131427329;
        public static final int dialog = 2131427330;
        public static final int dialogWindowAnim = 2131427331;
    }

    /**
     * Each int constant is a position inside the matching int array below, used to read values
     * obtained for that styleable. It is a position, not an attribute id. For example,
     * CircleFlowIndicator_activeRadius is 8 because R$attr.activeRadius is at index 8 of
     * CircleFlowIndicator.
     */
    public static final class styleable {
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
            attr.activeColor,
            attr.inactiveColor,
            attr.radius2,
            attr.centered2,
            attr.fadeOut,
            attr.inactiveType,
            attr.activeType,
            attr.circleSeparation,
            attr.activeRadius
        };
        /**
         * The indices run in array order from max at 0 to Backgroud_Color at 5, and they must stay in
         * step with this list.
         */
        public static final int[] CircleProgressBar = {
            attr.max,
            attr.fill,
            attr.Paint_Width,
            attr.Paint_Color,
            attr.Inside_Interval,
            attr.Backgroud_Color
        };
        /**
         * Eight entries, so the valid indices are 0 to 7. style is last at 7.
         */
        public static final int[] RoundProgressBar = {
            attr.roundColor,
            attr.roundProgressColor,
            attr.roundWidth,
            attr.textColor,
            attr.textSize,
            attr.maxx,
            attr.textIsDisplayable,
            attr.style
        };
        /**
         * This array has a single attribute, so ViewFlow_sidebuffer is always 0.
         */
        public static final int[] ViewFlow = {attr.sidebuffer};
    }
}
