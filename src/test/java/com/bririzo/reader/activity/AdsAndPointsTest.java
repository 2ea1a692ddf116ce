package com.bririzo.reader.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.appoffers.OffersManager;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.app.AppTestSupport;
import com.bririzo.helper.app.SysData;
import com.bririzo.reader.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 21: ads and points through the ad SDK stand-in; no ad is ever shown and no point earned. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPointsTest {
	@Before
	@After
	public void freshStart() throws Exception {
		// Because this runs both before and after each test, static counters and flags set here
		// cannot reach tests in other classes.
		new TestTabTest().freshStartNoAdCounters();
		OffersManager.setPointsSourceForTests(null);
		AdHelper.bannerFailed = AdHelper.interstitialFailed = AdHelper.splashFailed = false;
	}

	@Test
	public void aBannerIsRequestedIntoTheContainerAndItsFailureLeavesTheScreenWorking() throws Exception {
		TestFragment tab = TestTabTest.openTestTab();
		RelativeLayout container = (RelativeLayout) TestTabTest.v(tab, "test_summary_adcontainer2");
		assertEquals(0, container.getChildCount());
		// Starting a test is what requests the summary banner, since the container was empty
		// before it.
		TestActivity t = TestTabTest.start(tab, "test_summary_new");
		assertEquals(1, SysData.rewardCount);
		assertTrue(container.getChildAt(0) instanceof AdView);
		assertTrue(AdHelper.bannerFailed);
		assertFalse(AdHelper.isBannerShown());

		RelativeLayout testContainer = (RelativeLayout) AppTestSupport.view(t, "test_adcontainer2");
		AppTestSupport.view(t, "test_right").performClick();
		// Idling the main looper runs the work queued by the page turn before the test container
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(testContainer.getChildAt(0) instanceof AdView);
		assertEquals("2/20", TestTabTest.text(t, "test_pages"));
		assertTrue(t.contentText.getText().toString().contains(t.contents.get(1).content.substring(0, 4)));
	}

	@Test
	public void withAdsAllowedTheSplashGoesHomeOnceTheInterstitialAndSplashAdsFail() throws Exception {
		SysData.splashCount = 1;
		ActivityController<SplashActivity> controller = AppTestSupport.startSplash();
		SplashActivity splash = controller.get();
		AppTestSupport.waitFor(splash::isFinishing);
		assertTrue(AdHelper.interstitialFailed);
		assertFalse(AdHelper.interstitialShown || AdHelper.interstitialDismissed);
		assertEquals(ReaderActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		RelativeLayout container = (RelativeLayout) AppTestSupport.view(splash, "reader_splash_rl");
		int children = container.getChildCount();
		// Called directly so the splash ad path runs on the real container; its failure must leave
		// the child count unchanged.
		AdHelper.showSplashAd(splash, container);
		assertTrue(AdHelper.splashFailed);
		assertFalse(AdHelper.splashDismissed);
		assertEquals(children, container.getChildCount());
		controller.pause().stop().destroy();
	}

	@Test
	public void theOffersWallAddsOnlyThePointsItReports() throws Exception {
		// A one-element array lets the anonymous source change the count it reports, because
		// captured locals must be effectively final.
		int[] wall = {7};
		OffersManager.setPointsSourceForTests(new OffersManager.PointsSource() {
			public int points() {
				return wall[0];
			}

			public void take(int n) {
				wall[0] -= n;
			}
		});
		SysData.rewardCount = 1;
		TestFragment tab = TestTabTest.openTestTab();
		Button points = (Button) TestTabTest.v(tab, "test_summary_get_points");
		assertEquals(View.VISIBLE, points.getVisibility());
		tab.onResume();
		assertEquals("获取积分(17)", points.getText().toString());
		TestTabTest.start(tab, "test_summary_new");
		tab.onResume();
		assertEquals(6, wall[0]);
		assertEquals("获取积分(15)", points.getText().toString());
		points.performClick();
		assertEquals(6, AdHelper.getPoints(tab.getActivity()));

		// With the source cleared, the label falls from 15 to 9, exactly the 6 the wall still
		// reported, so the wall's points were shown but never added to the rest of the total;
		// getPoints then reads 0.
		OffersManager.setPointsSourceForTests(null);
		tab.onResume();
		assertEquals("获取积分(9)", points.getText().toString());
		TestTabTest.start(tab, "test_summary_new");
		tab.onResume();
		assertEquals("获取积分(8)", points.getText().toString());
		assertEquals(0, AdHelper.getPoints(tab.getActivity()));
	}
}
