/*
 * Reads and writes typed values in one private SharedPreferences file named by PREFERENCE_NAME;
 * each call looks the preferences up again from the given context. Writers use commit, which saves
 * synchronously and returns whether the write succeeded.
 */
package com.dallafen.buyer.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The app's SharedPreferences store (login state, saved account, SMS code and time, ...).
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "ant_buyer";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return getPreferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // Missing keys read as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    //删除本地的 shared_prefs 文件
    public static void cleanSharedPreference(Context context) {
        // The path is the shared_prefs folder beside the app's files directory, plus
        // PREFERENCE_NAME and ".xml"; File.delete returns false when the file is absent.
        File file = new File(context.getFilesDir().getParent() + "/shared_prefs/" + PREFERENCE_NAME + ".xml");
        file.delete();
    }

    //清空内存中的数据
    public static void clearData(Context context) {
        // clear followed by commit removes every key in this store and writes the empty state
        // synchronously.
        getPreferences(context).edit().clear().commit();
    }
}
