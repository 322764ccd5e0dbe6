/*
 * Reports an analytics event when it receives NotificationActions.ACTION_TRIGGER whose trigger
 * type equals TRIGGER_TYPE_ON.
 */
package com.braletec.cubohue.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletec.cubohue.util.AnalyticsReporter;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NotificationActions.ACTION_TRIGGER)) {
            // A missing extra reads as 0, which differs from TRIGGER_TYPE_ON (1), so nothing is
            // reported.
            int triggerType = intent.getIntExtra(NotificationActions.EXTRA_TRIGGER_TYPE, 0);

            // 处理触发广播
            if (triggerType == NotificationActions.TRIGGER_TYPE_ON) {
                AnalyticsReporter.reportEmptyEvent();
            }
        }
    }
}
