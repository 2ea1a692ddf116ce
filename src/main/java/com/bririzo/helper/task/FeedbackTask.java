package com.bririzo.helper.task;

import android.os.AsyncTask;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the app name, the feedback and the sender's email to the feedback server, off the main
 * thread; serverUrl comes from the settings.
 */
public final class FeedbackTask extends AsyncTask<String, Void, Boolean> {
	public static String serverUrl = "";

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			String body = "app=" + URLEncoder.encode(params[0], "UTF-8")
					+ "&content=" + URLEncoder.encode(params[1], "UTF-8")
					+ "&email=" + URLEncoder.encode(params[2], "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/feedback").openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			Log.e("FeedbackTask", "feedback not sent: " + e);
			return false;
		}
	}
}
