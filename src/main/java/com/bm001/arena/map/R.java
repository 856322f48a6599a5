package com.bm001.arena.map;

public final class R {
    private R() {}

    public static final class color {
        public static int bask_draw = 2131099732;
        public static int bask_packets = 2131099733;
        public static int black = 2131099749;
        public static int blue = 2131099751;
        public static int gray = 2131099895;
        public static int invite_th = 2131099918;
        public static int main_bule = 2131099930;
        public static int main_white = 2131099931;
        public static int red_hd = 2131100049;
        public static int red_packets = 2131100050;
        public static int tab_normal_color = 2131100081;
        public static int textColor_black = 2131100084;
        public static int text_gray = 2131100089;
        public static int transparent = 2131100094;
        public static int white = 2131100125;

        private color() {}
    }

    public static final class drawable {
        public static int amap_bus = 2131230817;
        public static int amap_car = 2131230818;
        public static int amap_end = 2131230819;
        public static int amap_man = 2131230820;
        public static int amap_ride = 2131230821;
        public static int amap_start = 2131230822;
        public static int amap_through = 2131230823;
        public static int bg_border = 2131230935;
        public static int bg_border_navi = 2131230937;
        public static int dir1 = 2131231016;
        public static int dir10 = 2131231017;
        public static int dir11 = 2131231018;
        public static int dir13 = 2131231019;
        public static int dir2 = 2131231020;
        public static int dir3 = 2131231021;
        public static int dir4 = 2131231022;
        public static int dir5 = 2131231023;
        public static int dir6 = 2131231024;
        public static int dir7 = 2131231025;
        public static int dir8 = 2131231026;
        public static int dir9 = 2131231027;
        public static int end = 2131231034;
        public static int my_location_bg = 2131231320;
        public static int start = 2131231460;

        private drawable() {}
    }

    public static final class id {
        public static int btn_back = 0x7f0a0728;
        public static int edit_text = 0x7f0a0139;
        public static int lv_poi_result = 0x7f0a0357;
        public static int not_found = 0x7f0a03a7;
        public static int address = 2131361886;
        public static int backBtn = 2131361910;
        public static int bike = 2131361922;
        public static int drive = 2131362098;
        public static int map = 2131362648;
        public static int my_locarion = 2131362716;
        public static int pre = 2131362791;
        public static int title = 2131363186;
        public static int transit = 2131363203;
        public static int walk = 2131363605;

        private id() {}
    }

    public static final class layout {
        public static int activity_location_selected = 0x7f0d0240;
        public static int activity_location_navi_route = 2131558475;
        public static int location_cell = 2131558803;

        private layout() {}
    }

    public static final class mipmap {
        public static int back_blue = 2131689472;
        public static int ic_launcher = 2131689474;
        public static int weizhaodao = 2131689499;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131886113;
        public static int no_result = 2131886340;

        private string() {}
    }
}
