package com.bririzo.helper.app;

import android.app.Activity;
import android.util.Log;

import com.bririzo.helper.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Tells whether a shipped or downloaded zip differs from the one already unzipped, and copies the
 * shipped ones out of the app.
 */
final class UpdateChecker {
	private final Activity activity;

	UpdateChecker(Activity activity, SysData sysData) {
		this.activity = activity;
	}

	private static byte[] digest(InputStream in) throws IOException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				md.update(buffer, 0, n);
			}
			return md.digest();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
	}

	// the raw zip is not yet copied, differs from the copy, or the database is missing
	final boolean isRawChanged(int rawId, String copyPath, String dbPath) {
		if (isMissing(copyPath) || isMissing(dbPath)) {
			return true;
		}
		try {
			return !Arrays.equals(digest(activity.getResources().openRawResource(rawId)),
					digest(new FileInputStream(copyPath)));
		} catch (IOException e) {
			return true;
		}
	}

	final void copyRaw(int rawId, String path) {
		new File(path).getParentFile().mkdirs();
		try (InputStream in = activity.getResources().openRawResource(rawId);
				OutputStream out = new FileOutputStream(path)) {
			FileUtil.copy(in, out);
		} catch (IOException e) {
			Log.e("UpdateChecker", "copy to " + path + " failed: " + e);
		}
	}

	// the downloaded zip differs from the last one unzipped (or the database is missing)
	final boolean isFileChanged(String path, String dbPath) {
		if (isMissing(path)) {
			return false;
		}
		File mark = new File(path + ".md5");
		try {
			byte[] now = digest(new FileInputStream(path));
			ByteArrayOutputStream last = new ByteArrayOutputStream();
			if (!isMissing(mark.getPath())) {
				try (InputStream in = new FileInputStream(mark)) {
					FileUtil.copy(in, last);
				}
			}
			boolean changed = isMissing(dbPath) || !Arrays.equals(now, last.toByteArray());
			if (changed) {
				try (OutputStream out = new FileOutputStream(mark)) {
					out.write(now);
				}
			}
			return changed;
		} catch (IOException e) {
			return true;
		}
	}

	// records in the folder when it was last updated
	static void markUpdated(String dir) {
		try (OutputStream out = new FileOutputStream(new File(dir, "updated"))) {
			out.write(String.valueOf(System.currentTimeMillis()).getBytes("UTF-8"));
		} catch (IOException e) {
			Log.e("UpdateChecker", "mark " + dir + " failed: " + e);
		}
	}

	static boolean isMissing(String path) {
		return !new File(path).exists();
	}
}
