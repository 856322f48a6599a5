package com.bm001.arena.rn;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int rn_default_bg=2131100053;
  }

  public static final class drawable {
    private drawable() {}

    public static int custom_info_window_bg=2131230997;
    public static int dialog_rn_exception_btn_bg=2131231014;
    public static int rn_edit_text_material=2131231391;
    public static int rn_loading=2131231392;
    public static int rn_loading_1=2131231393;
    public static int rn_loading_2=2131231394;
    public static int rn_loading_3=2131231395;
    public static int rn_loading_4=2131231396;
    public static int rn_loading_5=2131231397;
    public static int rn_loading_6=2131231398;
    public static int rn_loading_7=2131231399;
    public static int rn_loading_8=2131231400;
    public static int rn_loading_anim=2131231401;
    public static int share_btn_des_bg=2131231439;
    public static int share_wechat=2131231440;
    public static int share_wxcircle=2131231441;
  }

  public static final class id {
    private id() {}

    public static int app_icon=2131361895;
    public static int fl_root=2131362207;
    public static int fl_root_loading=2131362208;
    public static int iv_loading_bg=2131362396;
    public static int iv_rn_loading=2131362418;
    public static int progress_wheel=2131362802;
    public static int rl_debug_console_container=2131362858;
    public static int rl_progress=2131362879;
    public static int rl_rn_root=2131362882;
    public static int snippet=2131363017;
    public static int stv_ok_btn=2131363090;
    public static int stv_server=2131363100;
    public static int title=2131363186;
    public static int tv_close=2131363261;
    public static int tv_loading_hint=2131363364;
    public static int tv_loading_title=2131363365;
    public static int tv_progress_message=2131363426;
    public static int tv_progress_value=2131363427;
  }

  public static final class layout {
    private layout() {}

    public static int activity_rn=2131558488;
    public static int custom_info_window=2131558529;
    public static int dialog_app_version_lower_hint=2131558549;
    public static int dialog_rn_exception=2131558565;
    public static int popup_download_rn_progress=2131558902;
    public static int rn_loading=2131558929;
    public static int widget_textview_logo=2131558974;
  }

  public static final class string {
    private string() {}

    public static int app_name=2131886113;
  }

  public static final class style {
    private style() {}

    public static int RNContainerPageTheme=2131951934;
    public static int RNPageTheme=2131951935;
    public static int showAppVersionLowerHintDialog=2131952450;
  }
}
