package com.braletec.cubohue.core.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of the login / sign-up flow so they can all be closed once the user is in.
 */
public class ActivityTracker {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void add(Activity activity) {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            if (ACTIVITIES.get(i).isFinishing()) {
                ACTIVITIES.remove(i);
            }
        }
        ACTIVITIES.add(activity);
    }

    public static void register(Activity activity) {
        add(activity);
    }

    public static void finishAll() {
        for (Activity activity : ACTIVITIES) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }

    public static void clear() {
        finishAll();
    }
}
