/*
 * Posts and cancels this app's notifications through a single process-wide instance that holds the
 * NotificationManager. showNotification loads the poster asynchronously with ImageLoader. When the
 * load succeeds or fails, buildCustomNotification creates a RemoteViews layout whose click opens
 * HomeActivity2. getInstance must have been called with a context first; the context passed then
 * is the one used afterwards.
 */
package com.braletec.cubohue.ui.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.PlayRecord;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.PrefKeys;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.TimeUtils;

public class NotificationHelper {
    private static int NOTIFICATION_ID = 0x141;
    private static NotificationHelper instance;
    /**
     * Static, and assigned only in the constructor, so the context given to the first getInstance
     * call is kept for the life of the process.
     */
    private static Context appContext;
    /**
     * cancelNotification removes only this id; notifications from buildCustomNotification use
     * pushMessage.hashCode() instead.
     */
    private int cancelId = 0x7B;
    NotificationManager notificationManager;
    Notification.Builder builder;

    private NotificationHelper(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(context);
    }

    /**
     * Builds the instance once; later calls return it and ignore their context argument.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    public void cancelNotification() {
        try {
            if (notificationManager != null) {
                notificationManager.cancel(cancelId);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void cancelAllNotifications() {
        try {
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void showNotification(PlayRecord pushMessage) {
        if (appContext != null) {
            // The channel id here is the app name, matching the channel created in
            // buildCustomNotification on Android O and later.
            NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(appContext, AppContext.getString(R.string.app_name));
            // Both callbacks build the notification, so a failed poster load still posts one, just
            // without the image.
            ImageLoader.load(appContext, pushMessage.postUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    buildCustomNotification(bitmap, pushMessage, compatBuilder);
                }

                @Override
                public void onFailed() {
                    buildCustomNotification(null, pushMessage, compatBuilder);
                }
            });
        }
    }

    private void buildCustomNotification(Bitmap bitmap, PlayRecord pushMessage, NotificationCompat.Builder compatBuilder) {

        // RemoteViews 布局
        RemoteViews remoteView = new RemoteViews(appContext.getPackageName(), R.layout.d5name_reward);
        // 设置海报
        if (bitmap != null) {
            remoteView.setImageViewBitmap(R.id.dIhy, bitmap);
        }
        // 点击跳转
        Intent launchIntent = new Intent(appContext, HomeActivity2.class);
        // The click intent carries TYPE_OPEN_FAVORITE plus the record's path and rate under the
        // same keys NotificationActionReceiver reads.
        launchIntent.putExtra(PrefKeys.EXTRA_OPEN_TYPE, NotificationKeys.TYPE_OPEN_FAVORITE);
        launchIntent.putExtra(NotificationKeys.EXTRA_POST_PATH, pushMessage.getPath());
        launchIntent.putExtra(NotificationKeys.EXTRA_RATE, pushMessage.rate);
        launchIntent.setAction(NotificationKeys.ACTION_NOTIFICATION_CLICK);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        // Adds the manifest-declared parent activities, so Back from the opened screen leads to
        // its parents rather than straight out of the app.
        stackBuilder.addNextIntentWithParentStack(launchIntent);
        // PendingIntent
        PendingIntent pendingIntent;
        // From Android S a mutability flag is mandatory; FLAG_UPDATE_CURRENT makes the pending
        // intent under REQUEST_CODE carry the newest extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = stackBuilder.getPendingIntent(NotificationKeys.REQUEST_CODE, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = stackBuilder.getPendingIntent(NotificationKeys.REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Only the view with this id responds to taps with the pending intent.
        remoteView.setOnClickPendingIntent(R.id.dHDV, pendingIntent);
        remoteView.setTextViewText(R.id.dNRB, StringDecoder.getInstance().getString(0x533));
        String title = "<" + pushMessage.title + ">";
        // For title "Foo", the result is "<Foo>"; with videofrom 2, eName "E1" and sName "S2", it
        // becomes "<Foo>E1 S2".
        if (pushMessage.videofrom == 2) {
            title = "<" + pushMessage.title + ">" + pushMessage.eName + " " +pushMessage.sName;
        }
        remoteView.setTextViewText(R.id.dNrF, title);
        remoteView.setTextViewText(R.id.dNrr, AppContext.getString(R.string.app_name) + " " + TimeUtils.formatDefaultShort(System.currentTimeMillis()));
        // DecoratedCustomViewStyle wraps the custom layout in the system header; auto-cancel
        // dismisses the notification when it is tapped.
        compatBuilder.setContent(remoteView)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(AppContext.getString(R.string.app_name))
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.c8known_offscreen);


        // 创建通知频道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知频道
            NotificationChannel notificationChannel = new NotificationChannel(AppContext.getString(R.string.app_name) + "",
                    AppContext.getString(R.string.app_name) + "",
                    NotificationManager.IMPORTANCE_HIGH);
            // 锁屏展示设置
            notificationChannel.setLockscreenVisibility(4);
            compatBuilder.setChannelId(AppContext.getString(R.string.app_name));
            // Creating a channel that already exists with this id does not duplicate it, so the
            // call can repeat on every post.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = compatBuilder.build();
        // The id comes from the record's hashCode, so records that hash equal replace one another,
        // while others stack.
        notificationManager.notify(pushMessage.hashCode(), notification);
    }
}
