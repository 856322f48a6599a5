/*
 * Static accessors over one private preferences file. String getters answer "" and boolean getters
 * false when nothing is stored, and every setter writes with apply. The token is the exception: it
 * lives in BizNetworkHelp's field and the cache layer, not in this file. The user is stored as
 * JSON and, when that is absent, is rebuilt from the separately stored id, name and avatar keys.
 */
package com.bm001.arena.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.domain.model.DynamicRefreshTime;
import com.bm001.arena.domain.model.UserInfo;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.UIUtils;
import com.facebook.react.bridge.Callback;

/**
 * Login and guide state of the older screens, kept in the SharedPreferences file "app_config".
 * The token is the one the network layer sends (SP key ArenaBaseConstant.TOKEN).
 */
public class AppConfig {
    /** RN callback waiting for the WeChat bind result. */
    public static Callback rnCallback;

    /**
     * Looked up on every call, so each accessor sees the current contents of the file.
     */
    private static SharedPreferences sp() {
        return UIUtils.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return sp().getString(key, "");
    }

    private static void put(String key, String value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value in memory.
        sp().edit().putString(key, value).apply();
    }

    private static boolean getBool(String key) {
        return sp().getBoolean(key, false);
    }

    private static void putBool(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getToken() {
        return BizNetworkHelp.getToken();
    }

    public static void setToken(String token) {
        // Null is turned into "" so the network layer never holds a null token.
        BizNetworkHelp.TOKEN = token == null ? "" : token;
        CacheApplication.getInstance().refreshSpCache(ArenaBaseConstant.TOKEN, String.class, BizNetworkHelp.TOKEN, false);
    }

    public static void setIsLogin(boolean isLogin) {
        putBool("isLogin", isLogin);
    }

    public static String getUserId() {
        return get("userId");
    }

    public static void setUserId(String userId) {
        put("userId", userId);
    }

    public static String getUserName() {
        return get("userName");
    }

    public static void setUserName(String userName) {
        put("userName", userName);
    }

    public static String getUserAvatar() {
        return get("userAvatar");
    }

    public static void setUserAvatar(String avatar) {
        put("userAvatar", avatar);
    }

    /** The stored user, or one made of the saved id, name and avatar. */
    public static UserInfo getUserInfo() {
        String json = get("userInfo");
        // An empty entry skips parsing; JSON that parses to null also falls through to the rebuild
        // below.
        UserInfo userInfo = TextUtils.isEmpty(json) ? null : GsonHelper.getInstance().fromJson(json, UserInfo.class);
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUserId(getUserId());
            userInfo.setName(getUserName());
            userInfo.setPhoto(getUserAvatar());
        }
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        // Null stores "", which makes getUserInfo rebuild the user from userId, userName and
        // userAvatar.
        put("userInfo", userInfo == null ? "" : GsonHelper.getInstance().toJson(userInfo));
    }

    public static String getAccid() {
        return get("accid");
    }

    public static void setAccid(String accid) {
        put("accid", accid);
    }

    public static String getYxToken() {
        return get("yxToken");
    }

    public static void setYxToken(String yxToken) {
        put("yxToken", yxToken);
    }

    public static boolean getGuideOne() {
        return getBool("guideOne");
    }

    public static void setGuideOne(boolean done) {
        putBool("guideOne", done);
    }

    /** Class name of the guide page reached last. */
    public static String getGuideTwo() {
        return get("guideTwo");
    }

    public static void setGuideTwo(String pageName) {
        put("guideTwo", pageName);
    }

    public static String getGuideState() {
        return get("guideState");
    }

    public static void setGuideState(String state) {
        put("guideState", state);
    }

    public static boolean getContactNewGuideEnd() {
        return getBool("contactNewGuideEnd");
    }

    public static void setContactNewGuideEnd(boolean end) {
        putBool("contactNewGuideEnd", end);
    }

    public static void setBusinessNewGuideEnd(boolean end) {
        putBool("businessNewGuideEnd", end);
    }

    public static DynamicRefreshTime getRefreshDynamicTime() {
        String json = get("refreshDynamicTime");
        // Missing or empty JSON gives a fresh DynamicRefreshTime, so callers never get null.
        DynamicRefreshTime time = TextUtils.isEmpty(json) ? null : GsonHelper.getInstance().fromJson(json, DynamicRefreshTime.class);
        return time != null ? time : new DynamicRefreshTime();
    }

    public static void setRefreshDynamicTime(DynamicRefreshTime time) {
        put("refreshDynamicTime", GsonHelper.getInstance().toJson(time));
    }

    /** Download address of the icon font last saved to {@link #getARENAICON()}. */
    public static String getTTFVersion() {
        return get("ttfVersion");
    }

    public static void setTTFVersion(String version) {
        put("ttfVersion", version);
    }

    /**
     * Both font values come from CacheApplication, not from this preferences file.
     */
    public static String getARENAICON() {
        return CacheApplication.getInstance().getArenaIcon();
    }

    public static String getAssetsFontIconfont() {
        return CacheApplication.getInstance().getAssetsFontIconfont();
    }
}
