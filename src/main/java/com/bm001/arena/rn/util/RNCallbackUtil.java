package com.bm001.arena.rn.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Callbacks take their arguments in (error, result) order: success passes null first, and errors
 * pass null second. Every invoke is wrapped because a React Native callback can run only once. A
 * second call or a bridge failure is reported to Bugly instead of crashing.
 */
public class RNCallbackUtil {
    public static void configCallbackSuccess(Callback callback, String key, String value) {
        WritableMap response = Arguments.createMap();
        response.putString(key, value);
        if (callback != null) {
            try {
                callback.invoke(null, response);

            } catch (Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }
        }
    }

    /**
     * response[key]=value
     */
    public static void configCallbackError(Callback callback, String key, String value) {
        WritableMap response = Arguments.createMap();
        response.putString(key, value);
        configCallbackError(callback, response);
    }


    /**
     * The result is always under the key "value", so "ok" gives {value: "ok"}.
     */
    public static void configCallbackSuccess(Callback callback, String value) {
        WritableMap response = Arguments.createMap();
        response.putString("value", value);

        if (callback != null) {
            try {
                callback.invoke(null, response);

            } catch (Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }
        }
    }

    public static void configCallbackSuccess(Callback callback, JSONArray value) {
        configCallbackSuccess(callback, "value", value);
    }

    public static void configCallbackSuccess(Callback callback, String key, JSONArray value) {
        WritableMap response = Arguments.createMap();
        response.putArray(key, ReactDataConvertUtil.convertJSONArrayToWritableAarray(value));
        if (callback != null) {
            try {
                callback.invoke(null, response);

            } catch (Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }
        }
    }

    /**
     * There is no null check on the callback here. A null callback throws inside the try and is
     * reported. A null list throws before the try and is not caught.
     */
    public static void configCallbackSuccess(Callback callback, String key, List<String> value) {
        WritableMap response = Arguments.createMap();
        WritableArray writableArray = Arguments.createArray();
        for (String serial : value
        ) {
            writableArray.pushString(serial);
        }
        response.putArray(key, writableArray);
        try {
            callback.invoke(null, response);

        } catch (Throwable throwable) {
            CrashReport.postCatchedException(throwable);
        }
    }

    /**
     * Sends an empty error map, so JS gets an error with no message.
     */
    public static void configCallbackError(Callback callback) {
        WritableMap map = Arguments.createMap();
        if (callback != null) {
            try {
                callback.invoke(map, null);

            } catch (Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }
        }
    }

    /**
     * The text goes under "message", e.g. {message: error}.
     */
    public static void configCallbackError(Callback callback, String error) {
        configCallbackError(callback, "message", error);
    }

    public static void configCallbackError(Callback callback, WritableMap map) {
        if (callback != null) {
            try {
                callback.invoke(map, null);

            } catch (Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }
        }
    }

    /**
     * This overload and the WritableArray one have no null check. A null callback reaches the
     * catch and is reported to Bugly.
     */
    public static void configCallbackSuccess(Callback callback, WritableMap map) {
        try {
            callback.invoke(null, map);

        } catch (Throwable throwable) {
            CrashReport.postCatchedException(throwable);
        }
    }

    public static void configCallbackSuccess(Callback callback, WritableArray array) {
        try {
            callback.invoke(null, array);

        } catch (Throwable throwable) {
            CrashReport.postCatchedException(throwable);
        }
    }

    public static void configCallbackSuccess(Callback callback, Map<String, Object> map) {
        WritableMap response = ReactDataConvertUtil.convertMapToWritableMap(map);
        if (callback != null) {
            try {
                callback.invoke(null, response);

            } catch (Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }
        }
    }

}
