/*
 * Miscellaneous helpers: MD5 hashing through MD5Util, a list emptiness check, stripping the prefix
 * from a yx id, a check that a context is still usable for Glide, and one-line analytics events
 * sent through UMUtil with fixed event names.
 */
package com.bm001.arena.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.bm001.arena.analytics.UMUtil;

import java.util.List;

/**
 * 杂项工具（统计事件、id 转换等）
 */
public class Utils {

    public static String hash(String value) {
        return MD5Util.hash(value);
    }

    public static boolean listNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 云信 id 转用户编码：去掉前缀（最后一个 "_" 之前的部分）
     */
    public static String convertYxId(String yxId) {
        if (yxId == null) return "";
        int index = yxId.lastIndexOf('_');
        // Keeps the text after the last underscore, e.g. "a_b_123" gives "123"; an id without one
        // is returned whole.
        return index >= 0 ? yxId.substring(index + 1) : yxId;
    }

    public static boolean isValidContextForGlide(Context context) {
        if (context == null) return false;
        // Unwraps ContextWrapper layers until an Activity is found, stopping on a null or
        // self-referencing base.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) break;
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        // Non-activity contexts such as the application are always accepted.
        return true;
    }

    public static void consummateUserInformationAnalyze(Context context) {
        UMUtil.onEvent(context, "consummate_user_information");
    }

    public static void focusAnalyze(Context context) {
        UMUtil.onEvent(context, "focus");
    }

    public static void positionSystemAnalyze(Context context) {
        UMUtil.onEvent(context, "position_system");
    }

    public static void sayHelloAllAnalyze(Context context) {
        UMUtil.onEvent(context, "say_hello_all");
    }
}
