package com.bm001.arena.android.print;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int add_device_bg = 2131230805;
        public static int bluetooth_icon = 2131230950;
        public static int link_join_icon = 2131231263;
        public static int link_phone_icon = 2131231264;
        public static int link_print_icon = 2131231265;
        public static int link_wifi_icon = 2131231266;
        public static int loading = 2131231269;
        public static int loading_write = 2131231271;
        public static int print_device_icon = 2131231374;
        public static int wifi_icon = 2131231552;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_ap = 2131361931;
        public static int btn_apply = 2131361932;
        public static int btn_check_status = 2131361937;
        public static int btn_config_net = 2131361941;
        public static int btn_connect = 2131361943;
        public static int btn_connect_state = 2131361944;
        public static int btn_dis_cmd = 2131361945;
        public static int btn_disconnect = 2131361946;
        public static int btn_get_sn = 2131361948;
        public static int btn_getmode = 2131361949;
        public static int btn_select_pic = 2131361959;
        public static int btn_state = 2131361963;
        public static int btn_update = 2131361969;
        public static int btn_update_ap = 2131361970;
        public static int et_name = 2131362128;
        public static int et_pwd = 2131362129;
        public static int iv_image = 2131362390;
        public static int iv_page_back = 2131362409;
        public static int ll_container = 2131362495;
        public static int ll_control_debug = 2131362497;
        public static int ll_mac_container = 2131362558;
        public static int ll_print_btn = 2131362576;
        public static int ll_print_prepare = 2131362577;
        public static int ll_printing = 2131362578;
        public static int ll_refresh_btn = 2131362582;
        public static int progressBar = 2131362796;
        public static int rl_title = 2131362896;
        public static int rv_list = 2131362943;
        public static int tv_add_device = 2131363221;
        public static int tv_alert_hint = 2131363230;
        public static int tv_approval = 2131363239;
        public static int tv_battery = 2131363251;
        public static int tv_cancel = 2131363256;
        public static int tv_device = 2131363286;
        public static int tv_error_status = 2131363301;
        public static int tv_hint = 2131363330;
        public static int tv_link = 2131363360;
        public static int tv_link_state = 2131363361;
        public static int tv_link_state_point = 2131363362;
        public static int tv_mac = 2131363374;
        public static int tv_name = 2131363387;
        public static int tv_not_scan = 2131363398;
        public static int tv_page_title = 2131363410;
        public static int tv_print_hint = 2131363422;
        public static int tv_print_status = 2131363423;
        public static int tv_robbin_end = 2131363443;
        public static int tv_scan = 2131363449;
        public static int tv_send_progress = 2131363457;
        public static int tv_sn = 2131363469;
        public static int tv_start_print = 2131363481;
        public static int tv_state_1 = 2131363484;
        public static int tv_state_2 = 2131363485;
        public static int tv_state_3 = 2131363486;
        public static int tv_state_4 = 2131363487;
        public static int tv_state_5 = 2131363488;
        public static int tv_update_progress = 2131363516;
        public static int tv_version = 2131363522;
        public static int tv_wifi = 2131363528;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_config_print_device_wifi = 2131558459;
        public static int activity_print_device_manage = 2131558484;
        public static int activity_print_preview = 2131558485;
        public static int alert_custom_view_bluetooth = 2131558500;
        public static int alert_custom_view_link = 2131558501;
        public static int alert_custom_view_wifi = 2131558502;
        public static int control_debug = 2131558526;
        public static int holder_add_device = 2131558580;
        public static int holder_print_device_item = 2131558729;
        public static int holder_scan_device = 2131558730;
        public static int popup_printing = 2131558910;
        public static int wifi_control_debug = 2131558975;

        private layout() {
        }
    }
}
