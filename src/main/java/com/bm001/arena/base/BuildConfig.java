package com.bm001.arena.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.bm001";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "Dinghuo";
  public static final int VERSION_CODE = 90;
  public static final String VERSION_NAME = "1.1.3";
  public static final String APPMARK = "云订货";
  public static final String CHANNEL = "dinghuo";
  public static final Integer PID = 3;
}
