/*
 * Stores and reads values in the app's default SharedPreferences, always reached through App's
 * context, so the Context parameters are not used. put picks the editor method from the runtime
 * type of the value and writes with apply. get picks the getter from the type of the default.
 */
package com.braletec.cubohue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braletec.cubohue.base.App;

/**
 * Preferences on the default SharedPreferences, typed by the value given: {@code get} returns the stored value in the
 * type of the default, {@code put} stores a value in its own type.
 */
public class Prefs {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, including String and null, is stored as its String.valueOf text, so
            // null is stored as "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and disk in the background, so a get right after sees the
        // new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String or null default reads a string; if the key holds another type, getString throws
        // ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }
}
