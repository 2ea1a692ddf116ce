/*
 * Application class that holds process-wide reader settings and ad counters in static fields, set
 * and read through static accessors that any screen can reach without an instance. The theme mode
 * chooses between two color sets in the color getters. Ad display is gated twice: canShowAd
 * applies an optional install-date check, and shouldShowAd also needs at least one positive
 * counter. The data directory is resolved lazily once, preferring external storage, and then
 * cached. Startup loads the SQLCipher native libraries.
 */
package com.bririzo.helper.app;

import android.graphics.Color;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

import com.bririzo.helper.config.AppSettings;
import com.bririzo.helper.util.DateUtil;
import com.bririzo.helper.util.StorageUtil;

public class SysData extends MultiDexApplication {
    /**
     * Eight per-type ad counters; if all eight are zero or negative, shouldShowAd returns false.
     */
    public static int feedCount = 0;

    public static int interstitialCount = 0;

    public static int videoCount = 0;

    public static int splashCount = 0;

    public static int rewardCount = 0;

    public static int sixthCount = 0;

    public static int seventhCount = 0;

    public static int eighthCount = 0;

    public static boolean fromLibrary = false;

    /**
     * Cache for getDataPath: null until the first call fills it, after which that same path is
     * returned for this instance.
     */
    private String storagePath = null;

    /**
     * Mode 0 selects the light colors in every color getter; any other value selects the dark set.
     */
    private static int themeMode = 0;

    private static int testMode = 0;

    private static int soundMode = 1;

    private static int appendMode = 1;

    private static float fontSize = 20;

    /**
     * decrementPendingCount keeps this at zero or above, but setPendingCount stores whatever value
     * it is given.
     */
    private static int remainingCount = 0;

    private static int extraValue = 0;

    /**
     * Compared with DateUtil.getCurrentDate in canShowAd; with the default 0, any current date
     * above 0 counts as after setup.
     */
    private static long setupDate = 0;

    public String dataPath = "reader";

    public boolean dataLoaded;

    public AppSettings config;

    public boolean adEnabled;

    /**
     * Both helpers receive this instance during field initialisation, so they exist before
     * onCreate runs.
     */
    public DataMonitor dataMonitor = new DataMonitor(this);

    public AdManager adManager = new AdManager(this);

    public static void setThemeMode(int mode) {
        themeMode = mode;
    }

    public static void setTestMode(int mode) {
        testMode = mode;
    }

    // Ads are shown only when allowed and at least one of the counters is positive.
    public static boolean shouldShowAd() {
        return canShowAd() && (feedCount > 0 || interstitialCount > 0 || videoCount > 0 || splashCount > 0
                || rewardCount > 0 || seventhCount > 0 || sixthCount > 0 || eighthCount > 0);
    }

    public static int getThemeMode() {
        return themeMode;
    }

    public static void setSoundMode(int mode) {
        soundMode = mode;
    }

    public static int getTestMode() {
        return testMode;
    }

    public static void setAppendMode(int mode) {
        appendMode = mode;
    }

    public static int getSoundMode() {
        return soundMode;
    }

    public static void setFontSize(float size) {
        fontSize = size;
    }

    public static int getAppendMode() {
        return appendMode;
    }

    public static void setPendingCount(int paramInt) {
        remainingCount = paramInt;
    }

    public static float getFontSize() {
        return fontSize;
    }

    public static void setVolumeLevel(int paramInt) {
        extraValue = paramInt;
    }

    public static int getPendingCount() {
        return remainingCount;
    }

    public static void setSetupDate(long paramInt) {
        setupDate = paramInt;
    }

    public static int getVolumeLevel() {
        return extraValue;
    }

    public static void decrementPendingCount() {
        // Decrement first, then clamp: 3 becomes 2, while 0 becomes -1 and is reset to 0.
        if (--remainingCount < 0) {
            remainingCount = 0;
        }
    }

    public static int getBackgroundColor() {
        return Color.parseColor(
                themeMode == 0 ? "#DCDCDC" : "#000000");
    }

    public static int getTextColor() {
        return Color.parseColor(
                themeMode == 0 ? "#000000" : "#808080");
    }

    public static int getDividerColor() {
        return Color.parseColor(
                themeMode == 0 ? "#DDDDDD" : "#A9A9A9");
    }

    public static int getPanelColor() {
        return Color.parseColor(
                themeMode == 0 ? "#FFFFFF" : "#808080");
    }

    // With the install-date check enabled, ads are allowed only after the setup date, unless forced.
    public static boolean canShowAd() {
        // Ads are allowed by default; the date comparison below runs only when the debugLog flag
        // is on.
        boolean canShow = true;
        if (DebugFlags.debugLog) {
            boolean afterSetupDate;
            // Strictly greater: on the setup date itself the result is false.
            if (DateUtil.getCurrentDate() > setupDate) {
                afterSetupDate = true;
            } else {
                afterSetupDate = false;
            }
            Log.d("SysData",
                    "todoy is: " + DateUtil.getCurrentDate() + "; setup date is: " + setupDate + "; can show ad: "
                    + String.valueOf(afterSetupDate) + "; debug: " + DebugFlags.forceAd);
            // forceAd discards the date result, but the log line above has already recorded it.
            if (!DebugFlags.forceAd) {
                canShow = afterSetupDate;
            }
        }
        return canShow;
    }

    private String getInternalDataPath() {
        // Puts a separator and "data" in front of the data directory's absolute path, so a data
        // directory of /data gives /data/data/ followed by the package name.
        return File.separator
               + "data"
               + Environment.getDataDirectory().getAbsolutePath()
               + File.separator
               + getPackageName();
    }

    public final String getDataPath() {
        if (storagePath == null) {
            // External storage is chosen only when its state is "mounted" and StorageUtil reports
            // free space above 10.
            if (Environment.getExternalStorageState().equals("mounted")
                    && StorageUtil.getExternalFreeSpace() > 10L) {
                Log.d("SysData", "this phone have sdcard, data will install in sdcard storage.");
                String sdCardFolderPath = Environment.getExternalStorageDirectory().toString()
                                          + File.separator + getPackageName();
                File sdCardFolderFile = new File(sdCardFolderPath);
                // Starts true so an existing folder is used without calling mkdirs; only a failed
                // mkdirs falls back to internal storage.
                boolean mkdirResult = true;
                if (!sdCardFolderFile.exists()) {
                    Log.d("SysData", "sdcard path does not exists, create it. path: " + sdCardFolderPath);
                    mkdirResult = sdCardFolderFile.mkdirs();
                }
                if (mkdirResult) {
                    storagePath = sdCardFolderPath;
                } else {
                    Log.d("SysData", "this phone have sdcard, but create foloder failed. so data will install in internal storage.");
                    storagePath = this.getInternalDataPath();
                }
            } else {
                Log.d("SysData", "this phone do not have sdcard, data will install in internal storage.");
                storagePath = this.getInternalDataPath();
            }
        }
        return storagePath;
    }

    public final String getUnionDataDir() {
        // Resolves the base path, caching it on first use, then appends a union subfolder; the
        // subfolder is not created here.
        return getDataPath() + File.separator + "union";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Loads the SQLCipher native libraries once at startup so encrypted databases can be
        // opened later.
        SQLiteDatabase.loadLibs(this);
        Log.d("SysData", "onCreate");
    }
}
