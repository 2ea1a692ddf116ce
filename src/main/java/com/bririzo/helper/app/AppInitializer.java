/*
 * Drives a splash screen's startup in one of three modes (1 reader, 2 union, 3 library, as its
 * logs name them). The constructor resolves view and raw resource IDs by name, and union mode also
 * sets shared table names. startInitialization checks free storage, shows a progress dialog and
 * starts InitThread. Its performInit copies or downloads and unzips data archives, opens
 * databases, adds indexes, creates user tables and loads settings into SysData statics, all off
 * the UI thread. performInit ends by posting message 0 to handler, and InitHandler then sets
 * initialized on the constructing thread. Only then can jump, reached from click listeners or
 * later handler messages, open the target activity, and the jumped flag keeps it to one launch.
 */
package com.bririzo.helper.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririzo.helper.R;
import com.bririzo.helper.config.AppKey;
import com.bririzo.helper.config.CacheEntry;
import com.bririzo.helper.config.FavoriteTableName;
import com.bririzo.helper.config.LabelAppTableName;
import com.bririzo.helper.config.LabelTableName;
import com.bririzo.helper.database.AppKeyService;
import com.bririzo.helper.database.AppendService;
import com.bririzo.helper.database.QuestionService;
import com.bririzo.helper.database.BookmarkTable;
import com.bririzo.helper.database.CacheService;
import com.bririzo.helper.database.DefaultTable;
import com.bririzo.helper.database.FavoriteTable;
import com.bririzo.helper.database.NoteTable;
import com.bririzo.helper.database.QuestionTableService;
import com.bririzo.helper.database.QuizService;
import com.bririzo.helper.database.TestQuestionService;
import com.bririzo.helper.database.TestService;
import com.bririzo.helper.util.DateUtil;
import com.bririzo.helper.util.FileUtil;
import com.bririzo.helper.util.ResourceUtil;
import com.bririzo.helper.util.StorageUtil;
import com.bririzo.reader.activity.CircleViewMainActivity;
import com.bririzo.reader.activity.NineBoxMainActivity;
import com.bririzo.reader.activity.ReaderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.sqlcipher.database.SQLiteDatabase;

public final class AppInitializer {

	/**
	 * Layout view IDs resolved by name in the constructor, using a reader_, union_ or library_
	 * prefix chosen by mode; any other mode leaves them all 0.
	 */
	private int topViewId, iconViewId, nameViewId, startIconViewId, infoViewId;
	/**
	 * Container for the splash ad; it is package-private because InitHandler reads it when message
	 * 1 arrives.
	 */
	int rlViewId;

	/**
	 * Set by jump after it starts the next activity, so later clicks or handler messages cannot
	 * launch it a second time; InitHandler also reads it to skip ads.
	 */
	boolean jumped;
	private SysData sysData;
	static String logTag = "AppInit";
	/**
	 * 1 is reader, 2 is union and 3 is library, as the log lines name them; the same value selects
	 * the branch in both the constructor and performInit.
	 */
	private int mode;
	/**
	 * Raw resource IDs of the bundled media and data archives; only modes 1 and 2 set them, and
	 * mode 3 leaves them 0 because it downloads its archives instead.
	 */
	private int mediaRawId, dataRawId;
	ProgressDialog progressDialog;
	Activity activity;
	/**
	 * Activity that jump opens; when null, jump picks one from AppType.current.
	 */
	private Class<?> targetClass;

	/**
	 * Created with the initializer, so the no-argument Handler binds to the looper of the
	 * constructing thread; performInit posts to it from the background thread to get back onto
	 * that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new InitHandler(this);

	/**
	 * Becomes true only when InitHandler handles message 0, which comes after performInit has
	 * finished; jump refuses to run before that.
	 */
	boolean initialized = false;
	/**
	 * Gate read by jumpWhenFocused, which does nothing while this is false.
	 */
	public boolean waitingForFocus = false;

