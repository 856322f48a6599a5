/*
 * Holds the environment-dependent settings in static fields that the static initializer fills as
 * soon as the class loads. Every environment change goes through applyEnv, which picks the gateway
 * for the id and resets the key pair. It then calls applyCustom, which lays any non-empty server
 * address, key or key id over those values. initEnv does this with the stored choice and then with
 * the system properties, so a property wins over a stored custom value, which wins over the
 * environment's gateway. switchEnv stores a choice, reapplies it and has the Retrofit manager
 * reset its base URL.
 */
package com.bm001.arena.android.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bm001.arena.android.config.basis.BuildConfig;
import com.bm001.arena.util.UIUtils;

import java.lang.ref.WeakReference;

import okhttp3.Request;

/**
 * Build-wide settings: the API gateway of the current environment, app flavour checks, share ids.
 * <p>
 * Environment: the build default comes from BuildConfig.PRODUCTION_ENV (release, else test). The
 * debug env switch stores its choice in the SharedPreferences file {@link #ENV_SP_NAME}
 * ({@link #SP_KEY_ENV_ID}, and for a custom server {@link #SP_KEY_SERVER_URL},
 * {@link #SP_KEY_PUBLIC_KEY}, {@link #SP_KEY_KEY_ID}) through {@link #switchEnv}; {@link #initEnv}
 * reads it at start. The Java system properties {@link #PROP_SERVER_URL} (and
 * bm001.server.publicKey / bm001.server.keyId) override both, for runs on a development machine.
 */
public class BasisConfigConstant {
    /** Environment ids (code-subcode); the code is the RN environment: 1 release, 2 test, 0 internal. */
    public static final String ENV_RELEASE = "1-0";
    public static final String ENV_TEST = "2-0";
    public static final String ENV_DEV = "0-0";

    public static final String ENV_SP_NAME = "arena_env";
    public static final String SP_KEY_ENV_ID = "envId";
    public static final String SP_KEY_SERVER_URL = "serverUrl";
    public static final String SP_KEY_PUBLIC_KEY = "publicKey";
    public static final String SP_KEY_KEY_ID = "keyId";
    public static final String PROP_SERVER_URL = "bm001.server.url";

    public static String ENV_ID_VALUE;
    /** API gateway without a trailing "/". */
    public static String SERVER_URL;
    /** Login RSA public key (Base64) and its id; the build values are not in the tree. */
    public static String mPublicKey;
    public static String mKeyId;

    public static String mWxAppId = "YOUR_WX_APP_ID";
    public static String weworkShareAppSchema = "YOUR_WEWORK_APP_SCHEMA";
    public static String weworkShareWorkId = "YOUR_WEWORK_CORP_ID";
    public static String weworkShareAppAgentId = "YOUR_WEWORK_AGENT_ID";

    public static final String JZJ_SHELL_APK_DOWNLOAD_URL = "https://oss.vendor.example/static/jzj/shell/download.html";
    public static final String JZJ_SHELL_APK_LOGO = "https://oss.vendor.example/static/jzj/shell/logo.png";
    public static final String JZJ_SHELL_APK_LOGO_GREY = "https://oss.vendor.example/static/jzj/shell/logo_grey.png";

    /** True while the login page is open, so a 202 logout does not open it twice. */
    public static boolean mLoginPageShow;

    private static WeakReference<Activity> sForegroundActivity;

    static {
        // The build default is applied first so the fields are never null, even when no context
        // exists yet. With a context the stored choice replaces the default; without one, only the
        // system properties can.
        applyEnv(BuildConfig.PRODUCTION_ENV ? ENV_RELEASE : ENV_TEST, null, null, null);
        Context context = UIUtils.getContext();
        if (context != null) {
            initEnv(context);
        } else {
            applyProperties();
        }
    }

