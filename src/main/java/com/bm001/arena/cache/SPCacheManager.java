package com.bm001.arena.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences 缓存的读写
 */

public class SPCacheManager {
    private SharedPreferences mSharedPreferences;

    public SPCacheManager(String fileName, Context context) {
        mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Only the primitive class objects match, so Integer.class and the like return value unread.
     * An empty string counts as missing and gives the default. For the int, boolean and long types
     * value must be non-null, because it is unboxed.
     */
    public <T> T loadSpCache(String key, Class clazz, T value) {
        T valueTmp = null;
        if (clazz == String.class) {
            String tmp = mSharedPreferences.getString(key, (String) value);
            valueTmp = TextUtils.isEmpty(tmp) ? null : (T) tmp;
        } else if (clazz == int.class) {
            valueTmp = (T) (Integer) mSharedPreferences.getInt(key, (Integer) value);
        } else if (clazz == boolean.class) {
            valueTmp = (T) (Boolean) mSharedPreferences.getBoolean(key, (Boolean) value);
        } else if (clazz == long.class) {
            valueTmp = (T) (Long) mSharedPreferences.getLong(key, (Long) value);
        }
        return valueTmp != null ? valueTmp : value;
    }

    /**
     * Other classes write nothing, but the editor is still applied or committed.
     */
    public <T> void refresSpCache(String key, Class clazz, T value, boolean applyIn) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (clazz == String.class) {
            editor.putString(key, (String) value);
        } else if (clazz == int.class) {
            editor.putInt(key, (Integer) value);
        } else if (clazz == boolean.class) {
            editor.putBoolean(key, (Boolean) value);
        } else if (clazz == long.class) {
            editor.putLong(key, (Long) value);
        }
        // apply writes in the background and returns at once. commit blocks until the write
        // completes.
        if (applyIn) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public void deleteSpCache(String key, boolean applyIn) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(key);
        if (applyIn) {
            editor.apply();
        } else {
            editor.commit();
        }
    }


}
