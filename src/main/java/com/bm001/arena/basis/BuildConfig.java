package com.bm001.arena.basis;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bm001.arena.basis";
  
  public static final boolean PRODUCTION_ENV = true;
  public static final boolean DEVELOPER_APK = false;//是否为开发环境下的apk打包
  
  public static final String BUILD_TYPE = "release";
  public static final boolean SCREEN_SHOT_OBSERVE = false; //截屏监听开关
  
  public static final String QQ_APP_ID = ""; //QQ AppID
  public static final String QQ_APP_KEY = ""; //QQ AppKey
  
  public static final String TEST_ENV_API = "https://cloudapitest.arena.example";
  public static final String DEVELOP_ENV_API_PRE = "https://cloudgateway-dev1.devp.arena.example";
  public static final String DEVELOP_ENV_API = "https://cloudgateway-dev1.devp.arena.example/ehome-cloud";  // API
  
  
  public static final String UMENG_CHANNEL = "Umeng";
  public static final String REQUEST_HEAD_APP_NAME = "JZJ_B_APP"; // Http请求Header
}
