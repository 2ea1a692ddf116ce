/*
 * Plain holder for one favorite folder's settings, plus a static, reassignable key string.
 */
package com.bririzo.helper.config;

public final class FavoriteTableName {
	public static String tableName = "favorite";
	public int id;
	public String key;
	public int resId;

}
