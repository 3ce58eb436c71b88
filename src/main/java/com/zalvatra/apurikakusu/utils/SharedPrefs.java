/*
 * Every getter and setter goes through prefs(), which opens the private file NAME from
 * App.getContext(), so that context must exist before the first call.
 */
package com.zalvatra.apurikakusu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvatra.apurikakusu.App;

/**
 * The app's one preferences file.
 */
public class SharedPrefs {
    private static final String NAME = "apurikakusu_prefs";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * apply() updates the in-memory values at once and writes the file in the background, so a get
     * right after a put already sees the new value.
     */
    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
