package com.bririzo.helper.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import com.bririzo.helper.cache.ImageCache;

import java.io.File;

/**
 * Html text to a Spanned, its images read from the resource folder.
 */
public final class HtmlUtil {
	public static Spanned renderHtml(String html, final String resourcePath, final Context context) {
		return Html.fromHtml(html, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				return ImageCache.get(context, resourcePath + File.separator + source);
			}
		}, null);
	}
}
