/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.appoffers.PointsUpdateListener: exactly the
 * methods the app's PointsListener implements. OffersManager reports the point balance through it.
 */
package com.baidu.mobads.appoffers;

public interface PointsUpdateListener {

    void onPointsUpdateFailed(String reason);

    void onPointsUpdateSuccess(int points);
}
