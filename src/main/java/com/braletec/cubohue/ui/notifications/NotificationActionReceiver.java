/*
 * Handles notification-click broadcasts by reading an action type and extras from the intent and
 * acting on the type. The first three types post a code on RxBus; the next one cancels a single
 * notification. The three open types start HomeActivity2 for logged-in users and otherwise use
 * fallbacks. After opening, these types also invoke a StatusBarManager method through reflection.
 * The favorite branch reports analytics first and clears every notification last.
 */
package com.braletec.cubohue.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.PrefKeys;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.core.user.UserManager;

import java.lang.reflect.Method;

public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored.
        if (intent.getAction().equals(NotificationKeys.ACTION_NOTIFICATION_CLICK)) {
            // 行为数据
            int type = intent.getIntExtra(NotificationKeys.EXTRA_ACTION_TYPE, 0);
            boolean flag = intent.getBooleanExtra(NotificationKeys.EXTRA_FLAG_D, false);
            // 附加数据
            String text_e = intent.getStringExtra(NotificationKeys.EXTRA_TEXT_E);
            String text_f = intent.getStringExtra(NotificationKeys.EXTRA_TEXT_F);
            String text_g = intent.getStringExtra(NotificationKeys.EXTRA_TEXT_G);
            // cover and rate are used only by the TYPE_OPEN_FAVORITE branch below.
            String cover = intent.getStringExtra(NotificationKeys.EXTRA_POST_PATH);
            String rate = intent.getStringExtra(NotificationKeys.EXTRA_RATE);
            // A missing type extra reads as 0, and any value without a case (such as
            // TYPE_OPEN_DETAIL) passes through with no effect.
            switch (type) {
                case NotificationKeys.TYPE_CANCEL:
                    // The integers posted on RxBus are what subscribers elsewhere switch on.
                    RxBus.getInstance().post(2);
                    break;
                case NotificationKeys.TYPE_OPEN_MOVIE:
                    RxBus.getInstance().post(3);
                    break;
                case NotificationKeys.TYPE_PLAY:
                    RxBus.getInstance().post(1);
                    break;
                case NotificationKeys.TYPE_OPEN_LIST:
                    // Cancels only the helper's cancelId notification, unlike the favorite branch,
                    // which clears all.
                    NotificationHelper.getInstance(context).cancelNotification();
                    break;
                case NotificationKeys.TYPE_OPEN_PLAYER: {
                    if (UserManager.isLoggedIn()) {
                        Intent favoriteIntent = new Intent(context, HomeActivity2.class);
                        favoriteIntent.putExtra(PrefKeys.EXTRA_OPEN_TYPE, NotificationKeys.TYPE_OPEN_PLAYER);
                        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not
                        // an Activity.
                        favoriteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(favoriteIntent);
                    } else {
                        // Without a login, the stored enabled flag (default false) is copied into
                        // SettingsManager, and tab 6 opens only when it is true.
                        boolean is_enabled = (boolean) Prefs.get(context, PrefKeys.KEY_ENABLED, false);
                        SettingsManager.getInstance().setEnabled(is_enabled);
                        if (SettingsManager.getInstance().isEnabled()) {
                            IntentLauncher.openMainWithTab(context, 6);
                        }
                    }
                    // Runs whether or not the user is logged in.
                    invokeStatusBarManager(context);
                    break;
                }
                case NotificationKeys.TYPE_OPEN_SEARCH: {
                    if (UserManager.isLoggedIn()) {
                        Intent favoriteIntent = new Intent(context, HomeActivity2.class);
                        favoriteIntent.putExtra(PrefKeys.EXTRA_OPEN_TYPE, NotificationKeys.TYPE_OPEN_SEARCH);
                        favoriteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(favoriteIntent);
                    } else {
                        IntentLauncher.openSettingsNewTask(context);
                    }
                    invokeStatusBarManager(context);
                    break;
                }
                case NotificationKeys.TYPE_OPEN_FAVORITE: {
                    // Reports before navigating; an empty or null rate is sent as "4". For
                    // example, null gives "4", while "8.5" is passed through unchanged.
                    AnalyticsReporter.reportFiveStrings(cover,"","", "1", TextUtils.isEmpty(rate) ? "4" : rate);
                    if (UserManager.isLoggedIn()) {
                        Intent favoriteIntent = new Intent(context, HomeActivity2.class);
                        favoriteIntent.putExtra(PrefKeys.EXTRA_OPEN_TYPE, NotificationKeys.TYPE_OPEN_FAVORITE);
                        favoriteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(favoriteIntent);
                    } else {
                        IntentLauncher.openDetailPageById(context, 3);
                    }
                    invokeStatusBarManager(context);
                    // Clears every notification this app posted, including ones posted with
                    // pushMessage.hashCode() ids.
                    NotificationHelper.getInstance(context).cancelAllNotifications();
                    break;
                }
            }
        }
    }

     // 通过反射调用 StatusBarManager 的方法（按系统版本选择方法名）
     private void invokeStatusBarManager(Context context) {
         // Any failure is caught and printed, so the receiver finishes normally: a missing class
         // or method, a refused accessibility change, or an invocation error.
         try {
             Object statusBarService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
             // Returns early when the system service lookup gives null, before any reflection.
             if (statusBarService == null) return;
             Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
             Method method;
             // The method name is chosen by API level, with 16 and below taking the first branch;
             // the chosen method is then invoked without arguments on the service object.
             if (Build.VERSION.SDK_INT <= 16) {
                 method = statusBarManager.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
             } else {
                 method = statusBarManager.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
             }
             method.setAccessible(true);
             method.invoke(statusBarService);
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

}
