// Stand-in for @react-native-async-storage/async-storage (npm) (not served by Maven): only the members this app calls.
package com.reactnativecommunity.asyncstorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;

/**
 * AsyncStorage's native side: string values by key in the SQLite database "RKStorage", table
 * "catalystLocalStorage", where the JS side reads them.
 */
public class AsyncStorageModule extends ReactContextBaseJavaModule {
    private static final String TABLE = "catalystLocalStorage";
    private static Helper helper;

    public AsyncStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCAsyncStorage";
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new Helper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /** Stores [[key, value], ...]; a flat [key, value, ...] list is taken as pairs too. */
    @ReactMethod
    public void multiSet(ReadableArray keyValueArray, Callback callback) {
        // The SQLite work runs right away on the calling bridge thread. The library's module
        // instead queues each call onto its own serial background executor.
        try {
            SQLiteDatabase db = db(getReactApplicationContext());
            boolean pairs = keyValueArray.size() > 0 && keyValueArray.getType(0) == ReadableType.Array;
            int n = pairs ? keyValueArray.size() : keyValueArray.size() / 2;
            db.beginTransaction();
            try {
                for (int i = 0; i < n; i++) {
                    ContentValues row = new ContentValues();
                    row.put("key", pairs ? keyValueArray.getArray(i).getString(0) : keyValueArray.getString(2 * i));
                    row.put("value", pairs ? keyValueArray.getArray(i).getString(1) : keyValueArray.getString(2 * i + 1));
                    db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            callback.invoke();
        } catch (RuntimeException e) {
            callback.invoke(error(e));
        }
    }

    @ReactMethod
    public void multiRemove(ReadableArray keys, Callback callback) {
        try {
            SQLiteDatabase db = db(getReactApplicationContext());
            for (int i = 0; i < keys.size(); i++) {
                db.delete(TABLE, "key = ?", new String[]{keys.getString(i)});
            }
            callback.invoke();
        } catch (RuntimeException e) {
            callback.invoke(error(e));
        }
    }

    private static Object error(Exception e) {
        try {
            com.facebook.react.bridge.WritableMap map = Arguments.createMap();
            map.putString("message", String.valueOf(e.getMessage()));
            return map;
        } catch (Throwable t) {
            return String.valueOf(e.getMessage());
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "RKStorage", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
