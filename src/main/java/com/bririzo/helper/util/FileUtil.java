/*
 * Helpers to copy a stream and to extract a zip; unzip streams each entry through copy into a file
 * below the destination folder.
 */
package com.bririzo.helper.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtil {

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		// The loop stops at the first read of 0 bytes or fewer; neither stream is closed here, so
		// callers keep ownership of both.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}

	/**
	 * Unzips the zip file into the folder, replacing the files of the same names; false when the
	 * zip is missing or broken.
	 */
	public static boolean unzip(String zipPath, String destDir) {
		File dir = new File(destDir);
		try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// Entry names are joined to the destination folder, so "img/a.png" lands in
				// destDir/img/a.png.
				File file = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made even when the zip has no entry of their own.
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					// ZipInputStream reports the end of each entry as end of stream, so copy
					// writes just this entry.
					copy(zip, out);
				}
			}
			// True only after every entry is written; when an error stops the loop, the entries
			// already written stay on disk.
			return true;
		} catch (IOException e) {
			Log.e("FileUtil", "unzip " + zipPath + " failed: " + e);
			return false;
		}
	}
}
