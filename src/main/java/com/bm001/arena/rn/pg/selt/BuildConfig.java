package com.bm001.arena.rn.pg.selt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bm001.arena.rn.pg.selt";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_AGORA = false;
  public static final boolean ENABLE_NEW_ARCHITECTURE = true;
  public static final boolean DEVELOPER_APK = false;
}