	public AppInitializer(Activity activity, SysData sysData, int mode, Class<?> targetClass) {
		this.jumped = false;
		this.activity = activity;
		this.sysData = sysData;
		this.mode = mode;
		this.targetClass = targetClass;
		switch (this.mode) {
		case 1:
			Log.d(logTag, "AppInit for reader");
			mediaRawId = ResourceUtil.getIdentifier(activity, "media", "raw");
			dataRawId = ResourceUtil.getIdentifier(activity, "data_android", "raw");
			topViewId = ResourceUtil.getIdentifier(activity, "reader_splash_app_top", "id");
			iconViewId = ResourceUtil.getIdentifier(activity, "reader_splash_app_icon", "id");
			nameViewId = ResourceUtil.getIdentifier(activity, "reader_splash_app_name", "id");
			startIconViewId = ResourceUtil.getIdentifier(activity, "reader_splash_start_icon", "id");
			infoViewId = ResourceUtil.getIdentifier(activity, "reader_splash_info", "id");
			rlViewId = ResourceUtil.getIdentifier(activity, "reader_splash_rl", "id");
			
			Log.d(logTag, "initReaderTableName");
			break;
		
		case 2:
			Log.d(logTag, "AppInit for union");
			mediaRawId = ResourceUtil.getIdentifier(activity, "media", "raw");
			dataRawId = ResourceUtil.getIdentifier(activity, "data_android", "raw");
			topViewId = ResourceUtil.getIdentifier(activity, "union_splash_app_top", "id");
			iconViewId = ResourceUtil.getIdentifier(activity, "union_splash_app_icon", "id");
			nameViewId = ResourceUtil.getIdentifier(activity, "union_splash_app_name", "id");
			startIconViewId = ResourceUtil.getIdentifier(activity, "union_splash_start_icon", "id");
			infoViewId = ResourceUtil.getIdentifier(activity, "union_splash_info", "id");
			rlViewId = ResourceUtil.getIdentifier(activity, "union_splash_rl", "id");
			
			// init the table name
			Log.d(logTag, "initUnionTableName");
			// Union mode derives all four shared table names from the ad config's prefix, e.g.
			// prefix abc gives abc, abc_label, abc_label_app and abc_favorite; the fields are
			// static, so every later user of those classes sees these names.
			String tableName = this.sysData.adManager.getConfig().getTablePrefix();
			DefaultTable.tableName = tableName;		// 主表
			LabelTableName.tableName = tableName + "_label";		// 标签表
			LabelAppTableName.tableName = tableName + "_label_app";		// 标签应用中间表
			FavoriteTableName.tableName = tableName + "_favorite";		// 收藏表
			break;
		case 3:
			Log.d(logTag, "AppInit for library");
			topViewId = ResourceUtil.getIdentifier(activity, "library_splash_app_top", "id");
			iconViewId = ResourceUtil.getIdentifier(activity, "library_splash_app_icon", "id");
			nameViewId = ResourceUtil.getIdentifier(activity, "library_splash_app_name", "id");
			startIconViewId = ResourceUtil.getIdentifier(activity, "library_splash_start_icon", "id");
			infoViewId = ResourceUtil.getIdentifier(activity, "library_splash_info", "id");
			rlViewId = ResourceUtil.getIdentifier(activity, "library_splash_rl", "id");
			break;
		default:
			break;
		}
	}

	/**
	 * Either source is enough: external storage when present, or internal storage, each needing
	 * more than 50 as reported by StorageUtil.
	 */
	public static boolean hasEnoughStorage() {
		if ((StorageUtil.hasExternalStorage() && (StorageUtil.getExternalFreeSpace() > 50L))
				|| (StorageUtil.getInternalFreeSpace() > 50L)) {
			return true;
		} else {
			return false;
		}
	}

	public final void startInitialization() {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		// Sizes the top banner to the screen width and half that height before any image is
		// loaded, e.g. 1080 px wide gives 1080 by 540; the null check allows layouts without it.
		ImageView localImageView = (ImageView) activity.findViewById(topViewId);
		if (localImageView != null) {
			localImageView.setLayoutParams(new RelativeLayout.LayoutParams(
					localDisplayMetrics.widthPixels,
					localDisplayMetrics.widthPixels / 2));
		}
		// Without enough storage no thread starts and initialized stays false, so every jump call
		// returns early and the splash stays showing the message.
		if (hasEnoughStorage() == true) {
			progressDialog = ProgressDialog.show(activity,
					activity.getString(R.string.init_title),
					activity.getString(R.string.init_content));
			// The dialog is dismissed by InitHandler on message 0, which performInit sends as its
			// last step.
			new InitThread(this).start();
		} else {
			Toast.makeText(activity, activity.getString(R.string.not_enough_storage), Toast.LENGTH_SHORT).show();
			((TextView)activity.findViewById(infoViewId)).setText(activity.getString(R.string.not_enough_storage));
		}
	}

