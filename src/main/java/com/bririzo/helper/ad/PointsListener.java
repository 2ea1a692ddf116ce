/*
 * Stores each successful points update in AdHelper.points for getPoints; a failed update keeps the
 * previous value.
 */
package com.bririzo.helper.ad;

import android.util.Log;

import com.baidu.mobads.appoffers.PointsUpdateListener;

final class PointsListener implements PointsUpdateListener {
	public void onPointsUpdateFailed(String paramString) {
		Log.d("", "onPointsUpdateFailed:" + paramString);
	}

	public void onPointsUpdateSuccess(int paramInt) {
		Log.d("", "onPointsUpdate:" + paramInt);
		AdHelper.points = paramInt;
	}
}
