package com.bm001.arena.basis;

public final class R {
  private R() {
  }

  public static final class anim {
    private anim() {
    }

    public static int dialog_enter = 0x7f020024;

    public static int image_preview_fade_in = 0x7f02002f;

    public static int image_preview_fade_in_150 = 0x7f020030;

    public static int image_preview_fade_out = 0x7f020031;

    public static int image_preview_fade_out_150 = 0x7f020032;

    public static int no_slide = 0x7f02003b;

    public static int out_left = 0x7f02003c;

    public static int slide_left_in = 0x7f020056;

    public static int slide_left_out = 0x7f020057;

    public static int slide_left_out_two = 0x7f020058;

    public static int slide_out_left = 0x7f020059;

    public static int slide_out_right = 0x7f02005a;

    public static int slide_right_in = 0x7f02005b;

    public static int slide_right_in_two = 0x7f02005c;

    public static int slide_right_out = 0x7f02005d;
  }

  public static final class attr {
    private attr() {
    }

    public static int autoAdjust = 0x7f01003c;

    public static int barColor = 0x7f01006d;

    public static int barSpinCycleTime = 0x7f01006f;

    public static int barWidth = 0x7f010070;

    public static int circleRadius = 0x7f0100e9;

    public static int cityIndexBarNormalTextColor = 0x7f0100eb;

    public static int cityIndexBarSelectedTextColor = 0x7f0100ec;

    public static int cityIndexBarTextSize = 0x7f0100ed;

    public static int citySectionBackground = 0x7f0100ee;

    public static int citySectionHeight = 0x7f0100ef;

    public static int citySectionTextColor = 0x7f0100f0;

    public static int citySectionTextSize = 0x7f0100f1;

    /**
     * SuperTextView的圆角
     */
    public static int corner = 0x7f010136;

    public static int fillRadius = 0x7f0101ae;

    /**
     * footer header
     */
    public static int footer = 0x7f0101d2;

    public static int give = 0x7f0101d8;

    public static int header = 0x7f0101dc;

    public static int iconfont = 0x7f0101f9;

    /**
     * 右侧是否展示文本
     */
    public static int isShowRightText = 0x7f01020c;

    public static int isShowState = 0x7f01020d;

    /**
     * 是否展示下划线
     */
    public static int isShowUnderLine = 0x7f01020e;

    /**
     * 左边文本描述
     */
    public static int leftDescText = 0x7f010274;

    /**
     * 左边icon图标
     */
    public static int leftIcon = 0x7f010276;

    public static int leftIcon0x = 0x7f010277;

    /**
     * 左边icon 宽度大小
     */
    public static int leftIconSize = 0x7f010278;

    /**
     * 左边文本名称
     */
    public static int leftText = 0x7f010279;

    public static int leftTextColor = 0x7f01027a;

    public static int leftTextDescColor = 0x7f01027b;

    /**
     * 左边文本描述文本大小
     */
    public static int leftTextDescSize = 0x7f01027c;

    /**
     * 左边文本名称与左边icon的间距
     */
    public static int leftTextMarginLeft = 0x7f01027d;

    /**
     * 左边文本名称文本大小
     */
    public static int leftTextSize = 0x7f01027e;

    /**
     * 左下圆角
     */
    public static int left_bottom_corner = 0x7f01027f;

    /**
     * 左上圆角
     */
    public static int left_top_corner = 0x7f010280;

    public static int linearProgress = 0x7f010287;

    public static int max_select = 0x7f0102bf;

    public static int mv_backgroundColor = 0x7f0102e4;

    public static int mv_cornerRadius = 0x7f0102e5;

    public static int mv_isRadiusHalfHeight = 0x7f0102e6;

    public static int mv_isWidthHeightEqual = 0x7f0102e7;

    public static int mv_strokeColor = 0x7f0102e8;

    public static int mv_strokeWidth = 0x7f0102e9;

    /**
     * SuperButton的带圆角的按下状态的背景色
     */
    public static int pressBgColor = 0x7f01033f;

    /**
     * SuperButton按下状态的文字颜色
     */
    public static int pressTextColor = 0x7f010340;

    public static int progressIndeterminate = 0x7f010348;

    public static int progress_reached_bar_height = 0x7f010349;

    public static int progress_reached_color = 0x7f01034a;

    public static int progress_text_color = 0x7f01034b;

    public static int progress_text_offset = 0x7f01034c;

    public static int progress_text_size = 0x7f01034d;

    public static int progress_text_visibility = 0x7f01034e;

    public static int progress_unreached_bar_height = 0x7f01034f;

    public static int progress_unreached_color = 0x7f010350;

    public static int radius = 0x7f010356;

    /**
     * 右边icon图标
     */
    public static int rightIcon = 0x7f010366;

    public static int rightIcon0x = 0x7f010367;

    /**
     * 右边对象样式
     */
    public static int rightStyle = 0x7f010368;

    /**
     * 右边使用文字
     */
    public static int rightText = 0x7f010369;

    public static int rightTextColor = 0x7f01036a;

    /**
     * 右边文本大小
     */
    public static int rightTextSize = 0x7f01036b;

    /**
     * 右下圆角
     */
    public static int right_bottom_corner = 0x7f01036d;

    /**
     * 右上圆角
     */
    public static int right_top_corner = 0x7f01036e;

    public static int rimColor = 0x7f01036f;

    public static int rimWidth = 0x7f010370;

    /**
     * 是否启用着色
     */
    public static int shaderEnable = 0x7f0103ac;

    /**
     * 渲染EndColor
     */
    public static int shaderEndColor = 0x7f0103ad;

    /**
     * 渲染ShaderMode
     */
    public static int shaderMode = 0x7f0103ae;

    /**
     * 渲染StartColor
     */
    public static int shaderStartColor = 0x7f0103af;

    /**
     * SuperButton背景色
     */
    public static int solid = 0x7f0103d2;

    public static int spinSpeed = 0x7f0103d5;

    /**
     * 设置StateDrawable
     */
    public static int state_drawable = 0x7f01040f;

    /**
     * 设置StateDrawable高度
     */
    public static int state_drawable_height = 0x7f010410;

    /**
     * 设置StateDrawable模式
     */
    public static int state_drawable_mode = 0x7f010411;

    /**
     * 设置StateDrawable左间距
     */
    public static int state_drawable_padding_left = 0x7f010412;

    /**
     * 设置StateDrawable顶部间距
     */
    public static int state_drawable_padding_top = 0x7f010413;

    /**
     * 设置StateDrawable宽度
     */
    public static int state_drawable_width = 0x7f010414;

    public static int stroke_color = 0x7f01041c;

    public static int stroke_width = 0x7f01041d;

    public static int tag_gravity = 0x7f010451;

    /**
     * 文字Drawable
     */
    public static int textDrawable = 0x7f01046f;

    /**
     * 前缀图片
     */
    public static int textImg = 0x7f010471;

    /**
     * customTextView当前是否是选中状态
     */
    public static int textIsSelected = 0x7f010474;

    /**
     * customTextView左下圆角大小
     */
    public static int textLeftBottomRadius = 0x7f010475;

    /**
     * customTextView左上圆角大小
     */
    public static int textLeftTopRadius = 0x7f010476;

    /**
     * customTextView不展示底部描边
     */
    public static int textNoBottomStroke = 0x7f010478;

    /**
     * customTextView不展示左边描边
     */
    public static int textNoLeftStroke = 0x7f010479;

    /**
     * customTextView不展示右边描边
     */
    public static int textNoRightStroke = 0x7f01047a;

    /**
     * customTextView不展示顶部描边
     */
    public static int textNoTopStroke = 0x7f01047b;

    /**
     * customTextView正常状态下背景色
     */
    public static int textNormalSolidColor = 0x7f01047c;

    /**
     * customTextView正常状态下文本色
     */
    public static int textNormalTextColor = 0x7f01047d;

    /**
     * customTextView按下背景色
     */
    public static int textPressedSolidColor = 0x7f01047e;

    /**
     * customTextView圆角大小(当设置该属性时所有角均为该值，如需自定每个角的大小请使用分别设置的属性)
     */
    public static int textRadius = 0x7f01047f;

    /**
     * customTextView右下圆角大小
     */
    public static int textRightBottomRadius = 0x7f010480;

    /**
     * customTextView右上圆角大小
     */
    public static int textRightTopRadius = 0x7f010481;

    /**
     * customTextView选中状态下背文本色
     */
    public static int textSelectedTextColor = 0x7f010482;

    /**
     * customTextViewStroke描边颜色
     */
    public static int textStrokeColor = 0x7f010484;

    /**
     * customTextViewStroke描边大小
     */
    public static int textStrokeWidth = 0x7f010485;

    /**
     * 文字填充色
     */
    public static int text_fill_color = 0x7f010486;

