/*
 * Gives read-only city lookups from a bundled SQLite file. The constructor copies the asset into
 * the app's database directory once and removes the older version's file. Every query opens the
 * file read-only, runs one SELECT ordered by pinyin, then closes it. A failed copy leaves no file,
 * so queries return empty lists instead of throwing.
 */
package com.bm001.arena.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bm001.arena.domain.model.location.City;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市字典库：首次使用时从 assets 复制 china_cities_v2.db 到 databases 目录，按拼音排序查询
 */
public class DBManager {
    private final Context mContext;
    private final File mDbFile;

    public DBManager(Context context) {
        mContext = context.getApplicationContext();
        mDbFile = mContext.getDatabasePath(DBConfig.LATEST_DB_NAME);
        // The copy runs on the constructing thread, so the first construction does disk I/O.
        copyDBFile();
    }

    private void copyDBFile() {
        // File presence is the only check, so an existing file is never replaced by a newer asset.
        if (mDbFile.exists()) return;
        File dir = mDbFile.getParentFile();
        if (dir != null) dir.mkdirs();
        File old = mContext.getDatabasePath(DBConfig.DB_NAME_V1);
        // The previous version's file, DBConfig.DB_NAME_V1, is removed only on the run that
        // installs the latest one.
        if (old.exists()) old.delete();
        try (InputStream in = mContext.getAssets().open(DBConfig.LATEST_DB_NAME);
             OutputStream out = new FileOutputStream(mDbFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        } catch (Exception e) {
            // Deleting a partial copy keeps the exists check from treating it as installed next
            // time.
            mDbFile.delete();
        }
    }

    public List<City> getAllCities() {
        return query(null, null);
    }

    /**
     * 按名称或拼音模糊查找
     */
    public List<City> searchCity(String keyword) {
        // Wraps the keyword for a substring match; a null keyword becomes "%%", which matches
        // every row.
        String like = "%" + (keyword == null ? "" : keyword) + "%";
        return query(DBConfig.COLUMN_C_NAME + " LIKE ? OR " + DBConfig.COLUMN_C_PINYIN + " LIKE ?", new String[]{like, like});
    }

    private List<City> query(String selection, String[] args) {
        List<City> result = new ArrayList<>();
        // Returns an empty list without opening anything when the copy failed.
        if (!mDbFile.exists()) return result;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(mDbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query(DBConfig.TABLE_NAME, null, selection, args, null, null, DBConfig.COLUMN_C_PINYIN)) {
            while (cursor.moveToNext()) {
                result.add(new City(
                        cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_C_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_C_PROVINCE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_C_PINYIN)),
                        cursor.getString(cursor.getColumnIndexOrThrow(DBConfig.COLUMN_C_CODE))));
            }
        } catch (Exception e) {
            // On any error the method returns the rows read so far, possibly none.
            e.printStackTrace();
        }
        return result;
    }
}
