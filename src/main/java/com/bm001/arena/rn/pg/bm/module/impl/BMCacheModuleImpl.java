package com.bm001.arena.rn.pg.bm.module.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.function.Function;

/**
 * 缓存相关的API
 **/
public class BMCacheModuleImpl extends BaseBmModuleImpl {

    public BMCacheModuleImpl(ReactApplicationContext context) {
        super(context);
    }

    @Override
    protected void configApiMethod() {
        mMethodConfig.put("dbCache", (Function<ModuleMethodParam, Void>) (data) -> {
            dbCache(data.data, data.callback);
            return null;
        });

        mMethodConfig.put("kvCache", (Function<ModuleMethodParam, Void>) (data) -> {
            kvCache(data.data, data.callback);
            return null;
        });
    }

    /**
     * 数据库缓存
     *
     * @param data     key：String
     *                 type: int
     *                 value: String
     *                 cacheIndate：double，过期时间，单位为小时
     * @param callback String 缓存的数据
     */
    public void dbCache(ReadableMap data, Object callback) {
        // 生命周期
        final Activity currentActivity = getCurrentActivity();

        // 组装参数
        String temp = data.hasKey("key") ? data.getString("key") : "";
        // Turns a null key into "" so the emptiness check below rejects it.
        final String key = temp == null ? "" : temp;

        temp = data.hasKey("value") ? data.getString("value") : "";
        final String value = temp;

        final int type = data.hasKey("type") ? data.getInt("type") : 0;
        double time = data.hasKey("cacheIndate") ? data.getDouble("cacheIndate") : 0;

        // Only 1 (read) and 2 (refresh) do anything below. Any other nonzero type passes these
        // checks, but neither branch runs, so no callback is ever sent.
        if (type == 0) {
            errorCallback(callback, "数据库操作类型无效");
            return;
        }

        if (TextUtils.isEmpty(key)) {
            errorCallback(callback, "缓存key不可以为空");
            return;
        }

        // Hours to milliseconds, e.g. 1.5 → 5,400,000; a missing cacheIndate gives 0. The cast
        // from double saturates, so anything above about 596.5 hours becomes Integer.MAX_VALUE.
        final int expired = (int) (time * 3600 * 1000);

        // 放到后台线程中读取
        ThreadManager.getShortPool().execute(() -> {
            if (type == 1) {
                String cache = CacheApplication.getInstance().loadSingleDBCache(key, String.class, expired);

                UIUtils.runInMainThread(() -> {
                    // The activity is captured when the call is made. The read result is dropped
                    // once that page is finishing; with no activity the callback still fires.
                    if (currentActivity != null && currentActivity.isFinishing()) {
                        return;
                    }

                    // A cache miss answers "", not null.
                    successCallback(callback, cache == null ? "" : cache);
                });
            } else if (type == 2) {
                CacheApplication.getInstance().refreshDBCache(key, value, expired);

                // Unlike the read path, this does not check the activity before calling back.
                UIUtils.runInMainThread(() -> successCallback(callback, "刷新成功"));
            }
        });
    }

    /**
     * 获取dataValue数据，并转换成对应的类型
     */
    private Object getDataValue(String key, ReadableMap data, ReadableType type) {
        // A missing key gives null, which callers treat as "no value".
        if (!data.hasKey(key)) {
            return null;
        }

        Object dataValue = null;
        ReadableType valueType = data.getType(key);
        if (valueType == ReadableType.Boolean && type == ReadableType.Boolean) {
            dataValue = data.getBoolean(key);
        } else if (valueType == ReadableType.String && type == ReadableType.String) {
            dataValue = data.getString(key);
        } else if (valueType == ReadableType.Number && type == ReadableType.Number) {
            // Numbers come back through getInt, so the result is always an Integer.
            dataValue = data.getInt(key);
        } else {
            // The stored JS type differs from the requested one, so the value is reread as a
            // string. This read sits outside the try, so an exception here goes to the caller;
            // kvCache turns it into "解析参数错误".
            String temp = data.getString(key);

            BuglyLog.i("BM001_LOG", "kvCache解析错误：" + temp);
            try {
                if (type == ReadableType.Boolean) {
                    if (!TextUtils.isEmpty(temp)) {
                        // Only "true", in any case, gives true; any other text gives false.
                        dataValue = Boolean.parseBoolean(temp);
                    }
                } else if (type == ReadableType.String) {
                    dataValue = temp;
                } else if (type == ReadableType.Number) {
                    if (!TextUtils.isEmpty(temp)) {
                        // If the text is not an integer, the exception is reported and the result
                        // stays null.
                        dataValue = Integer.parseInt(temp);
                    }
                }
            } catch (Exception e2) {
                CrashReport.postCatchedException(e2);
            }
        }

        return dataValue;
    }

