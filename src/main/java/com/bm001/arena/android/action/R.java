package com.bm001.arena.android.action;

public final class R {
    private R() {}

    public static final class anim {
        public static int lelink_loading_rotate_anim = 2130837557;
        public static int server_dialog_in_bottom = 2130837586;
        public static int server_dialog_in_center = 2130837587;
        public static int server_dialog_out_bottom = 2130837588;
        public static int server_dialog_out_center = 2130837589;

        private anim() {}
    }

    public static final class attr {
        public static int childLayoutCenter = 2130772180;
        public static int degree = 2130772316;
        public static int fillViewportH = 2130772399;
        public static int fillViewportV = 2130772400;
        public static int scrollOrientation = 2130772894;

        private attr() {}
    }

    public static final class color {
        public static int atricle_choose_tag_font_color = 2131099720;
        public static int check_box_noraml = 2131099770;
        public static int check_box_selected = 2131099771;
        public static int poster_edit_font_size = 2131100037;
        public static int poster_edit_tool_item = 2131100038;
        public static int sign_ic_color_blue = 2131100067;
        public static int sign_ic_color_red = 2131100068;

        private color() {}
    }

    public static final class dimen {
        public static int fontsize_default = 2131165371;
        public static int sign_eraser_size = 2131165643;
        public static int slideview_text_size = 2131165644;
        public static int trash_container_rect_height = 2131165667;

        private dimen() {}
    }

    public static final class drawable {
        public static int article_add_atricle_cover_bg = 2131230842;
        public static int article_arror_left = 2131230843;
        public static int article_choose_icon = 2131230844;
        public static int atricle_choose_tag_bg = 2131230845;
        public static int double_up = 2131231029;
        public static int download_local = 2131231030;
        public static int file_pdf_icon = 2131231115;
        public static int file_search_bg = 2131231116;
        public static int file_word_icon = 2131231117;
        public static int flashlight_off = 2131231128;
        public static int flashlight_on = 2131231129;
        public static int lelink_btn_bg = 2131231248;
        public static int lelink_connect_devices_loading_icon = 2131231249;
        public static int lelink_connect_loading_icon = 2131231250;
        public static int lelink_play_icon = 2131231252;
        public static int lelink_quit = 2131231253;
        public static int lelink_scan_code_border_bg = 2131231254;
        public static int lelink_scan_devices_icon = 2131231255;
        public static int lelink_scan_icon = 2131231256;
        public static int lelink_scan_qrcode_btn_bg = 2131231257;
        public static int lelink_scan_rotate_anim = 2131231258;
        public static int lelink_selected_devices_icon = 2131231259;
        public static int lelink_switch_devices_icon = 2131231260;
        public static int lelink_tv_bg = 2131231261;
        public static int lelink_video_loading = 2131231262;
        public static int poster_edit_arror_left = 2131231356;
        public static int poster_edit_color_icon_3x = 2131231357;
        public static int poster_edit_delete = 2131231358;
        public static int poster_edit_font_icon_3x = 2131231359;
        public static int poster_edit_image_icon_3x = 2131231360;
        public static int poster_edit_rotate = 2131231361;
        public static int poster_edit_save_to_local = 2131231362;
        public static int poster_edit_shape_icon_3x = 2131231363;
        public static int poster_edit_share_item_bg = 2131231364;
        public static int poster_edit_share_text_bg = 2131231365;
        public static int poster_edit_trash_del_icon = 2131231366;
        public static int poster_edit_trash_icon = 2131231367;
        public static int poster_edit_video_icon_3x = 2131231368;
        public static int poster_video_down_bg = 2131231369;
        public static int progressbar_bg = 2131231377;
        public static int sign_ic_btn_bg_black = 2131231443;
        public static int sign_ic_btn_bg_blue = 2131231444;
        public static int sign_ic_btn_bg_red = 2131231445;
        public static int sign_ic_btn_normal = 2131231446;
        public static int sign_ic_btn_selected = 2131231447;
        public static int sign_ic_btn_selected_black = 2131231448;
        public static int sign_ic_btn_selected_blue = 2131231449;
        public static int sign_ic_btn_selected_red = 2131231450;
        public static int sign_ic_clear_icon = 2131231451;
        public static int sign_ic_color_black = 2131231452;
        public static int sign_ic_color_blue = 2131231453;
        public static int sign_ic_color_red = 2131231454;
        public static int sign_ic_opearation_back_icon = 2131231455;
        public static int switch_left_icon = 2131231474;
        public static int switch_right_icon = 2131231476;
        public static int switch_share_text_btn_bg = 2131231478;

        private drawable() {}
    }

