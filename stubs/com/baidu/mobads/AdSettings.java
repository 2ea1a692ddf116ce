/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.AdSettings. The ad service is not rebuilt:
 * the SDK is not available here and no ad is ever shown, so the keywords set here go nowhere.
 */
package com.baidu.mobads;

public class AdSettings {

    /** Ad keywords for the real service; the stand-in keeps nothing. */
    public static void setKey(String[] keys) {
    }
}