    /**
     * Reads the environment chosen by the debug env switch, then the system property overrides.
     */
    public static void initEnv(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ENV_SP_NAME, Context.MODE_PRIVATE);
        applyEnv(sp.getString(SP_KEY_ENV_ID, BuildConfig.PRODUCTION_ENV ? ENV_RELEASE : ENV_TEST), sp.getString(SP_KEY_SERVER_URL, null),
                sp.getString(SP_KEY_PUBLIC_KEY, null), sp.getString(SP_KEY_KEY_ID, null));
        applyProperties();
    }

    /**
     * Stores and applies an environment: envId is one of ENV_*, serverUrl (may be null) replaces
     * its gateway, e.g. "http://127.0.0.1:8080" for a server on this machine.
     *
     * @return false (and nothing stored) when serverUrl is not an http(s) address
     */
    public static boolean switchEnv(Context context, String envId, String serverUrl, String publicKey, String keyId) {
        // HttpUrl.parse returns null for anything that is not an http or https URL. An empty
        // serverUrl passes and simply means no custom gateway.
        if (!TextUtils.isEmpty(serverUrl) && okhttp3.HttpUrl.parse(serverUrl) == null) {
            return false;
        }
        // commit writes synchronously, so initEnv below already reads the new values.
        context.getSharedPreferences(ENV_SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(SP_KEY_ENV_ID, envId)
                .putString(SP_KEY_SERVER_URL, serverUrl)
                .putString(SP_KEY_PUBLIC_KEY, publicKey)
                .putString(SP_KEY_KEY_ID, keyId)
                .commit();
        initEnv(context);
        // Called after SERVER_URL has been updated, so the Retrofit manager's reset sees the new
        // gateway.
        com.bm001.arena.network.retrofit.RetrofitServiceManager.getInstance().resetBaseUrl();
        return true;
    }

    private static void applyProperties() {
        applyCustom(System.getProperty(PROP_SERVER_URL),
                System.getProperty("bm001.server.publicKey"), System.getProperty("bm001.server.keyId"));
    }

    private static void applyEnv(String envId, String serverUrl, String publicKey, String keyId) {
        // An empty id falls back to release. Any id that is neither dev nor test, including an
        // unknown one, also gets the release gateway.
        ENV_ID_VALUE = TextUtils.isEmpty(envId) ? ENV_RELEASE : envId;
        if (ENV_DEV.equals(ENV_ID_VALUE)) {
            SERVER_URL = BuildConfig.DEVELOP_ENV_API;
        } else if (ENV_TEST.equals(ENV_ID_VALUE)) {
            SERVER_URL = BuildConfig.TEST_ENV_API;
        } else {
            SERVER_URL = BuildConfig.RELEASE_ENV_API;
        }
        // The key and key id are reset on every call, so a key left by an earlier custom server
        // does not carry over when the new choice has none.
        mPublicKey = "YOUR_RSA_PUBLIC_KEY";
        mKeyId = "YOUR_KEY_ID";
        applyCustom(serverUrl, publicKey, keyId);
    }

    private static void applyCustom(String serverUrl, String publicKey, String keyId) {
        if (!TextUtils.isEmpty(serverUrl)) {
            // One trailing slash is cut, e.g. ".../api/" becomes ".../api". Empty values never
            // overwrite what is already set.
            SERVER_URL = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        }
        if (!TextUtils.isEmpty(publicKey)) {
            mPublicKey = publicKey;
        }
        if (!TextUtils.isEmpty(keyId)) {
            mKeyId = keyId;
        }
    }

    public static boolean isTestEnv() {
        // Every id other than ENV_RELEASE counts as test, so the dev environment does too.
        return !ENV_RELEASE.equals(ENV_ID_VALUE);
    }

    /** The JZJ app itself (company G00000), not one of its custom shells. */
    public static boolean isBm001JZJApp() {
        return "ehome_jzj".equals(BuildConfig.CURRENT_PROJECT_NAME) && "G00000".equals(BuildConfig.COMPANY_ID)
                && !BuildConfig.JZJ_CUSTOM_SHELL && !BuildConfig.JZHOMELAND_CUSTOM_SHELL;
    }

    public static boolean isBrandApp() {
        return BuildConfig.CURRENT_PROJECT_NAME.contains("brand");
    }

    /**
     * Gateway of the business alliance: in the develop environment the API sits under
     * "/ehome-cloud" while "/league-business" sits at the gateway root.
     */
    public static Request configBusinessAllianceRequestUrl(Request request) {
        String url = request.url().toString();
        // Drops the "/ehome-cloud" segment, which is 12 characters long, hence index + 12, and
        // keeps the rest. For example, "/ehome-cloud/league-business/list" becomes
        // "/league-business/list". A URL without that path is returned unchanged.
        String cloud = "/ehome-cloud/league-business/";
        int index = url.indexOf(cloud);
        if (index < 0) {
            return request;
        }
        return request.newBuilder().url(url.substring(0, index) + url.substring(index + 12)).build();
    }

    public static void setForegroundActivity(Activity activity) {
        // A weak reference keeps this static field from holding a destroyed activity in memory.
        // The getter returns null once the activity has been collected or was never set.
        sForegroundActivity = new WeakReference<>(activity);
    }

    public static Activity getForegroundActivity() {
        return sForegroundActivity != null ? sForegroundActivity.get() : null;
    }
}