    /**
     * 是否文字描边
     */
    public static int text_stroke = 0x7f010487;

    /**
     * 文字描边色
     */
    public static int text_stroke_color = 0x7f010488;

    /**
     * 文字描边宽
     */
    public static int text_stroke_width = 0x7f010489;

    public static int thirdPartyAlphaFactor = 0x7f01048d;

    public static int thirdPartyHover = 0x7f01048e;

    public static int thirdPartyRippleColor = 0x7f01048f;

    public static int tl_bar_color = 0x7f0104b0;

    public static int tl_bar_stroke_color = 0x7f0104b1;

    public static int tl_bar_stroke_width = 0x7f0104b2;

    public static int tl_divider_color = 0x7f0104b3;

    public static int tl_divider_padding = 0x7f0104b4;

    public static int tl_divider_width = 0x7f0104b5;

    /**
     * icon 对齐方式
     */
    public static int tl_iconGravity = 0x7f0104b6;

    /**
     * icon 高度
     */
    public static int tl_iconHeight = 0x7f0104b7;

    /**
     * icon 与 Tab 直接的间距
     */
    public static int tl_iconMargin = 0x7f0104b8;

    /**
     * icon 是否可见
     */
    public static int tl_iconVisible = 0x7f0104b9;

    /**
     * icon 宽度
     */
    public static int tl_iconWidth = 0x7f0104ba;

    /**
     * indicator 动画时间
     */
    public static int tl_indicator_anim_duration = 0x7f0104bb;

    /**
     * indicator 是否启动动画效果
     */
    public static int tl_indicator_anim_enable = 0x7f0104bc;

    /**
     * indicator 是否开启 indicator 动画回弹效果
     */
    public static int tl_indicator_bounce_enable = 0x7f0104bd;

    /**
     * indicator 颜色
     */
    public static int tl_indicator_color = 0x7f0104be;

    /**
     * indicator 圆角弧度
     */
    public static int tl_indicator_corner_radius = 0x7f0104bf;

    /**
     * indicator gravity
     */
    public static int tl_indicator_gravity = 0x7f0104c0;

    /**
     * indicator 高度
     */
    public static int tl_indicator_height = 0x7f0104c1;

    /**
     * indicator margin
     */
    public static int tl_indicator_margin_bottom = 0x7f0104c2;

    public static int tl_indicator_margin_left = 0x7f0104c3;

    public static int tl_indicator_margin_right = 0x7f0104c4;

    public static int tl_indicator_margin_top = 0x7f0104c5;

    public static int tl_indicator_need_bg = 0x7f0104c6;

    /**
     * indicator 描边颜色
     */
    public static int tl_indicator_stroke_color = 0x7f0104c7;

    /**
     * indicator style
     */
    public static int tl_indicator_style = 0x7f0104c8;

    public static int tl_indicator_unselected_color = 0x7f0104c9;

    public static int tl_indicator_width = 0x7f0104ca;

    /**
     * 设置 indicator 和 tab 的宽度相等
     */
    public static int tl_indicator_width_equal_title = 0x7f0104cb;

    public static int tl_select_textsize = 0x7f0104cc;

    public static int tl_tab_padding = 0x7f0104cd;

    public static int tl_tab_space_equal = 0x7f0104ce;

    public static int tl_tab_width = 0x7f0104cf;

    public static int tl_textAllCaps = 0x7f0104d0;

    /**
     * 字体是否加粗
     */
    public static int tl_textBold = 0x7f0104d1;

    /**
     * 选中的字体是否加粗
     */
    public static int tl_textSelectBold = 0x7f0104d2;

    /**
     * 选中的字体颜色
     */
    public static int tl_textSelectColor = 0x7f0104d3;

    public static int tl_textUnselectColor = 0x7f0104d4;

    /**
     * 字体大小
     */
    public static int tl_textsize = 0x7f0104d5;

    /**
     * underline color
     */
    public static int tl_underline_color = 0x7f0104d6;

    /**
     * underline gravity
     */
    public static int tl_underline_gravity = 0x7f0104d7;

    /**
     * underline height
     */
    public static int tl_underline_height = 0x7f0104d8;

    public static int type = 0x7f0104f6;
  }

  public static final class color {
    private color() {
    }

    public static int assist_color_1 = 0x7f060028;

    public static int assist_color_10 = 0x7f060029;

    public static int assist_color_11 = 0x7f06002a;

    public static int assist_color_12 = 0x7f06002b;

    public static int assist_color_13 = 0x7f06002c;

    public static int assist_color_14 = 0x7f06002d;

    public static int assist_color_16 = 0x7f06002e;

    public static int assist_color_17 = 0x7f06002f;

    public static int assist_color_18 = 0x7f060030;

    public static int assist_color_2 = 0x7f060031;

    public static int assist_color_20 = 0x7f060032;

    public static int assist_color_21 = 0x7f060033;

    public static int assist_color_22 = 0x7f060034;

    public static int assist_color_23 = 0x7f060035;

    public static int assist_color_24 = 0x7f060036;

    public static int assist_color_25 = 0x7f060037;

    public static int assist_color_26 = 0x7f060038;

    public static int assist_color_27 = 0x7f060039;

    public static int assist_color_28 = 0x7f06003a;

    public static int assist_color_30 = 0x7f06003b;

    public static int assist_color_31 = 0x7f06003c;

    public static int assist_color_32 = 0x7f06003d;

    public static int assist_color_33 = 0x7f06003e;

    public static int assist_color_34 = 0x7f06003f;

    public static int assist_color_35 = 0x7f060040;

    public static int assist_color_36 = 0x7f060041;

    public static int assist_color_37 = 0x7f060042;

    public static int assist_color_4 = 0x7f060043;

    public static int assist_color_5 = 0x7f060044;

    public static int assist_color_7 = 0x7f060045;

    public static int assist_color_8 = 0x7f060046;

    public static int assist_color_9 = 0x7f060047;

    public static int bg_d9d9d9 = 0x7f060056;

    public static int bg_f6f6f6 = 0x7f060057;

    public static int bgcolor_1 = 0x7f060059;

    public static int bgcolor_11 = 0x7f06005a;

    public static int bgcolor_12 = 0x7f06005b;

    public static int bgcolor_13 = 0x7f06005c;

    public static int bgcolor_2 = 0x7f06005d;

    public static int bgcolor_3 = 0x7f06005e;

    public static int bgcolor_4 = 0x7f06005f;

    public static int bgcolor_6 = 0x7f060060;

    public static int bgcolor_7 = 0x7f060061;

    public static int bgcolor_8 = 0x7f060062;

    public static int bgcolor_9 = 0x7f060063;

    public static int bgcolor_e5 = 0x7f060064;

    public static int black_r_6 = 0x7f060066;

    public static int blueAlpha10 = 0x7f060068;

    /**
     * 辅助色 , 其他
     */
    public static int bule_1 = 0x7f06006f;

    public static int bule_4 = 0x7f060070;

    public static int bule_5 = 0x7f060071;

    public static int choose_picker_select_box_item = 0x7f06007e;

    public static int colorAccent = 0x7f060083;

    public static int colorGray = 0x7f060084;

    public static int colorPrimary = 0x7f060085;

    public static int colorPrimaryDark = 0x7f060086;

    /**
     * 字体颜色
     */
    public static int font_color_1 = 0x7f0600db;

    public static int font_color_10 = 0x7f0600dc;

    public static int font_color_11 = 0x7f0600dd;

    public static int font_color_2 = 0x7f0600df;

    public static int font_color_3 = 0x7f0600e1;

    public static int font_color_4 = 0x7f0600e3;

    public static int font_color_5 = 0x7f0600e4;

    public static int font_color_6 = 0x7f0600e5;

    public static int font_color_8 = 0x7f0600e7;

    public static int font_color_9 = 0x7f0600e8;

    public static int glay_bg = 0x7f0600f4;

    /**
     * 字体颜色
     */
    public static int glay_font = 0x7f0600f5;

    /**
     * 分割符背景颜色
     */
    public static int glay_split_bg = 0x7f0600f6;

    /**
     * 辅助色 , 灰色
     */
    public static int gray_1 = 0x7f0600f8;

    public static int gray_2 = 0x7f0600f9;

    public static int gray_3 = 0x7f0600fa;

    public static int gray_4 = 0x7f0600fb;

    public static int gray_5 = 0x7f0600fc;

    public static int gray_dcdcdc = 0x7f0600fd;

    public static int invite_my = 0x7f06010d;

    public static int logcat_item_background_color = 0x7f060111;

    public static int logcat_level_debug_color = 0x7f060112;

    public static int logcat_level_error_color = 0x7f060113;

    public static int logcat_level_info_color = 0x7f060114;

    public static int logcat_level_other_color = 0x7f060115;

