package com.bm001.arena.message;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int notification_bar_image = 2131362729;
    public static int notification_large_icon1 = 2131362730;
    public static int notification_large_icon2 = 2131362731;
    public static int notification_text = 2131362734;
    public static int notification_title = 2131362735;
    public static int upush_notification1 = 2131363555;
    public static int upush_notification2 = 2131363556;
  }

  public static final class layout {
    private layout() {}

    public static int upush_bar_image_notification = 2131558965;
    public static int upush_notification = 2131558966;
  }

  public static final class raw {
    private raw() {}

    public static int ba_new_order = 2131820544;
    public static int ba_new_order_follow = 2131820545;
    public static int new_order = 2131820547;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131886113;
  }
}
