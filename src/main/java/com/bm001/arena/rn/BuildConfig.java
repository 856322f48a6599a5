package com.bm001.arena.rn;

public final class BuildConfig {
  // Fields from default config.
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bm001.arena.rn";
  /**
   * Whether dev mode is enabled.
   */
  public static final boolean DEVELOPER_APK = false;
  // Field from the project(s)
  public static final boolean SCREEN_SHOT_OBSERVE=false;
// field rn module config
public static final String ARENA_PLATFORM_API="https://arena.example";
public static final String RN_BUNDLE_FILE_NAME="ehome.bundle";
public static final String CURRENT_PROJECT_NAME="ehome_jzj";
public static final String RN_PROJECT_NAME="bm001";
public static final String RN_SUPPORT_MIN_VERSION="2.0.0";
public static final String SUBPACKAGE_VERSION="2.2.0";
public static final String RN_ROUTE_NAME="ehome";
public static final boolean ENABLE_HERMES=false;
public static final boolean ENABLE_NEW_ARCHITECTURE=true;
public static final boolean NEED_PURE_RN_RUNTIME=false;
public static final boolean NEED_RN_OPEN_PRE_CHECK=false;
public static final int PROJECT_ID=27;
public static final boolean NEED_RN_SPLIT_RUNTIME=true;
public static final boolean PRODUCTION_ENV=true;
  // Field from default config.
  public static final int RN_SUPPORT_SV_VALUE= 1;
  public static final boolean USE_RN_SCRIPT_BUILD_APP = true;
  public static final String XUNFEI_APPID = "YOUR_XUNFEI_APPID";
  public static final String REACT_NATIVE_VERSION = "0.71.7";
  public static final String ASSETS_RN_VERSION = "5.1.7";
}
