/*
 * Shows the configured city and its forecast, fetched from the weather path of server_url.
 * onCreateView starts a request at once, and the refresh button starts another. An AsyncTask reads
 * the whole reply off the main thread and parses it as JSON. Back on the main thread, show fills
 * up to four day rows and stores the refresh time in the user database. Any failure in the
 * network, in the JSON or in a missing key ends in the connection-failed text in today's weather
 * field.
 */
package com.bririzo.helper.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.AppType;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.database.CacheService;
import com.bririzo.helper.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Today's weather and three more days for the city of the settings, asked of the weather server.
 */
public final class WeatherFragment extends Fragment {
	/**
	 * One row per day, today first, then three more; each row holds the ids of the date, weather
	 * and temperature views, in that order.
	 */
	private static final int[][] DAY_VIEWS = {
			{R.id.tv_date, R.id.tv_weather, R.id.tv_temp},
			{R.id.tv_date1, R.id.tv_weather1, R.id.tv_temp1},
			{R.id.tv_date2, R.id.tv_weather2, R.id.tv_temp2},
			{R.id.tv_date3, R.id.tv_weather3, R.id.tv_temp3}};
	private View rootView;
	private SysData sysData;

	public static WeatherFragment newInstance() {
		return new WeatherFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_weather, container, false);
		// The cast relies on the application object being SysData.
		sysData = (SysData) getActivity().getApplication();
		((TextView) rootView.findViewById(R.id.tv_text)).setText(AppType.cityName);
		rootView.findViewById(R.id.btn_request).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request();
			}
		});
		request();
		return rootView;
	}

	private void request() {
		// Each call starts a new task; none are cancelled, so repeated taps run several requests.
		new WeatherTask().execute(sysData.dataMonitor.getConfig().getServerUrl());
	}

	final void show(JSONObject forecast) throws Exception {
		JSONArray days = forecast.getJSONArray("days");
		// Stops at whichever is shorter, so a reply of two days fills only the first two rows and
		// the others keep their earlier text.
		for (int i = 0; i < DAY_VIEWS.length && i < days.length(); i++) {
			JSONObject day = days.getJSONObject(i);
			((TextView) rootView.findViewById(DAY_VIEWS[i][0])).setText(day.getString("date"));
			((TextView) rootView.findViewById(DAY_VIEWS[i][1])).setText(day.getString("weather"));
			((TextView) rootView.findViewById(DAY_VIEWS[i][2])).setText(day.getString("temp"));
			// The weekday comes only from the first day.
			if (i == 0) {
				((TextView) rootView.findViewById(R.id.tv_week)).setText(day.getString("week"));
			}
		}
		// Reached only after every row is filled; a missing key throws first, so a failed parse
		// leaves the stored refresh time unchanged.
		CacheService.setWeatherRefreshTime(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(),
				System.currentTimeMillis());
	}

	private final class WeatherTask extends AsyncTask<String, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... serverUrl) {
			try {
				// The city is URL-encoded so spaces and non-ASCII letters survive in the query; a
				// space becomes "+".
				URL url = new URL(serverUrl[0] + "/weather?city=" + URLEncoder.encode(AppType.cityName, "UTF-8"));
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				try (InputStream in = connection.getInputStream()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					FileUtil.copy(in, out);
					return new JSONObject(out.toString("UTF-8"));
				}
			} catch (Exception e) {
				// Every failure, whether network, read or JSON, comes back as the same null.
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject forecast) {
			try {
				// A null forecast makes show throw as soon as it reads the days, so it takes the
				// same catch as bad JSON.
				show(forecast);
			} catch (Exception e) {
				((TextView) rootView.findViewById(R.id.tv_weather)).setText(R.string.net_connect_fail);
			}
		}
	}
}
