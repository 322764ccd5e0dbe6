/*
 * Checks whether the app may post notifications and opens the matching system settings screen,
 * alongside Firebase topic subscription helpers. areNotificationsEnabled chooses by API level: on
 * O and later it calls the hidden notification service through reflection, and below that it asks
 * AppOpsManager through a reflected method. That method's name and field name are decoded once by
 * StringDecoder into static fields. isNotificationAllowedByAppOps repeats the app-ops check after
 * an importance shortcut, and openAppNotificationSettings builds a different settings Intent for
 * each range of API levels.
 */
package com.braletec.cubohue.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {
    /**
     * The reflected AppOpsManager method name and field name used by isAppOpAllowed, both decoded
     * once when the class loads.
     */
    private static final String opCheckMethodName;
    private static final String opModeFieldName;

    static {

        opCheckMethodName = StringDecoder.decode(new byte[]{},
                new byte[]{});

        opModeFieldName = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }


    public static boolean isBackgroundRestricted(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager.isBackgroundRestricted exists only from Android P, so earlier versions
        // report not restricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        return am.isBackgroundRestricted();
    }

    /** Asks the hidden notification service directly; assumes enabled when reflection fails. */
    private static boolean isNotificationsEnabledViaService(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getService is looked up as a declared method on the concrete NotificationManager
            // class and made accessible before it is invoked.
            Method getService = notificationManager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);
            Object iNotificationManager = getService.invoke(notificationManager);
            Method areNotificationsEnabled = iNotificationManager.getClass()
                    .getDeclaredMethod("areNotificationsEnabledForPackage",
                            String.class, Integer.TYPE);
            areNotificationsEnabled.setAccessible(true);

            // The answer is for this app's own package name and uid.
            return (boolean) areNotificationsEnabled.invoke(iNotificationManager, pkg, uid);
        } catch (Exception e) {
            return true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean isAppOpAllowed(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager)
                context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            // getMethod finds only public methods; the reflected method takes the op code, then
            // the uid, then the package, in that order.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(opCheckMethodName,
                    Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotification = appOpsClass.getDeclaredField(opModeFieldName);

            // For a static field the argument to get is ignored, so this reads the op code stored
            // in the field.
            int value = (int) opPostNotification.get(Integer.class);
            // Only MODE_ALLOWED counts as allowed. Any other mode, or any reflection failure,
            // returns false, which is the opposite of the service check's fallback.
            return (int) checkOpNoThrowMethod.invoke(appOpsManager,
                    value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationAllowedByAppOps(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On O and later, an importance of 0 returns false before any reflection.
            if (notificationManager.getImportance() == 0) {
                return false;
            }
        }
        // These locals shadow the static fields and are decoded again on every call.
        String opCheckMethodName = StringDecoder.decode(new byte[]{},
                new byte[]{});

        String opModeFieldName = StringDecoder.decode(new byte[]{},
                new byte[]{});
        AppOpsManager appOpsManager = (AppOpsManager)
                context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(opCheckMethodName,
                    Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotification = appOpsClass.getDeclaredField(opModeFieldName);

            int value = (int) opPostNotification.get(Integer.class);
            return (int) checkOpNoThrowMethod.invoke(appOpsManager,
                    value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean areNotificationsEnabled(Context context) {
        // A null context counts as enabled. Failures are handled differently by branch: on O and
        // later a reflection error reads as enabled, and below O it reads as disabled.
        if (context == null) return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isNotificationsEnabledViaService(context);
        } else {
            return isAppOpAllowed(context);
        }
    }

    public static void subscribeToTopic(String topic) {
        // The completion listener is empty, so the outcome of the subscription is never checked.
        FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    public static void unsubscribeFromTopic(String part) {
        // Unsubscribes without any listener; the returned task is dropped.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(part);
    }


    public static void openAppNotificationSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is set before branching, so it applies on every API level and lets callers pass
        // a non-Activity context. The later addFlags calls add nothing new.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The data URI uses the decoded scheme, with the package name as its scheme-specific
            // part and no fragment.
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{},
                    new byte[]{}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // From Lollipop up to O, the app notification screen is opened with the package name
            // and uid passed as two extras under decoded keys.
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The data URI is parsed from the decoded prefix followed directly by the package
            // name.
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{},
                    new byte[]{}) + context.getPackageName()));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This branch covers levels below KitKat and also level 20, which is neither 19 nor 21
            // or above. From 9 upward it opens app details, and 8 or lower targets the settings
            // app's installed-app screen by class name.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{},
                        new byte[]{}), context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings",
                        "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName",
                        context.getPackageName());
            }
        }
        context.startActivity(intent);
    }


}
