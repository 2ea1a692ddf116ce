package com.bririzo.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.bririzo.helper.model.AppKey;

import net.sqlcipher.database.SQLiteDatabase;

public class AppKeyService extends BaseService {
	
	public final AppKey queryAppKey(SQLiteDatabase db,String productType,String num) {
		AppKey appKey = null;
		if (db != null) {
			final String sql = "select id,product_type,num,key01,key02,key08,key09,key12,key21,key26,key28,key72,key73,key75,key77,key78,key79,key80,key82,key84,key85,key86,key87,key121,key122 from " + getTableName() + " a where a.product_type = ? and a.num = ?";
			Log.d("AppKeyService", sql);
			Cursor cursor = db.rawQuery(sql, new String[]{productType,num});
			if (cursor.moveToNext()) {
				appKey = new AppKey();
				appKey.setId(cursor.getInt(cursor.getColumnIndex("id")));
				appKey.setProductType(AppKeyService.readColumnText(cursor, "product_type"));
				appKey.setNum(AppKeyService.readColumnText(cursor, "num"));
				appKey.key01 = AppKeyService.readColumnText(cursor, "key01");
				appKey.key02 = AppKeyService.readColumnText(cursor, "key02");
				appKey.key08 = AppKeyService.readColumnText(cursor, "key08");
				appKey.key09 = AppKeyService.readColumnText(cursor, "key09");
				appKey.key12 = AppKeyService.readColumnText(cursor, "key12");
				appKey.key21 = AppKeyService.readColumnText(cursor, "key21");
				appKey.key26 = AppKeyService.readColumnText(cursor, "key26");
				appKey.key28 = AppKeyService.readColumnText(cursor, "key28");
				appKey.key72 = AppKeyService.readColumnText(cursor, "key72");
				appKey.key73 = AppKeyService.readColumnText(cursor, "key73");
				appKey.key75 = AppKeyService.readColumnText(cursor, "key75");
				appKey.key77 = AppKeyService.readColumnText(cursor, "key77");
				appKey.key78 = AppKeyService.readColumnText(cursor, "key78");
				appKey.key79 = AppKeyService.readColumnText(cursor, "key79");
				appKey.key80 = AppKeyService.readColumnText(cursor, "key80");
				appKey.key82 = AppKeyService.readColumnText(cursor, "key82");
				appKey.key84 = AppKeyService.readColumnText(cursor, "key84");
				appKey.key85 = AppKeyService.readColumnText(cursor, "key85");
				appKey.key86 = AppKeyService.readColumnText(cursor, "key86");
				appKey.key87 = AppKeyService.readColumnText(cursor, "key87");
				appKey.key121 = AppKeyService.readColumnText(cursor, "key121");
				appKey.key122 = AppKeyService.readColumnText(cursor, "key122");
				
			}
			cursor.close();
		}
		return appKey;
	}


	@Override
	public String getTableName() {
		return AppKey.TABLE_NAME;
	}
	
}
