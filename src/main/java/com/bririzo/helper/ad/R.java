package com.bririzo.helper.ad;

public final class R {
	/*
	 * Holds the integer resource identifier the platform uses for the launcher icon.
	 */
	public static final class drawable {
		public static final int ic_launcher = 2130837576;
	}

	/*
	 * Holds the integer resource identifier the platform uses for the app name string.
	 */
	public static final class string {
		public static final int app_name = 2131099648;
	}

	/*
	 * Holds the integer resource identifiers the platform uses for two themes.
	 */
	public static final class style {
		public static final int AppBaseTheme = 2131165184;
		public static final int AppTheme = 2131165185;
	}
}
