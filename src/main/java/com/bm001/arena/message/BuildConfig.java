package com.bm001.arena.message;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bm001.arena.message";
  public static final String BUILD_TYPE = "release";
  public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
  public static final String MEIZU_PUSH_APP_ID = "YOUR_MEIZU_PUSH_APP_ID";
  public static final String XIAOMI_PUSH_APP_ID = "YOUR_XIAOMI_PUSH_APP_ID";
  public static final String UMENG_CHANNEL = "Umeng";
  public static final String OPPO_PUSH_APP_SECRET = "YOUR_OPPO_PUSH_APP_SECRET";
  public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
  public static final String XIAOMI_PUSH_APP_KEY = "YOUR_XIAOMI_PUSH_APP_KEY";
  public static final String MEIZU_PUSH_APP_KEY = "YOUR_MEIZU_PUSH_APP_KEY";
  public static final String OPPO_PUSH_APP_KEY = "YOUR_OPPO_PUSH_APP_KEY";
}
