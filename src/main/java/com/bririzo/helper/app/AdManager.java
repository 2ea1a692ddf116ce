package com.bririzo.helper.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bririzo.helper.R;

import java.io.File;

/**
 * The second data set (the union library) with the images the splash and the title bars show:
 * an image of the resource folder when it is there, else the app icon.
 */
public final class AdManager extends DataMonitor {

	public AdManager(SysData sysData) {
		super(sysData);
	}

	private Bitmap loadImage(String name) {
		Bitmap bitmap = null;
		File file = new File(getResourcePath() + File.separator + name + ".png");
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
		}
		return bitmap != null ? bitmap : BitmapFactory.decodeResource(sysData.getResources(), R.drawable.icon);
	}

	public Bitmap loadTopImage(String type, String appId) {
		return loadImage(type + "_" + appId + "_top");
	}

	public Bitmap loadIcon(String appId) {
		return loadImage(appId + "_icon");
	}

	public Bitmap getAppIcon(String iconName) {
		return loadImage(iconName);
	}
}