    public static final class id {
        public static int actionbar = 2131361882;
        public static int back_img = 2131361911;
        public static int both = 2131361924;
        public static int btn_choose_cover = 2131361938;
        public static int btn_pause = 2131361953;
        public static int btn_play = 2131361954;
        public static int btn_resume = 2131361957;
        public static int btn_scan_qrcode = 2131361958;
        public static int btn_start_lelink = 2131361962;
        public static int btn_stop = 2131361964;
        public static int btn_switch_devices = 2131361966;
        public static int btn_volume_down = 2131361971;
        public static int btn_volume_up = 2131361972;
        public static int dtb_progress = 2131362100;
        public static int edit_url = 2131362106;
        public static int editor = 2131362107;
        public static int et_input = 2131362122;
        public static int et_search = 2131362130;
        public static int et_share_text = 2131362131;
        public static int et_title = 2131362133;
        public static int flush_btn = 2131362216;
        public static int horizontal = 2131362257;
        public static int id_info = 2131362280;
        public static int id_position = 2131362283;
        public static int ift_cancle = 2131362288;
        public static int ift_show_open_icon = 2131362296;
        public static int iftv_public_share_icon = 2131362315;
        public static int iv_bg = 2131362362;
        public static int iv_color = 2131362370;
        public static int iv_cover = 2131362372;
        public static int iv_full_play = 2131362381;
        public static int iv_icon = 2131362388;
        public static int iv_loading = 2131362395;
        public static int iv_page_back = 2131362409;
        public static int iv_photo = 2131362410;
        public static int iv_play = 2131362412;
        public static int iv_play_icon = 2131362413;
        public static int iv_qrcode = 2131362416;
        public static int iv_scan_devices = 2131362419;
        public static int iv_trash_icon = 2131362429;
        public static int ll_add_image = 2131362464;
        public static int ll_add_text = 2131362465;
        public static int ll_category_container = 2131362486;
        public static int ll_choose_font_size = 2131362491;
        public static int ll_download = 2131362505;
        public static int ll_font_color_1 = 2131362517;
        public static int ll_font_color_2 = 2131362518;
        public static int ll_font_color_3 = 2131362519;
        public static int ll_font_color_4 = 2131362520;
        public static int ll_font_color_5 = 2131362521;
        public static int ll_font_color_6 = 2131362522;
        public static int ll_font_color_7 = 2131362523;
        public static int ll_font_color_8 = 2131362524;
        public static int ll_font_size_container = 2131362525;
        public static int ll_human_setting = 2131362542;
        public static int ll_lelink_btn_group = 2131362552;
        public static int ll_main_bottom = 2131362559;
        public static int ll_name_container = 2131362563;
        public static int ll_need_phone = 2131362567;
        public static int ll_need_qrcode = 2131362568;
        public static int ll_phone_container = 2131362573;
        public static int ll_public_share = 2131362579;
        public static int ll_read_code_container = 2131362581;
        public static int ll_scan_qrcode_container = 2131362587;
        public static int ll_shadow = 2131362594;
        public static int ll_share_btn_container = 2131362596;
        public static int ll_share_text_container = 2131362598;
        public static int ll_share_weixin = 2131362599;
        public static int ll_share_wxcircle = 2131362600;
        public static int ll_share_wxwrok = 2131362601;
        public static int ll_show_open = 2131362602;
        public static int ll_switch_share_text = 2131362610;
        public static int ll_tag_container = 2131362611;
        public static int ll_title = 2131362616;
        public static int ll_tools = 2131362617;
        public static int ll_user_info_container = 2131362624;
        public static int none = 2131362725;
        public static int paint_view = 2131362753;
        public static int pb_scan_progress = 2131362764;
        public static int pdfView = 2131362765;
        public static int player_view = 2131362785;
        public static int preview = 2131362792;
        public static int progress = 2131362795;
        public static int progressBar = 2131362796;
        public static int recycler = 2131362824;
        public static int rim = 2131362840;
        public static int rl_bg_container = 2131362844;
        public static int rl_black = 2131362845;
        public static int rl_blue = 2131362846;
        public static int rl_clip_bg_container = 2131362852;
        public static int rl_clip_container = 2131362853;
        public static int rl_container = 2131362855;
        public static int rl_lelink_push_shadow = 2131362871;
        public static int rl_play_root = 2131362877;
        public static int rl_red = 2131362881;
        public static int rl_switch_left = 2131362893;
        public static int rl_switch_right = 2131362894;
        public static int rl_tool = 2131362899;
        public static int rl_trash_container = 2131362903;
        public static int rv_category_list = 2131362928;
        public static int rv_devices_list = 2131362935;
        public static int rv_file_list = 2131362936;
        public static int rv_select_tag_list = 2131362950;
        public static int rv_share_btn_list = 2131362951;
        public static int rv_tag_list = 2131362955;
        public static int rv_tool_1 = 2131362956;
        public static int rv_tool_2 = 2131362957;
        public static int scan_area = 2131362967;
        public static int scrollView = 2131362980;
        public static int setting = 2131362998;
        public static int sl_sticker_layout = 2131363011;
        public static int slide = 2131363012;
        public static int stv_back = 2131363053;
        public static int stv_clear = 2131363061;
        public static int stv_name = 2131363086;
        public static int stv_ok = 2131363089;
        public static int stv_scan = 2131363099;
        public static int stv_share_btn1 = 2131363104;
        public static int stv_share_btn2 = 2131363105;
        public static int stv_switch_left_bg = 2131363113;
        public static int stv_switch_right_bg = 2131363114;
        public static int tl_1 = 2131363191;
        public static int tv_add_text_btn = 2131363224;
        public static int tv_cancel = 2131363256;
        public static int tv_content_title = 2131363272;
        public static int tv_desc = 2131363283;
        public static int tv_devices_info = 2131363287;
        public static int tv_duration = 2131363293;
        public static int tv_file_number = 2131363303;
        public static int tv_finish = 2131363309;
        public static int tv_font_size_1 = 2131363312;
        public static int tv_font_size_2 = 2131363313;
        public static int tv_font_size_3 = 2131363314;
        public static int tv_font_size_4 = 2131363315;
        public static int tv_font_size_5 = 2131363316;
        public static int tv_font_size_6 = 2131363317;
        public static int tv_hint = 2131363330;
        public static int tv_human_setting_btn = 2131363333;
        public static int tv_img_btn = 2131363336;
        public static int tv_integrate = 2131363341;
        public static int tv_lelink_state_hint = 2131363357;
        public static int tv_limit_size = 2131363359;
        public static int tv_message = 2131363378;
        public static int tv_name = 2131363387;
        public static int tv_name_lean = 2131363391;
        public static int tv_page_back = 2131363409;
        public static int tv_page_title = 2131363410;
        public static int tv_phone = 2131363414;
        public static int tv_phone_btn = 2131363416;
        public static int tv_photo_btn = 2131363418;
        public static int tv_position = 2131363419;
        public static int tv_progress_value = 2131363427;
        public static int tv_qrcode_btn = 2131363429;
        public static int tv_read_hint = 2131363430;
        public static int tv_save = 2131363448;
        public static int tv_select_tag_box = 2131363455;
        public static int tv_share = 2131363461;
        public static int tv_share_btn = 2131363462;
        public static int tv_share_text_index = 2131363463;
        public static int tv_switch_play_speed = 2131363496;
        public static int tv_tag = 2131363500;
        public static int tv_tag_hint = 2131363501;
        public static int tv_time = 2131363503;
        public static int tv_title = 2131363504;
        public static int tv_trash_hint = 2131363509;
        public static int tv_video_desc = 2131363523;
        public static int tv_watermark = 2131363526;
        public static int tv_wifi_info = 2131363529;
        public static int v_shadow = 2131363571;
        public static int vertical = 2131363579;
        public static int vfv_scan_marker = 2131363580;
        public static int view = 2131363584;
        public static int vp_page_container = 2131363601;
        public static int webProgressBar = 2131363606;
        public static int webView = 2131363607;
        public static int wv_font = 2131363619;

