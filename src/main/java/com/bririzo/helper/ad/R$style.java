/*
 * Holds the integer resource identifiers the platform uses for two themes.
 */
package com.bririzo.helper.ad;

public final class R$style {
	public static final int AppBaseTheme = 2131165184;
	public static final int AppTheme = 2131165185;

}