	// saves the resource at the given url to the given file, only when external storage is mounted
	private static boolean downloadFile(String fileUrl, String path) {
		try {
			String str = Environment.getExternalStorageState();
			// Any state other than mounted skips the connection and ends at the final return
			// false.
			if (str.equals("mounted")) {
				URL url = new URL(fileUrl);
				Log.d(logTag, "unionDataUrl is: " + fileUrl);
				HttpURLConnection localHttpURLConnection = (HttpURLConnection) url
						.openConnection();
				localHttpURLConnection.connect();
				localHttpURLConnection.getContentLength();
				InputStream localInputStream = localHttpURLConnection
						.getInputStream();
				File localFile = new File(path);
				localFile.getParentFile().mkdirs();
				FileOutputStream localFileOutputStream = new FileOutputStream(
						localFile);
				// Copies in 1 KB chunks until read returns -1 at end of stream; a read of 0 also
				// ends the loop.
				byte[] arrayOfByte = new byte[1024];
				while (true) {
					int i = localInputStream.read(arrayOfByte);
					if (i <= 0) {
						break;
					}
					localFileOutputStream.write(arrayOfByte, 0, i);
				}
				localFileOutputStream.close();
				localInputStream.close();
				return true;
			}
		} catch (MalformedURLException localMalformedURLException) {
			localMalformedURLException.printStackTrace();
			return false;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			return false;
		}
		return false;
	}

	// the user tables: caches, favourites, appends of novels, tests
	private void initUserDb() {
		// Cache table and index come first because initTestDb reads and writes cache entries right
		// after; the favourites table follows.
		Log.d(logTag, "initUserDb");
		CacheService.createCacheTable(sysData.dataMonitor.getUserDb());
		CacheService.createIndex(sysData.dataMonitor.getUserDb());
		new FavoriteTable().createTable(sysData.dataMonitor.getUserDb());
		initNovelDb();
		initTestDb();
	}

	private void initNovelDb() {
		// Only config type novel gets append tables, and resetAppends runs each time initUserDb
		// does.
		if (sysData.dataMonitor.getConfig().getType().equals("novel")){
			Log.d(logTag, "initNovelDb");
			AppendService appendService = new AppendService(this.sysData.dataMonitor.getConfig().getTablePrefix());
			appendService.createAppendTable(sysData);
			appendService.resetAppends(sysData);
		}
	}
	
	private void initTestDb(){
		Log.d(logTag, "initTestDb");
		SQLiteDatabase db = this.sysData.dataMonitor.getUserDb();
		String uid = this.sysData.dataMonitor.getUserId();
		// The key is the user id plus TEST_DB_INIT and the stored value is parsed as an int: 0
		// means the test tables are not created yet, 1 means done. A missing entry is written as 0
		// and treated the same way.
		CacheEntry cache = CacheService.getCache(db, uid + "TEST_DB_INIT");
		int isInit = 0;
		if (cache == null) {
			CacheService.setTestDbInit(db, uid, 0);
			isInit = 0;
		}else{
			isInit = Integer.parseInt(cache.value);
		}
		if (isInit == 0) {
			Log.d(logTag, "test db have not init.");
			TestService testService = new TestService(sysData.dataMonitor.getConfig().getTablePrefix());
			SQLiteDatabase testDb = sysData.dataMonitor.getUserDb();
			// Both tables use create table if not exists, so a rerun leaves existing tables as
			// they are; a null or closed user db only logs, and the flag below is still set to 1.
			if (testDb != null && testDb.isOpen()) {
				String sql = "create table if not exists " + testService.getTableName()
						+ "(id text, name text, question_count integer, status integer, time integer, time_readable text, score integer, type integer)";
				Log.d("TestService", sql);
				testDb.execSQL(sql);
			} else {
				Log.d("TestService", "db is null or not open.");
			}
			TestQuestionService testQuestionService = new TestQuestionService(sysData.dataMonitor.getConfig().getTablePrefix());
			SQLiteDatabase testQuestionDb = sysData.dataMonitor.getUserDb();
			if (testQuestionDb != null && testQuestionDb.isOpen()) {
				String sql = "create table if not exists " + testQuestionService.getTableName()
						+ "(test_id text, question_id integer, user_answer text, user_answer_readable text, score integer)";
				Log.d("TestQuestionService", sql);
				testQuestionDb.execSQL(sql);
			} else {
				Log.d("TestQuestionService", "db is null or not open.");
			}
			// With the flag at 1, later runs skip this block, even when initUserDb is called again
			// after a data update.
			CacheService.setTestDbInit(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(), 1);
			Log.d(logTag, "init test db done.");
		}
	}
	
