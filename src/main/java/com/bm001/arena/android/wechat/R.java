package com.bm001.arena.android.wechat;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_choose_wechat_group = 2131558456;
        public static int activity_choose_wechat_group_dev = 2131558457;
        public static int dialog_filter_size = 2131558557;
        public static int holder_choose_wechat_group_item = 2131558678;
        public static int remote_check_hint = 2131558924;
        public static int remote_send_finish = 2131558925;
        public static int remote_start_order = 2131558926;
        public static int remote_stop_confirm = 2131558927;
        public static int remote_stop_order = 2131558928;
        public static int dialog_open_permission = 2131558560;
        public static int dialog_used_accessibility_service = 2131558566;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int add_icon = 2131230811;
        public static int black_a_70_r_16_bg = 2131230946;
        public static int black_a_70_r_8_bg = 2131230947;
        public static int filter_size_input_bg = 2131231126;
        public static int minus_icon = 2131231308;
        public static int remote_check_hint_bg = 2131231389;
        public static int remote_stop_order_bg = 2131231390;
        public static int writer_stroke_r4_bg = 2131231559;
        public static int used_accessibility_guide = 2131231525;
        public static int used_accessibility_guide_1 = 2131231526;
        public static int used_accessibility_guide_2 = 2131231527;
        public static int used_accessibility_guide_3 = 2131231528;
    }

    public static final class id {
        private id() {
        }

        public static int back_jzj = 2131361913;
        public static int btn_check_group = 2131361936;
        public static int btn_send = 2131361960;
        public static int confirm_hint = 2131362021;
        public static int confirm_stop = 2131362023;
        public static int continue_send = 2131362031;
        public static int et_input = 2131362122;
        public static int iftv_choose = 2131362302;
        public static int iftv_choose_all_icon = 2131362303;
        public static int iv_add = 2131362351;
        public static int iv_minus = 2131362405;
        public static int ll_check_container = 2131362488;
        public static int ll_choose_all_btn = 2131362489;
        public static int ll_choose_container = 2131362490;
        public static int ll_empty = 2131362508;
        public static int ll_filter_size_btn = 2131362516;
        public static int ll_last_record = 2131362550;
        public static int ll_retry_check = 2131362583;
        public static int ll_root = 2131362584;
        public static int ll_used_last_btn = 2131362623;
        public static int rv_list = 2131362943;
        public static int stv_cancel = 2131363059;
        public static int stv_choose = 2131363060;
        public static int stv_ok = 2131363089;
        public static int tv_hint = 2131363330;
        public static int tv_last_send_name = 2131363351;
        public static int tv_name = 2131363387;
        public static int tv_page_title = 2131363410;
        public static int tv_search = 2131363450;
        public static int tv_size = 2131363467;
        public static int tv_start_order = 2131363480;
        public static int tv_stop_label = 2131363492;
        public static int iv_guide = 2131362383;
        public static int stv_open = 2131363091;
        public static int stv_file = 2131363077;
        public static int stv_overlays = 2131363092;
        public static int stv_accessibility = 2131363048;
    }

    public static final class string {
        private string() {
        }

        public static int service_label = 2131886437;
        public static int accessibility_description = 2131886107;
    }

    public static final class xml {
        private xml() {
        }

        public static int accessibility_config = 2132148224;
    }

}
