/*
 * Static helpers that wire the views of the settings and other screens to the app's mode switches
 * and actions. Each setup method finds its views by id inside the given root, primes them from the
 * value SysData holds now, and adds a listener that writes every change straight back to SysData.
 * A row whose feature flag in the settings is 0 is hidden, but its box is still bound. The button
 * helpers start activities, show a toast, share the app or open the community address through
 * Intents.
 */
package com.bririzo.helper.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bririzo.helper.R;
import com.bririzo.reader.activity.AboutActivity;
import com.bririzo.reader.activity.FeedbackActivity;
import com.bririzo.reader.activity.SettingFragment;

/**
 * The settings rows, the about, feedback, app store, back and share actions, and the community
 * head and button, shared by the screens.
 */
public final class AppHelper {

	// checks the box when its mode is on, and tells the listener when it changes
	private static void bindModeBox(View root, int boxId, int mode, CompoundButton.OnCheckedChangeListener listener) {
		// The cast assumes the id names a CheckBox inside root; an id missing from root gives null
		// and a NullPointerException on the next call.
		CheckBox box = (CheckBox) root.findViewById(boxId);
		// Only a stored 1 counts as on, so any other value leaves the box unchecked.
		box.setChecked(mode == 1);
		// The listener is added after setChecked, so priming the box does not fire it and write
		// the stored mode back.
		box.setOnCheckedChangeListener(listener);
	}

	public static void setupNightMode(Activity activity, View root, final SettingFragment fragment) {
		bindModeBox(root, R.id.night_mode_btn, SysData.getThemeMode(), new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				SysData.setThemeMode(checked ? 1 : 0);
				// Runs after the new mode is stored, so the fragment repaints with the colours of
				// the mode just chosen.
				fragment.applyColors();
			}
		});
	}

	public static void setupQuizMode(Activity activity, SysData sysData, View root) {
		// When local_edition is 0 only the row is hidden; the box below is still bound to the
		// stored test mode.
		if (sysData.dataMonitor.getConfig().getLocalEdition() == 0) {
			root.findViewById(R.id.test_mode_rl).setVisibility(View.GONE);
		}
		bindModeBox(root, R.id.test_mode_btn, SysData.getTestMode(), new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				SysData.setTestMode(checked ? 1 : 0);
			}
		});
	}

	public static void setupFontSize(Activity activity, View root) {
		final TextView text = (TextView) root.findViewById(R.id.setting_font_size_text);
		final String label = activity.getString(R.string.setting_font_size);
		SeekBar bar = (SeekBar) root.findViewById(R.id.setting_font_size_seekbar);
		// The bar runs 0 to 30 and stands for font sizes 10 to 40, shifted by 10; a stored size of
		// 16 puts the thumb at 6.
		bar.setMax(30);
		bar.setProgress((int) SysData.getFontSize() - 10);
		// The cast drops any fraction, so a size of 16.5 shows as 16.
		text.setText(label + (int) SysData.getFontSize());
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Each move stores the size at once, so progress 20 saves 30; nothing waits for
				// the finger to lift, which is why the two tracking callbacks stay empty.
				SysData.setFontSize(progress + 10);
				text.setText(label + (progress + 10));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public static void setupSoundMode(Activity activity, SysData sysData, View root) {
		// When sound_support is 0 the sound row is hidden, yet its box is still bound to the
		// stored mode.
		if (sysData.dataMonitor.getConfig().getSoundSupport() == 0) {
			root.findViewById(R.id.sound_mode_rl).setVisibility(View.GONE);
		}
		bindModeBox(root, R.id.sound_mode_btn, SysData.getSoundMode(), new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				SysData.setSoundMode(checked ? 1 : 0);
			}
		});
	}

	public static void setupAppendMode(Activity activity, SysData sysData, View root) {
		// When append_flag is 0 the append row is hidden in the same way, with its box still
		// bound.
		if (sysData.dataMonitor.getConfig().getAppendFlag() == 0) {
			root.findViewById(R.id.append_mode_rl).setVisibility(View.GONE);
		}
		bindModeBox(root, R.id.append_mode_btn, SysData.getAppendMode(), new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				SysData.setAppendMode(checked ? 1 : 0);
			}
		});
	}

	/**
	 * Shared by the about and feedback buttons; each tap builds a fresh Intent for the target and
	 * starts it from the given activity.
	 */
	private static void startOnClick(final Activity activity, View button, final Class<?> target) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, target));
			}
		});
	}

	public static void setupAboutButton(Activity activity, View root) {
		startOnClick(activity, root.findViewById(R.id.about_btn), AboutActivity.class);
	}

	public static void setupFeedbackButton(Activity activity, View root) {
		startOnClick(activity, root.findViewById(R.id.feedback_btn), FeedbackActivity.class);
	}

	public static void setupAppStoreButton(Activity activity, View root) {
		root.findViewById(R.id.appstore_btn).setOnClickListener(new AdClickListener(activity));
	}

	public static void setAboutListener(final Activity activity, View button) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, activity.getString(R.string.app_copyright), Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void setBackListener(Activity activity, View button) {
		button.setOnClickListener(new FinishClickListener(activity));
	}

	public static void shareApp(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.tab_share));
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
		// createChooser asks the user for the target app on every share, with the share title as
		// the chooser title and as the subject; the text sent is only the app name.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.tab_share)));
	}

	public static void loadTopHead(Activity activity, SysData sysData, ImageView head) {
		// The head always shows the default round image; the same view then acts as the community
		// button.
		head.setImageResource(R.drawable.default_round_head);
		bindCommunityButton(activity, sysData, head);
	}

	// the community is not part of this app: its address opens in a browser
	public static void bindCommunityButton(final Activity activity, final SysData sysData, View button) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The address is read when the button is tapped, not when it is bound.
				openCommunity(activity, sysData);
			}
		});
	}

	public static void openCommunity(Activity activity, SysData sysData) {
		// getConfig loads the settings on first use, so this works even if nothing has read them
		// yet.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sysData.dataMonitor.getConfig().getCommunityUrl())));
	}
}
