package com.bririzo.helper.app;

/**
 * The addresses of an app's zips on the content server.
 */
final class UrlBuilder {
	static String getMediaUrl(String appId, String serverUrl) {
		return serverUrl + "/download/" + appId + "/media.zip";
	}

	static String getDataUrl(String appId, String serverUrl) {
		return serverUrl + "/download/" + appId + "/data_android.zip";
	}
}
