/*
 * Holds the integer resource identifier the platform uses for the app name string.
 */
package com.bririzo.helper.ad;

public final class R$string {
	public static final int app_name = 2131099648;

}
