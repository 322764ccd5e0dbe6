// Stands in for Umeng's UMConfigure (com.umeng.commonsdk, not served): nothing is sent; init only records that
// analytics were started (with a context, as the real one needs) in initContext, which getInitStatus reports.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static Context initContext;

    public static void init(Context context, int deviceType, String pushSecret) {
        if (context != null) {
            initContext = context;
        }
    }

    public static boolean getInitStatus() {
        return initContext != null;
    }
}
