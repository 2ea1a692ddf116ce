/*
 * Holds the integer resource identifier the platform uses for the launcher icon.
 */
package com.bririzo.helper.ad;

public final class R$drawable {
	public static final int ic_launcher = 2130837576;

}
