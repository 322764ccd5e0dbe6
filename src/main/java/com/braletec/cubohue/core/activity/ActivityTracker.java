/*
 * Holds activities in a static list. The first add registers lifecycle callbacks on that
 * activity's Application, and from then on destroyed activities drop out. finishAll finishes every
 * listed activity not already finishing and empties the list; register and clear are aliases of
 * add and finishAll.
 */
package com.braletec.cubohue.core.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of the login / sign-up flow so they can all be closed once the user is in.
 */
public class ActivityTracker {
    /**
     * Strong references: an entry leaves on destroy, when pruned in add, or on finishAll.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static boolean sCallbacksRegistered;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    ACTIVITIES.remove(a);
                }
            };

    public static void add(Activity activity) {
        // The flag keeps callbacks to a single registration; activities destroyed before the first
        // add are never seen.
        if (!sCallbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(CALLBACKS);
            sCallbacksRegistered = true;
        }
        // Walks backward so removing by index does not skip the entry that follows.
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
        // Cleared right after the finish calls; destroy callbacks that come later find nothing
        // left to remove.
        ACTIVITIES.clear();
    }

    public static void clear() {
        finishAll();
    }
}
