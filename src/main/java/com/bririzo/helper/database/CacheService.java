/*
 * Keeps settings and paging positions as text pairs in a single "caches" table. Each key is built
 * by joining a caller-given prefix with a fixed suffix, so several apps can share one table.
 * putCache does an upsert by looking the key up first and then running INSERT or UPDATE. Most
 * getters write their default value when the key is missing, so the first read seeds the table.
 * createCacheTable must run before any other call. Stored values are parsed back to numbers with
 * Integer.parseInt.
 */
package com.bririzo.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.bririzo.helper.config.CacheEntry;
import com.bririzo.helper.util.DateUtil;

import net.sqlcipher.database.SQLiteDatabase;

public final class CacheService extends BaseService {
	
	/**
	 * For example, ("app", "quiz", 2) gives "appquiz2QUIZ_TOTLAL_TYPE_NUM". Changing the suffix
	 * spelling would orphan values already stored under this key.
	 */
	private static String buildQuizTotalKey(String appTag,String quizTable,int quizType) {
		return appTag + quizTable + quizType + "QUIZ_TOTLAL_TYPE_NUM";
	}
	
	public static void createCacheTable(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			// cache_key has no uniqueness constraint; putCache's look-up-then-update is what keeps
			// one row per key.
			final String sql = "create table if not exists caches(cache_key text, cache_value text)";
			Log.d("CacheService", sql);
			db.execSQL(sql);
		} else {
			Log.d("CacheService", "db is null or not open.");
		}
	}
	
	public static void createIndex(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			// Speeds up the cache_key lookup that getCache runs, and that putCache runs before
			// each write.
			final String sql = "create index if not exists idx_caches_key on caches (cache_key)";
			Log.d("CacheService", sql);
			db.execSQL(sql);
		}
	}
	
	/**
	 * For example, prefix "p" and label "Math" give "pMath_label1_current_read_page_count".
	 */
	private static String buildLabel1Key(String prefix,String label1) {
		return prefix + label1 + "_label1" + "_current_read_page_count";
	}
	
	/**
	 * Same shape as the label1 key, with "_label2" in place of "_label1", so the same group name
	 * keeps separate positions per label level.
	 */
	private static String buildLabel2Key(String prefix,String label2) {
		return prefix + label2 + "_label2" + "_current_read_page_count";
	}
	
	public static void setCurrentReadPage(SQLiteDatabase connCache,String cachePrefix,int page) {
		putCache(connCache, cachePrefix+"CURRENT_READ_PAGE_NUM", String.valueOf(page));
	}
	
	/**
	 * A negative value is clamped to 0, so "-3" reads as page 0. Non-numeric text makes parseInt
	 * throw NumberFormatException.
	 */
	private static int parsePageNumber(String value) {
		int page = Integer.parseInt(value);
		if (page < 0) {
			page = 0;
		}
		return page;
	}
	
	/**
	 * A missing key is seeded with 0 and 0 is returned. Later reads then find the stored value.
	 */
	public static int getCurrentReadPage(SQLiteDatabase connCache,String cachePrefix) {
		int page = 0;
		CacheEntry cache = getCache(connCache, cachePrefix+"CURRENT_READ_PAGE_NUM");
		if (cache == null) {
			setCurrentReadPage(connCache, cachePrefix, 0);
		} else {
			page = parsePageNumber(cache.value);
		}
		return page;
	}
	
	/**
	 * The key joins prefix and testApp, so each test app keeps its own page under one prefix.
	 */
	public static int getTestReadPage(SQLiteDatabase connCache,String cachePrefix,String testApp) {
		int page = 0;
		CacheEntry cache = getCache(connCache, cachePrefix + testApp + "TEST_READ_PAGE_NUM");
		if (cache == null) {
			setTestReadPage(connCache, cachePrefix, testApp, 0);
		} else {
			page = parsePageNumber(cache.value);
		}
		return page;
	}
	
	/**
	 * Returns the raw entry, or null when the key is missing. Unlike the page getters it seeds
	 * nothing, and the caller parses the value.
	 */
	public static CacheEntry getQuizTotalType(SQLiteDatabase connCache,String cachePrefix,String quizTable,int quizType) {
		return getCache(connCache, buildQuizTotalKey(cachePrefix, quizTable, quizType));
	}
	
	public static void setCurrentFavoritePage(SQLiteDatabase connCache,String cachePrefix,int page) {
		putCache(connCache, cachePrefix+"CURRENT_FAVORITE_PAGE_NUM", String.valueOf(page));
	}
	
	public static void setQuizTotalType(SQLiteDatabase connCache,String cachePrefix,String quizTable,int quizType,int total) {
		putCache(connCache, buildQuizTotalKey(cachePrefix, quizTable, quizType), String.valueOf(total));
	}
	
	public static int getCurrentFavoritePage(SQLiteDatabase connCache,String cachePrefix) {
		int page = 0;
		CacheEntry cache = getCache(connCache, cachePrefix+"CURRENT_FAVORITE_PAGE_NUM");
		if (cache == null) {
			setCurrentFavoritePage(connCache, cachePrefix, 0);
		} else {
			page = parsePageNumber(cache.value);
		}
		return page;
	}
	
	public static void setCurrentTitlePage(SQLiteDatabase connCache,String cachePrefix,int page) {
		putCache(connCache, cachePrefix+"CURRENT_TITLE_PAGE_NUM", String.valueOf(page));
	}
	
	public static void setTestReadPage(SQLiteDatabase connCache,String cachePrefix,String testApp,int page) {
		putCache(connCache, cachePrefix + testApp + "TEST_READ_PAGE_NUM", String.valueOf(page));
	}
	
	public static int getCurrentTitlePage(SQLiteDatabase connCache,String cachePrefix) {
		int page = 0;
		CacheEntry cache = getCache(connCache, cachePrefix+"CURRENT_TITLE_PAGE_NUM");
		if (cache == null) {
			setCurrentTitlePage(connCache, cachePrefix, 0);
		} else {
			page = parsePageNumber(cache.value);
		}
		return page;
	}
	
	public static void setCurrentLabel1Page(SQLiteDatabase connCache,String cachePrefix,int page) {
		putCache(connCache, cachePrefix+"CURRENT_LABEL1_PAGE_NUM", String.valueOf(page));
	}
	
	public static int getCurrentLabel1Page(SQLiteDatabase connCache,String cachePrefix) {
		int page = 0;
		CacheEntry cache = getCache(connCache, cachePrefix+"CURRENT_LABEL1_PAGE_NUM");
		if (cache == null) {
			setCurrentLabel1Page(connCache, cachePrefix, 0);
		} else {
			page = parsePageNumber(cache.value);
		}
		return page;
	}
	
	public static void setCurrentLabel2Page(SQLiteDatabase connCache,String cachePrefix,int page) {
		putCache(connCache, cachePrefix+"CURRENT_LABEL2_PAGE_NUM", String.valueOf(page));
	}
	
	public static int getCurrentLabel2Page(SQLiteDatabase connCache,String cachePrefix) {
		int page = 0;
		CacheEntry cache = getCache(connCache, cachePrefix+"CURRENT_LABEL2_PAGE_NUM");
		if (cache == null) {
			setCurrentLabel2Page(connCache, cachePrefix, 0);
		} else {
			page = parsePageNumber(cache.value);
		}
		return page;
	}
	
	public static void setNightMode(SQLiteDatabase connCache,String cachePrefix,int mode) {
		putCache(connCache, cachePrefix+"SETTING_NIGHT_MODE", String.valueOf(mode));
	}
	
	/**
	 * Mode values are returned as stored, with no clamping of negatives as the page getters do.
	 */
	public static int getNightMode(SQLiteDatabase connCache,String cachePrefix) {
		int mode = 0;
		CacheEntry cache = getCache(connCache, cachePrefix+"SETTING_NIGHT_MODE");
		if (cache == null) {
			setNightMode(connCache, cachePrefix, 0);
		} else {
			mode = Integer.parseInt(cache.value);
		}
		return mode;
	}
	
	public static void setTestMode(SQLiteDatabase connCache,String cachePrefix,int mode) {
		putCache(connCache, cachePrefix+"SETTING_TEST_MODE", String.valueOf(mode));
	}
	
	public static int getTestMode(SQLiteDatabase connCache,String cachePrefix) {
		int mode = 0;
		CacheEntry cache = getCache(connCache, cachePrefix+"SETTING_TEST_MODE");
		if (cache == null) {
			setTestMode(connCache, cachePrefix, 0);
		} else {
			mode = Integer.parseInt(cache.value);
		}
		return mode;
	}
	
	public static void setSoundMode(SQLiteDatabase connCache,String cachePrefix,int mode) {
		putCache(connCache, cachePrefix+"SETTING_SOUND_MODE", String.valueOf(mode));
	}
	
	/**
	 * Defaults to 20, and writes 20 when no size is stored yet.
	 */
	public static int getFontSize(SQLiteDatabase connCache,String cachePrefix) {
		int fontSize = 20;
		CacheEntry cache = getCache(connCache, cachePrefix+"SETTING_FONT_SIZE");
		if (cache == null) {
			setFontSize(connCache, cachePrefix, 20);
		} else {
			fontSize = Integer.parseInt(cache.value);
		}
		return fontSize;
	}
	
	public static void setAppendMode(SQLiteDatabase connCache,String cachePrefix,int mode) {
		putCache(connCache, cachePrefix+"SETTING_APPEND_MODE", String.valueOf(mode));
	}
	
	public static int getTestSummaryReadPage(SQLiteDatabase connCache,String cachePrefix) {
		int offset = 0;
		CacheEntry cache = getCache(connCache, cachePrefix+"TEST_SUMMARY_READ_PAGE_NUM");
		if (cache == null) {
			setTestSummaryReadPage(connCache, cachePrefix, 0);
		} else {
			offset = parsePageNumber(cache.value);
		}
		return offset;
	}
	
	public static void setFontSize(SQLiteDatabase connCache,String cachePrefix,int fontSize) {
		putCache(connCache, cachePrefix+"SETTING_FONT_SIZE", String.valueOf(fontSize));
	}
	
	/**
	 * On the first call it stores today's value from DateUtil.getCurrentDate. If that returns 0,
	 * nothing is stored and 0 is returned, so the next call tries again.
	 */
	public static int getSetUpDate(SQLiteDatabase connCache,String cachePrefix) {
		int dateInt  = 0;
		CacheEntry cache = getCache(connCache, cachePrefix+"SET_UP_DATE");
		if (cache == null) {
			dateInt = DateUtil.getCurrentDate();
			if (dateInt == 0) {
				Log.d("CacheService", "saveSetUpDate use error date");
			} else {
				putCache(connCache, cachePrefix+"SET_UP_DATE", String.valueOf(dateInt));
			}
		} else {
			dateInt = Integer.parseInt(cache.value);
		}
		return dateInt;
	}
	
	public static void setTestSummaryReadPage(SQLiteDatabase connCache,String cachePrefix,int offset) {
		putCache(connCache, cachePrefix+"TEST_SUMMARY_READ_PAGE_NUM", String.valueOf(offset));
	}

	/**
	 * On a miss, the returned date and the date saved by saveExitDate come from two separate
	 * getCurrentDate calls.
	 */
	public static int getExitDate(SQLiteDatabase connCache,String cachePrefix) {
		int dateInt  = 0;
		CacheEntry cache = getCache(connCache, cachePrefix+"EXIT_DATE");
		if (cache == null) {
			dateInt = DateUtil.getCurrentDate();
			saveExitDate(connCache, cachePrefix);
		} else {
			dateInt = Integer.parseInt(cache.value);
		}
		return dateInt;
	}
	
	public static void setTestDbInit(SQLiteDatabase connCache,String cachePrefix,int set) {
		putCache(connCache, cachePrefix+"TEST_DB_INIT", String.valueOf(set));
	}

	/**
	 * Overwrites on every call, so the key always holds the date of the most recent call.
	 */
	public static void saveExitDate(SQLiteDatabase connCache,String cachePrefix) {
		putCache(connCache, cachePrefix+"EXIT_DATE", String.valueOf(DateUtil.getCurrentDate()));
	}
	
	public static void setWeatherRefreshTime(SQLiteDatabase connCache,String cachePrefix,long millis) {
		putCache(connCache, cachePrefix+"WEATHER_REFRESH_TIME", String.valueOf(millis));
	}
	
	public static void setUserPoints(SQLiteDatabase connCache,String cachePrefix,int userPoints) {
		putCache(connCache, cachePrefix+"USER_POINTS", String.valueOf(userPoints));
	}
	
	/**
	 * Deletes every key for every prefix, not just one app's entries.
	 */
	public static void clearCache(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			final String sql = "delete from caches";
			Log.d("CacheService", sql);
			db.execSQL(sql);
		} else {
			Log.d("CacheService", "db is null or not open.");
		}
	}
	
	/**
	 * Does nothing when connCache is null. Otherwise it runs a SELECT through getCache and then
	 * either an INSERT or an UPDATE, giving one row per key as long as all writes go through here.
	 */
	public static void putCache(SQLiteDatabase connCache,String key, String value) {
		if (connCache != null) {
			CacheEntry cache = getCache(connCache, key);
			if (cache == null) {
				final String sql = "INSERT INTO caches (cache_key, cache_value)VALUES ( ?, ?)";
				Log.d("CacheService", sql);
				connCache.execSQL(sql, new String[]{key,value});
			} else {
				final String sql = "UPDATE caches SET cache_value = ? WHERE cache_key = ?";
				Log.d("CacheService", sql);
				connCache.execSQL(sql, new String[]{value,key});
			}
		}
	}
	
	/**
	 * type 1 selects the label1 key and type 2 the label2 key. Any other type falls through to an
	 * empty key string, which all such calls share.
	 */
	public static void setReadPage(SQLiteDatabase connCache,String cachePrefix,String group,int page,int type) {
		String key2save = (type == 1 ? buildLabel1Key(cachePrefix, group) : "");
		key2save = (type == 2 ? buildLabel2Key(cachePrefix, group) : key2save);
		
		putCache(connCache, key2save, String.valueOf(page));
	}
	
	/**
	 * groupOrder uses the same codes as setReadPage's type. A missing key is seeded with page 0
	 * through setReadPage.
	 */
	public static int getReadPage(SQLiteDatabase connCache,String cachePrefix,String group,int groupOrder) {
		int page = 0;
		String key2save = (groupOrder == 1 ? buildLabel1Key(cachePrefix, group) : "");
		key2save = (groupOrder == 2 ? buildLabel2Key(cachePrefix, group) : key2save);
		
		CacheEntry cache = getCache(connCache, key2save);
		if (cache == null) {
			setReadPage(connCache, cachePrefix, group, 0, groupOrder);
		} else {
			page = parsePageNumber(cache.value);
		}
		return page;
	}
	
	/**
	 * Returns null when connCache is null or no row has the key. Only the first matching row is
	 * read, and its value is trimmed by readColumnText.
	 */
	public static CacheEntry getCache(SQLiteDatabase connCache,String key) {
		CacheEntry cache = null;
		if (connCache != null) {
			final String sql = "SELECT cache_value FROM caches WHERE cache_key = ?";
			Log.d("CacheService", sql);
			Cursor cursor = connCache.rawQuery(sql, new String[]{key});
			
			if (cursor.moveToNext()) {
				cache = new CacheEntry();
				cache.key = key;
				cache.value = BaseService.readColumnText(cursor, "cache_value");
				Log.d("CacheService", "key:" + key + ";value:" + cache.value);
			}
			
			cursor.close();
		}
		
		return cache;
	}
	
	
}
