/*
 * Holds only the static, reassignable name of the label_app table and no instance state.
 */
package com.bririzo.helper.config;

public final class LabelAppTableName {
	public static String tableName = "label_app";

}
