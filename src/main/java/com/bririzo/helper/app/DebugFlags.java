package com.bririzo.helper.app;

@SuppressWarnings({"unused"})
public final class DebugFlags {
    //强制显示广告
    public static boolean forceAd = false;

    // Enables the install-date check before ads are shown
    public static boolean debugLog = false;
}
