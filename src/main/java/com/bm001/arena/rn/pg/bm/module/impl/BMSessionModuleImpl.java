package com.bm001.arena.rn.pg.bm.module.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bm001.arena.cache.CacheApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session values live in the in-memory cache under the "cache_type_session" group, always stored
 * as strings.
 */
public class BMSessionModuleImpl extends BaseBmModuleImpl {
    private final String mCacheType;

    public BMSessionModuleImpl(ReactApplicationContext reactContext) {
        super(reactContext);
        mCacheType = "cache_type_session";
    }

    @Override
    protected void configApiMethod() {
        //这里是javascript调用java的地方
        mMethodConfig.put("set", (Function<ModuleMethodParam, Void>) param -> {
            set(param.data, param.callback);
            return null;
        });
        mMethodConfig.put("get", (Function<ModuleMethodParam, Void>) param -> {
            get(param.data, param.callback);
            return null;
        });
    }

    /**
     * Every value is flattened to a string. Numbers go through double, so 3 is stored as "3.0".
     * Booleans become "true" or "false", maps and arrays become JSON. set never calls the success
     * callback.
     */
    public void set(ReadableMap data, Object callback) {
        WritableMap errorMapMap = Arguments.createMap();
        if (data.hasKey("key") && data.hasKey("value")) {
            String key = data.getString("key");
            String value = null;
            ReadableType type = data.getType("value");
            if (ReadableType.String == type) {
                String v = data.getString("value");
                value = v;
            } else if (ReadableType.Map == type) {
                HashMap<String, Object> hMap = data.getMap("value").toHashMap();
                // Map转json
                String mapJson = JSON.toJSONString(hMap);
                value = mapJson;
            } else if (ReadableType.Array == type) {
                ArrayList<Object> arrayList = data.getArray("value").toArrayList();
                String arrayJson = JSON.toJSONString(arrayList);
                value = arrayJson;
            } else if (ReadableType.Number == type) {
                Double aDouble = data.getDouble("value");
                value = String.valueOf(aDouble);
            } else if (ReadableType.Boolean == type) {
                boolean aBoolean = data.getBoolean("value");
                value = String.valueOf(aBoolean);
            } else {
                // Null and any other type are rejected before anything is written.
                errorMapMap.putString("error", "value 只支持 string，数字型，和 json对象");
                errorCallback(callback, errorMapMap);
                return;
            }
            // An empty string is not stored, so the key keeps its previous value.
            if (!TextUtils.isEmpty(value)) {
                CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.ADD, null, String.class, mCacheType, key, value);
            }
        } else {
            errorMapMap.putString("error", "need set a key or value");
            errorCallback(callback, errorMapMap);
        }
    }

    public void get(ReadableMap data, Object callback) {
        WritableMap errorMapMap = Arguments.createMap();
        if (data.hasKey("key")) {
            String cache = null;
            try {
                cache = CacheApplication.getInstance().cache(CacheApplication.CacheType.MEMORY, CacheApplication.CacheMode.READ, null, String.class, mCacheType, data.getString("key"));
            } catch (Exception e) {
                // A read failure is reported as an error. A missing key is not an error.
                errorCallback(callback,"error","读取缓存值发生错误");
                return;
            }
            if (cache != null) {
                // The type is guessed from the first character. A string set as "[1,2]" comes back
                // as an array. Text that fails to parse is returned as the raw string.
                if (cache.startsWith("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(cache);
                        WritableArray wa = convertData(WritableArray.class, jsonArray);
                        successCallback(callback, wa);
                    } catch (JSONException e) {
                        successCallback(callback, cache);
                    }
                } else if (cache.startsWith("{")) {
                    try {
                        JSONObject jsonObject = new JSONObject(cache);
                        WritableMap wm = convertData(WritableMap.class, jsonObject);
                        successCallback(callback, wm);
                    } catch (JSONException e) {
                        successCallback(callback, cache);
                    }
                } else {
                    successCallback(callback, cache);
                }
            } else {
                // Absent keys return "". Since empty strings are never stored, "" always means the
                // key is unset.
                successCallback(callback, "");
            }
        } else {
            errorMapMap.putString("error", "need set a key");
            errorCallback(callback, errorMapMap);
        }
    }
}
