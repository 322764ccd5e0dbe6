/*
 * Forwards each call to Prefs, so both classes share one default SharedPreferences and its keys.
 * putInt boxes the int to Integer, which Prefs stores with putInt.
 */
package com.braletec.cubohue.util;

import android.content.Context;

/** Object-typed preferences, the same store as {@link Prefs}. */
public class PrefsStore {

    public static void put(Context context, String key, Object value) {
        Prefs.put(context, key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return Prefs.get(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        Prefs.put(context, key, value);
    }
}