    public static int logcat_level_verbose_color = 0x7f060116;

    public static int logcat_level_warn_color = 0x7f060117;

    public static int logcat_scrollbar_thumb_color = 0x7f060118;

    public static int logcat_window_background_color = 0x7f060119;

    public static int packets_code = 0x7f060174;

    public static int packets_name = 0x7f060175;

    public static int packets_rmb = 0x7f060176;

    /**
     * refresh 页面背景
     */
    public static int page_bg = 0x7f060178;

    /**
     * list 背景
     */
    public static int split_bg = 0x7f0601a5;

    public static int split_bg_ea = 0x7f0601a6;

    public static int text_body = 0x7f0601b5;

    public static int text_bule = 0x7f0601b6;

    public static int text_caption = 0x7f0601b7;

    public static int text_caption_dark = 0x7f0601b8;

    public static int text_gray_light = 0x7f0601ba;

    /**
     * 辅助色 , white
     */
    public static int white = 0x7f0601dd;

    public static int white_r1 = 0x7f0601de;

    public static int white_r2 = 0x7f0601df;

    public static int white_r3 = 0x7f0601e0;

    public static int white_r7 = 0x7f0601e1;

    public static int white_r8 = 0x7f0601e2;

    public static int window_background = 0x7f0601e3;

    public static int wx_color = 0x7f0601e4;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int length_30 = 0x7f0700cd;

    public static int text_14 = 0x7f0701da;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int arror_left_black = 0x7f080073;

    public static int arror_left_black_2 = 0x7f080074;

    public static int arror_right = 0x7f080075;

    public static int arror_right_thick = 0x7f080076;

    public static int back_wirter_arrow = 0x7f0800b6;

    public static int back_writer_arror = 0x7f0800b7;

    public static int basis_back = 0x7f0800b8;

    public static int basis_black_rec_bg = 0x7f0800b9;

    public static int basis_green_line_bg = 0x7f0800ba;

    public static int basis_message_fail_tip = 0x7f0800bb;

    public static int basis_message_success_tip = 0x7f0800bc;

    public static int basis_message_warning_tip = 0x7f0800bd;

    public static int basis_module_arrow = 0x7f0800be;

    public static int basis_page_loading_error = 0x7f0800bf;

    public static int basis_page_loading_failed = 0x7f0800c0;

    public static int basis_select_item_bg = 0x7f0800c1;

    public static int basis_write_rec_bg = 0x7f0800c2;

    public static int bg_border_bg_white = 0x7f0800d8;

    public static int bg_overlay = 0x7f0800db;

    public static int bg_search = 0x7f0800dc;

    public static int black_a_70_r_8_bg = 0x7f0800e3;

    public static int choose_picker_select_box_item_bg = 0x7f0800ff;

    public static int choose_picker_select_box_item_no_color_bg = 0x7f080100;

    public static int choose_picker_select_box_item_normal_bg = 0x7f080101;

    public static int choose_picker_select_box_item_normal_no_color_bg = 0x7f080102;

    public static int choose_picker_select_box_item_select_bg = 0x7f080103;

    public static int choose_picker_select_box_item_select_no_color_bg = 0x7f080104;

    public static int dialog_crash_btn_bg = 0x7f080122;

    public static int div_trans_1dp = 0x7f080134;

    public static int empty_error = 0x7f080138;

    public static int empty_nodata = 0x7f080139;

    /**
     * 退出全屏播放按钮
     */
    public static int exit_full_screen_play = 0x7f08013b;

    /**
     * 全屏播放按钮
     */
    public static int full_screen_play = 0x7f08019d;

    /**
     * 全屏播放按钮背景
     */
    public static int full_screen_play_btn_bg = 0x7f08019e;

    public static int gray_square_circle_bg_white_stroke = 0x7f0801a0;

    public static int ic_refresh_location = 0x7f0801e8;

    public static int image_preview_action_close = 0x7f0801fc;

    public static int image_preview_download_new = 0x7f0801fe;

    public static int image_preview_load_failed = 0x7f0801ff;

    /**
     * 图片预览页面的指示器的背景
     */
    public static int image_preview_shape_indicator_bg = 0x7f080200;

    public static int logcat_bg_log_check = 0x7f080228;

    public static int logcat_bg_log_frame = 0x7f080229;

    public static int logcat_bg_log_roll = 0x7f08022a;

    public static int logcat_bg_network_request = 0x7f08022b;

    public static int logcat_bg_window_toast = 0x7f08022c;

    public static int logcat_ic_arrows_down = 0x7f08022d;

    public static int logcat_ic_arrows_up = 0x7f08022e;

    public static int logcat_ic_clear = 0x7f08022f;

    public static int logcat_ic_close = 0x7f080230;

    public static int logcat_ic_delete = 0x7f080231;

    public static int logcat_ic_down = 0x7f080232;

    public static int logcat_ic_empty = 0x7f080233;

    public static int logcat_ic_filter = 0x7f080234;

    public static int logcat_ic_play = 0x7f080235;

    public static int logcat_ic_save = 0x7f080236;

    public static int logcat_ic_search = 0x7f080237;

    public static int logcat_ic_stop = 0x7f080238;

    public static int logcat_ic_warning = 0x7f080239;

    public static int logcat_selector_floating = 0x7f08023a;

    public static int photo_idcard_back_icon = 0x7f080273;

    public static int photo_idcard_icon = 0x7f080274;

    public static int picture_back = 0x7f080277;

    public static int progress = 0x7f08028f;

    public static int progress_small = 0x7f080290;

    public static int public_dialog_bg = 0x7f080293;

    public static int purple_pin = 0x7f080294;

    public static int rn_page_status_empty = 0x7f0802aa;

    public static int rn_test_config_icon_1 = 0x7f0802ab;

    public static int rn_test_config_icon_2 = 0x7f0802ac;

    public static int rn_test_config_icon_3 = 0x7f0802ad;

    public static int select_box_grid_checked = 0x7f0802c5;

    /**
     * 田字格选中的背景色
     */
    public static int select_box_grid_checked_bg = 0x7f0802c6;

    /**
     * 田字格选中的背景图
     */
    public static int select_box_grid_checked_tick = 0x7f0802c7;

    public static int select_list_check_tick = 0x7f0802c9;

    public static int shape_dash_bg = 0x7f0802ce;

    public static int test_token_login_icon = 0x7f0802fb;

    public static int theme_r_4_bg = 0x7f0802fd;

    public static int umeng_socialize_menu_default = 0x7f08031c;

    public static int umeng_socialize_qq = 0x7f08031e;

    public static int umeng_socialize_wechat = 0x7f080322;

    public static int umeng_socialize_wxcircle = 0x7f080323;

    public static int umeng_socialize_wxwork = 0x7f080324;

    public static int video_play_btn = 0x7f080332;

    public static int video_play_icon = 0x7f080333;

    /**
     * 视频播放暂停时的阴影背景
     */
    public static int video_play_shadow = 0x7f080334;

    public static int video_stop_btn = 0x7f080335;

    public static int video_stop_icon = 0x7f080336;

    /**
     * 白色圆形背景
     */
    public static int wirter_circle_bg = 0x7f080341;

    /**
     * 白色16圆角背景
     */
    public static int wirter_r_16_bg = 0x7f080342;

    /**
     * 白色4圆角背景
     */
    public static int wirter_r_4_bg = 0x7f080343;
  }

  public static final class id {
    private id() {
    }

    public static int BLOCK = 0x7f0a0001;

    public static int BOTTOM = 0x7f0a0002;

    public static int LEFT = 0x7f0a0009;

    public static int NORMAL = 0x7f0a000c;

    public static int RIGHT = 0x7f0a000e;

    public static int TOP = 0x7f0a0015;

    public static int TRIANGLE = 0x7f0a0018;

    public static int actionbar = 0x7f0a005a;

    public static int both = 0x7f0a0084;

    public static int bottom = 0x7f0a0085;

    public static int bottomToTop = 0x7f0a0087;

    /**
     * 拍摄取消按钮
     */
    public static int btn_cancel = 0x7f0a008e;

    /**
     * 拍摄按钮
     */
    public static int btn_capture = 0x7f0a008f;

    /**
     * 拍摄确定按钮
     */
    public static int btn_confirm = 0x7f0a0096;

    /**
     * 查看原图
     */
    public static int btn_show_origin = 0x7f0a00a9;

    /**
     * 拍摄相机view
     */
    public static int camera_view = 0x7f0a00ba;

    /**
     * 拍摄图片布局
     */
    public static int capture_layout = 0x7f0a00be;

    public static int center = 0x7f0a00c6;

    public static int clear_btn = 0x7f0a00db;

    public static int content = 0x7f0a00ea;

    public static int content_wrap = 0x7f0a00ed;

