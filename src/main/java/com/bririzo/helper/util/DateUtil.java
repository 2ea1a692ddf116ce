package com.bririzo.helper.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Today as a number such as 20161231.
 */
public final class DateUtil {
	public static int getCurrentDate() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}
}
