/*
 * Maps a tapped grid cell to an action. Some cells appear only when their config flag is 1, so the
 * handler walks the possible cells in display order. Each shown cell bumps the counter n, and the
 * tapped position is matched against that running count.
 */
package com.bririzo.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.app.AppHelper;

final class NineBoxMenuItemClickListener implements AdapterView.OnItemClickListener {
	final NineBoxMainActivity activity;
	
	NineBoxMenuItemClickListener(NineBoxMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 按当前显示的菜单项依次计算位置，得到对应的动作编号
		int n = 0, action = 3;
		
		// For example, with the community and weather flags on and test off: position 0 opens the
		// community, 1 gives action 2, and 2 gives 3. Positions 3 to 6 give actions 5 to 8.
		// Position 7 shows offers, 8 opens feedback, 9 shares, and 10 gives action 9.
		if (activity.sysData.dataMonitor.getConfig().getCommunityFlag() == 1) {
			if (position == n++) {
				AppHelper.openCommunity(activity, activity.sysData); // opens the community address
				return;
			}
		}
		if (activity.sysData.dataMonitor.getConfig().getWeatherFlag() == 1) {
			// n advances only when the flag is on, so a hidden cell shifts every later position
			// down by one.
			action = position == n++ ? 2 : action;
		}
		action = position == n++ ? 3 : action;
		if (activity.sysData.dataMonitor.getConfig().getTestFlag() == 1) {
			action = position == n++ ? 4 : action;
		}
		action = position == n++ ? 5 : action;
		action = position == n++ ? 6 : action;
		action = position == n++ ? 7 : action;
		action = position == n++ ? 8 : action;
		if (position == n++) {
			AdHelper.showOffers(activity);
		} else if (position == n++) {
			Intent intent = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(intent);
		} else if (position == n++) {
			AppHelper.shareApp(activity);
		} else {
			// Only this branch opens a fragment. If no counted cell matched, action keeps its
			// starting value of 3.
			action = position == n++ ? 9 : action;
			NineBoxMainActivity.openFragment(activity, action);
		}
	}
}
