package com.bm001.arena.h5;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int dialog_enter_scale = 0x7f020025;

    public static int dialog_exit_scale = 0x7f020026;
  }

  public static final class drawable {
    private drawable() {}

    public static int dialog_loading = 0x7f080124;

    public static int dialog_loading_img = 0x7f080125;

    public static int layer_pgbar_webview = 0x7f08020f;

    public static int loading_bg = 0x7f080226;
  }

  public static final class id {
    private id() {}

    public static int button_backward = 0x7f0a00b7;

    public static int button_exit = 0x7f0a00b8;

    public static int container_web = 0x7f0a00e9;

    public static int dialog_loading_view = 0x7f0a011c;

    public static int fl_web_container = 0x7f0a01a2;

    public static int ift_right_btn_1 = 0x7f0a01f4;

    public static int ift_right_btn_2 = 0x7f0a01f5;

    public static int layout_titlebar = 0x7f0a028b;

    public static int progressBar1 = 0x7f0a03ed;

    public static int text_title = 0x7f0a055f;

    public static int tipTextView = 0x7f0a0571;

    public static int webProgressBar = 0x7f0a0716;

    public static int webView = 0x7f0a0717;
  }

  public static final class layout {
    private layout() {}

    public static int activity_webview = 0x7f0d0060;

    public static int dialog_loading = 0x7f0d009e;

    public static int holder_webview = 0x7f0d015c;

    public static int webview_title = 0x7f0d023c;
  }

  public static final class style {
    private style() {}

    public static int StyleProgressBarMini = 0x7f13016b;
  }
}
