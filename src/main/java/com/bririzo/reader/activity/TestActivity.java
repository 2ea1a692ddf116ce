/*
 * Presents quiz items one per page in two modes: a test over one saved test's questions when
 * sysData.adEnabled is set, and otherwise a review of every wrongly answered question across
 * tests. onCreate loads the question records and their content entries, which the class reads at
 * the same index, and restores the last viewed index; onDestroy saves it under the same key.
 * onResume looks up the views, sets up the mode, attaches listener objects and calls
 * showCurrentQuestion to render the entry at currentIndex. Static helpers give those listeners
 * answer recording, dialogs, sound checks, ads and deletion.
 */
package com.bririzo.reader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.ad.AdHelper;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.database.CacheService;
import com.bririzo.helper.database.QuizService;
import com.bririzo.helper.config.AppSettings;
import com.bririzo.helper.config.ContentEntity;
import com.bririzo.helper.config.QuizQuestion;
import com.bririzo.helper.util.HtmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class TestActivity extends Activity {
	private final static String TAG = "TestActivity";

	private View testView;
	private ScrollView scrollView;
	TextView contentText;
	private Button submitButton;
	private Button playSoundButton;
	private Button deleteButton;
	Chronometer timer;
	private TextView pagesText;
	private TextView scoreText;
	private ImageView leftImage;
	private ImageView rightImage;
	private RadioGroup choiceGroup;
	RadioButton choiceA;
	RadioButton choiceB;
	RadioButton choiceC;
	RadioButton choiceD;

	/**
	 * Application object holding the mode flag, the current test config and the data monitor that
	 * every query and path lookup goes through.
	 */
	SysData sysData;

	/**
	 * 试题类型数据访问对象。
	 */
	com.bririzo.helper.database.TestService quizTypeDao;

	/**
	 * 试题数据访问对象。
	 */
	com.bririzo.helper.database.TestQuestionService questionDao;
	/**
	 * Reads content entries from the content database and builds the HTML for one entry.
	 */
	private QuizService contentDao;

	/**
	 * 试题类型列表。
	 */
	private List<AppSettings> quizTypes;
	/**
	 * User-side question records (test id, question number, user answer, score). In review mode
	 * pairWithQuestions replaces it, so its indices match contents.
	 */
	private List<QuizQuestion> questions;
	/**
	 * Entries shown one per page; totalCount is its size and currentIndex is clamped to it.
	 */
	List<ContentEntity> contents;

	ProgressDialog progressDialog;
	/**
	 * Entry at currentIndex, set by showCurrentQuestion and read by the text builders and
	 * hasSoundFile.
	 */
	ContentEntity currentQuiz;
	/**
	 * showCurrentQuestion renders this and answerText every time, then displays this one only in
	 * an unfinished test.
	 */
	Spanned questionText;
	Spanned answerText;
	ImageView lockImage;
	int lockIconRes = R.drawable.open;

	/**
	 * Linear scan for the type record whose id equals the question's testId. Returns null for a
	 * null question, an empty testId, no loaded types or no match. Only the review branch of
	 * onCreate loads quizTypes.
	 */
	private AppSettings findQuizType(QuizQuestion question) {
		AppSettings type = null;
		String testId;

		if (question != null && question.testId != null && !question.testId.equals("")) {
			testId = question.testId;
			if (quizTypes != null) {
				for (AppSettings quizType : quizTypes) {
					if (quizType.id.equals(testId)) {
						type = quizType;
						break;
					}
				}
			}
		}

		return type;
	}

	/**
	 * Returns null and logs for a negative index, an index past the end, or no list.
	 */
	private QuizQuestion getQuestion(int index) {
		QuizQuestion quiz = null;

		if (index >= 0 && questions != null && questions.size() > index)
			quiz = questions.get(index);
		else {
			Log.d(TAG, "test question entity is null!");
		}

		return quiz;
	}

	/**
	 * Builds, per type code, a comma-separated list of question numbers that starts with "0": type
	 * 4 with questions 7 and 12 gives "0,7,12". The leading "0" lets each number be appended after
	 * a comma and keeps a type with no questions non-empty. Returns null if types or questions are
	 * missing.
	 */
	private Hashtable<Integer, String> questionNumbersByType() {
		Hashtable<Integer, String> result = null;

		if (quizTypes != null && questions != null) {
			AppSettings type;
			result = new Hashtable<Integer, String>();

			// 统计每类试题的题号。
			for (AppSettings t : quizTypes) {
				// Types sharing a code share one entry, so duplicates do not reset the list.
				if (!result.containsKey(t.type))
					result.put(t.type, "0");
			}
			for (QuizQuestion question : questions) {
				type = findQuizType(question);
				// Questions whose type is not found or not in the map are skipped.
				if (type != null && result.containsKey(type.type)) {
					String num = result.get(type.type);
					num = num + "," + question.questionId;
					result.put(type.type, num);
				}
			}

			Enumeration<Integer> index = result.keys();
			while (index.hasMoreElements()) {
				Integer key = index.nextElement();
				Log.d(TAG,
						"quiz type : " + key + "; quiz nums : " + result.get(key));
			}
		}

		return result;
	}

	// The wrong questions come in the order they were saved and the quiz entries in the table's
	// order, so each question is paired with its own entry (a question whose entry is gone is left
	// out).
	private List<ContentEntity> pairWithQuestions(List<ContentEntity> found) {
		List<ContentEntity> paired = new ArrayList<ContentEntity>();
		List<QuizQuestion> kept = new ArrayList<QuizQuestion>();
		if (found != null && questions != null) {
			for (QuizQuestion question : questions) {
				AppSettings type = findQuizType(question);
				for (ContentEntity entity : found) {
					// A match needs both the same type code and the same question number; break
					// keeps only the first matching entry for each question.
					if (type != null && entity.quizType == type.type && entity.num == question.questionId) {
						paired.add(entity);
						kept.add(question);
						break;
					}
				}
			}
		}
		// Replacing questions keeps questions.get(i) and the returned list's get(i) on the same
		// item; a null input leaves both lists empty.
		questions = kept;
		return paired;
	}

	// 记录用户所选的答案并计分。
	static void saveUserChoice(TestActivity activity, int index) {
		// Only an unfinished test (config status not 2) records answers; in review the choices are
		// hidden.
		if (activity.sysData.adEnabled && activity.sysData.config.status != 2) {
			String choice = "";

			if (activity.choiceA.isChecked())
				choice = "A";
			if (activity.choiceB.isChecked())
				choice = "B";
			if (activity.choiceC.isChecked())
				choice = "C";
			if (activity.choiceD.isChecked())
				choice = "D";

			// With no button checked, choice stays empty and nothing is stored.
			if (!choice.equals("")) {
				QuizQuestion question = activity.getQuestion(index);
				if (question != null) {
					question.userAnswerReadable = choice;
					question.userAnswer = choice;
					String answer;
					// The correct answer comes from the content entry at the same index. When that
					// entry is missing the answer is "", and since choice is never empty here, the
					// score is 0.
					if (activity.contents != null && activity.contents.size() > index)
						answer = activity.contents.get(index).answer.trim();
					else
						answer = "";
					// Each question scores 1 or 0. Only the stored answer is trimmed, so a stored
					// " B " matches a chosen "B" and scores 1.
					if (question.userAnswer.equals(answer))
						question.score = 1;
					else
						question.score = 0;
					Log.d(TAG, "QuestionNum is: " + index + "; UserAnswer is: "
							+ question.userAnswer + ";Answer is: " + answer
							+ ";Score is: " + question.score);
				}
			}
		}
	}

	/**
	 * Yes runs ConfirmYesListener and no runs DismissDialogListener, both built with this
	 * activity.
	 */
	static void showConfirmDialog(TestActivity activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle(activity.getString(R.string.confirm_title));
		builder.setPositiveButton(activity.getString(R.string.confirm_yes),
				new ConfirmYesListener(activity, activity));
		builder.setNegativeButton(activity.getString(R.string.confirm_no),
				new DismissDialogListener(activity));
		builder.create().show();
	}

	/**
	 * Gives other classes in the package getQuestion, with its null-on-bad-index rule.
	 */
	static QuizQuestion questionAt(TestActivity activity, int index) {
		return activity.getQuestion(index);
	}

	/**
	 * Test mode takes the type from the current test config and review mode from the question's
	 * own test type. The flag is false only for type code 4, the same flag buildAnswerText names
	 * showQuestion.
	 */
	private String buildQuestionText() {
		QuizQuestion question = getQuestion(currentIndex);
		AppSettings type = sysData.config;

		if (!sysData.adEnabled)
			type = findQuizType(question);

		return QuizService.buildQuizHtml(currentQuiz,
				type == null || type.type != 4);
	}

	/**
	 * Returns "" when there is no question or content entry at currentIndex. Otherwise it gives
	 * the entry's HTML, then the labelled correct answer, then the labelled user answer.
	 */
	private String buildAnswerText() {
		QuizQuestion question = getQuestion(currentIndex);
		String html = "";

		if (question == null)
			return html;
		AppSettings type = sysData.config;
		if (!sysData.adEnabled)
			type = findQuizType(question);
		boolean showQuestion = type == null || type.type != 4;
		if (currentQuiz == null)
			return html;
		html += QuizService.buildQuizHtml(currentQuiz, showQuestion);
		html += QuizService.appendLabeledBreak(currentQuiz.answer,
				"<font color='#225a1f'><big>正确答案：</big></font><br />");
		// userAnswerReadable is whatever the record holds; saveUserChoice sets it to the chosen
		// letter.
		html += "<font color='#8552a1'><big>您的答案：</big></font><br />"
				+ question.userAnswerReadable;

		return html;
	}

	@SuppressLint("HandlerLeak")
	Handler messageHandler = new TestFinishHandler(this);

	/**
	 * Zero-based page index, restored in onCreate, saved in onDestroy, and kept within 0 to
	 * totalCount-1, or 0 when empty.
	 */
	int currentIndex = 0;
	/**
	 * onCreate replaces this with the size of contents, or 0 when contents is null.
	 */
	int totalCount = 1000;
	/**
	 * Set once showAdIfNeeded has shown a banner for this activity.
	 */
	boolean adShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");
		setContentView(R.layout.reader_test);

		sysData = (SysData) getApplication();

		// 创建数据库服务。
		quizTypeDao = new com.bririzo.helper.database.TestService(sysData
				.dataMonitor.getConfig().getTablePrefix());
		questionDao = new com.bririzo.helper.database.TestQuestionService(
				sysData.dataMonitor.getConfig().getTablePrefix());
		contentDao = new QuizService(sysData.dataMonitor.getConfig().getTablePrefix());

		// Test mode loads this test's question records, then the content entries of the test's
		// type whose numbers are in the "0,..." list: questions 3 and 5 give "0,3,5".
		if (sysData.adEnabled) {
			questions = questionDao.queryByTestId(sysData.dataMonitor
					.getUserDb(), sysData.config.id);
			String stringNumbers = "0";
			if (questions != null)
				for (QuizQuestion q : questions) {
					stringNumbers += ("," + q.questionId);
				}
			contents = contentDao.queryByNumbers(sysData.dataMonitor
					.getContentDatabase(), sysData.config.type, stringNumbers);
		} else {
			// Review mode loads the test types that have wrong answers, every wrongly answered
			// question and the entries for each type's numbers, then aligns the lists.
			quizTypes = quizTypeDao.queryTestsWithWrongAnswers(sysData
					.dataMonitor.getUserDb(), questionDao.getTableName());
			questions = questionDao.queryWrongAnswers(sysData
					.dataMonitor.getUserDb());
			contents = contentDao.queryByTypeNumbers(
					sysData.dataMonitor.getContentDatabase(), questionNumbersByType());
			contents = pairWithQuestions(contents);
		}

		// 读取阅读缓存。
		currentIndex = CacheService.getTestReadPage(sysData
				.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(),
				getRecordKey());

		// The saved index is keyed by getRecordKey, so each test and the review list keep their
		// own position. It is then clamped: with 10 entries a saved 15 becomes 9, and with none it
		// becomes -1, then 0.
		totalCount = contents == null ? 0 : contents.size();
		Log.d(TAG, "total num is: " + totalCount);
		if (currentIndex >= totalCount)
			currentIndex = totalCount - 1;
		if (currentIndex < 0)
			currentIndex = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "onDestroy");
		// Saves under the same key onCreate read, so reopening resumes at this item.
		CacheService.setTestReadPage(sysData.dataMonitor.getUserDb(),
				sysData.dataMonitor.getUserId(), getRecordKey(), currentIndex);
	}

	@Override
	public void onPause() {
		super.onPause();

		Log.d(TAG, "onPause");
		// Closes any progress dialog left open when the activity leaves the foreground.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onRestart() {
		super.onRestart();

		Log.d(TAG, "onRestart");
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.d(TAG, "onResume");

		// Views are looked up on every resume, so the view fields are set only after the first
		// onResume; showCurrentQuestion and the listeners rely on them.
		testView = findViewById(R.id.test);

		choiceGroup = (RadioGroup) findViewById(R.id.test_choices);
		choiceA = (RadioButton) findViewById(R.id.test_choice_a);
		choiceB = (RadioButton) findViewById(R.id.test_choice_b);
		choiceC = (RadioButton) findViewById(R.id.test_choice_c);
		choiceD = (RadioButton) findViewById(R.id.test_choice_d);

		timer = (Chronometer) findViewById(R.id.test_time_ch);
		timer.setFormat("%s");
		scoreText = (TextView) findViewById(R.id.test_score);
		scrollView = (ScrollView) findViewById(R.id.test_scroll);
		playSoundButton = (Button) findViewById(R.id.test_play_sound_btn);
		submitButton = (Button) findViewById(R.id.test_submit_btn);
		deleteButton = (Button) findViewById(R.id.test_delete);
		leftImage = (ImageView) findViewById(R.id.test_left);
		rightImage = (ImageView) findViewById(R.id.test_right);
		lockImage = (ImageView) findViewById(R.id.test_open_lock);

		contentText = (TextView) findViewById(R.id.test_context);
		pagesText = (TextView) findViewById(R.id.test_pages);

		// Runs before the mode setup, using currentIndex as restored in onCreate.
		updatePlaySoundButton();

		// Review covers the wrong-question list and a test whose config status is 2. Only the
		// latter shows its stored time, score and delete button, and it always starts at the first
		// item.
		if ((!sysData.adEnabled) || (sysData.config != null && sysData.config.status == 2)) {
			// 复习模式。
			Log.d(TAG, "复习模式");
			submitButton.setVisibility(View.GONE);
			choiceGroup.setVisibility(View.GONE);
			lockImage.setVisibility(View.GONE);

			if (sysData.adEnabled) {
				timer.stop();
				timer.setVisibility(View.VISIBLE);
				scoreText.setVisibility(View.VISIBLE);
				
				timer.setText(sysData.config.timeReadable);
				scoreText.setText("分数" + ":" + sysData.config.score);
	
				currentIndex = 0;
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				timer.setVisibility(View.GONE);
				scoreText.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
			}
		} else {
			// 测试模式。
			Log.d(TAG, "测试模式");
			// Submit stays hidden until showCurrentQuestion reaches the last item; the chronometer
			// starts on each resume.
			submitButton.setVisibility(View.GONE);
			choiceGroup.setVisibility(View.VISIBLE);
			lockImage.setVisibility(View.GONE);
			scoreText.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			timer.start();
		}

		// Colours and font size come from static app settings and are applied only when the root
		// and scroll views exist.
		if (testView != null && scrollView != null) {
			testView.setBackgroundColor(SysData.getBackgroundColor());
			scrollView.setBackgroundColor(SysData.getBackgroundColor());
			contentText.setTextColor(SysData.getTextColor());
			contentText.setTextSize(SysData.getFontSize());
		}

		choiceGroup.setOnCheckedChangeListener(new RadioCheckListener(this));

		// Submit gets a listener only in an unfinished test; otherwise it stays hidden without
		// one.
		if (sysData.adEnabled
				&& sysData.config.status != 2) {
			submitButton.setOnClickListener(new SubmitClickListener(this));
		}

		lockImage.setOnClickListener(new TestLockClickListener(this));

		playSoundButton.setOnClickListener(new PlaySoundClickListener(this));

		deleteButton.setOnClickListener(new DeleteClickListener(this));

		leftImage.setOnClickListener(new PrevQuestionClickListener(this));

		rightImage.setOnClickListener(new NextQuestionClickListener(this));

		showCurrentQuestion();
	}

	/**
	 * Cache key for the reading position: the test id in test mode, "error_" when there is no
	 * config, and "wrong_questions_" for the review list.
	 */
	private String getRecordKey() {
		return sysData.adEnabled ? ((sysData.config != null ? sysData.config.id
				: ("error_"))) : "wrong_questions_";
	}

	/**
	 * The button shows only when the data config supports sound and the relevant type has code 4.
	 * In test mode a null config hides it. In review mode, with no question at currentIndex,
	 * visibility is left unchanged.
	 */
	private void updatePlaySoundButton() {
		AppSettings type = sysData.config;
		if (!sysData.adEnabled) {
			QuizQuestion q = getQuestion(currentIndex);
			if (q == null)
				return;
			type = findQuizType(q);
		}
		if (!(sysData.dataMonitor.getConfig().getSoundSupport() == 0)
				&& type != null
				&& (type == null || type.type == 4)) {
			playSoundButton.setVisibility(View.VISIBLE);
		} else {
			playSoundButton.setVisibility(View.GONE);
		}
	}

	final void showCurrentQuestion() {
		// Cleared first so the previous item's choice does not carry over before the saved one is
		// restored.
		choiceGroup.clearCheck();

		if (sysData.adEnabled) {
			if (sysData.config.status != 2) {
				// Submit shows only on the last item, e.g. currentIndex 9 of 10.
				if (currentIndex + 1 == totalCount) {
					submitButton.setVisibility(View.VISIBLE);
				} else {
					submitButton.setVisibility(View.GONE);
				}
			}
		}

		// The counter is 1-based: index 0 of 10 shows "1/10". It is blank when there is nothing to
		// show.
		if (totalCount == 0) {
			pagesText.setText("");
		} else {
			pagesText.setText((currentIndex + 1) + "/" + totalCount);
		}

		// 滚动条滚动到起始位置。
		scrollView.scrollTo(0, 0);
		// 刷新收听按钮状态。
		if (!sysData.adEnabled)
			updatePlaySoundButton();

		// True only when contents has a non-null entry at currentIndex.
		boolean hasContent = contents != null && contents.size() > 0
				&& contents.size() > currentIndex
				&& contents.get(currentIndex) != null ? true : false;

		if (!hasContent) {
			// In review mode with nothing to show, a help text replaces the content; in test mode
			// the previous text stays.
			if (!sysData.adEnabled) {
				// 无错题。
				contentText.setText(new SpannedString(
						getString(R.string.test_wrong_questions_help)));
				playSoundButton.setVisibility(View.GONE);
			}
		} else {
			if (sysData.adEnabled
					&& sysData.config.status != 2) {
				QuizQuestion question = getQuestion(currentIndex);
				if (question == null)
					return;

				// Restores the radio selection from the saved answer; any value other than A to D
				// leaves every button unchecked.
				String choice = question.userAnswer;

				if (choice.equals("A"))
					choiceA.setChecked(true);
				if (choice.equals("B"))
					choiceB.setChecked(true);
				if (choice.equals("C"))
					choiceC.setChecked(true);
				if (choice.equals("D"))
					choiceD.setChecked(true);
			}

			currentQuiz = contents != null && contents.size() > currentIndex ? contents
					.get(currentIndex) : null;
			if (currentQuiz == null) {
				Log.d(TAG, "content entity is null!");
			}
			// Image references in the HTML are resolved against the resource path.
			questionText = HtmlUtil.renderHtml(buildQuestionText(),
					sysData.dataMonitor.getResourcePath(), this);
			answerText = HtmlUtil.renderHtml(buildAnswerText(), sysData
					.dataMonitor.getResourcePath(), this);

			// An unfinished test shows only the question; the review list and a finished test show
			// the answers too.
			if (sysData.adEnabled
					&& (sysData.config == null || sysData.config.status != 2)) {
				contentText.setText(questionText);
			} else {
				contentText.setText(answerText);
			}
			// Makes links in the rendered HTML tappable.
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	// 判断当前试题的声音文件是否可以播放。
	static boolean hasSoundFile(TestActivity activity) {
		boolean exists = false;

		// The entry's title, lower-cased and trimmed, is mapped to a path by the data monitor. A
		// missing or zero-length file counts as not playable.
		if (activity.sysData.dataMonitor.getConfig().getSoundSupport() == 0) {
			Log.d(TAG, "this does not support sound.");
		} else if (activity.currentQuiz != null
				&& !activity.currentQuiz.title.equals("")) {
			String path = activity.sysData.dataMonitor.getSoundPath(activity.currentQuiz.title
					.toLowerCase(Locale.CHINA).trim());
			File file = new File(path);
			if (file.exists() && file.length() != 0L)
				exists = true;
			else
				Log.d(TAG, "sound file does not exists, path: " + path);
		} else {
			Log.d(TAG, "currentQuizEntity is null");
		}

		return exists;
	}

	static void showAdIfNeeded(TestActivity activity) {
		// Every call counts one more ad opportunity. Because && binds tighter than ||, the banner
		// shows either when shouldShowAd allows it and none was shown here yet, or whenever
		// AdHelper reports no banner shown, whatever adShown is.
		SysData.interstitialCount++;
		if (SysData.shouldShowAd() && !activity.adShown
				|| !AdHelper.isBannerShown()) {
			activity.adShown = true;
			AdHelper.showBannerAd(activity,
					(RelativeLayout) activity.findViewById(R.id.test_adcontainer2));
		}
	}

	static void deleteCurrentTest(TestActivity activity) {
		// Removes the current test record, then every question record with its id, from the user
		// database; both calls need sysData.config to be set.
		activity.quizTypeDao.deleteTest(activity.sysData.dataMonitor.getUserDb(),
				activity.sysData.config);
		activity.questionDao.deleteByTestId(activity.sysData.dataMonitor.getUserDb(),
				activity.sysData.config.id);
	}

	@Override
	public void onStart() {
		super.onStart();

		Log.d(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.d(TAG, "onStop");
	}

}
