/*
 * Sends debug, info and error messages to Android's Log under the single tag "AppLogger".
 */
package com.braletec.cubohue.core.support;

import android.util.Log;

public class AppLogger {
    public static final String TAG = "AppLogger";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