	/**
	 * Adds label1, label2 and favorite indexes to the question table in the content database, plus
	 * append indexes for edu apps and a quiz index when the quiz flag is 1. Plain CREATE INDEX
	 * fails on an existing name; performInit calls this only right after new content data has been
	 * unzipped and the databases reopened.
	 */
	private void initContentDbIndex() {
		Log.d(logTag, "initContentDbIndex");
		QuestionService questionTableService = new QuestionTableService(sysData.dataMonitor.getConfig().getTablePrefix(), sysData.dataMonitor.getScope());
		
		SQLiteDatabase contentDb = sysData.dataMonitor.getContentDatabase();
		if (contentDb != null) {
			// Index names are the table name wrapped in a fixed prefix and suffix, e.g. table q
			// gives idx_q_label1_20160117.
			String sql = "CREATE INDEX idx_" + questionTableService.getTableName() + "_label1_20160117 on " + questionTableService.getTableName() + " (label1)";
			Log.d("BaseContentService", sql);
			contentDb.execSQL(sql);
			String sql1 = "CREATE INDEX idx_" + questionTableService.getTableName() + "_label2_20160117 on " + questionTableService.getTableName() + " (label2)";
			Log.d("BaseContentService", sql1);
			contentDb.execSQL(sql1);
			String sql2 = "CREATE INDEX idx_" + questionTableService.getTableName() + "_favorit_20160117 on " + questionTableService.getTableName() + " (favorite)";
			Log.d("BaseContentService", sql2);
			contentDb.execSQL(sql2);
		}
		if (sysData.dataMonitor.getConfig().getType().equals("edu")) {
			new AppendService(sysData.dataMonitor.getConfig().getTablePrefix()).createAppendIndex(sysData);
		}
		if (sysData.dataMonitor.getConfig().getQuizFlag() == 1) {
			QuizService quizService = new QuizService(sysData.dataMonitor.getConfig().getTablePrefix());
			SQLiteDatabase quizDb = sysData.dataMonitor.getContentDatabase();
			if (quizDb != null) {
				String sql = "CREATE INDEX idx_" + quizService.getTableName() + "_type_num on " + quizService.getTableName() + " (quiz_type,num)";
				Log.d("QuizService", sql);
				quizDb.execSQL(sql);
			}
		}
	}