    public static int default_footer_progressbar = 0x7f0a010a;

    public static int default_footer_title = 0x7f0a010b;

    public static int default_header_arrow = 0x7f0a010c;

    public static int default_header_progressbar = 0x7f0a010d;

    public static int default_header_text = 0x7f0a010e;

    public static int default_header_time = 0x7f0a010f;

    public static int default_header_title = 0x7f0a0110;

    public static int dialog_cancel = 0x7f0a011a;

    public static int dialog_confirm = 0x7f0a011b;

    public static int edit_text = 0x7f0a0139;

    public static int eh_quit_button = 0x7f0a013c;

    public static int eh_restart_button = 0x7f0a013d;

    public static int eh_show_details_button = 0x7f0a013e;

    public static int eh_stack_trace_text_view = 0x7f0a013f;

    public static int et_log_search = 0x7f0a014f;

    public static int exo_duration = 0x7f0a0164;

    public static int exo_ffwd = 0x7f0a0168;

    public static int exo_pause = 0x7f0a0173;

    public static int exo_play = 0x7f0a0174;

    public static int exo_position = 0x7f0a0177;

    public static int exo_rew = 0x7f0a017c;

    public static int fill = 0x7f0a018d;

    /**
     * Drag helper id
     */
    public static int fingerDragHelper = 0x7f0a0191;

    public static int fm_center_progress_container = 0x7f0a01a9;

    public static int fm_image_show_origin_container = 0x7f0a01aa;

    public static int focus_view = 0x7f0a01af;

    public static int follow = 0x7f0a01b1;

    public static int fragment_no_data_layout = 0x7f0a01b5;

    public static int gif_view = 0x7f0a01bc;

    public static int go_back = 0x7f0a01be;

    public static int guide_line = 0x7f0a01c6;

    public static int ib_log_down = 0x7f0a01d7;

    public static int iconCheck = 0x7f0a01d9;

    public static int iconHide = 0x7f0a01da;

    public static int iconShow = 0x7f0a01db;

    public static int iconSwitch = 0x7f0a01dc;

    public static int icon_arrow = 0x7f0a01e4;

    public static int icon_close = 0x7f0a01e5;

    public static int iftv_lefticon_0x = 0x7f0a0208;

    public static int iftv_righticon_0x = 0x7f0a020c;

    public static int imageView = 0x7f0a0214;

    public static int image_photo = 0x7f0a0218;

    public static int invisible = 0x7f0a0223;

    public static int iv_back = 0x7f0a0238;

    public static int iv_face = 0x7f0a024b;

    public static int iv_image = 0x7f0a0256;

    public static int iv_lefticon = 0x7f0a0258;

    public static int iv_log_clean = 0x7f0a025d;

    public static int iv_log_close = 0x7f0a025e;

    public static int iv_log_empty = 0x7f0a025f;

    public static int iv_log_expand = 0x7f0a0260;

    public static int iv_log_save = 0x7f0a0261;

    public static int iv_log_switch = 0x7f0a0262;

    public static int iv_message_icon = 0x7f0a0264;

    public static int iv_page_back = 0x7f0a0269;

    public static int iv_righticon = 0x7f0a0271;

    /**
     * 全屏播放按钮
     */
    public static int iv_switch_full_play = 0x7f0a0279;

    public static int iv_tab_icon = 0x7f0a027a;

    public static int left = 0x7f0a028c;

    public static int leftBottom = 0x7f0a028d;

    public static int leftTop = 0x7f0a028f;

    public static int leftTopRight = 0x7f0a0290;

    public static int lefticon_container = 0x7f0a0292;

    public static int list_item_city = 0x7f0a029a;

    public static int list_item_location_layout = 0x7f0a029b;

    public static int ll_container = 0x7f0a02bf;

    public static int ll_desc_container = 0x7f0a02c7;

    public static int ll_log_root = 0x7f0a02fc;

    public static int ll_tap = 0x7f0a0334;

    public static int ll_time_bar = 0x7f0a0335;

    /**
     * 底部无更多数据
     */
    public static int load_no_data_img = 0x7f0a0347;

    public static int load_no_data_text = 0x7f0a0348;

    public static int load_no_data_view = 0x7f0a0349;

    /**
     * 日志容器
     */
    public static int lv_log_list = 0x7f0a0356;

    public static int lv_poi_result = 0x7f0a0357;

    public static int map = 0x7f0a0358;

    public static int nav_bar = 0x7f0a039d;

    public static int none = 0x7f0a03a5;

    public static int not_found = 0x7f0a03a7;

    public static int overlap = 0x7f0a03bc;

    public static int photo_view = 0x7f0a03d1;

    public static int picture_left_back = 0x7f0a03d5;

    public static int player_view = 0x7f0a03e1;

    public static int progress = 0x7f0a03eb;

    public static int progressBar = 0x7f0a03ec;

    public static int progress_view = 0x7f0a03f1;

    public static int progress_wheel = 0x7f0a03f2;

    public static int pull_to_refresh_progress = 0x7f0a03f6;

    public static int pull_to_refresh_text = 0x7f0a03f7;

    public static int right = 0x7f0a040e;

    public static int rightBottom = 0x7f0a040f;

    public static int rightToLeft = 0x7f0a0410;

    public static int rightTop = 0x7f0a0411;

    public static int rightcheck = 0x7f0a0414;

    public static int righticon_container = 0x7f0a0415;

    public static int rightlayout = 0x7f0a0416;

    public static int rightswitch = 0x7f0a0417;

    public static int rl_custom_container = 0x7f0a0429;

    public static int rl_dialog = 0x7f0a042d;

    public static int rl_footer_root = 0x7f0a0431;

    public static int rl_head_root = 0x7f0a0433;

    public static int rl_progress = 0x7f0a043f;

    public static int rl_progress_container = 0x7f0a0440;

    public static int rl_single_message_container = 0x7f0a044a;

    public static int rl_system_msg_container = 0x7f0a044f;

    public static int root = 0x7f0a0461;

    public static int rootLayout = 0x7f0a0462;

    public static int rootView = 0x7f0a0463;

    public static int rtv_msg_tip = 0x7f0a0469;

    public static int rv_cancel = 0x7f0a046f;

    public static int rv_cities = 0x7f0a0472;

    public static int rv_finish = 0x7f0a0479;

    public static int rv_list = 0x7f0a047f;

    public static int rv_reload = 0x7f0a0483;

    public static int rv_response = 0x7f0a0484;

    public static int side_index_bar = 0x7f0a04c0;

    public static int socialize_image_view = 0x7f0a04ca;

    public static int socialize_text_view = 0x7f0a04cb;

    public static int stv_cancel = 0x7f0a04f3;

    public static int stv_code_color = 0x7f0a04f6;

    public static int stv_copy = 0x7f0a04f8;

    public static int stv_expand = 0x7f0a0504;

    public static int stv_save = 0x7f0a051a;

    public static int stv_shot = 0x7f0a0523;

    public static int sv_content = 0x7f0a0537;

    public static int sv_list_root = 0x7f0a0538;

    public static int text_city = 0x7f0a0556;

    public static int text_location_city = 0x7f0a055a;

    public static int text_menu = 0x7f0a055b;

    public static int text_overlay = 0x7f0a055c;

    public static int text_refresh_locate = 0x7f0a055d;

    public static int text_searchKey = 0x7f0a055e;

    public static int text_title = 0x7f0a055f;

    public static int tl_nav = 0x7f0a0578;

    public static int top = 0x7f0a057d;

    public static int topToBottom = 0x7f0a057f;

    public static int tv_banner1 = 0x7f0a05b0;

    public static int tv_banner2 = 0x7f0a05b1;

    public static int tv_close = 0x7f0a05bd;

    public static int tv_code = 0x7f0a05bf;

    public static int tv_desc = 0x7f0a05d3;

    public static int tv_download = 0x7f0a05da;

    public static int tv_error_msg = 0x7f0a05e4;

    public static int tv_head = 0x7f0a0600;

    public static int tv_indicator = 0x7f0a060a;

    /**
     * 左侧显示内容
     */
    public static int tv_lefttext = 0x7f0a061b;

    public static int tv_lefttext_desc = 0x7f0a061c;

    public static int tv_log_content = 0x7f0a0627;

    public static int tv_log_index = 0x7f0a0628;

    public static int tv_log_level = 0x7f0a0629;

    public static int tv_message = 0x7f0a0632;

    public static int tv_page_back = 0x7f0a0651;

    public static int tv_page_title = 0x7f0a0652;

    public static int tv_progress_message = 0x7f0a0662;

    public static int tv_progress_value = 0x7f0a0663;

    public static int tv_request = 0x7f0a066a;

    public static int tv_response = 0x7f0a066d;

    /**
     * 右侧显示内容
     */
    public static int tv_righttext = 0x7f0a0672;

