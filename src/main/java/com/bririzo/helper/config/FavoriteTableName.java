/*
 * Plain holder for one favorite folder's settings, plus a static, reassignable key string.
 */
package com.bririzo.helper.config;

public final class FavoriteTableName {
	public static String favoriteKey = "favorite";
	public int folderId;
	public String folderName;
	public int sortType;

}