	/**
	 * Copies the user's stored preferences from the cache table into static SysData fields, and
	 * writes defaults for missing entries so later reads find them.
	 */
	private void initReaderSettings() {
		Log.d(logTag, "initReaderSettings db file path is: " + sysData.dataMonitor.getUserDb());

		int testMode = CacheService.getTestMode(sysData.dataMonitor.getUserDb(),sysData.dataMonitor.getUserId());
		SysData.setTestMode(testMode);
		int readerTheme = CacheService.getNightMode(sysData.dataMonitor.getUserDb(),sysData.dataMonitor.getUserId());
		SysData.setThemeMode(readerTheme);
		float fontSize = CacheService.getFontSize(sysData.dataMonitor.getUserDb(),sysData.dataMonitor.getUserId());
		SysData.setFontSize(fontSize);
		long setupDate = CacheService.getSetUpDate(sysData.dataMonitor.getUserDb(),sysData.dataMonitor.getUserId());
		SysData.setSetupDate(setupDate);
		// Points default to 10: a missing USER_POINTS entry is stored as 10, otherwise the stored
		// value is used.
		int userPoint = 10;
		CacheEntry tmp = CacheService.getCache(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId() + "USER_POINTS");
		if (tmp == null) {
			CacheService.setUserPoints(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(), userPoint);
		}else {
			userPoint = Integer.parseInt(tmp.value);
		}
		
		SysData.setPendingCount(userPoint);
		// The int from getExitDate is kept as the volume level and compared with
		// DateUtil.getCurrentDate below.
		int volumeLevel = CacheService.getExitDate(sysData.dataMonitor.getUserDb(),sysData.dataMonitor.getUserId());
		SysData.setVolumeLevel(volumeLevel);
		
		// With the points flag at 1 and a volume level later than the current date, the pending
		// count is raised to at least 5: stored 2 becomes 5, stored 8 stays 8. Only SysData
		// changes, not the stored entry.
		if (sysData.dataMonitor.getConfig().getPointsFlag() == 1) {
			if (SysData.getVolumeLevel() > DateUtil.getCurrentDate() && SysData.getPendingCount() < 5) {
				SysData.setPendingCount(5);
			}
		}
		
		// Sound and append modes follow the same pattern, each defaulting to 1.
		int soundMode = 1;
		CacheEntry tmp1 = CacheService.getCache(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId() + "SETTING_SOUND_MODE");
		if (tmp1 == null) {
			CacheService.setSoundMode(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(), 1);
		}else {
			soundMode = Integer.parseInt(tmp1.value);
		}
		SysData.setSoundMode(soundMode);
		
		int appendMode = 1;
		CacheEntry tmp2 = CacheService.getCache(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId() + "SETTING_APPEND_MODE");
		if (tmp2 == null) {
			CacheService.setAppendMode(sysData.dataMonitor.getUserDb(), sysData.dataMonitor.getUserId(), 1);
		}else {
			appendMode = Integer.parseInt(tmp2.value);
		}
		SysData.setAppendMode(appendMode);
	}

