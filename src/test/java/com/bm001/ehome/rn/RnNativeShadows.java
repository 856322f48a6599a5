/*
 * Robolectric shadows that keep React Native's native map and array storage in Java lists and
 * maps, so bridge code can build and read values on the JVM. The writable shadows record each put
 * or push. The readable shadows answer the import calls the real Java classes use to load keys,
 * values and types. NoBridge turns the bridge's static native init into a no-op. The writable
 * shadows extend the readable ones, so a map built with put calls is read back from the same
 * values field.
 */
package com.bm001.ehome.rn;

import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Test double for React Native's JNI layer (libreactnativejni does not load on the JVM): the native
 * maps and arrays keep their values in Java, and the real Java halves of those classes read them.
 * Use all five with @Config(shadows = ..., instrumentedPackages = "com.facebook.react.bridge").
 */
public final class RnNativeShadows {

    /**
     * Maps a stored value to the type the readable classes report. Null becomes Null, Boolean
     * becomes Boolean, any Number becomes Number, and String becomes String. A ReadableNativeMap
     * becomes Map, and every other object is reported as Array.
     */
    static ReadableType typeOf(Object v) {
        if (v == null) return ReadableType.Null;
        if (v instanceof Boolean) return ReadableType.Boolean;
        if (v instanceof Number) return ReadableType.Number;
        if (v instanceof String) return ReadableType.String;
        return v instanceof ReadableNativeMap ? ReadableType.Map : ReadableType.Array;
    }

    @Implements(value = ReactBridge.class, isInAndroidSdk = false)
    public static class NoBridge {
        @Implementation
        protected static void staticInit() {
        }
    }

    @Implements(value = ReadableNativeMap.class, isInAndroidSdk = false)
    public static class NativeMapShadow {
        /**
         * LinkedHashMap keeps insertion order, so importKeys, importValues and importTypes list
         * matching entries at the same positions. Putting an existing key replaces its value
         * without moving it.
         */
        final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

        @Implementation
        protected String[] importKeys() {
            return values.keySet().toArray(new String[0]);
        }

        @Implementation
        protected Object[] importValues() {
            return values.values().toArray();
        }

        @Implementation
        protected Object[] importTypes() {
            // Built from the same values in the same order as importValues, so the i-th type
            // always describes the i-th value.
            return values.values().stream().map(RnNativeShadows::typeOf).toArray();
        }
    }

    @Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
    public static class WritableMapShadow extends NativeMapShadow {
        @Implementation protected void putBoolean(String k, boolean v) { values.put(k, v); }
        @Implementation protected void putDouble(String k, double v) { values.put(k, v); }
        /**
         * Ints are stored as Double, so every number shares one representation; a later getInt
         * turns 220.0 back into 220.
         */
        @Implementation protected void putInt(String k, int v) { values.put(k, (double) v); }
        @Implementation protected void putNull(String k) { values.put(k, null); }
        @Implementation protected void putString(String k, String v) { values.put(k, v); }
        @Implementation protected void putNativeMap(String k, ReadableNativeMap v) { values.put(k, v); }
        @Implementation protected void putNativeArray(String k, ReadableNativeArray v) { values.put(k, v); }
    }

    @Implements(value = ReadableNativeArray.class, isInAndroidSdk = false)
    public static class NativeArrayShadow {
        final List<Object> values = new ArrayList<>();

        @Implementation
        protected Object[] importArray() {
            return values.toArray();
        }

        @Implementation
        protected Object[] importTypeArray() {
            return values.stream().map(RnNativeShadows::typeOf).toArray();
        }
    }

    @Implements(value = WritableNativeArray.class, isInAndroidSdk = false)
    public static class WritableArrayShadow extends NativeArrayShadow {
        @Implementation protected void pushNull() { values.add(null); }
        @Implementation protected void pushBoolean(boolean v) { values.add(v); }
        @Implementation protected void pushDouble(double v) { values.add(v); }
        /**
         * As with putInt, pushed ints are stored as Double.
         */
        @Implementation protected void pushInt(int v) { values.add((double) v); }
        @Implementation protected void pushString(String v) { values.add(v); }
        @Implementation protected void pushNativeArray(ReadableNativeArray v) { values.add(v); }
        @Implementation protected void pushNativeMap(ReadableNativeMap v) { values.add(v); }
    }
}
