package com.braletec.cubohue.core.manager.lifecycle;

import android.app.Activity;

/**
 * Stand-in. The step the app runs on an Activity right after an action (a notice prompt was confirmed, a download
 * was queued) is not in the first commit. By its pattern (posted on the main thread after the action, gated by a
 * remote switch, "can handle" reported before "handle") it is the interstitial ad, and ads are not rebuilt: it shows
 * nothing and never finishes the Activity. Also imported as core.module.navigation.ActivityStack.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public boolean canHandle(Activity activity) {
        return false;
    }

    public void handle(Activity activity) {
    }

    public void finishActivity(Activity activity) {
    }
}
