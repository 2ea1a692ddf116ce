/*
 * Manages a table of key and resid rows named by FavoriteTableName, with static helpers that take
 * the database as an argument. One helper creates the table with an integer id, a text key and an
 * integer resid. The other counts the rows that match a key.
 */
package com.bririzo.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.bririzo.helper.config.FavoriteTableName;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 收藏表。
 */
public final class FavoriteTable extends BaseService {
    @Override
    public final String getTableName() {
        return FavoriteTableName.tableName;
    }

    public static void createTable(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            // 'if not exists' lets this run again on a database that already has the table without
            // failing.
            String stringSQL = "create table if not exists " + FavoriteTableName.tableName + "(id INTEGER PRIMARY KEY,key text, resid INTEGER)";
            Log.d("FavoriteService", stringSQL);
            db.execSQL(stringSQL);
        } else {
            Log.d("FavoriteService", "db is null or not open.");
        }
    }

    /**
     * 根据键获取总数。
     *
     * @param db  数据库对象。
     * @param key 键。
     * @return 总数。
     */
    public static int countByKey(SQLiteDatabase db, String key) {
        // Stays 0 when db is null or when the count query yields no row.
        int n = 0;
        if (db != null) {
            String stringSQL = "select count(*) num from " + FavoriteTableName.tableName + " where key = ?";
            Log.d("FavoriteService", stringSQL);
            Cursor cursor = db.rawQuery(stringSQL, new String[]{key});
            if (cursor.moveToNext()) {
                n = cursor.getInt(cursor.getColumnIndex("num"));
            }
            cursor.close();
        }
        return n;
    }

}
