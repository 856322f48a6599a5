package com.bm001.arena.rn.util;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm001.arena.util.GsonHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class ReactDataConvertUtil {
    /**
     * Copies config into bundle. Only Integer stays an int. Every other value is stored as a
     * string: 5L becomes "5", true becomes "true", and a null value becomes "null". A null or
     * empty config returns the bundle unchanged.
     */
    public static Bundle configBundleParamToMap(Bundle bundle, Map<String, Object> config) {
        if (config != null && config.size() != 0) {
            Set<String> keys = config.keySet();
            for (String key : keys) {
                Object o = config.get(key);
                if (o instanceof String) {
                    bundle.putString(key, (String) o);
                } else if (o instanceof JSONObject) {
                    bundle.putString(key, o.toString());
                } else if (o instanceof JSONArray) {
                    bundle.putString(key, o.toString());
                } else if (o instanceof Long) {
                    bundle.putString(key, String.valueOf(o));
                } else if (o instanceof Boolean) {
                    bundle.putString(key, String.valueOf(o));
                } else if (o instanceof Float) {
                    bundle.putString(key, String.valueOf(o));
                } else if (o instanceof Double) {
                    bundle.putString(key, String.valueOf(o));
                } else if (o instanceof Integer) {
                    bundle.putInt(key, (Integer) o);
                } else {
                    bundle.putString(key, String.valueOf(o));
                }
            }
        }
        return bundle;
    }

    /**
     * Convert a ReadableMap including sub-arrays and sub-maps into their JSON Object equivalent
     * in order to store it natively
     */
    public static org.json.JSONObject convertReadableToJsonObject(ReadableMap readableMap) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);
            // A JSONException skips only this key, and the loop carries on.
            try {
                switch (type) {
                    case Null:
                        // org.json's put with a null value removes the key, so JS nulls are absent
                        // from the result rather than stored as null.
                        jsonObject.put(key, null);
                        break;
                    case Boolean:
                        jsonObject.put(key, readableMap.getBoolean(key));
                        break;
                    // Unlike the array converter, whole numbers are not narrowed here: 3 is stored
                    // as 3.0.
                    case Number:
                        // Can be int or double.
                        jsonObject.put(key, readableMap.getDouble(key));
                        break;
                    case String:
                        jsonObject.put(key, readableMap.getString(key));
                        break;
                    case Map:
                        jsonObject.put(key,
                                convertReadableToJsonObject(readableMap.getMap(key)));
                        break;
                    case Array:
                        jsonObject.put(key,
                                convertReadableToJsonArray(readableMap.getArray(key)));
                        break;
                    default:
                        // An unknown type abandons the whole map and returns null, not just this
                        // key.
                        return null;
                }
            } catch (JSONException e) {
                Log.e("ReactCommon", "error " + e);
            }
        }
        return jsonObject;
    }

    /**
     * Convert a ReadableArray including sub-arrays and sub-maps into their JSON Object equivalent
     * in order to store it natively
     */
    public static org.json.JSONArray convertReadableToJsonArray(ReadableArray readableArray) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType type = readableArray.getType(i);
            switch (type) {
                case Null:
                    jsonArray.put(null);
                    break;
                case Boolean:
                    jsonArray.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    // Can be int or double, in JS there are no ints
                    Double value = readableArray.getDouble(i);
                    // Whole finite values are stored as long, so 3.0 becomes 3 while 2.5 stays a
                    // double. NaN fails this test and infinity is excluded. org.json rejects both,
                    // so such elements are logged and left out, which shifts later indexes.
                    if (value == Math.floor(value)
                            && !Double.isInfinite(value)) {
                        jsonArray.put(value.longValue());
                    } else {
                        try {
                            jsonArray.put(value.doubleValue());
                        } catch (JSONException e) {
                            Log.e("ReactCommon", "jsonException" + e);
                        }

                    }
                    break;
                case String:
                    jsonArray.put(readableArray.getString(i));
                    break;
                case Map:
                    jsonArray.put(convertReadableToJsonObject(readableArray.getMap(i)));
                    break;
                case Array:
                    jsonArray.put(convertReadableToJsonArray(readableArray.getArray(i)));
                    break;
            }
        }
        return jsonArray;
    }

    /**
     * Every value is read through getString, so numbers, booleans and nested objects all come back
     * as strings; 3 becomes "3". A key whose read fails is skipped. Null or empty input gives an
     * empty map.
     */
    public static Map<String, Object> toMap(org.json.JSONObject object) {
        Map<String, Object> result = new HashMap<>();
        if (object == null || object.length() == 0) {
            return result;
        }
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            try {
                String key = keysItr.next();
                String value = object.getString(key);
                Log.d("ReactCommon", "key: " + key + ",value" + value);
                result.put(key, value);
            } catch (Exception e) {
                /*ignore*/
            }
        }
        return result;
    }

    /**
     * This is the fastjson variant. Integer is checked before Number so ints stay ints, while Long
     * and other numbers become doubles. Any exception stops the loop: keys already copied stay,
     * and an "error" entry holding the exception text is added.
     */
    public static WritableMap convertJSONObectToWritableMap(JSONObject jsonObject) {

        WritableMap map = new WritableNativeMap();

        Iterator<String> iterator = jsonObject.keySet().iterator();

        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);

                if (value == null || value == "null") {
                    map.putNull(key);
                } else if (value instanceof Boolean) {
                    map.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else if (value instanceof Number) {
                    map.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof String) {
                    map.putString(key, (String) value);
                } else if (value instanceof JSONArray) {
                    map.putArray(key, convertJSONArrayToWritableAarray((JSONArray) value));
                } else if (value instanceof JSONObject) {
                    map.putMap(key, convertJSONObectToWritableMap((JSONObject) value));
                } else {
                    map.putNull(key);
                }
            }
        } catch (Exception e) {
            Log.e("BMSessionModule err:", e.getMessage());
            map.putString("error", e.toString());
        }
        return map;
    }

    /**
     * This is the org.json variant. JSONObject.NULL is not Java null and matches no typed branch,
     * so it also becomes null through the last branch. A JSONException ends the loop the same way,
     * adding an "error" entry.
     */
    public static WritableMap convertJSONObectToWritableMap(org.json.JSONObject jsonObject) {

        WritableMap map = new WritableNativeMap();

        Iterator<String> iterator = jsonObject.keys();

        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);

                if (value == null || value == "null") {
                    map.putNull(key);
                } else if (value instanceof Boolean) {
                    map.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else if (value instanceof Number) {
                    map.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof String) {
                    map.putString(key, (String) value);
                } else if (value instanceof org.json.JSONArray) {
                    map.putArray(key, convertJSONArrayToWritableAarray((org.json.JSONArray) value));
                } else if (value instanceof org.json.JSONObject) {
                    map.putMap(key, convertJSONObectToWritableMap((org.json.JSONObject) value));
                } else {
                    map.putNull(key);
                }
            }
        } catch (JSONException e) {
            Log.e("BMSessionModule err:", e.getMessage());
            map.putString("error", e.toString());
        }
        return map;
    }

    /**
     * A failing element is replaced by its exception text as a string, so the output keeps the
     * input's length and indexes.
     */
    public static WritableArray convertJSONArrayToWritableAarray(org.json.JSONArray jsonArray) {
        int length = jsonArray.length();
        WritableArray array = new WritableNativeArray();
        for (int i = 0; i < length; ++i) {
            try {
                Object value = jsonArray.get(i);
                if (value == null) {
                    array.pushNull();
                } else if (value instanceof Boolean) {
                    array.pushBoolean((Boolean) value);
                } else if (value instanceof Integer) {
                    array.pushInt((Integer) value);
                } else if (value instanceof Number) {
                    array.pushDouble(((Number) value).doubleValue());
                } else if (value instanceof String) {
                    array.pushString((String) value);
                } else if (value instanceof org.json.JSONArray) {
                    array.pushArray(convertJSONArrayToWritableAarray((org.json.JSONArray) value));
                } else if (value instanceof org.json.JSONObject) {
                    array.pushMap(convertJSONObectToWritableMap((org.json.JSONObject) value));
                } else {
                    array.pushNull();
                }
            } catch (JSONException e) {
                Log.e("BMSessionModule err:", e.getMessage());
                array.pushString(e.toString());
            }
        }
        return array;
    }

    /**
     * Follows the same rules as the org.json version, except that any Exception on an element
     * becomes a string entry.
     */
    public static WritableArray convertJSONArrayToWritableAarray(JSONArray jsonArray) {
        int length = jsonArray.size();
        WritableArray array = new WritableNativeArray();
        for (int i = 0; i < length; ++i) {
            try {
                Object value = jsonArray.get(i);
                if (value == null) {
                    array.pushNull();
                } else if (value instanceof Boolean) {
                    array.pushBoolean((Boolean) value);
                } else if (value instanceof Integer) {
                    array.pushInt((Integer) value);
                } else if (value instanceof Number) {
                    array.pushDouble(((Number) value).doubleValue());
                } else if (value instanceof String) {
                    array.pushString((String) value);
                } else if (value instanceof JSONArray) {
                    array.pushArray(convertJSONArrayToWritableAarray((JSONArray) value));
                } else if (value instanceof JSONObject) {
                    array.pushMap(convertJSONObectToWritableMap((JSONObject) value));
                } else {
                    array.pushNull();
                }
            } catch (Exception e) {
                Log.e("BMSessionModule err:", e.getMessage());
                array.pushString(e.toString());
            }
        }
        return array;
    }

    /**
     * Each item is serialized with Gson and reparsed as a JSON object, so every item must
     * serialize to an object. A string or number item throws, and the method then returns an empty
     * array, dropping items already converted. A null list throws uncaught.
     */
    public static WritableArray convertListToWritableArray(List dataList) {
        org.json.JSONArray data = new org.json.JSONArray();
        WritableArray writableArray = new WritableNativeArray();
        try {
            for (Object itemData : dataList) {
                String itemJson = GsonHelper.getInstance().toJson(itemData);
                data.put(new org.json.JSONObject(itemJson));
            }
            writableArray = convertJSONArrayToWritableAarray(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return writableArray;
    }


    /**
     * 对象转换成 WritableMap
     */
    public static WritableMap convertObjectToWritableMap(Object data) {
        // Any JSONException, such as when the object serializes to an array or to "null", yields
        // an empty map.
        WritableMap responseMap = new WritableNativeMap();
        try {
            String itemJson = GsonHelper.getInstance().toJson(data);
            responseMap = convertJSONObectToWritableMap(new org.json.JSONObject(itemJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseMap;
    }


    /**
     * Goes through org.json, so values follow the conversion rules above, and a null value removes
     * its key. A null config throws, since only JSONException is caught.
     */
    public static WritableMap convertMapToWritableMap(Map<String, Object> config) {
        WritableMap responseMap = new WritableNativeMap();
        try {
            org.json.JSONObject target = new org.json.JSONObject();
            for (String key : config.keySet()) {
                Object value = config.get(key);
                target.put(key, value instanceof Map || value instanceof Collection
                        ? org.json.JSONObject.wrap(value) : value);
            }
            responseMap = convertJSONObectToWritableMap(target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseMap;
    }

    /**
     * 基础数据类型数组转换成 ReadableArray，其他类型的元素被跳过
     */
    public static ReadableArray convertListToWritableArray(Object[] dataList) {
        // Only String, Integer, Double and Boolean elements are pushed. Long, Float, null and
        // other elements are skipped, so indexes can shift: [1, 2L, "a"] gives [1, "a"].
        WritableArray writableArray = Arguments.createArray();
        try {
            for (Object itemData : dataList
            ) {
                if (itemData instanceof String) {
                    writableArray.pushString((String) itemData);
                } else if (itemData instanceof Integer) {
                    writableArray.pushInt((Integer) itemData);
                } else if (itemData instanceof Double) {
                    writableArray.pushDouble((Double) itemData);
                } else if (itemData instanceof Boolean) {
                    writableArray.pushBoolean((Boolean) itemData);
                }
            }
        } catch (Exception e) {

        }
        return writableArray;
    }

}
