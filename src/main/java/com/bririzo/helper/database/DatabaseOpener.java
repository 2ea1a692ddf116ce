/*
 * Opens or creates a SQLCipher-encrypted database at a given path with a password, logging the
 * path and turning any failure into a null result instead of an exception.
 */
package com.bririzo.helper.database;

import android.util.Log;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据库管理器。
 * <p>
 * <p>
 * 能够打开数据库。
 */
public final class DatabaseOpener {

    public static String TAG = "DatabaseManager";

    /**
     * 打开数据库。
     *
     * @param dbPath   数据库路径。
     * @param password 数据库密码。
     * @return 数据库对象，打开失败时为 null。
     */
    public static SQLiteDatabase openDatabase(String dbPath, String password) {
        SQLiteDatabase result = null;
        try {
            Log.d(TAG, "openDatabase dbPath is: " + dbPath);
            // Passing null as the third argument keeps the default cursor factory, and the file is
            // created when it does not exist yet.
            result = SQLiteDatabase.openOrCreateDatabase(dbPath, password, null);
        } catch (Exception ex) {
            Log.e(TAG, "openDatabase dbPath is: " + dbPath + ";exception is:" + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

}
