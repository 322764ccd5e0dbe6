package com.braletec.cubohue.util;

import android.os.SystemClock;

/** Drops a second tap that comes within half a second of the previous one. */
public class ClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
