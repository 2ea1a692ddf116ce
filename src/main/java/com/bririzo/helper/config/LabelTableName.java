/*
 * Holds only the static, reassignable name of the label table and no instance state.
 */
package com.bririzo.helper.config;

public final class LabelTableName {
	public static String tableName = "label";

}