    public static int tv_save = 0x7f0a0678;

    public static int tv_single_message = 0x7f0a068a;

    /**
     * 视频播放速度
     */
    public static int tv_switch_play_speed = 0x7f0a06a8;

    /**
     * tab名
     */
    public static int tv_tab_title = 0x7f0a06ab;

    public static int tv_time = 0x7f0a06af;

    public static int tv_title = 0x7f0a06b0;

    public static int tv_url = 0x7f0a06be;

    public static int tv_username = 0x7f0a06c0;

    public static int underline = 0x7f0a06df;

    public static int v_log_line = 0x7f0a06f2;

    public static int v_shadow = 0x7f0a06f3;

    public static int viewPager = 0x7f0a0701;

    public static int view_tag_activity_key = 0x7f0a0707;

    public static int visible = 0x7f0a070e;

    public static int vp_page_container = 0x7f0a0711;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_error_screen = 0x7f0d0040;

    public static int activity_exo_player = 0x7f0d0041;

    public static int activity_image_preview = 0x7f0d0044;

    public static int basis_default_footer = 0x7f0d006b;

    public static int basis_default_header = 0x7f0d006c;

    public static int basis_message_dialog = 0x7f0d006d;

    public static int basis_module_recycle_list = 0x7f0d006e;

    public static int basis_public_settingitem = 0x7f0d006f;

    /**
     * 拍摄相机view
     */
    public static int card_widget_camera_view = 0x7f0d0079;

    public static int card_widget_capture_layout = 0x7f0d007a;

    public static int custom_exo_player_control_view = 0x7f0d0080;

    public static int dialog_crash = 0x7f0d009b;

    public static int holder_debug_console = 0x7f0d012e;

    public static int holder_debug_network = 0x7f0d012f;

    public static int holder_debug_network_item = 0x7f0d0130;

    public static int image_preview_item_photoview = 0x7f0d0171;

    public static int include_toolbar = 0x7f0d0174;

    public static int layout_back_black_arrow = 0x7f0d017d;

    public static int layout_back_writer_arrow = 0x7f0d017e;

    public static int layout_dialog = 0x7f0d0180;

    public static int layout_load_no_data = 0x7f0d0181;

    public static int layout_page_header = 0x7f0d0182;

    public static int layout_tab = 0x7f0d0185;

    public static int layout_tab_bottom = 0x7f0d0186;

    public static int layout_tab_left = 0x7f0d0187;

    public static int layout_tab_right = 0x7f0d0188;

    public static int layout_tab_segment = 0x7f0d0189;

    public static int layout_tab_top = 0x7f0d018a;

    public static int list_item = 0x7f0d018b;

    public static int list_page_empty = 0x7f0d018c;

    public static int list_page_empty_top = 0x7f0d018d;

    public static int loading_page_empty = 0x7f0d018f;

    /**
     * 页面加载错误布局
     */
    public static int loading_page_error = 0x7f0d0190;

    public static int loading_page_loading = 0x7f0d0191;

    public static int logcat_item_logcat = 0x7f0d0194;

    public static int logcat_window_logcat = 0x7f0d0195;

    public static int map_activity_location_selected = 0x7f0d0196;

    public static int map_activity_select_city = 0x7f0d0197;

    public static int map_city_location = 0x7f0d0198;

    public static int map_location_list_item = 0x7f0d0199;

    public static int popup_alert = 0x7f0d01ec;

    public static int popup_debug_network_detail = 0x7f0d01f5;

    public static int pull_to_refresh_footer = 0x7f0d0206;

    public static int pull_to_refresh_header = 0x7f0d0207;

    public static int socialize_share_menu_item = 0x7f0d021a;

    public static int view_floating_image = 0x7f0d023a;

    public static int widget_scroll_text_layout = 0x7f0d023d;
  }

  public static final class string {
    private string() {
    }

    public static int affirm = 0x7f12001c;

    public static int app_name = 0x7f120021;

    public static int bm_locate_failed = 0x7f120025;

    public static int bm_locating = 0x7f120026;

    public static int btn_original = 0x7f120029;

    public static int cancel = 0x7f12002a;

    public static int error_instantiating_decoder = 0x7f120054;

    public static int error_no_decoder = 0x7f120055;

    public static int error_no_secure_decoder = 0x7f120056;

    public static int error_querying_decoders = 0x7f120057;

    public static int image_preview_indicator = 0x7f1200a6;

    public static int last_updated = 0x7f1200ad;

    public static int list_page_empty = 0x7f1200af;

    public static int load_all = 0x7f1200b0;

    public static int load_more = 0x7f1200b1;

    public static int load_page_empty = 0x7f1200b2;

    public static int load_page_error = 0x7f1200b3;

    public static int load_page_load = 0x7f1200b4;

    public static int loading = 0x7f1200b5;

    public static int logcat_capture = 0x7f1200b6;

    public static int logcat_capture_pause = 0x7f1200b7;

    public static int logcat_close = 0x7f1200b8;

    public static int logcat_copy_fail = 0x7f1200b9;

    public static int logcat_copy_succeed = 0x7f1200ba;

    public static int logcat_empty = 0x7f1200bb;

    public static int logcat_level = 0x7f1200bc;

    public static int logcat_options_copy = 0x7f1200bd;

    public static int logcat_options_delete = 0x7f1200be;

    public static int logcat_options_share = 0x7f1200bf;

    public static int logcat_options_shield = 0x7f1200c0;

    public static int logcat_read_config_fail = 0x7f1200c1;

    public static int logcat_save = 0x7f1200c2;

    public static int logcat_save_fail = 0x7f1200c3;

    public static int logcat_save_succeed = 0x7f1200c4;

    public static int logcat_search_hint = 0x7f1200c5;

    public static int logcat_shield_fail = 0x7f1200c6;

    public static int logcat_shield_succeed = 0x7f1200c7;

    public static int loosen_load_more = 0x7f1200c8;

    public static int loosen_refresh_data = 0x7f1200c9;

    public static int opration_confirm = 0x7f120105;

    public static int photo_idcard_back_frame_tips = 0x7f120116;

    public static int photo_idcard_frame_tips = 0x7f120117;

    public static int photo_license_frame_tips = 0x7f120118;

    public static int pull_refresh = 0x7f12014a;

    public static int refresh_day_before = 0x7f12014e;

    public static int refresh_hh_before = 0x7f12014f;

    public static int refresh_just = 0x7f120150;

    public static int refresh_mm_before = 0x7f120151;

    public static int refresh_wait = 0x7f120152;

    public static int toast_load_failed = 0x7f120174;

    public static int toast_save_failed = 0x7f120175;

    public static int toast_save_success = 0x7f120176;

    public static int toast_start_download = 0x7f120177;

    public static int touch_retry = 0x7f120179;

    public static int umeng_socialize_text_qq_key = 0x7f120188;

    public static int umeng_socialize_text_weixin_circle_key = 0x7f120189;

    public static int umeng_socialize_text_weixin_key = 0x7f12018a;

    public static int unrecognized_media_format = 0x7f12018b;

    public static int up_load_more = 0x7f12018c;
  }

  public static final class style {
    private style() {
    }

    public static int Base_Theme_Design = 0x7f130059;

    public static int CityPickerTheme = 0x7f1300ef;

    public static int DialogActivityAnimation = 0x7f1300f1;

    public static int PlayerTheme = 0x7f13013c;

    public static int Theme_Design = 0x7f1301eb;

    public static int activityAnimation = 0x7f130331;

    public static int common_dialog_style = 0x7f130333;

    public static int crashDialog = 0x7f130334;

    public static int divide_gray_style = 0x7f130339;

    public static int errorScreenTheme = 0x7f13033a;

    public static int newToolbar = 0x7f13033c;
  }

  public static final class styleable {
    private styleable() {
    }

