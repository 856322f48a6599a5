package com.telvonex.poptabview;

public final class R {
    private R() {}

    public static final class anim {
        public static int pophidden_anim = 0x7f020045;
        public static int popshow_anim = 0x7f020046;

        private anim() {}
    }


    public static final class attr {
        public static int label = 0x7f01022c;
        public static int line_count = 0x7f010286;
        public static int row_count = 0x7f010382;
        public static int show_other_line = 0x7f0103c1;
        public static int tab_background_focus = 0x7f010449;
        public static int tab_background_normal = 0x7f01044a;
        public static int tab_max_ems = 0x7f01044b;
        public static int tab_max_lines = 0x7f01044c;
        public static int tab_pop_anim = 0x7f01044d;
        public static int tab_text_color_focus = 0x7f01044e;
        public static int tab_text_color_normal = 0x7f01044f;
        public static int tab_textsize = 0x7f010450;

        private attr() {}
    }

    public static final class color {
        public static int color48 = 0x7f060082;
        public static int colorddd = 0x7f060095;
        public static int coloreee = 0x7f060096;
        public static int colorf6 = 0x7f060097;
        public static int filter_primary_text = 0x7f0600d8;
        public static int filter_tag_text = 0x7f0600d9;
        public static int item_common_second_filter_text = 0x7f06010f;
        public static int product_color = 0x7f06018f;
        public static int tab_black = 0x7f0601ae;
        public static int white = 0x7f0601dd;

        private color() {}
    }

    public static final class drawable {
        public static int arrow_left = 0x7f080078;
        public static int filter_bg = 0x7f08018e;
        public static int filter_down = 0x7f08018f;
        public static int filter_primary_bg = 0x7f080190;
        public static int filter_result_menu_down = 0x7f080191;
        public static int filter_result_menu_down_selected = 0x7f080192;
        public static int filter_result_menu_selected = 0x7f080193;
        public static int filter_result_menu_up = 0x7f080194;
        public static int filter_result_menu_up_selected = 0x7f080195;
        public static int filter_up = 0x7f080197;
        public static int haowu_detail_buy_up = 0x7f0801a5;
        public static int ico_more_down = 0x7f0801e9;
        public static int item_common_second_filter_bg = 0x7f080209;
        public static int search_bar_arrow_bg = 0x7f0802c0;
        public static int search_tab_bg = 0x7f0802c1;
        public static int sub_category_tag_bg = 0x7f0802e7;
        public static int subscribe_rule_channel_tag_normal = 0x7f0802e8;
        public static int subscribe_rule_channel_tag_pressed = 0x7f0802e9;
        public static int subscribe_rule_channel_tag_unable = 0x7f0802ea;
        public static int tag_group_bg_shape_off = 0x7f0802f7;
        public static int tag_group_bg_shape_on = 0x7f0802f8;

        private drawable() {}
    }

    public static final class id {
        public static int btn_reload = 0x7f0a00a4;
        public static int cp_loading = 0x7f0a00f5;
        public static int error = 0x7f0a0147;
        public static int fl_filter = 0x7f0a019e;
        public static int iv_arrow = 0x7f0a0232;
        public static int iv_collapse = 0x7f0a0241;
        public static int iv_expand_border = 0x7f0a024a;
        public static int iv_load_failed = 0x7f0a025a;
        public static int ll_bottom = 0x7f0a02ad;
        public static int ll_content = 0x7f0a02c0;
        public static int ll_travel_type = 0x7f0a033b;
        public static int recyclerview = 0x7f0a040a;
        public static int rv_list_border = 0x7f0a0480;
        public static int rv_primary = 0x7f0a0482;
        public static int rv_secondary = 0x7f0a0485;
        public static int ry_loadfailed = 0x7f0a0490;
        public static int tv_confirm = 0x7f0a05c5;
        public static int tv_empty_border = 0x7f0a05e1;
        public static int tv_filter = 0x7f0a05e8;
        public static int tv_hint = 0x7f0a0602;
        public static int tv_label = 0x7f0a0616;
        public static int tv_load_failed = 0x7f0a0623;
        public static int tv_reset = 0x7f0a066c;
        public static int tv_title = 0x7f0a06b0;
        public static int view_loading = 0x7f0a0702;

        private id() {}
    }

    public static final class layout {
        public static int common_popup_filter_sort = 0x7f0d007c;
        public static int item_common_second_filter = 0x7f0d0175;
        public static int item_filter = 0x7f0d0176;
        public static int item_filter_primary = 0x7f0d0177;
        public static int item_filter_single = 0x7f0d0178;
        public static int item_pops_tab_view = 0x7f0d017a;
        public static int item_title_recycle_view = 0x7f0d017b;
        public static int loadding_failed = 0x7f0d018e;
        public static int loading_progress_trans = 0x7f0d0192;
        public static int popup_filter_link = 0x7f0d01f8;
        public static int popup_filter_rows = 0x7f0d01f9;
        public static int popup_filter_single = 0x7f0d01fa;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 0x7f120021;
        public static int filter_reset = 0x7f12008f;

        private string() {}
    }

    public static final class style {
        public static int PopupWindowAnimation = 0x7f13013d;
        public static int filter_tag = 0x7f13033b;
        public static int style_common_second_filter = 0x7f130343;

        private style() {}
    }

    public static final class styleable {
        public static int PopsTabView_tab_background_focus = 0;
        public static int PopsTabView_tab_background_normal = 1;
        public static int PopsTabView_tab_max_ems = 2;
        public static int PopsTabView_tab_max_lines = 3;
        public static int PopsTabView_tab_pop_anim = 4;
        public static int PopsTabView_tab_text_color_focus = 5;
        public static int PopsTabView_tab_text_color_normal = 6;
        public static int PopsTabView_tab_textsize = 7;
        public static int SortItemView_label = 0;
        public static int SortItemView_line_count = 1;
        public static int SortItemView_row_count = 2;
        public static int SortItemView_show_other_line = 3;
        public static int[] PopsTabView = {
            0x7f010449, 0x7f01044a, 0x7f01044b, 0x7f01044c,
            0x7f01044d, 0x7f01044e, 0x7f01044f, 0x7f010450
        };
        public static int[] SortItemView = {
            0x7f01022c, 0x7f010286, 0x7f010382, 0x7f0103c1
        };

        private styleable() {}
    }

}
