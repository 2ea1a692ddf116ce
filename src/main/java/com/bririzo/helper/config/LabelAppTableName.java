/*
 * Holds only one static, non-final key string and no instance state.
 */
package com.bririzo.helper.config;

public final class LabelAppTableName {
	public static String tableName = "label_app";

}
