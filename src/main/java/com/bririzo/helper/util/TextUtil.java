package com.bririzo.helper.util;

/**
 * Text of the content database made ready for the screens.
 */
public final class TextUtil {
	public static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}

	public static String cleanText(String text) {
		return nullToEmpty(text).trim();
	}

	// line breaks become html breaks, as the text is shown as html
	public static String formatText(String text) {
		return cleanText(text).replace("\r\n", "\n").replace("\n", "<br />");
	}
}
