/*
 * Thin wrappers for reading and writing typed values in the app's default SharedPreferences. Every
 * getter and setter ignores its context argument and uses App.getContext() instead. Writes use
 * apply(), which updates the in-memory values at once and saves them to disk asynchronously.
 * clearPreferences is the exception: it clears whichever preferences object it is given.
 */
package com.braletec.cubohue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braletec.cubohue.base.App;

public class PrefUtils {

    /**
     * Removes every key in the given preferences; the context argument is unused.
     */
    public static void clearPreferences(Context context, SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent. A key stored with another type makes
     * SharedPreferences throw ClassCastException, and the same holds for the other getters.
     */
    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(App.getContext());
        return preferences.getBoolean(key, defaultValue);
    }

    public static float getFloat2(Context context, String key, float defaultValue) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(App.getContext());
        return preferences.getFloat(key, defaultValue);
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(App.getContext());
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong2(Context context, String key, long defaultValue) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(App.getContext());
        return preferences.getLong(key, defaultValue);
    }

    public static String getString2(Context context, String key, String defaultValue) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(App.getContext());
        return preferences.getString(key, defaultValue);
    }

    /**
     * True even when the stored value has a different type from the one a later getter expects.
     */
    public static boolean contains2(Context context, String key) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(App.getContext());
        return preferences.contains(key);
    }

    /**
     * apply() does not wait for the disk write, but an immediate read already sees the new value
     * because the in-memory map is updated first.
     */
    public static void putBoolean2(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    public static void putFloat2(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .edit()
                .putFloat(key, value)
                .apply();
    }

    public static void putInt2(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .edit()
                .putInt(key, value)
                .apply();
    }

    public static void putLong2(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .edit()
                .putLong(key, value)
                .apply();
    }

    public static void putString2(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .edit()
                .putString(key, value)
                .apply();
    }

}
