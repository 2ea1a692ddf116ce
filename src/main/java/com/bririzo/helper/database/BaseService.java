/*
 * Base for the table services. It counts rows in whatever table getTableName returns, and
 * subclasses override that method to retarget it. Static helpers read cursor columns as trimmed
 * UTF-8 text and add HTML line breaks after non-empty strings.
 */
package com.bririzo.helper.database;

import android.database.Cursor;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import net.sqlcipher.database.SQLiteDatabase;

public class BaseService {

	private String tableName = "data";
	
	/**
	 * Returns 0 when db is null or the query yields no row. The count is read through the "num"
	 * alias given in the SQL.
	 */
	public int countRows(SQLiteDatabase db) {
		int num = 0;
		if (db != null) {
			final String sql = "select count(*) num from " + getTableName();
			Log.d("BaseService", sql);
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				num = cursor.getInt(cursor.getColumnIndex("num"));
			}
			cursor.close();
		}
		
		return num;
	}
	
	/**
	 * Reads the raw bytes with getBlob rather than getString and decodes them itself. A column
	 * missing from the cursor has index -1 and yields "".
	 */
	public static String readColumnText(Cursor cursor,String columnName) {
		final int columnIndex = cursor.getColumnIndex(columnName);
		byte[] buff = (columnIndex >= 0 ? cursor.getBlob(columnIndex) : null);
		return decodeUtf8(buff);
	}
	
	/**
	 * For example, "a" becomes "a<br />". A null or empty string yields "", so callers can chain
	 * calls without gaps.
	 */
	public static String appendBreak(String s) {
		if (s != null && !s.equals("") && s.length() > 0) {
			return s + "<br />";
		}
		return "";
	}
	
	/**
	 * A null buffer gives "". A decoded value is trimmed, so " x " comes back as "x".
	 */
	private static String decodeUtf8(byte[] buff){
		String decode = "";
		if (buff != null) {
			try {
				decode = new String(buff, "UTF-8");
				return decode.trim();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return decode;
	}
	
	public String getTableName() {
		return tableName;
	}

	/**
	 * The prefix appears only when s is non-empty. For example, ("5", "Score: ") gives "Score:
	 * 5<br />", while ("", "Score: ") gives "".
	 */
	public static String appendLabeledBreak(String s,String prefix) {
		if (s != null && !s.equals("") && s.length() > 0) {
			return prefix + s + "<br />";
		}
		return "";
	}
}
