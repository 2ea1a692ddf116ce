/*
 * One static check that callers can query before enabling the offers wall.
 */
package com.bririzo.helper.ad;

/**
 * Offers开关生效，当且仅当Offers广告位ID不为空
 * 
 */
public final class OffersSwitch {
	public static boolean isOffersEnabled() {
		return "YOUR_OFFERS_PLACE_ID".equals("") ? false : true;
	}
}
