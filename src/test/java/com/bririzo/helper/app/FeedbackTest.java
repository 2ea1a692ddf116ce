/*
 * Sends feedback from the nine-box home (app type 2) to a StandInServer on port 8765 whose root is
 * a temporary folder made for each test. start gives storage and then starts the server, and stop
 * shuts it after each test so the port is free for the next one. The test first checks that a bad
 * email and then empty content are turned away with a toast before anything reaches the server. It
 * then checks that a valid submit clears the content field and that the server records the app
 * title, content and email in that order.
 */
package com.bririzo.helper.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.bririzo.reader.activity.FeedbackActivity;
import com.bririzo.reader.activity.NineBoxMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		AppTestSupport.giveStorage(100000);
		server = new StandInServer(8765, folder.getRoot());
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void submit(FeedbackActivity feedback, String email, String content) {
		((EditText) AppTestSupport.view(feedback, "feedback_email")).setText(email);
		((EditText) AppTestSupport.view(feedback, "feedback_content")).setText(content);
		AppTestSupport.view(feedback, "feedback_submit").performClick();
	}

	@Test
	public void checksEmailAndContentThenSendsToTheServer() throws Exception {
		NineBoxMainActivity home = AppTestSupport.startHome(2, NineBoxMainActivity.class);
		((GridView) AppTestSupport.view(home, "nine_box_gridview")).performItemClick(null, 8, 8);
		FeedbackActivity feedback = AppTestSupport.buildStarted(home, FeedbackActivity.class);

		submit(feedback, "reader@example", "好用");
		assertEquals("请填写正确的邮箱", ShadowToast.getTextOfLatestToast());
		submit(feedback, "reader@example.com", "");
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.feedback().isEmpty());

		submit(feedback, "reader@example.com", "好用");
		assertEquals("反馈成功，谢谢！", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) AppTestSupport.view(feedback, "feedback_content")).getText().toString());
		// The server gets the feedback later than the click, so waitFor idles the main looper and
		// polls for up to 20 seconds.
		AppTestSupport.waitFor(() -> !server.feedback().isEmpty());
		assertArrayEquals(new String[] {"阅读助手", "好用", "reader@example.com"}, server.feedback().get(0));
	}
}
