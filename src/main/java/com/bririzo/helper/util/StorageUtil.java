/*
 * Reports whether external storage is mounted, and the free space of the external and internal
 * storage in whole megabytes, read through StatFs.
 */
package com.bririzo.helper.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Free space of the phone's storage, in megabytes.
 */
public final class StorageUtil {
	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static long freeSpace(File folder) {
		StatFs stat = new StatFs(folder.getPath());
		// Available blocks times block size gives bytes, and dividing by 1048576 rounds down: 4000
		// blocks of 4096 bytes is 16384000 bytes, which gives 15.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
	}

	public static long getExternalFreeSpace() {
		// Gives 0 when external storage is not mounted, the same as a full card.
		return hasExternalStorage() ? freeSpace(Environment.getExternalStorageDirectory()) : 0;
	}

	public static long getInternalFreeSpace() {
		return freeSpace(Environment.getDataDirectory());
	}
}
