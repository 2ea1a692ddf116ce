/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase. The real library needs a native
 * library built for Android devices, which cannot load on the JVM where Robolectric runs the app.
 * This class has only the members the app calls and hands each one on to Android's own
 * android.database.sqlite.SQLiteDatabase (Robolectric runs real SQLite). No encryption: the
 * password is ignored, so the files it writes are plain SQLite databases.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** There is no native library to load here. */
    public static void loadLibs(Context context) {
    }

    /** Opens the database file at path, creating the file if it does not exist; password ignored. */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