        private id() {}
    }

    public static final class layout {
        public static int activity_add_atricle = 2131558445;
        public static int activity_choose_atricle_tag = 2131558455;
        public static int activity_index_mode_select_data = 2131558469;
        public static int activity_lelink = 2131558472;
        public static int activity_lelink_devices = 2131558473;
        public static int activity_lelink_scan_code = 2131558474;
        public static int activity_pdf_preview = 2131558480;
        public static int activity_poster_edity = 2131558482;
        public static int activity_poster_video_preview = 2131558483;
        public static int activity_publicity_video_preview = 2131558486;
        public static int activity_rich_text_edit = 2131558487;
        public static int activity_select_file = 2131558489;
        public static int activity_select_phone = 2131558490;
        public static int activity_signature = 2131558493;
        public static int article_holder_atricle_tag = 2131558504;
        public static int article_holder_tool_item = 2131558505;
        public static int contacts_list_item = 2131558525;
        public static int dialog_custom_progress = 2131558556;
        public static int dialog_poster_edit_input_text = 2131558561;
        public static int dialog_poster_edit_share = 2131558562;
        public static int dialog_poster_video_download_progress = 2131558563;
        public static int dialog_poster_video_share = 2131558564;
        public static int holder_atricle_category = 2131558582;
        public static int holder_index_data_item = 2131558719;
        public static int holder_lelink_devices_list_item = 2131558721;
        public static int holder_lelink_devices_push = 2131558722;
        public static int holder_scan_file_item = 2131558731;
        public static int holder_select_phone_call_history_list_item = 2131558741;
        public static int holder_select_phone_contacts = 2131558742;
        public static int nation_list_item = 2131558853;
        public static int popup_integrate_award = 2131558907;

        private layout() {}
    }

    public static final class style {
        public static int StyleProgressBarMini = 2131951979;
        public static int default_theme_dialog = 2131952438;
        public static int dialog_slide_bottom_anim = 2131952439;
        public static int dialog_slide_center_anim = 2131952440;

        private style() {}
    }

    public static final class styleable {
        public static int HVScrollView_childLayoutCenter = 0;
        public static int HVScrollView_fillViewportH = 1;
        public static int HVScrollView_fillViewportV = 2;
        public static int HVScrollView_scrollOrientation = 3;
        public static int LeanTextView_degree = 0;
        public static int[] HVScrollView = {2130772180, 2130772399, 2130772400, 2130772894};
        public static int[] LeanTextView = {2130772316};

        private styleable() {}
    }
}
