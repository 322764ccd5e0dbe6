/*
 * Lazily creates one Handler on the main looper and hands the same instance to every caller.
 * synchronized stops two threads from each creating one. The context argument is not used.
 */
package com.braletec.cubohue.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The Handler of the main looper. */
public class MainHandler {
    private static Handler handler;

    public static synchronized Handler get(Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler getHandler(Context context) {
        return get(context);
    }
}
