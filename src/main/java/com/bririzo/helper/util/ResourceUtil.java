package com.bririzo.helper.util;

import android.content.Context;

public final class ResourceUtil {
	// the number of the app's resource of that name and type, 0 when there is none
	public static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
