/*
 * Stores and reads "append" rows, each holding a type, a key and a text value, in a table whose
 * name is built from a prefix. Every public method picks its database through selectDatabase: the
 * novel database when the config type is "novel", the content database otherwise.
 * createAppendTable must run before the other calls. resetAppends rebuilds types 2 and 3 from
 * per-label row counts that QuestionTableService computes over the content database. Type 1 rows
 * are left alone and are read one at a time by findAppend.
 */
package com.bririzo.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.bririzo.helper.config.Append;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public final class AppendService extends BaseService {
	/**
	 * The default is replaced in the constructor, so every instance uses prefix + "_append"; for
	 * example, prefix "quiz" gives table "quiz_append".
	 */
	private String appendTable = "append";
	
	public AppendService(String tablePrefix) {
		super();
		this.appendTable = tablePrefix + "_append";
	}
	
	/**
	 * Maps the cursor's current row, so the caller must have moved the cursor onto a row first.
	 * The value is passed through TextUtil.formatText, while the key is kept as read.
	 */
	private static Append readAppend(Cursor cursor) {
		Append append = new Append();
		
		append.id = cursor.getInt(cursor.getColumnIndex("id"));
		append.type = cursor.getInt(cursor.getColumnIndex("append_type"));
		append.key = BaseService.readColumnText(cursor, "append_key");
		append.value = TextUtil.formatText(BaseService.readColumnText(cursor, "append_value"));
		
		return append;
	}
	
	/**
	 * Runs one INSERT per element and leaves id out, so SQLite assigns it through the INTEGER
	 * PRIMARY KEY column.
	 */
	private void insertAppends(SQLiteDatabase db, List<Append> appends) {
		for (Append append : appends) {
			final String sql = "insert into " + appendTable + " (append_type,append_key,append_value) values (?,?,?)";
			Log.d("AppendService", sql);
			db.execSQL(sql, new Object[]{
				append.type,
				append.key,
				append.value
			});
		}
	}
	
	/**
	 * Returns null for a null db, a null or empty key, or no match. The int type is sent as a
	 * string bind argument, which SQLite compares against the INTEGER column.
	 */
	private Append queryAppend(SQLiteDatabase db,int type, String key) {
		Append append = null;
		if (db != null && key != null && !key.equals("") ) {
			final String sql = "select * from " + appendTable + " where append_type = ? and append_key = ? limit 1";
			Log.d("AppendService", sql);
			Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(type),key});
			if (cursor.moveToNext()) {
				append = readAppend(cursor);
			}
			cursor.close();
		}
		return append;
	}
	
	// Novel apps keep their appends in a separate database
	private static SQLiteDatabase selectDatabase(SysData sysData) {
		SQLiteDatabase db = null;
		if (sysData.dataMonitor.getConfig().getType().equals("novel")) {
			db = sysData.dataMonitor.getNovelDb();
		} else {
			db = sysData.dataMonitor.getContentDatabase();
		}
		return db;
	}
	
	/**
	 * Always looks up type 1, the type that resetAppends never deletes or rebuilds.
	 */
	public final Append findAppend(SysData sysData,String key) {
		return queryAppend(selectDatabase(sysData),1, key);
	}



	@Override
	public final String getTableName() {
		return appendTable;
	}
	
	/**
	 * Returns "" when no row matches. Otherwise it wraps the value in breaks: a value "abc" gives
	 * "<br />abc<br />", and an empty value gives just "<br />".
	 */
	public final String getAppendHtml(SysData sysData,int type, String key) {
		SQLiteDatabase db = selectDatabase(sysData);
		Append append = queryAppend(db, type,key);
		if (append == null) {
			return "";
		} else {
			return "<br />" + BaseService.appendBreak(append.value);
		}
	}
	
	
	/**
	 * page is zero-based with a fixed size of 11. For example, page 2 gives "limit 22,11", which
	 * is rows 23 to 33. Returns null if no database is available, otherwise a list that may be
	 * empty.
	 */
	public final List<Append> listAppends(SysData sysData,int page,int appendType) {
		SQLiteDatabase db = selectDatabase(sysData);
		List<Append> appends = null;
		if (db != null) {
			appends = new ArrayList<Append>();
			final String sql = "select * from " + appendTable + " where append_type = " + appendType + " limit " + page * 11 + "," + 11;
			Log.d("AppendService", sql);
			Cursor cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()) {
				appends.add(readAppend(cursor));
			}
			cursor.close();
		}
		return appends;
	}
	
	public final void createAppendTable(SysData sysData) {
		SQLiteDatabase db = selectDatabase(sysData);
		if (db != null && db.isOpen()) {
			// "if not exists" lets this run on every start without error once the table is there.
			final String sql = "create table if not exists " + appendTable + "(id INTEGER PRIMARY KEY, append_type INTEGER, append_key text,append_value text)";
			Log.d("AppendService", sql);
			db.execSQL(sql);
		} else {
			Log.d("AppendService", "db is null or not open.");
		}
	}
	
	public final void createAppendIndex(SysData sysData) {
		SQLiteDatabase db = selectDatabase(sysData);
		if (db != null) {
			// Unlike the table statement, this one has no "if not exists" clause, so it should run
			// only once per table. If the index already exists, SQLite raises an error.
			final String sql = "CREATE INDEX idx_"+ appendTable + "_level_20160117 on " + appendTable + " (append_type)";
			Log.d("AppendService", sql);
			db.execSQL(sql);
		}
	}
	
	/**
	 * Deletes types 2 and 3, then reinserts label1 counts as type 2 and label2 counts as type 3.
	 * Nothing is inserted when the append database is null.
	 */
	public final void resetAppends(SysData sysData) {
		SQLiteDatabase connContent = selectDatabase(sysData);
		// Label counts are always read from the content database, even when the appends live in
		// the novel database.
		SQLiteDatabase db = sysData.dataMonitor.getContentDatabase();
		
		if (connContent != null) {
			final String sql = "delete from " + appendTable + " where append_type in (2,3)";
			Log.d("AppendService", sql);
			connContent.execSQL(sql);
			
			// The table prefix is passed as the table name, so the counts come from the table
			// named by the prefix itself.
			QuestionTableService r = new QuestionTableService(sysData.dataMonitor.getConfig().getTablePrefix(), sysData.dataMonitor.getScope());
			
			insertAppends(connContent, r.getLabel1Items(db));
			insertAppends(connContent, r.getLabel2Items(db));
		}
	}
}
