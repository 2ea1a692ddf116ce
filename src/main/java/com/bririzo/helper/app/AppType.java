package com.bririzo.helper.app;

/**
 * The home screen style of this app (0 tabs, 1 circle, 2 nine-box) and its weather city, both
 * set from the settings when they are loaded.
 */
public final class AppType {
	public static final String DEFAULT_LABEL = "label1";
	public static int current = 0;
	public static String cityName = "";
}
