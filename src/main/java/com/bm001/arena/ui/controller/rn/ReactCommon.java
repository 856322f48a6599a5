package com.bm001.arena.ui.controller.rn;

import android.util.Log;

import com.bm001.arena.util.GsonHelper;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts values between the React Native bridge types, org.json, and Java beans.
 */
public class ReactCommon {

    /**
     * Numbers are always stored as doubles. A value of unknown type makes the whole result null.
     */
    public static JSONObject convertReadableToJsonObject(ReadableMap map) {
        JSONObject jsonObj = new JSONObject();
        ReadableMapKeySetIterator it = map.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            ReadableType type = map.getType(key);
            // a failing key is logged and skipped, the rest are still converted
            try {
                switch (type) {
                    case Map:
                        jsonObj.put(key, convertReadableToJsonObject(map.getMap(key)));
                        break;
                    case Array:
                        jsonObj.put(key, convertReadableToJsonArray(map.getArray(key)));
                        break;
                    case String:
                        jsonObj.put(key, map.getString(key));
                        break;
                    case Number:
                        jsonObj.put(key, map.getDouble(key));
                        break;
                    case Boolean:
                        jsonObj.put(key, map.getBoolean(key));
                        break;
                    case Null:
                        jsonObj.put(key, (Object) null);
                        break;
                    default:
                        jsonObj = null;
                        return jsonObj;
                }
            } catch (JSONException jsonException) {
                Log.e("ReactCommon","error "+ jsonException);
            }
        }
        return jsonObj;
    }

    public static JSONArray convertReadableToJsonArray(ReadableArray arr) {
        JSONArray jsonArr = new JSONArray();
        for (int i = 0, size = arr.size(); i < size; i++) {
            ReadableType type = arr.getType(i);
            switch (type) {
                case Map:
                    jsonArr.put(convertReadableToJsonObject(arr.getMap(i)));
                    break;
                case Array:
                    jsonArr.put(convertReadableToJsonArray(arr.getArray(i)));
                    break;
                case String:
                    jsonArr.put(arr.getString(i));
                    break;
                case Number:
                    Double number = arr.getDouble(i);
                    // Whole finite numbers are stored as long, so 3.0 becomes 3, while 3.5 stays a
                    // double.
                    if (number.doubleValue() == Math.floor(number) && !Double.isInfinite(number)) {
                        jsonArr.put(number.longValue());
                    } else {
                        try {
                            jsonArr.put(number.doubleValue());
                        } catch (final JSONException jsonException) {
                            Log.e("ReactCommon","jsonException"+ jsonException);
                        }
                    }
                    break;
                case Boolean:
                    jsonArr.put(arr.getBoolean(i));
                    break;
                case Null:
                    jsonArr.put((Object) null);
                    break;
            }
        }
        return jsonArr;
    }

    public static HashMap<String, Object> toMap(JSONObject jsonValue) {
        // Only values that getString can turn into text are kept; keys that throw are skipped
        // without any message.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if(jsonValue == null || jsonValue.length() == 0) {
            return  map;
        }
        Iterator<String> sIterator = jsonValue.keys();
        while(sIterator.hasNext()) {
            try {
                String key  = sIterator.next();
                String value = jsonValue.getString(key);
                Log.d("ReactCommon","key: "+ key+",value" + value);
                map.put(key, value);
            } catch (Exception e) {
            }
        }
        return map;
    }

    public static WritableMap convertJSONObectToWritableMap(JSONObject jo) {
        WritableMap writablemap = new WritableNativeMap();
        Iterator<String> keys = jo.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jo.get(key);
                // Catches JSONObject.NULL, whose string form is "null", as well as the literal
                // "null"; both become a JS null.
                if (value!=null&&value!="null") {
                    if (value instanceof Boolean) {
                        writablemap.putBoolean(key, (boolean) value);
                    } else if (value instanceof Integer) {
                        writablemap.putInt(key, (Integer) value);
                    } else if (value instanceof Number) {
                        writablemap.putDouble(key, ((Number) value).doubleValue());
                    } else if (value instanceof String) {
                        writablemap.putString(key, (String) value);
                    } else if (value instanceof JSONArray) {
                        writablemap.putArray(key, convertJSONArrayToWritableAarray((JSONArray) value));
                    } else if (value instanceof JSONObject) {
                        writablemap.putMap(key, convertJSONObectToWritableMap((JSONObject) value));
                    } else {
                        writablemap.putNull(key);
                    }
                } else {
                    writablemap.putNull(key);
                }
            }
        } catch (JSONException e) {
            Log.e("BMSessionModule err:", e.getMessage());
            writablemap.putString("error", e.toString());
        }
        return writablemap;
    }

    /**
     * Example of handling conversion for a variety of JSON types
     *
     * @param ja
     * @return
     */
    public static WritableArray convertJSONArrayToWritableAarray(JSONArray ja) {
        int size = ja.length();
        WritableArray writablearray = new WritableNativeArray();
        for (int i = 0; i < size; i++) {
            try {
                Object value = ja.get(i);
                if (value == null) {
                    writablearray.pushNull();
                } else if (value instanceof Boolean) {
                    writablearray.pushBoolean((boolean) value);
                } else if (value instanceof Integer) {
                    writablearray.pushInt((Integer) value);
                } else if (value instanceof Number) {
                    writablearray.pushDouble(((Number) value).doubleValue());
                } else if (value instanceof String) {
                    writablearray.pushString((String) value);
                } else if (value instanceof JSONArray) {
                    writablearray.pushArray(convertJSONArrayToWritableAarray((JSONArray) value));
                } else if (value instanceof JSONObject) {
                    writablearray.pushMap(convertJSONObectToWritableMap((JSONObject) value));
                } else {
                    writablearray.pushNull();
                }

            } catch (JSONException e) {
                Log.e("BMSessionModule err:", e.getMessage());
                // A failing element becomes its exception text, so indexes stay aligned with the
                // source array.
                writablearray.pushString(e.toString());
            }

        }
        return writablearray;
    }

    /**
     * 将List类型集合转化为WritableArray
     *
     * @param list
     * @return
     */
    public static WritableArray convertListToWritableArray(List list) {
        JSONArray jsonArray = new JSONArray();
        WritableArray writableArray = new WritableNativeArray();
        try {
            for (Object temp : list) {
                /**
                 * 利用反射，根据javabean创建json对象
                 */
                JSONObject jsonObject = new JSONObject(GsonHelper.getInstance().toJson(temp));
                jsonArray.put(jsonObject);
            }
            writableArray = convertJSONArrayToWritableAarray(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return writableArray;
    }

    /**
     * 将javabean转化为WritableMap
     *
     * @param object
     * @return
     */
    public static WritableMap convertObjectToWritableMap(Object object) {
        WritableMap writablemap = new WritableNativeMap();
        try {
            /**
             * 利用反射，根据javabean创建json对象
             */
            JSONObject jsonObject = new JSONObject(GsonHelper.getInstance().toJson(object));
            writablemap = convertJSONObectToWritableMap(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return writablemap;
    }

    /**
     * 将Map<String,Object>转化为WritableMap
     *
     * @param map
     * @return
     */
    public static WritableMap convertMapToWritableMap(Map<String, Object> map) {
        WritableMap writablemap = new WritableNativeMap();
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : map.keySet()) {
                Object value = map.get(key);
                jsonObject.put(key, value instanceof List || value instanceof Map ? JSONObject.wrap(value) : value);
            }
            writablemap = convertJSONObectToWritableMap(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return writablemap;
    }
}
