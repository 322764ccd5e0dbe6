package com.braletec.cubohue.core.manager.control;

import android.app.Activity;

/**
 * Stand-in. What runs on the calling Activity after a player screen was launched is not in the first commit; it
 * follows the same pattern as the ad step of ActivityStack (ads are not rebuilt), so it does nothing.
 */
public class LaunchController {
    private static final LaunchController INSTANCE = new LaunchController();

    public static LaunchController getInstance() {
        return INSTANCE;
    }

    public void afterLaunch(Activity activity) {
    }
}
