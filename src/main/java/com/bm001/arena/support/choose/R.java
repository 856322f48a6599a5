package com.bm001.arena.support.choose;

public final class R {
    private R() {
    }

    public static final class color {
        public static int share_desc_bg = 2131100066;

        private color() {
        }
    }

    public static final class drawable {
        public static int box_input_bg = 2131230952;
        public static int cursor_tag = 2131230996;
        public static int hue_list = 2131231197;
        public static int img_plate_cursor = 2131231233;
        public static int new_flag_bg_icon_3x = 2131231322;
        public static int pickerview_input_bg = 2131231349;
        public static int share_btn_des_bg = 2131231439;

        private drawable() {
        }
    }

    public static final class layout {
        public static int holder_choose_color_list_item = 2131558676;
        public static int holder_select_box = 2131558733;
        public static int holder_select_box_input_popup = 2131558734;
        public static int holder_select_box_item = 2131558735;
        public static int holder_select_list = 2131558736;
        public static int holder_select_list_item = 2131558737;
        public static int holder_select_list_part_shadow = 2131558738;
        public static int holder_select_menu = 2131558739;
        public static int holder_select_menu_item = 2131558740;
        public static int holder_share_btn = 2131558744;
        public static int holder_share_btn_content = 2131558745;
        public static int holder_share_btn_grid = 2131558746;
        public static int pickerview_custom_double_time = 2131558870;
        public static int pickerview_custom_double_time_item = 2131558871;
        public static int pickerview_custom_list_data = 2131558872;
        public static int pickerview_custom_time = 2131558873;
        public static int popup_choose_color = 2131558899;
        public static int popup_share = 2131558912;

        private layout() {
        }
    }

    public static final class dimen {
        public static int hsv_height = 2131165379;
        public static int hsv_width = 2131165380;
        public static int hue_alpha_width = 2131165381;
        public static int hue_width = 2131165382;
        public static int show_height = 2131165641;
        public static int show_width = 2131165642;
        public static int space = 2131165645;

        private dimen() {
        }
    }

    public static final class id {
        public static int bg_view = 2131361921;
        public static int color_plate = 2131362019;
        public static int container = 2131362024;
        public static int day = 2131362051;
        public static int et_input = 2131362122;
        public static int et_input_end = 2131362123;
        public static int et_input_start = 2131362125;
        public static int hour = 2131362258;
        public static int hue_cursor = 2131362259;
        public static int iftv_icon = 2131362307;
        public static int img_hue = 2131362336;
        public static int iv_desc_bg = 2131362375;
        public static int iv_icon = 2131362388;
        public static int iv_tick = 2131362427;
        public static int ll_app_item_root = 2131362470;
        public static int ll_input_container = 2131362545;
        public static int ll_input_end_container = 2131362546;
        public static int ll_item_container = 2131362548;
        public static int min = 2131362680;
        public static int month = 2131362682;
        public static int options1 = 2131362739;
        public static int options2 = 2131362740;
        public static int options3 = 2131362741;
        public static int optionspicker = 2131362742;
        public static int plate_cursor = 2131362784;
        public static int second = 2131362993;
        public static int year = 2131363623;
        public static int stv_cancel = 2131363059;
        public static int stv_save = 2131363098;
        public static int stv_to_today = 2131363117;
        public static int tv_finish = 2131363309;
        public static int rv_data_pre = 2131362934;
        public static int rv_data_list = 2131362933;
        public static int timepicker1 = 2131363183;
        public static int timepicker2 = 2131363184;
        public static int timepicker = 2131363182;
        public static int tv_arrow_top = 2131363240;
        public static int tv_cancel = 2131363256;
        public static int tv_ok = 2131363403;
        public static int tv_options_title_1 = 2131363406;
        public static int tv_options_title_2 = 2131363407;
        public static int tv_options_title_3 = 2131363408;
        public static int rl_desc_container = 2131362860;
        public static int v_input_split = 2131363569;
        public static int tv_unit_end = 2131363514;
        public static int tv_unit_start = 2131363515;
        public static int tv_d_tag = 2131363281;
        public static int tv_h_tag = 2131363327;
        public static int tv_m_tag = 2131363373;
        public static int tv_M_tag = 2131363213;
        public static int tv_s_tag = 2131363445;
        public static int tv_y_tag = 2131363532;
        public static int v_shadow = 2131363571;
        public static int rv_color_list = 2131362931;
        public static int tv_color = 2131363264;
        public static int view_new_color = 2131363587;
        public static int tv_new_flag = 2131363394;
        public static int rv_share_btn_list = 2131362951;
        public static int rl_title_container = 2131362898;
        public static int tv_name = 2131363387;
        public static int rl_menu_list = 2131362873;
        public static int rl_top_bar = 2131362901;
        public static int tv_title = 2131363504;
        public static int tv_desc = 2131363283;
        public static int stv_name = 2131363086;

        private id() {
        }
    }
}
