/*
 * Reads one row of an app key table, picked by product type and num, into an AppKey object. It
 * maps the numbered keyNN columns onto named fields. All text columns go through
 * BaseService.readColumnText, so they come back as trimmed UTF-8 strings. Because getTableName
 * returns AppKey.TABLE_NAME, the inherited countRows also counts that table.
 */
package com.bririzo.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.bririzo.helper.config.AppKey;

import net.sqlcipher.database.SQLiteDatabase;

public class AppKeyService extends BaseService {
	
	/**
	 * Returns null when db is null or no row matches. If several rows share the product type and
	 * num, only the first row the cursor yields is used.
	 */
	public final AppKey queryAppKey(SQLiteDatabase db,String productType,String num) {
		AppKey appKey = null;
		if (db != null) {
			// The column list must hold every key column read below, because readColumnText
			// returns "" for a column missing from the cursor rather than failing.
			final String sql = "select id,product_type,num,key01,key02,key08,key09,key12,key21,key26,key28,key72,key73,key75,key77,key78,key79,key80,key82,key84,key85,key86,key87,key121,key122 from " + getTableName() + " a where a.product_type = ? and a.num = ?";
			Log.d("AppKeyService", sql);
			Cursor cursor = db.rawQuery(sql, new String[]{productType,num});
			if (cursor.moveToNext()) {
				appKey = new AppKey();
				// Only id is read as an integer; every other field is decoded from the column's
				// bytes as trimmed UTF-8 text.
				appKey.setId(cursor.getInt(cursor.getColumnIndex("id")));
				appKey.setProductType(AppKeyService.readColumnText(cursor, "product_type"));
				appKey.setNum(AppKeyService.readColumnText(cursor, "num"));
				appKey.bookName = AppKeyService.readColumnText(cursor, "key01");
				appKey.author = AppKeyService.readColumnText(cursor, "key02");
				appKey.coverUrl = AppKeyService.readColumnText(cursor, "key08");
				appKey.source = AppKeyService.readColumnText(cursor, "key09");
				appKey.summary = AppKeyService.readColumnText(cursor, "key12");
				appKey.price = AppKeyService.readColumnText(cursor, "key21");
				appKey.discount = AppKeyService.readColumnText(cursor, "key26");
				appKey.wordCount = AppKeyService.readColumnText(cursor, "key28");
				appKey.viewCount = AppKeyService.readColumnText(cursor, "key72");
				appKey.rating = AppKeyService.readColumnText(cursor, "key73");
				appKey.chapterNo = AppKeyService.readColumnText(cursor, "key75");
				appKey.fileSize = AppKeyService.readColumnText(cursor, "key77");
				appKey.downloadCount = AppKeyService.readColumnText(cursor, "key78");
				appKey.versionName = AppKeyService.readColumnText(cursor, "key79");
				appKey.lastReadTime = AppKeyService.readColumnText(cursor, "key80");
				appKey.score = AppKeyService.readColumnText(cursor, "key82");
				appKey.sortOrder = AppKeyService.readColumnText(cursor, "key84");
				appKey.status = AppKeyService.readColumnText(cursor, "key85");
				appKey.favoriteCount = AppKeyService.readColumnText(cursor, "key86");
				appKey.ranking = AppKeyService.readColumnText(cursor, "key87");
				appKey.votes = AppKeyService.readColumnText(cursor, "key121");
				appKey.extra = AppKeyService.readColumnText(cursor, "key122");
				
			}
			// Closes the cursor whether or not a row was found, before the possibly null result is
			// returned.
			cursor.close();
		}
		return appKey;
	}


	/**
	 * Points the inherited countRows at the app key table instead of the BaseService default.
	 */
	@Override
	public String getTableName() {
		return AppKey.TABLE_NAME;
	}
	
}