    /**
     * Attributes that can be used with a CommonTabLayout.
     *
     * @attr name tl_divider_color
     * @attr name tl_divider_padding
     * @attr name tl_divider_width
     * @attr name tl_iconGravity
     * @attr name tl_iconHeight
     * @attr name tl_iconMargin
     * @attr name tl_iconVisible
     * @attr name tl_iconWidth
     * @attr name tl_indicator_anim_duration
     * @attr name tl_indicator_anim_enable
     * @attr name tl_indicator_bounce_enable
     * @attr name tl_indicator_color
     * @attr name tl_indicator_corner_radius
     * @attr name tl_indicator_gravity
     * @attr name tl_indicator_height
     * @attr name tl_indicator_margin_bottom
     * @attr name tl_indicator_margin_left
     * @attr name tl_indicator_margin_right
     * @attr name tl_indicator_margin_top
     * @attr name tl_indicator_need_bg
     * @attr name tl_indicator_stroke_color
     * @attr name tl_indicator_style
     * @attr name tl_indicator_unselected_color
     * @attr name tl_indicator_width
     * @attr name tl_select_textsize
     * @attr name tl_tab_padding
     * @attr name tl_tab_space_equal
     * @attr name tl_tab_width
     * @attr name tl_textAllCaps
     * @attr name tl_textBold
     * @attr name tl_textSelectBold
     * @attr name tl_textSelectColor
     * @attr name tl_textUnselectColor
     * @attr name tl_textsize
     * @attr name tl_underline_color
     * @attr name tl_underline_gravity
     * @attr name tl_underline_height
     */
    public static int[] CommonTabLayout = {
      0x7f0104b3, 0x7f0104b4, 0x7f0104b5, 0x7f0104b6,
      0x7f0104b7, 0x7f0104b8, 0x7f0104b9, 0x7f0104ba,
      0x7f0104bb, 0x7f0104bc, 0x7f0104bd, 0x7f0104be,
      0x7f0104bf, 0x7f0104c0, 0x7f0104c1, 0x7f0104c2,
      0x7f0104c3, 0x7f0104c4, 0x7f0104c5, 0x7f0104c6,
      0x7f0104c7, 0x7f0104c8, 0x7f0104c9, 0x7f0104ca,
      0x7f0104cc, 0x7f0104cd, 0x7f0104ce, 0x7f0104cf,
      0x7f0104d0, 0x7f0104d1, 0x7f0104d2, 0x7f0104d3,
      0x7f0104d4, 0x7f0104d5, 0x7f0104d6, 0x7f0104d7,
      0x7f0104d8
    };

    public static int CommonTabLayout_tl_divider_color = 0;

    public static int CommonTabLayout_tl_divider_padding = 1;

    public static int CommonTabLayout_tl_divider_width = 2;

    public static int CommonTabLayout_tl_iconGravity = 3;

    public static int CommonTabLayout_tl_iconHeight = 4;

    public static int CommonTabLayout_tl_iconMargin = 5;

    public static int CommonTabLayout_tl_iconVisible = 6;

    public static int CommonTabLayout_tl_iconWidth = 7;

    public static int CommonTabLayout_tl_indicator_anim_duration = 8;

    public static int CommonTabLayout_tl_indicator_anim_enable = 9;

    public static int CommonTabLayout_tl_indicator_bounce_enable = 10;

    public static int CommonTabLayout_tl_indicator_color = 11;

    public static int CommonTabLayout_tl_indicator_corner_radius = 12;

    public static int CommonTabLayout_tl_indicator_gravity = 13;

    public static int CommonTabLayout_tl_indicator_height = 14;

    public static int CommonTabLayout_tl_indicator_margin_bottom = 15;

    public static int CommonTabLayout_tl_indicator_margin_left = 16;

    public static int CommonTabLayout_tl_indicator_margin_right = 17;

    public static int CommonTabLayout_tl_indicator_margin_top = 18;

    public static int CommonTabLayout_tl_indicator_need_bg = 19;

    public static int CommonTabLayout_tl_indicator_stroke_color = 20;

    public static int CommonTabLayout_tl_indicator_style = 21;

    public static int CommonTabLayout_tl_indicator_unselected_color = 22;

    public static int CommonTabLayout_tl_indicator_width = 23;

    public static int CommonTabLayout_tl_select_textsize = 24;

    public static int CommonTabLayout_tl_tab_padding = 25;

    public static int CommonTabLayout_tl_tab_space_equal = 26;

    public static int CommonTabLayout_tl_tab_width = 27;

    public static int CommonTabLayout_tl_textAllCaps = 28;

    public static int CommonTabLayout_tl_textBold = 29;

    public static int CommonTabLayout_tl_textSelectBold = 30;

    public static int CommonTabLayout_tl_textSelectColor = 31;

    public static int CommonTabLayout_tl_textUnselectColor = 32;

    public static int CommonTabLayout_tl_textsize = 33;

    public static int CommonTabLayout_tl_underline_color = 34;

    public static int CommonTabLayout_tl_underline_gravity = 35;

    public static int CommonTabLayout_tl_underline_height = 36;

    /**
     * Attributes that can be used with a HorizontalProgressBarWithNumber.
     *
     * @attr name progress_reached_bar_height
     * @attr name progress_reached_color
     * @attr name progress_text_color
     * @attr name progress_text_offset
     * @attr name progress_text_size
     * @attr name progress_text_visibility
     * @attr name progress_unreached_bar_height
     * @attr name progress_unreached_color
     */
    public static int[] HorizontalProgressBarWithNumber = {
      0x7f010349, 0x7f01034a, 0x7f01034b, 0x7f01034c,
      0x7f01034d, 0x7f01034e, 0x7f01034f, 0x7f010350
    };

    public static int HorizontalProgressBarWithNumber_progress_reached_bar_height = 0;

    public static int HorizontalProgressBarWithNumber_progress_reached_color = 1;

    public static int HorizontalProgressBarWithNumber_progress_text_color = 2;

    public static int HorizontalProgressBarWithNumber_progress_text_offset = 3;

    public static int HorizontalProgressBarWithNumber_progress_text_size = 4;

    public static int HorizontalProgressBarWithNumber_progress_text_visibility = 5;

    public static int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 6;

    public static int HorizontalProgressBarWithNumber_progress_unreached_color = 7;

    /**
     * Attributes that can be used with a IconFontTextView.
     *
     * @attr name iconfont
     * @attr name textImg
     */
    public static int[] IconFontTextView = {
      0x7f0101f9, 0x7f010471
    };

    public static int IconFontTextView_iconfont = 0;

    public static int IconFontTextView_textImg = 1;

    /**
     * Attributes that can be used with a MsgView.
     *
     * @attr name mv_backgroundColor
     * @attr name mv_cornerRadius
     * @attr name mv_isRadiusHalfHeight
     * @attr name mv_isWidthHeightEqual
     * @attr name mv_strokeColor
     * @attr name mv_strokeWidth
     */
    public static int[] MsgView = {
      0x7f0102e4, 0x7f0102e5, 0x7f0102e6, 0x7f0102e7,
      0x7f0102e8, 0x7f0102e9
    };

    public static int MsgView_mv_backgroundColor = 0;

    public static int MsgView_mv_cornerRadius = 1;

    public static int MsgView_mv_isRadiusHalfHeight = 2;

    public static int MsgView_mv_isWidthHeightEqual = 3;

    public static int MsgView_mv_strokeColor = 4;

    public static int MsgView_mv_strokeWidth = 5;

    /**
     * Attributes that can be used with a ProgressWheel.
     *
     * @attr name barColor
     * @attr name barSpinCycleTime
     * @attr name barWidth
     * @attr name circleRadius
     * @attr name fillRadius
     * @attr name linearProgress
     * @attr name progressIndeterminate
     * @attr name rimColor
     * @attr name rimWidth
     * @attr name spinSpeed
     */
    public static int[] ProgressWheel = {
      0x7f01006d, 0x7f01006f, 0x7f010070, 0x7f0100e9,
      0x7f0101ae, 0x7f010287, 0x7f010348, 0x7f01036f,
      0x7f010370, 0x7f0103d5
    };

    public static int ProgressWheel_barColor = 0;

    public static int ProgressWheel_barSpinCycleTime = 1;

    public static int ProgressWheel_barWidth = 2;

    public static int ProgressWheel_circleRadius = 3;

    public static int ProgressWheel_fillRadius = 4;

    public static int ProgressWheel_linearProgress = 5;

    public static int ProgressWheel_progressIndeterminate = 6;

    public static int ProgressWheel_rimColor = 7;

    public static int ProgressWheel_rimWidth = 8;

    public static int ProgressWheel_spinSpeed = 9;

    /**
     * Attributes that can be used with a PublicSettingItem.
     *
     * @attr name isShowRightText
     * @attr name isShowUnderLine
     * @attr name leftDescText
     * @attr name leftIcon
     * @attr name leftIcon0x
     * @attr name leftIconSize
     * @attr name leftText
     * @attr name leftTextColor
     * @attr name leftTextDescColor
     * @attr name leftTextDescSize
     * @attr name leftTextMarginLeft
     * @attr name leftTextSize
     * @attr name rightIcon
     * @attr name rightIcon0x
     * @attr name rightStyle
     * @attr name rightText
     * @attr name rightTextColor
     * @attr name rightTextSize
     */
    public static int[] PublicSettingItem = {
      0x7f01020c, 0x7f01020e, 0x7f010274, 0x7f010276,
      0x7f010277, 0x7f010278, 0x7f010279, 0x7f01027a,
      0x7f01027b, 0x7f01027c, 0x7f01027d, 0x7f01027e,
      0x7f010366, 0x7f010367, 0x7f010368, 0x7f010369,
      0x7f01036a, 0x7f01036b
    };

