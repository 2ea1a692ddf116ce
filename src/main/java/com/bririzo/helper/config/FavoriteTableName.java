/*
 * Plain holder for one favourite row (id, key, resid), plus the static, reassignable table name.
 */
package com.bririzo.helper.config;

public final class FavoriteTableName {
	public static String tableName = "favorite";
	public int id;
	public String key;
	public int resId;

}
