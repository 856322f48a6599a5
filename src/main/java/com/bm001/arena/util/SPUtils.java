/*
 * Stores values in the private "share_data" preferences file. put picks the typed setter from the
 * value's runtime class and writes asynchronously with apply, while get picks the typed getter
 * from the default's class, so callers must pass a default of the type they stored. Lists are
 * saved as one string holding the element class name, a newline and the Gson JSON, which
 * getDataList splits to rebuild the typed list.
 */
package com.bm001.arena.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取，值的类型由默认值决定
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, or null, is stored through toString, so such values read back only
            // as strings.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        try {
            if (defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            }
            // A null default or one of another type reads the raw string and ignores the default.
            return sp.getString(key, null);
        } catch (ClassCastException e) {
            // When the stored type differs from the default's type the getter throws
            // ClassCastException, which yields the default.
            return defaultValue;
        }
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    /**
     * 保存列表：元素类名 + JSON
     */
    public static <T> void setDataList(Context context, String key, List<T> list) {
        if (list == null || list.isEmpty()) {
            remove(context, key);
            return;
        }
        // The first element's class stands for the whole list, so every element is read back as
        // that one class.
        String json = list.get(0).getClass().getName() + "\n" + GsonHelper.getInstance().toJson(list);
        put(context, key, json);
    }

    @SuppressWarnings("rawtypes")
    public static List getDataList(Context context, String key) {
        String value = (String) get(context, key, "");
        int split = value == null ? -1 : value.indexOf('\n');
        // No newline, or one at index 0, means no class name, so an empty list is returned.
        if (split <= 0) {
            return new ArrayList<>();
        }
        try {
            Class<?> type = Class.forName(value.substring(0, split));
            return GsonHelper.getInstance().fromJson(value.substring(split + 1),
                    TypeToken.getParameterized(List.class, type).getType());
        } catch (Exception e) {
            // An unknown class or malformed JSON also yields an empty list.
            return new ArrayList<>();
        }
    }
}
