/*
 * Holds one static MediaPlayer; each call releases the previous player first, so a new sound cuts
 * off the last one.
 */
package com.bririzo.helper.media;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one sound file at a time.
 */
public final class SoundPlayer {
	private static MediaPlayer player;

	public static synchronized void play(String path) {
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
			// prepare runs synchronously on the calling thread; a missing or unreadable file is
			// only logged.
			player.prepare();
			player.start();
		} catch (Exception e) {
			Log.e("SoundPlayer", "can not play " + path + ": " + e);
		}
	}
}