    public static int PublicSettingItem_isShowRightText = 0;

    public static int PublicSettingItem_isShowUnderLine = 1;

    public static int PublicSettingItem_leftDescText = 2;

    public static int PublicSettingItem_leftIcon = 3;

    public static int PublicSettingItem_leftIcon0x = 4;

    public static int PublicSettingItem_leftIconSize = 5;

    public static int PublicSettingItem_leftText = 6;

    public static int PublicSettingItem_leftTextColor = 7;

    public static int PublicSettingItem_leftTextDescColor = 8;

    public static int PublicSettingItem_leftTextDescSize = 9;

    public static int PublicSettingItem_leftTextMarginLeft = 10;

    public static int PublicSettingItem_leftTextSize = 11;

    public static int PublicSettingItem_rightIcon = 12;

    public static int PublicSettingItem_rightIcon0x = 13;

    public static int PublicSettingItem_rightStyle = 14;

    public static int PublicSettingItem_rightText = 15;

    public static int PublicSettingItem_rightTextColor = 16;

    public static int PublicSettingItem_rightTextSize = 17;

    /**
     * Attributes that can be used with a RippleView.
     *
     * @attr name thirdPartyAlphaFactor
     * @attr name thirdPartyHover
     * @attr name thirdPartyRippleColor
     */
    public static int[] RippleView = {
      0x7f01048d, 0x7f01048e, 0x7f01048f
    };

    public static int RippleView_thirdPartyAlphaFactor = 0;

    public static int RippleView_thirdPartyHover = 1;

    public static int RippleView_thirdPartyRippleColor = 2;

    /**
     * Attributes that can be used with a RoundProgressBarWidthNumber.
     *
     * @attr name radius
     */
    public static int[] RoundProgressBarWidthNumber = {
      0x7f010356
    };

    public static int RoundProgressBarWidthNumber_radius = 0;

    /**
     * Attributes that can be used with a SectionItemDecoration.
     *
     * @attr name citySectionBackground
     * @attr name citySectionHeight
     * @attr name citySectionTextColor
     * @attr name citySectionTextSize
     */
    public static int[] SectionItemDecoration = {
      0x7f0100ee, 0x7f0100ef, 0x7f0100f0, 0x7f0100f1
    };

    public static int SectionItemDecoration_citySectionBackground = 0;

    public static int SectionItemDecoration_citySectionHeight = 1;

    public static int SectionItemDecoration_citySectionTextColor = 2;

    public static int SectionItemDecoration_citySectionTextSize = 3;

    /**
     * Attributes that can be used with a SegmentTabLayout.
     *
     * @attr name tl_bar_color
     * @attr name tl_bar_stroke_color
     * @attr name tl_bar_stroke_width
     * @attr name tl_divider_color
     * @attr name tl_divider_padding
     * @attr name tl_divider_width
     * @attr name tl_indicator_anim_duration
     * @attr name tl_indicator_anim_enable
     * @attr name tl_indicator_bounce_enable
     * @attr name tl_indicator_color
     * @attr name tl_indicator_corner_radius
     * @attr name tl_indicator_height
     * @attr name tl_indicator_margin_bottom
     * @attr name tl_indicator_margin_left
     * @attr name tl_indicator_margin_right
     * @attr name tl_indicator_margin_top
     * @attr name tl_indicator_stroke_color
     * @attr name tl_select_textsize
     * @attr name tl_tab_padding
     * @attr name tl_tab_space_equal
     * @attr name tl_tab_width
     * @attr name tl_textAllCaps
     * @attr name tl_textBold
     * @attr name tl_textSelectColor
     * @attr name tl_textUnselectColor
     * @attr name tl_textsize
     */
    public static int[] SegmentTabLayout = {
      0x7f0104b0, 0x7f0104b1, 0x7f0104b2, 0x7f0104b3,
      0x7f0104b4, 0x7f0104b5, 0x7f0104bb, 0x7f0104bc,
      0x7f0104bd, 0x7f0104be, 0x7f0104bf, 0x7f0104c1,
      0x7f0104c2, 0x7f0104c3, 0x7f0104c4, 0x7f0104c5,
      0x7f0104c7, 0x7f0104cc, 0x7f0104cd, 0x7f0104ce,
      0x7f0104cf, 0x7f0104d0, 0x7f0104d1, 0x7f0104d3,
      0x7f0104d4, 0x7f0104d5
    };

    public static int SegmentTabLayout_tl_bar_color = 0;

    public static int SegmentTabLayout_tl_bar_stroke_color = 1;

    public static int SegmentTabLayout_tl_bar_stroke_width = 2;

    public static int SegmentTabLayout_tl_divider_color = 3;

    public static int SegmentTabLayout_tl_divider_padding = 4;

    public static int SegmentTabLayout_tl_divider_width = 5;

    public static int SegmentTabLayout_tl_indicator_anim_duration = 6;

    public static int SegmentTabLayout_tl_indicator_anim_enable = 7;

    public static int SegmentTabLayout_tl_indicator_bounce_enable = 8;

    public static int SegmentTabLayout_tl_indicator_color = 9;

    public static int SegmentTabLayout_tl_indicator_corner_radius = 10;

    public static int SegmentTabLayout_tl_indicator_height = 11;

    public static int SegmentTabLayout_tl_indicator_margin_bottom = 12;

    public static int SegmentTabLayout_tl_indicator_margin_left = 13;

    public static int SegmentTabLayout_tl_indicator_margin_right = 14;

    public static int SegmentTabLayout_tl_indicator_margin_top = 15;

    public static int SegmentTabLayout_tl_indicator_stroke_color = 16;

    public static int SegmentTabLayout_tl_select_textsize = 17;

    public static int SegmentTabLayout_tl_tab_padding = 18;

    public static int SegmentTabLayout_tl_tab_space_equal = 19;

    public static int SegmentTabLayout_tl_tab_width = 20;

    public static int SegmentTabLayout_tl_textAllCaps = 21;

    public static int SegmentTabLayout_tl_textBold = 22;

    public static int SegmentTabLayout_tl_textSelectColor = 23;

    public static int SegmentTabLayout_tl_textUnselectColor = 24;

    public static int SegmentTabLayout_tl_textsize = 25;

    /**
     * Attributes that can be used with a SideIndexBar.
     *
     * @attr name cityIndexBarNormalTextColor
     * @attr name cityIndexBarSelectedTextColor
     * @attr name cityIndexBarTextSize
     */
    public static int[] SideIndexBar = {
      0x7f0100eb, 0x7f0100ec, 0x7f0100ed
    };

    public static int SideIndexBar_cityIndexBarNormalTextColor = 0;

    public static int SideIndexBar_cityIndexBarSelectedTextColor = 1;

    public static int SideIndexBar_cityIndexBarTextSize = 2;

    /**
     * Attributes that can be used with a SlidingTabLayout.
     *
     * @attr name tl_divider_color
     * @attr name tl_divider_padding
     * @attr name tl_divider_width
     * @attr name tl_indicator_color
     * @attr name tl_indicator_corner_radius
     * @attr name tl_indicator_gravity
     * @attr name tl_indicator_height
     * @attr name tl_indicator_margin_bottom
     * @attr name tl_indicator_margin_left
     * @attr name tl_indicator_margin_right
     * @attr name tl_indicator_margin_top
     * @attr name tl_indicator_stroke_color
     * @attr name tl_indicator_style
     * @attr name tl_indicator_width
     * @attr name tl_indicator_width_equal_title
     * @attr name tl_select_textsize
     * @attr name tl_tab_padding
     * @attr name tl_tab_space_equal
     * @attr name tl_tab_width
     * @attr name tl_textAllCaps
     * @attr name tl_textBold
     * @attr name tl_textSelectColor
     * @attr name tl_textUnselectColor
     * @attr name tl_textsize
     * @attr name tl_underline_color
     * @attr name tl_underline_gravity
     * @attr name tl_underline_height
     */
    public static int[] SlidingTabLayout = {
      0x7f0104b3, 0x7f0104b4, 0x7f0104b5, 0x7f0104be,
      0x7f0104bf, 0x7f0104c0, 0x7f0104c1, 0x7f0104c2,
      0x7f0104c3, 0x7f0104c4, 0x7f0104c5, 0x7f0104c7,
      0x7f0104c8, 0x7f0104ca, 0x7f0104cb, 0x7f0104cc,
      0x7f0104cd, 0x7f0104ce, 0x7f0104cf, 0x7f0104d0,
      0x7f0104d1, 0x7f0104d3, 0x7f0104d4, 0x7f0104d5,
      0x7f0104d6, 0x7f0104d7, 0x7f0104d8
    };

    public static int SlidingTabLayout_tl_divider_color = 0;

