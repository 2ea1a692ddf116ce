/*
 * Loads the raw resource named "settings" as properties once, when the object is built, and
 * answers each setting from that one Properties object. Text settings come back trimmed, and a
 * missing key gives an empty string. Number settings go through flag, which turns a missing or
 * blank value into 0. The constructor throws IllegalStateException when the resource cannot be
 * read.
 */
package com.bririzo.helper.app;

import android.content.Context;
import android.content.res.Resources;

import com.bririzo.helper.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The app's settings, read from the raw resource "settings" (a properties file), one getter each.
 */
public final class AppConfig {
	/**
	 * Package-private so classes of this package can read it directly; only the constructor fills
	 * it.
	 */
	final Properties values = new Properties();

	AppConfig(Context context) {
		Resources res = context.getResources();
		// When no raw resource is named "settings", ResourceUtil gives 0 and openRawResource
		// throws Resources.NotFoundException, a runtime exception that the IOException catch below
		// does not take.
		try (InputStream in = res.openRawResource(ResourceUtil.getIdentifier(context, "settings", "raw"))) {
			// Read through a UTF-8 reader because Properties.load on a plain stream reads
			// ISO-8859-1, which would garble non-Latin titles, labels and city names.
			values.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException("settings can not be read", e);
		}
	}

	private String text(String key) {
		// A missing key becomes "" and outer spaces are dropped, so " Paris " comes back as
		// "Paris".
		return values.getProperty(key, "").trim();
	}

	private int flag(String key) {
		String value = text(key);
		// A blank or missing value counts as 0 and "1" gives 1; a value that is not a whole
		// number, such as "yes", throws NumberFormatException to the getter's caller.
		return value.equals("") ? 0 : Integer.parseInt(value);
	}

	public String getAppId() { return text("app_id"); }
	public String getAppTitle() { return text("app_title"); }
	public String getType() { return text("type"); }
	public String getTablePrefix() { return text("table_prefix"); }
	public int getHomeStyle() { return flag("home_style"); }
	public String getCityName() { return text("city"); }
	public String getLabel1() { return text("label1"); }
	public String getLabel2() { return text("label2"); }
	public String getIconName() { return text("icon_name"); }
	public String getServerUrl() { return text("server_url"); }
	public String getCommunityUrl() { return text("community_url"); }
	public int getWeatherFlag() { return flag("weather_flag"); }
	public int getCommunityFlag() { return flag("community_flag"); }
	public int getTestFlag() { return flag("test_flag"); }
	public int getQuizFlag() { return flag("quiz_flag"); }
	public int getQuizStyle() { return flag("quiz_style"); }
	public int getNewTestFlag() { return flag("new_test_flag"); }
	public int getTrueFalseFlag() { return flag("true_false_flag"); }
	public int getSoundFlag() { return flag("sound_flag"); }
	public int getSoundMatchFlag() { return flag("sound_match_flag"); }
	public int getSoundSupport() { return flag("sound_support"); }
	public int getPointsFlag() { return flag("points_flag"); }
	public int getLocalEdition() { return flag("local_edition"); }
	public int getAnswerPosition() { return flag("answer_position"); }
	public int getAppendFlag() { return flag("append_flag"); }
	public int getMediaFlag() { return flag("media_flag"); }
	public int getDownloadFlag() { return flag("download_flag"); }
	public int getShowImageFlag() { return flag("show_image_flag"); }
	public int getShowAppIcon() { return flag("show_app_icon"); }
}