    /**
     * kv缓存
     *
     * @param data     key：String
     *                 type: int
     *                 valueType: String
     *                 value： Any
     *                 defaultValue：Any
     * @param callback value: Any
     */
    public void kvCache(ReadableMap data, Object callback) {
        // 重要参数
        final String temp = data.hasKey("key") ? data.getString("key") : "";
        final String key = temp == null ? "" : temp;

        // Unknown type names fall into the default String branch. A null valueType makes the
        // switch throw, which the outer catch reports as a parse error.
        String type = data.hasKey("valueType") ? data.getString("valueType") : "string";
        // 1 reads and answers {value: ...}; 2 writes and answers a string. Any other action parses
        // the input but sends no callback.
        final int action = data.hasKey("type") ? data.getInt("type") : 0;

        if (TextUtils.isEmpty(key)) {
            errorCallback(callback, "缓存key不可以为空");
            return;
        }

        // 得到意向类型
        Class classType = String.class;
        Object defaultValue = "";
        Object dataValue = null;
        try {
            switch (type) {
                case "boolean":
                    classType = boolean.class;
                    dataValue = getDataValue("value", data, ReadableType.Boolean);
                    // Only a write needs a value; a read ignores it.
                    if (dataValue == null && action == 2) {
                        errorCallback(callback, "值为空" + type);
                        return;
                    }
                    // A present but unparseable defaultValue leaves defaultValue null.
                    defaultValue = !data.hasKey("defaultValue") ? false : getDataValue("defaultValue", data, ReadableType.Boolean);
                    break;
                case "int":
                    classType = int.class;
                    dataValue = getDataValue("value", data, ReadableType.Number);
                    if (dataValue == null && action == 2) {
                        errorCallback(callback, "值为空" + type);
                        return;
                    }
                    defaultValue = !data.hasKey("defaultValue") ? 0 : getDataValue("defaultValue", data, ReadableType.Number);
                    break;
                case "double":
                    classType = double.class;
                    // Parsed inline because getDataValue reads numbers as int and would drop the
                    // fraction.
                    if (data.hasKey("value")) {
                        try {
                            dataValue = data.getDouble("value");
                        } catch (Exception e) {
                            final String kvCacheError = data.getString("value");
                            BuglyLog.i("BM001_LOG", "kvCache解析错误：" + kvCacheError);

                            try {
                                dataValue = Double.parseDouble(kvCacheError);
                            } catch (Exception e2) {
                                // Text that does not parse as a number is stored as 0.
                                dataValue = 0;
                                CrashReport.postCatchedException(e);
                            }
                        }
                    } else {
                        if (action == 2) {
                            errorCallback(callback, "值为空" + type);
                            return;
                        }
                    }

                    if (data.hasKey("defaultValue")) {
                        try {
                            defaultValue = data.getDouble("defaultValue");
                        } catch (Exception e) {
                            final String kvCacheError = data.getString("defaultValue");
                            BuglyLog.i("BM001_LOG", "kvCache解析错误：" + kvCacheError);

                            try {
                                defaultValue = Double.parseDouble(kvCacheError);
                            } catch (Exception e2) {
                                defaultValue = 0d;
                                CrashReport.postCatchedException(e);
                            }
                        }
                    } else {
                        defaultValue = 0d;
                    }

                    break;
                default:
                    classType = String.class;
                    // This branch has no null check, so a write without a value passes null on.
                    dataValue = getDataValue("value", data, ReadableType.String);
                    if (data.hasKey("defaultValue")) {
                        defaultValue = getDataValue("defaultValue", data, ReadableType.String);
                    }
                    break;
            }
        } catch (Exception e) {
            errorCallback(callback, "解析参数错误");
            CrashReport.postCatchedException(e);
            return;
        }

        if (action == 1) {
            // Runs on the calling thread, unlike dbCache, which reads in the background.
            Object cache = CacheApplication.getInstance().readFastKVCache(key, classType, defaultValue);

            WritableMap map = Arguments.createMap();
            try {
                switch (type) {
                    case "boolean":
                        map.putBoolean("value", (boolean) cache);
                        break;
                    case "double":
                        map.putDouble("value", (double) cache);
                        break;
                    case "int":
                        map.putInt("value", (int) cache);
                        break;
                    default:
                        map.putString("value", (String) cache);
                        break;
                }
            } catch (Exception e) {
                // If the cached object does not fit the cast, for example it is null or of another
                // type, it is sent back as its string form ("null" for null).
                map.putString("value", String.valueOf(cache));
            }

            successCallback(callback, map);
        } else if (action == 2) {
            CacheApplication.getInstance().refreshFastKVCache(key, classType, dataValue);

            successCallback(callback, "刷新成功");
        }
    }
}
