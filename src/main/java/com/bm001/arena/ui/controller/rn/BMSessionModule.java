package com.bm001.arena.ui.controller.rn;

import com.bm001.arena.BmApplicationLike;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * React Native module exposed to JS as "session". It stores string values in the application-wide
 * session held by BmApplicationLike.
 */
public class BMSessionModule extends ReactContextBaseJavaModule {

    public BMSessionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "session";
    }

    /**
     * Strings are stored as they are, maps as JSON text, and numbers as Double strings, so 5
     * becomes "5.0". On success the callback is never invoked.
     */
    @ReactMethod
    public void set(ReadableMap data, Callback callBack) {
        WritableMap response = Arguments.createMap();
        if (data.hasKey("key") && data.hasKey("value")) {
            ReadableType readableType = data.getType("value");
            if (ReadableType.String == readableType) {
                BmApplicationLike.getInstance().putSession(data.getString("key"), data.getString("value"));
            } else if (ReadableType.Map == readableType) {
                ReadableMap readableMap = data.getMap("value");
                HashMap<String, Object> hashMap = readableMap.toHashMap();
                JSONObject jsonObject = new JSONObject(hashMap);
                BmApplicationLike.getInstance().putSession(data.getString("key"), jsonObject.toString());
            } else if (ReadableType.Number == readableType) {
                // The number always goes through Double, which is why integers come back with
                // ".0".
                BmApplicationLike.getInstance().putSession(data.getString("key"), new Double(data.getDouble("value")).toString());
            } else {
                response.putString("error", "value 只支持 string，数字型，和 json对象");
                callBack.invoke(response, null);
            }

        } else {
            response.putString("error", "need set a key or value");
            callBack.invoke(response, null);
        }
    }

    @ReactMethod
    public void get(ReadableMap data, Callback callBack) {
        WritableMap response = Arguments.createMap();
        if (data.hasKey("key")) {
            String value = BmApplicationLike.getInstance().getSession(data.getString("key"));
            if (value != null) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    WritableMap writablemap = ReactCommon.convertJSONObectToWritableMap(jsonObject);
                    callBack.invoke(null, writablemap);
                } catch (JSONException e) {
                    // Not a JSON object, so the value is passed back as plain text, which covers
                    // stored strings and numbers.
                    callBack.invoke(null, value);
                }
            } else {
                callBack.invoke(null, "");
            }
        } else {
            response.putString("error", "need set a key");
            callBack.invoke(response, null);
        }
    }
}