    public static int SlidingTabLayout_tl_divider_padding = 1;

    public static int SlidingTabLayout_tl_divider_width = 2;

    public static int SlidingTabLayout_tl_indicator_color = 3;

    public static int SlidingTabLayout_tl_indicator_corner_radius = 4;

    public static int SlidingTabLayout_tl_indicator_gravity = 5;

    public static int SlidingTabLayout_tl_indicator_height = 6;

    public static int SlidingTabLayout_tl_indicator_margin_bottom = 7;

    public static int SlidingTabLayout_tl_indicator_margin_left = 8;

    public static int SlidingTabLayout_tl_indicator_margin_right = 9;

    public static int SlidingTabLayout_tl_indicator_margin_top = 10;

    public static int SlidingTabLayout_tl_indicator_stroke_color = 11;

    public static int SlidingTabLayout_tl_indicator_style = 12;

    public static int SlidingTabLayout_tl_indicator_width = 13;

    public static int SlidingTabLayout_tl_indicator_width_equal_title = 14;

    public static int SlidingTabLayout_tl_select_textsize = 15;

    public static int SlidingTabLayout_tl_tab_padding = 16;

    public static int SlidingTabLayout_tl_tab_space_equal = 17;

    public static int SlidingTabLayout_tl_tab_width = 18;

    public static int SlidingTabLayout_tl_textAllCaps = 19;

    public static int SlidingTabLayout_tl_textBold = 20;

    public static int SlidingTabLayout_tl_textSelectColor = 21;

    public static int SlidingTabLayout_tl_textUnselectColor = 22;

    public static int SlidingTabLayout_tl_textsize = 23;

    public static int SlidingTabLayout_tl_underline_color = 24;

    public static int SlidingTabLayout_tl_underline_gravity = 25;

    public static int SlidingTabLayout_tl_underline_height = 26;

    /**
     * Attributes that can be used with a SpringView.
     *
     * @attr name footer
     * @attr name give
     * @attr name header
     * @attr name type
     */
    public static int[] SpringView = {
      0x7f0101d2, 0x7f0101d8, 0x7f0101dc, 0x7f0104f6
    };

    public static int SpringView_footer = 0;

    public static int SpringView_give = 1;

    public static int SpringView_header = 2;

    public static int SpringView_type = 3;

    /**
     * Attributes that can be used with a SuperTextView.
     *
     * @attr name autoAdjust
     * @attr name corner SuperTextView的圆角
     * @attr name isShowState
     * @attr name left_bottom_corner 左下圆角
     * @attr name left_top_corner 左上圆角
     * @attr name pressBgColor SuperButton的带圆角的按下状态的背景色
     * @attr name pressTextColor SuperButton按下状态的文字颜色
     * @attr name right_bottom_corner 右下圆角
     * @attr name right_top_corner 右上圆角
     * @attr name shaderEnable 是否启用着色
     * @attr name shaderEndColor 渲染EndColor
     * @attr name shaderMode 渲染ShaderMode
     * @attr name shaderStartColor 渲染StartColor
     * @attr name solid SuperButton背景色
     * @attr name state_drawable 设置StateDrawable
     * @attr name state_drawable_height 设置StateDrawable高度
     * @attr name state_drawable_mode 设置StateDrawable模式
     * @attr name state_drawable_padding_left 设置StateDrawable左间距
     * @attr name state_drawable_padding_top 设置StateDrawable顶部间距
     * @attr name state_drawable_width 设置StateDrawable宽度
     * @attr name stroke_color
     * @attr name stroke_width
     * @attr name text_fill_color 文字填充色
     * @attr name text_stroke 是否文字描边
     * @attr name text_stroke_color 文字描边色
     * @attr name text_stroke_width 文字描边宽
     */
    public static int[] SuperTextView = {
      0x7f01003c, 0x7f010136, 0x7f01020d, 0x7f01027f,
      0x7f010280, 0x7f01033f, 0x7f010340, 0x7f01036d,
      0x7f01036e, 0x7f0103ac, 0x7f0103ad, 0x7f0103ae,
      0x7f0103af, 0x7f0103d2, 0x7f01040f, 0x7f010410,
      0x7f010411, 0x7f010412, 0x7f010413, 0x7f010414,
      0x7f01041c, 0x7f01041d, 0x7f010486, 0x7f010487,
      0x7f010488, 0x7f010489
    };

    public static int SuperTextView_autoAdjust = 0;

    public static int SuperTextView_corner = 1;

    public static int SuperTextView_isShowState = 2;

    public static int SuperTextView_left_bottom_corner = 3;

    public static int SuperTextView_left_top_corner = 4;

    public static int SuperTextView_pressBgColor = 5;

    public static int SuperTextView_pressTextColor = 6;

    public static int SuperTextView_right_bottom_corner = 7;

    public static int SuperTextView_right_top_corner = 8;

    public static int SuperTextView_shaderEnable = 9;

    public static int SuperTextView_shaderEndColor = 10;

    public static int SuperTextView_shaderMode = 11;

    public static int SuperTextView_shaderStartColor = 12;

    public static int SuperTextView_solid = 13;

    public static int SuperTextView_state_drawable = 14;

    public static int SuperTextView_state_drawable_height = 15;

    public static int SuperTextView_state_drawable_mode = 16;

    public static int SuperTextView_state_drawable_padding_left = 17;

    public static int SuperTextView_state_drawable_padding_top = 18;

    public static int SuperTextView_state_drawable_width = 19;

    public static int SuperTextView_stroke_color = 20;

    public static int SuperTextView_stroke_width = 21;

    public static int SuperTextView_text_fill_color = 22;

    public static int SuperTextView_text_stroke = 23;

    public static int SuperTextView_text_stroke_color = 24;

    public static int SuperTextView_text_stroke_width = 25;

    /**
     * Attributes that can be used with a TagFlowLayout.
     *
     * @attr name max_select
     * @attr name tag_gravity
     */
    public static int[] TagFlowLayout = {
      0x7f0102bf, 0x7f010451
    };

    public static int TagFlowLayout_max_select = 0;

    public static int TagFlowLayout_tag_gravity = 1;

    /**
     * Attributes that can be used with a customTextView.
     *
     * @attr name textDrawable 文字Drawable
     * @attr name textIsSelected customTextView当前是否是选中状态
     * @attr name textLeftBottomRadius customTextView左下圆角大小
     * @attr name textLeftTopRadius customTextView左上圆角大小
     * @attr name textNoBottomStroke customTextView不展示底部描边
     * @attr name textNoLeftStroke customTextView不展示左边描边
     * @attr name textNoRightStroke customTextView不展示右边描边
     * @attr name textNoTopStroke customTextView不展示顶部描边
     * @attr name textNormalSolidColor customTextView正常状态下背景色
     * @attr name textNormalTextColor customTextView正常状态下文本色
     * @attr name textPressedSolidColor customTextView按下背景色
     * @attr name textRadius customTextView圆角大小(当设置该属性时所有角均为该值，如需自定每个角的大小请使用分别设置的属性)
     * @attr name textRightBottomRadius customTextView右下圆角大小
     * @attr name textRightTopRadius customTextView右上圆角大小
     * @attr name textSelectedTextColor customTextView选中状态下背文本色
     * @attr name textStrokeColor customTextViewStroke描边颜色
     * @attr name textStrokeWidth customTextViewStroke描边大小
     */
    public static int[] customTextView = {
      0x7f01046f, 0x7f010474, 0x7f010475, 0x7f010476,
      0x7f010478, 0x7f010479, 0x7f01047a, 0x7f01047b,
      0x7f01047c, 0x7f01047d, 0x7f01047e, 0x7f01047f,
      0x7f010480, 0x7f010481, 0x7f010482, 0x7f010484,
      0x7f010485
    };

    public static int customTextView_textDrawable = 0;

    public static int customTextView_textIsSelected = 1;

    public static int customTextView_textLeftBottomRadius = 2;

    public static int customTextView_textLeftTopRadius = 3;

    public static int customTextView_textNoBottomStroke = 4;

    public static int customTextView_textNoLeftStroke = 5;

    public static int customTextView_textNoRightStroke = 6;

    public static int customTextView_textNoTopStroke = 7;

    public static int customTextView_textNormalSolidColor = 8;

    public static int customTextView_textNormalTextColor = 9;

    public static int customTextView_textPressedSolidColor = 10;

    public static int customTextView_textRadius = 11;

    public static int customTextView_textRightBottomRadius = 12;

    public static int customTextView_textRightTopRadius = 13;

    public static int customTextView_textSelectedTextColor = 14;

    public static int customTextView_textStrokeColor = 15;

    public static int customTextView_textStrokeWidth = 16;
  }

  public static final class transition {
    private transition() {
    }

    public static int slide = 0x7f150000;
  }
}