	/**
	 * Runs on InitThread, not the UI thread, and reports completion only by posting message 0 at
	 * the end. If anything here throws, that message is never sent and the progress dialog stays
	 * up.
	 */
	public final void performInit() {
		UpdateChecker updateChecker = new UpdateChecker(activity, sysData);
		switch (this.mode) {
		// Reader mode refreshes each bundled raw archive only when UpdateChecker reports it
		// changed, then opens the databases either way.
		case 1: {
			this.sysData.dataMonitor.initPaths();
			if (updateChecker.isRawChanged(mediaRawId, this.sysData.dataMonitor.getMediaPath(),
					this.sysData.dataMonitor.getDbPath())) {
				Log.d(logTag, "reader media data changed, need update.");
				updateChecker.copyRaw(this.mediaRawId,
						this.sysData.dataMonitor.getMediaPath());
				FileUtil.unzip(this.sysData.dataMonitor.getMediaPath(),
						this.sysData.dataMonitor.getUnzipDir());
				UpdateChecker.markUpdated(this.sysData.dataMonitor.getUnzipDir());
			} else {
				Log.d(logTag, "reader media data need not update.");
			}
			boolean isUpdated = false;
			if (updateChecker.isRawChanged(dataRawId, this.sysData.dataMonitor.getDataPath(),
					this.sysData.dataMonitor.getDbPath())) {
				Log.d(logTag, "reader data_android changed, need update.");
				updateChecker.copyRaw(dataRawId,
						this.sysData.dataMonitor.getDataPath());
				FileUtil.unzip(this.sysData.dataMonitor.getDataPath(),
						this.sysData.dataMonitor.getUnzipDir());
				UpdateChecker.markUpdated(this.sysData.dataMonitor.getDataDir());
				// Databases are opened after unzipping so they read the new files, and before
				// initContentDbIndex, which needs the content database.
				this.sysData.dataMonitor.openDatabases();
				initContentDbIndex();
				isUpdated = true;
			} else {
				Log.d(logTag, "reader data_android need not update.");
				this.sysData.dataMonitor.openDatabases();
			}
			// User tables are created when content data was just replaced or the user db file is
			// missing; otherwise the existing user db is used as is.
			if ((!isUpdated)
					&& (!UpdateChecker.isMissing(this.sysData.dataMonitor.getUserDbPath()))) {
				Log.d(logTag, "reader user db exists, need not create.");
			} else {
				Log.d(logTag, "reader user db does not exists, need create.");
				initUserDb();
			}
			// Runs on every reader-mode path, after the user db is ready, because it reads and
			// seeds cache entries there.
			initReaderSettings();
			break;
		}
		// Union mode works like reader mode but uses adManager's paths and databases, unzips into
		// SysData's union data dir and marks nothing updated.
		case 2: {
			// copy from raw resources to path
			// unzip if need
			this.sysData.adManager.initPaths();
			if (updateChecker.isRawChanged(mediaRawId, this.sysData.adManager.getMediaPath(),
					this.sysData.adManager.getDbPath())) {
				Log.d(logTag, "union media data changed, need update.");
				updateChecker.copyRaw(this.mediaRawId,
						this.sysData.adManager.getMediaPath());
				FileUtil.unzip(this.sysData.adManager.getMediaPath(),
						this.sysData.getUnionDataDir());
			} else {
				Log.d(logTag, "union media data need not update.");
			}
			boolean isUpdated = false;
			if (updateChecker.isRawChanged(dataRawId, this.sysData.adManager.getDataPath(),
					this.sysData.adManager.getDbPath())) {
				Log.d(logTag, "union data_android changed, need update.");
				updateChecker.copyRaw(dataRawId,
						this.sysData.adManager.getDataPath());
				FileUtil.unzip(this.sysData.adManager.getDataPath(),
						this.sysData.getUnionDataDir());
				this.sysData.adManager.openDatabases();

				// init the db table
				Log.d(logTag, "initUnionDb");
				
				// Union indexes are built here rather than by initContentDbIndex, and only in this
				// fresh-unzip branch; plain CREATE INDEX fails on an existing name.
				AppKeyService appKeyService = new AppKeyService();
				SQLiteDatabase appKeyDb = sysData.adManager.getContentDatabase();
				if (appKeyDb != null) {
					String sql = "CREATE INDEX idx_" + appKeyService.getTableName() + "_name on " + appKeyService.getTableName() + " ("
							+ AppKey.getNameColumn() + ")";
					Log.d("AppKeyService", sql);
					appKeyDb.execSQL(sql);
				}
				BookmarkTable bookmarkTable = new BookmarkTable();
				SQLiteDatabase bookmarkDb = sysData.adManager.getContentDatabase();
				if (bookmarkDb != null) {
					String sql = "CREATE INDEX idx_" + bookmarkTable.getTableName() + "_name_hot on " + bookmarkTable.getTableName() + " (name,hot)";
					Log.d("LabelService", sql);
					bookmarkDb.execSQL(sql);
				}
				NoteTable labelApp = new NoteTable();
				SQLiteDatabase labelAppDb = sysData.adManager.getContentDatabase();
				if (labelAppDb != null) {
					String sql = "CREATE INDEX idx_" + labelApp.getTableName() + "_app_label_name on " + labelApp.getTableName()
							+ " (label_name,app_num)";
					Log.d("LabelAppService", sql);
					labelAppDb.execSQL(sql);
				}
				
				isUpdated = true;
			} else {
				Log.d(logTag, "union data_android need not update.");
				this.sysData.adManager.openDatabases();
			}
			if ((!isUpdated)
					&& (!UpdateChecker.isMissing(this.sysData.adManager.getUserDbPath()))) {
				Log.d(logTag, "union user exists, need not create.");
			} else {
				Log.d(logTag, "union user db does not exists, need create.");
				// init the db table
				Log.d(logTag, "initUnionUserDb");
				
				// Creates the same cache and favourites tables as initUserDb, but on adManager's
				// user db and without novel or test tables.
				CacheService.createCacheTable(sysData.adManager.getUserDb());
				CacheService.createIndex(sysData.adManager.getUserDb());
				FavoriteTable favTable = new FavoriteTable();
				favTable.createTable(sysData.adManager.getUserDb());
			}
			Log.d(logTag, "initUnionSettings db file path is: " + sysData.adManager.getDbPath());

			// Settings come from the union user db, keyed by dataMonitor's user id. Unlike
			// initReaderSettings, no defaults are written here, and points, sound and append modes
			// are not loaded.
			int testMode = CacheService.getTestMode(sysData.adManager.getUserDb(),sysData.dataMonitor.getUserId());
			SysData.setTestMode(testMode);
			int readerTheme = CacheService.getNightMode(sysData.adManager.getUserDb(),sysData.dataMonitor.getUserId());
			SysData.setThemeMode(readerTheme);
			float fontSize = CacheService.getFontSize(sysData.adManager.getUserDb(),sysData.dataMonitor.getUserId());
			SysData.setFontSize(fontSize);
			long setupDate = CacheService.getSetUpDate(sysData.adManager.getUserDb(),sysData.dataMonitor.getUserId());
			SysData.setSetupDate(setupDate);
			int volumeLevel = CacheService.getExitDate(sysData.adManager.getUserDb(),sysData.dataMonitor.getUserId());
			SysData.setVolumeLevel(volumeLevel);
			break;
		}
		// Library mode downloads archives only when the download flag is 1: always the data
		// archive, and the media archive unless the type is novel. Both flags start true, so with
		// downloads off the files already on disk are still checked.
		case 3: {
			boolean isMediaDownloaded = true;
			boolean isDataDownloaded = true;
			if (sysData.adManager.getConfig().getDownloadFlag() == 1) {
				if (!this.sysData.dataMonitor.getConfig().getType().equals("novel")) {
					String mediaUrl = UrlBuilder.getMediaUrl(
							sysData.dataMonitor.getConfig().getAppId(),
							sysData.adManager.getConfig().getServerUrl());
					isMediaDownloaded = downloadFile(mediaUrl,
							this.sysData.dataMonitor.getMediaPath());
				}
				String dataUrl = UrlBuilder.getDataUrl(
						sysData.dataMonitor.getConfig().getAppId(),
						sysData.adManager.getConfig().getServerUrl());
				isDataDownloaded = downloadFile(dataUrl,
						this.sysData.dataMonitor.getDataPath());
			}
			// A failed download skips that archive's unzip, so whatever was unzipped earlier stays
			// in place.
			if ((isMediaDownloaded)
					&& (updateChecker.isFileChanged(
							this.sysData.dataMonitor.getMediaPath(),
							this.sysData.dataMonitor.getDbPath()))) {
				Log.d(logTag, "library download media data sucssess, need update.");
				FileUtil.unzip(this.sysData.dataMonitor.getMediaPath(),
						this.sysData.dataMonitor.getUnzipDir());
				UpdateChecker.markUpdated(this.sysData.dataMonitor.getUnzipDir());
			} else {
				Log.d(logTag, "library download media data failed or don't need update.");
			}
			boolean isUpdated = false;
			if ((isDataDownloaded)
					&& (updateChecker.isFileChanged(
							this.sysData.dataMonitor.getDataPath(),
							this.sysData.dataMonitor.getDbPath()))) {
				Log.d(logTag, "library data_android changed, need update.");
				FileUtil.unzip(this.sysData.dataMonitor.getDataPath(),
						this.sysData.dataMonitor.getUnzipDir());
				UpdateChecker.markUpdated(this.sysData.dataMonitor.getUnzipDir());
				this.sysData.dataMonitor.openDatabases();
				initContentDbIndex();
				isUpdated = true;
			} else {
				Log.d(logTag, "library data_android need not update.");
			}
			if ((!isUpdated)
					&& (!UpdateChecker.isMissing(this.sysData.dataMonitor.getUserDbPath()))) {
				Log.d(logTag, "library user db exists, need not create.");
			} else {
				Log.d(logTag, "library user db does not exists, need create.");
				initUserDb();
			}
			initReaderSettings();
			break;
		}
		default:
			break;
		}
		// A home screen shortcut is requested for reader and union modes only. The iscreated
		// preference stops repeat requests, and duplicate=false asks the launcher not to add a
		// second copy.
		if (mode != 3) {
			SharedPreferences sharedPreferences = this.activity
					.getSharedPreferences("shortcut", Context.MODE_PRIVATE);
			boolean isCreated = sharedPreferences.getBoolean("iscreated", false);
			Log.d(logTag, "short cut iscreated: " + isCreated);
			if (isCreated == false) {
				// ask the launcher to add a home screen shortcut for this activity
				Log.d("Shortcut", "creatShortCut");
				Intent launchIntent = new Intent();
				launchIntent.setClass(activity, activity.getClass());
				launchIntent.setAction("android.intent.action.MAIN");
				launchIntent.addCategory("android.intent.category.LAUNCHER");
				// INSTALL_SHORTCUT is a launcher broadcast, and the flag is saved right after
				// sending, whether or not any launcher handled it.
				Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				shortcutIntent.putExtra("duplicate", false);
				shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", activity.getString(R.string.app_name));
				shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
						Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.icon));
				shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
				activity.sendBroadcast(shortcutIntent);
				activity.getSharedPreferences("shortcut", Context.MODE_PRIVATE).edit().putBoolean("iscreated", true).commit();
			}
		}
		// Hands control back to the handler's thread, where InitHandler treats message 0 as the
		// end of initialization.
		this.handler.sendEmptyMessage(0);
	}

	/**
	 * Shows the ad manager's top image and icon, or hides both when showImageFlag is 0, then sets
	 * the app title. The views are cast and used without null checks, so the layout must contain
	 * all three.
	 */
	public final void bindSplashViews() {

		ImageView top = ((ImageView) this.activity
				.findViewById(topViewId));
		if (this.sysData.adManager.getConfig().getShowImageFlag() == 0) {
			top.setVisibility(View.GONE);
		} else {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			top.setImageBitmap(this.sysData.adManager
					.loadTopImage(this.sysData.dataMonitor.getConfig()
							.getType(), this.sysData.dataMonitor
							.getConfig().getAppId()));

			top.setLayoutParams(new RelativeLayout.LayoutParams(
					displayMetrics.widthPixels, displayMetrics.widthPixels / 2));
		}
		ImageView icon = ((ImageView) this.activity
				.findViewById(iconViewId));
		if (this.sysData.adManager.getConfig().getShowImageFlag() == 0) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setImageBitmap(this.sysData.adManager.loadIcon(this.sysData.dataMonitor.getConfig()
					.getAppId()));
		}
		TextView appName = ((TextView) this.activity
				.findViewById(nameViewId));
		appName.setText(this.sysData.dataMonitor.getConfig().getAppTitle());
	}

	/**
	 * Called by InitHandler on message 1; the null checks let a layout leave out any of the four
	 * views.
	 */
	public final void setClickListeners() {
		Log.d(logTag, "start set clickable.");

		ImageView top = ((ImageView) this.activity
				.findViewById(topViewId));
		if (top != null) {
			top.setOnClickListener(new SplashTopClickListener(this));
		}
		ImageView icon = ((ImageView) this.activity
				.findViewById(iconViewId));
		if (icon != null) {
			icon.setOnClickListener(new SplashIconClickListener(this));
		}
		TextView name = ((TextView) this.activity
				.findViewById(nameViewId));
		if (name != null) {
			name.setOnClickListener(new SplashNameClickListener(this));
		}
		ImageView jump = ((ImageView) this.activity
				.findViewById(startIconViewId));
		if (jump != null) {
			jump.setOnClickListener(new SplashStartClickListener(this));
		}
	}

	/**
	 * Opens the next activity at most once. It needs initialized, set on message 0, and it sets
	 * jumped after startActivity, so later clicks and handler messages return early. finish
	 * removes the splash from the back stack.
	 */
	public final void jump() {
		Log.d(logTag, "jump");
		if (!this.initialized) {
			Log.d(logTag, "have not init, can not jump.");
			return;
		}
		if (this.jumped) {
			Log.d(logTag, "have jump, do not jump again.");
			return;
		}
		Intent localIntent = new Intent();
		Class<?> targetCls = targetClass;
		// Without an explicit target the app type decides: 0 opens the reader, 1 the circle view
		// and 2 the nine box, and any unrecognised value falls back to the reader.
		if (targetCls == null) {
			switch (AppType.current) {
			case 0:
				targetCls = ReaderActivity.class;
				break;
			case 1:
				targetCls = CircleViewMainActivity.class;
				break;
			case 2:
				targetCls = NineBoxMainActivity.class;
				break;
			case 3:
				break;
			default:
				targetCls = ReaderActivity.class;
				break;
			}
		}
		localIntent.setClass(this.activity, targetCls);
		this.activity.startActivity(localIntent);
		this.jumped = true;
		this.activity.finish();
	}

	/**
	 * Does nothing unless waitingForFocus is set; when it is, this logs the focus state and calls
	 * jump, which still applies its own initialized and jumped checks.
	 */
	public final void jumpWhenFocused() {
		if (this.waitingForFocus) {
			Log.d(logTag, "this.hasWindowFocus():" + this.activity.hasWindowFocus());
			if ((!this.activity.hasWindowFocus())
					&& (!this.waitingForFocus)) {
				this.waitingForFocus = true;
				return;
			}
			jump();
		}
	}
}
