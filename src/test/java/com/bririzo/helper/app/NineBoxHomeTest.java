/*
 * Robolectric tests that tap every cell of the nine-box home grid in order and check each cell's
 * label together with what the tap launched. The check helper walks the grid adapter, clicks each
 * position, and reduces the next started intent to one action word, so label and action are
 * asserted as a single string. Storage is given before each test. The second test changes setting
 * flags and expects the labels and their actions to shift together.
 */
package com.bririzo.helper.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.bririzo.reader.activity.FeedbackActivity;
import com.bririzo.reader.activity.NineBoxMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NineBoxHomeTest {
	@Before
	public void storage() {
		AppTestSupport.giveStorage(100000);
	}

	/** Taps each item; checks its text and what it started: a screen type, an activity, or nothing. */
	private static void check(NineBoxMainActivity home, String... expected) {
		GridView grid = (GridView) AppTestSupport.view(home, "nine_box_gridview");
		assertEquals(expected.length, grid.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			String[] item = expected[i].split(" ");
			assertEquals(item[0], ((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"));
			grid.performItemClick(null, i, i);
			Intent started = shadowOf(home).getNextStartedActivity();
			// The first matching case wins: no intent gives "none", a fragment extra gives its
			// int, then the component class name, then the intent action, as with the share
			// chooser.
			String action = started == null ? "none"
					: started.hasExtra("FRAGMENT_EXTRA_NAME") ? "" + started.getIntExtra("FRAGMENT_EXTRA_NAME", -1)
					: started.getComponent() != null ? started.getComponent().getShortClassName()
					: started.getAction();
			assertEquals(expected[i], item[0] + " " + action);
		}
	}

	@Test
	public void eachItemDoesItsAction() throws Exception {
		NineBoxMainActivity home = AppTestSupport.startHome(2, NineBoxMainActivity.class);
		check(home, "天气 2", "阅读 3", "测验 4", "目录 5", "分类 6", "收藏 7", "搜索 8", "应用推荐 none",
				"反馈 " + FeedbackActivity.class.getName(), "分享 " + Intent.ACTION_CHOOSER, "设置 9");
	}

	@Test
	public void communityOnWeatherAndTestOffKeepItemsAndActionsInStep() throws Exception {
		NineBoxMainActivity home = AppTestSupport.startHome(2, NineBoxMainActivity.class,
				"community_flag=1", "weather_flag=0", "test_flag=0");
		// With community on and weather and test off, every later cell moves up one position but
		// keeps its fragment number, so read still gives 3.
		check(home, "社区 " + Intent.ACTION_VIEW, "阅读 3", "目录 5", "分类 6", "收藏 7", "搜索 8",
				"应用推荐 none", "反馈 " + FeedbackActivity.class.getName(), "分享 " + Intent.ACTION_CHOOSER, "设置 9");
	}
}
