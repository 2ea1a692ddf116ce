/*
 * Handles taps on the feedback submit button. An empty or malformed email, or empty content, shows
 * an error toast and stops. Otherwise the button is disabled, a FeedbackTask is started with the
 * app name, content and email, a toast reports the result, and the content is cleared while the
 * email is kept.
 */
package com.bririzo.reader.activity;

import android.view.View;
import android.widget.Toast;

import com.bririzo.helper.R;
import com.bririzo.helper.task.FeedbackTask;

import java.util.regex.Pattern;

final class FeedbackClickListener implements View.OnClickListener {
	final FeedbackActivity activity;
	
	FeedbackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 检测邮箱和内容是否正确
		if (String.valueOf(activity.emailEdit.getText()).length() == 0
				|| !Pattern
						.compile(
								"^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
						.matcher(String.valueOf(activity.emailEdit.getText()))
						.matches()) {
			Toast.makeText(activity,
					activity.getString(R.string.feedback_email_error), Toast.LENGTH_SHORT).show();
			return;
		}
		if (String.valueOf(activity.contentEdit.getText()).length() == 0) {
			Toast.makeText(activity,
					activity.getString(R.string.feedback_content_error), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		activity.submitButton.setEnabled(false);
		// 提交反馈
		try {
			FeedbackTask task = new FeedbackTask();
			// The array order is app name, then content, then email.
			task.execute(new String[] {
					activity.getResources().getString(R.string.app_name),
					String.valueOf(activity.contentEdit.getText()),
					String.valueOf(activity.emailEdit.getText()) });
			// The success toast follows as soon as execute returns without throwing. The catch
			// only covers exceptions raised while starting the task.
			Toast.makeText(activity,
					activity.getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(activity,
					activity.getString(R.string.net_connect_fail), Toast.LENGTH_SHORT).show();
		}
		// 清空内容，让按钮恢复可用
		activity.contentEdit.setText("");
		activity.submitButton.setEnabled(true);
	}
}
