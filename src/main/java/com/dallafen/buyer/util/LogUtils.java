/*
 * Sends each message at debug, info, warning or error level to android.util.Log three times, once
 * under each of the three fixed tags, so filtering on any one tag shows every message.
 */
package com.dallafen.buyer.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "ant";
    private static final String TAG_DALANG = "dalang";
    private static final String TAG_ZMZ = "zmz";

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
        Log.d(TAG_DALANG, msg);
        Log.d(TAG_ZMZ, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
        Log.i(TAG_DALANG, msg);
        Log.i(TAG_ZMZ, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
        Log.w(TAG_DALANG, msg);
        Log.w(TAG_ZMZ, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
        android.util.Log.e(TAG_DALANG, msg);
        android.util.Log.e(TAG_ZMZ, msg);
    }
}
