/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.appoffers.OffersManager, the offers wall. The
 * ad service is not rebuilt: the wall shows nothing and earns no points. The balance comes from a
 * PointsSource; the stand-in's own source always has 0 points and nothing here ever raises it.
 * Tests only: a test may install its own (paying) source with setPointsSourceForTests; that
 * source's code lies among the tests alone.
 */
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.util.Log;

public class OffersManager {

    /** Where the points are kept. */
    public interface PointsSource {
        int points();

        /** Called only with 0 < n <= points(). */
        void take(int n);
    }

    private static final PointsSource NO_POINTS = new PointsSource() {
        public int points() {
            return 0;
        }

        public void take(int n) {
        }
    };

    private static PointsSource source = NO_POINTS;
    private static PointsUpdateListener listener;

    /** Tests only: installs a test's points source; null puts back the stand-in's own (0 points). */
    public static void setPointsSourceForTests(PointsSource testSource) {
        source = testSource == null ? NO_POINTS : testSource;
    }

    public static void setPointsUpdateListener(Context context, PointsUpdateListener pointsListener) {
        listener = pointsListener;
    }

    /** Reports the balance to the listener set with setPointsUpdateListener. */
    public static void getPoints(Context context) {
        if (listener != null) {
            listener.onPointsUpdateSuccess(source.points());
        }
    }

    /** Takes n points only if there are that many, then reports the balance (or the failure). */
    public static void subPoints(Context context, int n) {
        boolean taken = n > 0 && source.points() >= n;
        if (taken) {
            source.take(n);
        }
        if (listener != null) {
            if (taken) {
                listener.onPointsUpdateSuccess(source.points());
            } else {
                listener.onPointsUpdateFailed("not enough points");
            }
        }
    }

    public static void showOffers(Context context) {
        Log.d("OffersManager", "stand-in: no offers wall to show");
    }

    public static void showOffersWithPlaceId(Context context, String placeId) {
        Log.d("OffersManager", "stand-in: no offers wall to show for " + placeId);
    }
}
