package com.bririzo.helper.app;

import android.util.Log;

import com.bririzo.helper.config.FavoriteTableName;
import com.bririzo.helper.config.LabelAppTableName;
import com.bririzo.helper.config.LabelTableName;
import com.bririzo.helper.database.DatabaseOpener;
import com.bririzo.helper.database.DefaultTable;
import com.bririzo.helper.task.FeedbackTask;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * One data set of the app: its settings, the folders and files under the app's storage folder,
 * the content database (unzipped from data_android) and the user database (caches, favourites,
 * tests). Settings, folders and databases are loaded on first use.
 */
public class DataMonitor {
	protected final SysData sysData;
	private AppConfig config;
	private SQLiteDatabase contentDb;
	private SQLiteDatabase userDb;

	public DataMonitor(SysData sysData) {
		this.sysData = sysData;
	}

	public void init() {
		config = null;
		contentDb = null;
		userDb = null;
	}

	public void loadSettings() {
		config = new AppConfig(sysData);
		AppType.current = config.getHomeStyle();
		AppType.cityName = config.getCityName();
		String tableName = config.getTablePrefix();
		DefaultTable.tableName = tableName;
		LabelTableName.tableName = tableName + "_label";
		LabelAppTableName.tableName = tableName + "_label_app";
		FavoriteTableName.tableName = tableName + "_favorite";
		FeedbackTask.serverUrl = config.getServerUrl();
	}

	public AppConfig getConfig() {
		if (config == null) {
			loadSettings();
		}
		return config;
	}

	public void initPaths() {
		new File(getResourcePath()).mkdirs();
		new File(getDataDir()).mkdirs();
	}

	private String getRoot() {
		return sysData.getDataPath() + File.separator + sysData.dataPath;
	}

	public String getMediaPath() {
		return getRoot() + File.separator + "media.zip";
	}

	public String getDataPath() {
		return getRoot() + File.separator + "data_android.zip";
	}

	public String getUnzipDir() {
		return getRoot();
	}

	public String getDataDir() {
		return getRoot() + File.separator + "data";
	}

	public String getDbPath() {
		return getDataDir() + File.separator + getConfig().getTablePrefix() + ".db";
	}

	public String getUserDbPath() {
		return getRoot() + File.separator + "user.db";
	}

	public String getResourcePath() {
		return getRoot() + File.separator + "media";
	}

	public String getSoundDir() {
		return getResourcePath() + File.separator + "sound";
	}

	public String getSoundPath(String word) {
		return getSoundDir() + File.separator + word + ".wav";
	}

	// (re)opens the content database, whose file may have been replaced, and the user database if closed
	public void openDatabases() {
		initPaths();
		if (contentDb != null && contentDb.isOpen()) {
			contentDb.close();
		}
		contentDb = DatabaseOpener.openDatabase(getDbPath(), "");
		getUserDb();
		Log.d("DataMonitor", "databases opened: " + getDbPath() + ", " + getUserDbPath());
	}

	public SQLiteDatabase getContentDatabase() {
		if (contentDb == null || !contentDb.isOpen()) {
			openDatabases();
		}
		return contentDb;
	}

	public SQLiteDatabase getUserDb() {
		if (userDb == null || !userDb.isOpen()) {
			initPaths();
			userDb = DatabaseOpener.openDatabase(getUserDbPath(), "");
		}
		return userDb;
	}

	// novel apps keep their appends beside the user's own data
	public SQLiteDatabase getNovelDb() {
		return getUserDb();
	}

	// the prefix of every cache key of this data set
	public String getUserId() {
		return getConfig().getTablePrefix();
	}

	public String getScope() {
		return sysData.dataPath;
	}
}
