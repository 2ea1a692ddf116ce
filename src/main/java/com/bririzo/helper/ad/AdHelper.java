/*
 * Static facade over the com.baidu.mobads SDK for banner, splash, interstitial and offers-wall
 * ads. Each show method creates an SDK object with a listener. The listener classes report
 * outcomes by setting this class's public boolean flags and points, which callers poll.
 * Interstitials go through showInsertAd, which falls back to InsertAdWaitThread and
 * InsertAdHandler when the ad is not ready yet. destroyAds releases the held objects so later
 * calls build new ones.
 */
package com.bririzo.helper.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.VideoAdView;
import com.baidu.mobads.appoffers.OffersManager;

public final class AdHelper {
	static String logTag = "baidu-mssp-AD";
	public static boolean bannerReady = false;
	public static boolean bannerFailed = false;
	public static boolean bannerShown = false;
	@SuppressLint("HandlerLeak")
	private static Handler bannerHandler = new BannerHandler();
	public static boolean interstitialShown = false;
	public static boolean interstitialFailed = false;
	public static boolean interstitialDismissed = false;
	static int points;
	static ViewGroup bannerContainer;
	static InterstitialAd interstitialAd;
	private static AdView bannerView;
	@SuppressLint("HandlerLeak")
	static Handler insertHandler = new InsertAdHandler();
	private static int retryCount = 1;
	public static boolean splashDismissed = false;
	public static boolean splashFailed = false;
	private static VideoAdView videoAdView = null;

	/**
	 * Destroys and drops the interstitial and the banner, and drops the container and video view,
	 * so the next show call creates new objects.
	 */
	public static void destroyAds() {
		Log.d(logTag, "quit");

		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}

		if (bannerView != null) {
			bannerView.destroy();
			bannerView = null;
		}

		if (bannerContainer != null) {
			bannerContainer = null;
		}

		if (videoAdView != null) {
			videoAdView.destroyDrawingCache();
			videoAdView = null;
		}
	}

	public static boolean isBannerShown() {
		return bannerShown;
	}

	public static void showBannerAd(Activity act, ViewGroup container) {
		Log.d(logTag, "initBannerAD");
		String bannerId = "YOUR_BANNER_PLACE_ID";
		if ("YOUR_BANNER_PLACE_ID".equals(""))
			Log.d(logTag, "ad unit is empty");
		else {
			AdSettings.setKey(new String[] { "baidu", "中 国 " });
			bannerView = new AdView(act, bannerId);
			bannerView.setListener(new BannerAdListener());
			
			if (container != null)
				container.addView(bannerView);
		}
	}

	public static void showOffers(Context context) {
		Log.d(logTag, "show offers");
		String offerId = "YOUR_OFFERS_PLACE_ID";
		if ("YOUR_OFFERS_PLACE_ID".equals(""))
			OffersManager.showOffers(context);
		else
			OffersManager.showOffersWithPlaceId(context, offerId);
	}

	/**
	 * Asks the SDK to deduct one point and returns true at once, before any result is known.
	 */
	public static boolean subPoints(Context context) {
		Log.d(logTag, "sub points:");
		OffersManager.subPoints(context, 1);
		return true;
	}

	public static void setWallView(boolean init, View wallView, Activity activity) {
		Log.d(logTag, "setWallView");
		if (init)
			wallView.setVisibility(View.VISIBLE);
		else {
			wallView.setVisibility(View.GONE);
		}
		// The listener is attached in both cases, so showing the view later needs no new call.
		wallView.setOnClickListener(new WallClickListener(activity));
	}

	/**
	 * Returns the value cached before this call, not the refreshed one; initWall must run first,
	 * or points never changes from 0.
	 */
	public static int getPoints(Context context) {
		Log.d(logTag, "get points:");
		OffersManager.getPoints(context);
		// the value is delivered asynchronously by PointsListener
		return points;
	}

	public static boolean offersReady = false;
	public static boolean offersFailed = false;

	public static void initWall(Context context) { // 积分墙
		Log.d(logTag, "wall init");
		OffersManager.setPointsUpdateListener(context, new PointsListener());
	}

	public static void showSplashAd(Activity activity, ViewGroup container) {
		Log.i(logTag, "call splash ad");
		String placeId = "YOUR_SPLASH_PLACE_ID";
		if ("YOUR_SPLASH_PLACE_ID".equals(""))
			Log.d(logTag, "ad unit is empty");
		else {
			// The flags are reset before the SplashAd is built, so pollers see only this ad's
			// outcome; the SplashAd object itself is not kept.
			splashDismissed = false;
			splashFailed = false;
			SplashListener listener = new SplashListener();
			new SplashAd(activity, container, listener, placeId, true);
		}
	}

	public static void showInsertAd(Activity act) {
		try {
			Log.d(logTag, "showInsertAD");
			// The flags are reset on every call, so a result left over from an earlier ad is not
			// taken for this one.
			interstitialShown = false;
			interstitialFailed = false;
			interstitialDismissed = false;

			if (act == null) {
				Log.d(logTag, "act is null.");
				interstitialFailed = true;
				return;
			}
			// The interstitial is created once and reused; InsertAdListener starts reloading it
			// after each dismissal.
			if (interstitialAd == null) {
				Log.d(logTag, "interAd is null then init insert ad.");
				Log.d(logTag, "initInsertAD");
				String insertId = "YOUR_INTERSTITIAL_PLACE_ID";
				if ("YOUR_INTERSTITIAL_PLACE_ID".equals(""))
					Log.d(logTag, "ad unit is empty");
				else {
					interstitialAd = new InterstitialAd(act, insertId);
					interstitialAd.setListener(new InsertAdListener());
					interstitialAd.loadAd();
				}
			}

			if ((interstitialAd != null) && (interstitialAd.isAdReady())) {
				Log.d(logTag, "interAd is ready then show ad.");
				interstitialAd.showAd(act);
			} else {
				// When the ad is not ready, polling moves to a background thread, so this call
				// returns without blocking.
				new InsertAdWaitThread(act).start();
			}
		} catch (Exception e) {
			// Exceptions are logged and swallowed, and no flag is set for them.
			Log.d(logTag, e.toString());
		}
	}
}
