/*
 * Keeps each decoded image in a static map keyed by file path, guarded by the class lock. Each
 * file is decoded only once, until clear empties the map.
 */
package com.bririzo.helper.cache;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The images of the shown html, decoded once; cleared when the home screen closes.
 */
public final class ImageCache {
	private static final Map<String, Drawable> images = new HashMap<String, Drawable>();

	public static synchronized Drawable get(Context context, String path) {
		Drawable image = images.get(path);
		// A missing file returns null and is not stored, so later calls for it check the disk
		// again.
		if (image == null && new java.io.File(path).exists()) {
			image = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(path));
			// Bounds are set to the image's own size because Html image spans take their size from
			// the drawable's bounds.
			image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
			images.put(path, image);
		}
		return image;
	}

	public static synchronized void clear() {
		images.clear();
	}
}
