package com.evbelor.cp4lib;

/**
 * The type Lib config.
 */
public final class LibConfig {
    /**
     * Is debug boolean.
     */
    public static final boolean DEBUG = false;
    /**
     * Application id string.
     */
    public static final String APPLICATION_ID = "com.evbelor.cp4lib";
    /**
     * Legacy application id string.
     */
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.evbelor.cp4lib";
    /**
     * Build type string.
     */
    public static final String BUILD_TYPE = "release";
    /**
     * Flavor string.
     */
    public static final String FLAVOR = "";
    /**
     * Version code int.
     */
    public static final int VERSION_CODE = 20200405;
    /**
     * Version name string.
     */
    public static final String VERSION_NAME = "1.0.7.3";
    /**
     * Enable log boolean.
     */
    public static final boolean ENABLE_LOG = false;
    /**
     * Channel string.
     */
    public static final String CHANNEL = "QUDAO";
}
