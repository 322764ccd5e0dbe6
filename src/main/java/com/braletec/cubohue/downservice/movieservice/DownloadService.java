/*
 * Keeps an ordered in-memory map of download tasks keyed by movieId and drives them through
 * integer status codes. The map is rebuilt from the movie and episode tables in onCreate. Intent
 * actions in onStartCommand change task statuses, and so do the downloader callbacks in
 * downloadListener. Most changes are persisted through DownloadManager2.saveTask and end with
 * startNextTask, which starts at most one waiting task and only when no mapped task has status 2.
 * Each change is posted as a Message to EventBus and to the Messenger captured by messageHandler.
 * A foreground notification shows pending and completed counts recounted from the database rows.
 */
package com.braletec.cubohue.downservice.movieservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.core.file.PosterPathResolver;
import com.braletec.cubohue.data.AppRepository;
import com.braletec.cubohue.data.DataHolder;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.RingtoneFileUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadService extends Service {

    /**
     * Action to add a download.
     */
    public static final String ACTION_ADD = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action that toggles the intent's task. A running (status 2) or queued (status 1) task is
     * paused to 300. Other mapped tasks are set back to 1. A task that is not in the map is added
     * in status 300.
     */
    public static final String ACTION_UPDATE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action that copies the intent task's url onto the mapped task with the same movieId and
     * saves it.
     */
    public static final String ACTION_UPDATE_URL = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action of the broadcast sent when an add request lacks a movieId, name or path.
     */
    public static final String ACTION_ERROR = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action that sets every mapped task, and every database row not of type 6, to status 300.
     */
    public static final String ACTION_STOP_ALL = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action that requeues tasks, but only when EXTRA_KEY is present and no status-2 row lacks a
     * download url.
     */
    public static final String ACTION_START_ALL = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action to restart all the downloads.
     */
    public static final String ACTION_RESTART_ALL = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Key of the string extra read by the start-all and restart-all actions.
     */
    public static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action to delete a download.
     */
    public static final String ACTION_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action that removes a list of tasks from the map, from DataHolder and from the scheduler.
     */
    public static final String ACTION_DELETE_BATCH = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action to start the next waiting download.
     */
    public static final String ACTION_REFRESH = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action to pause all the downloads.
     */
    public static final String ACTION_PAUSE_ALL = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action to resume all the downloads.
     */
    public static final String ACTION_RESUME_ALL = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action to refresh the foreground notification.
     */
    public static final String ACTION_FOREGROUND = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action to stop the service.
     */
    public static final String ACTION_STOP = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action that makes the intent's task the only one in status 2; any other running task is
     * moved to 111.
     */
    public static final String ACTION_START_TASK = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action that posts the channel-based notification and starts foreground through
     * showForegroundNotice.
     */
    public static final String ACTION_SHOW_NOTIFICATION = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Action that leaves foreground, removes the notification and stops the service.
     */
    public static final String ACTION_STOP_FOREGROUND = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Assigned in buildNotification, which onCreate reaches through refreshForegroundNotification,
     * so it is normally set before removeNotification reads it.
     */
    private NotificationManager notificationManager;
    /**
     * Stays null until a what-2 message arrives; until then postTaskMessage delivers to EventBus
     * only.
     */
    private Messenger replyMessenger; // 用于回复客户端的Messenger

    /**
     * Set true only by showForegroundNotice and false only by shutDownService, and reported by
     * isForegroundActive. It is separate from foregroundActive, which gates the recounts.
     */
    private boolean isForeground;

    public static long lastReportTime;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the service, so
     * replyMessenger is written on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // 保存客户端 Messenger
                replyMessenger = msg.replyTo;
            }
        }
    };

    /**
     * Both receivers get the same Message instance, and every message carries arg1 1002. An
     * exception thrown while sending, such as a RemoteException from a dead client, is printed and
     * swallowed, so the status change that led here still completes.
     */
    private void postTaskMessage(DownloadTask obj, int i) {
        try {
            Message message = new Message();
            message.what = i;
            message.obj = obj;
            message.arg1 = 1002;
            EventBus.getDefault().post(message);
            if (replyMessenger != null) {
                replyMessenger.send(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches set foregroundActive before building, so buildNotification recounts
     * pendingCount. On O and later, notificationId is read before buildNotification increments it:
     * the first call starts foreground with id 1, and the next call uses id 2. Below O the
     * notification is posted under the fixed id 2, so each refresh replaces the previous one.
     */
    private void refreshForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            foregroundActive = true;
            startForeground(notificationId, buildNotification());
        } else {
            foregroundActive = true;
            Notification notification = buildNotification();
            notificationManager.notify(2, notification);
        }
    }

    /**
     * Returned by onBind, so a client in the same process gets the service instance itself and can
     * call its public methods directly.
     */
    public final class LocalBinder extends Binder {
        /**
         * Get the service.
         *
         * @return the download service
         */
        @NotNull
        public final DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * stopForeground(true) also removes the notification. Any exception is printed rather than
     * thrown, so the caller continues whether or not the service stops.
     */
    private final void shutDownService() {
        try {
            stopForeground(true);
            isForeground = false;
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insertion order decides which waiting task startNextTask picks first. Putting an existing
     * movieId replaces the task but keeps its original position, so re-added tasks do not move to
     * the end.
     */
    private LinkedHashMap<String, DownloadTask> taskMap = new LinkedHashMap<>();

    private int maxConcurrent = 3;
    boolean destroyed = false;

    private boolean startDownload(DownloadTask task) {

        return TaskScheduler.startTask(task, downloadListener);
    }


    /**
     * Uses the stored row for the task's movieId to choose how to add it. Rows are looked up in
     * the movie table when videoFrom is 0 and in the episode table otherwise. Row status 300 adds
     * the task paused. Row status 2 starts the task at once, without saveTask or startNextTask.
     * Row status 111 leaves the task out of the map entirely. Any other row status, or no row at
     * all, promotes a task in status 0 to 1. A null task stops the service.
     */
    private void addTask(DownloadTask task) {
        if (task != null) {
            DataBase db = LiteOrmHelper.getInstance();
            if (task.videoFrom == 0) {
                ArrayList<DownloadItem> list = db.query(QueryBuilder.create(DownloadItem.class).whereIn(StringDecoder.decode(new byte[]{}, new byte[]{}), task.movieId));
                if (list != null && list.size() > 0) {
                    DownloadItem item = list.get(0);

                    if (item.downStatus == 300) {
                        task.status = 300;
                    } else if (item.downStatus == 2) {
                        task.status = 2;
                        taskMap.put(task.movieId, task);
                        startDownload(task);
                        return;
                    } else if (item.downStatus == 111) {
                        return;
                    } else if (task.status == 0) {
                        task.status = 1;
                    }


                } else {
                    if (task.status == 0) {
                        task.status = 1;
                    }
                }
            } else {
                ArrayList<DownloadEpisode> list = db.query(QueryBuilder.create(DownloadEpisode.class).whereIn("", task.movieId));
                if (list != null && list.size() > 0) {
                    DownloadEpisode item = list.get(0);

                    if (item.downStatus == 300) {
                        task.status = 300;
                    } else if (item.downStatus == 2) {
                        task.status = 2;
                        taskMap.put(task.movieId, task);
                        startDownload(task);
                        return;
                    } else if (item.downStatus == 111) {
                        return;
                    } else if (task.status == 0) {
                        task.status = 1;
                    }
                } else {
                    if (task.status == 0) {
                        task.status = 1;
                    }
                }
            }
            // Reached for paused and queued tasks; the task is stored and saved first, so
            // startNextTask can then pick it when nothing else is running.
            taskMap.put(task.movieId, task);
            DownloadManager2.getInstance().saveTask(task);
            startNextTask();
        } else {
            stopSelf();
        }

    }

    /**
     * Holds the last notification built; each buildNotification call overwrites it.
     */
    private Notification foregroundNotification = null;
    private NotificationCompat.Builder notificationBuilder = null;

    /**
     * Clearing foregroundActive stops getPendingCount and buildNotification from recounting, so
     * both keep returning the last pendingCount. Below O this cancels id 2, the same fixed id used
     * by refreshForegroundNotification.
     */
    private void removeNotification() {
        if (notificationManager != null) {
            foregroundActive = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            } else {
                notificationManager.cancel(2);
            }
        }
    }

    /**
     * Registers channelId on O and later. Its name and description switch to the app name when
     * nothing is pending; otherwise they use the formatted counts. A missing notification service
     * raises NullPointerException instead of failing later.
     */
    private final void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int totalSize = getPendingCount();
            String appName = AppContext.getString(R.string.app_name);

            // The decoder's string 157 is formatted with the pending count first and
            // completedCount second; buildNotification and showForegroundNotice use the same
            // order.
            String contentText = StringFormatter.format(StringDecoder.getDecoder().getString(157), totalSize, completedCount);
            CharSequence name = totalSize == 0 ? appName : StringDecoder.getDecoder().getString(171);
            String descriptionText = totalSize == 0 ? appName : contentText;

            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(descriptionText);
            Object systemService = getSystemService(NOTIFICATION_SERVICE);
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            ((NotificationManager) systemService).createNotificationChannel(channel);
        }
    }

    /**
     * Captured from the first recount that gives a nonzero pendingCount; while recounts return 0
     * it stays 0 and is captured again later.
     */
    private int startCount = 0;
    /**
     * Incremented once per finished download, only while foregroundActive is true, and shown in
     * the notification text.
     */
    private int completedCount = 0;
    /**
     * Cached result of the last recount, starting at 0. It goes stale whenever foregroundActive is
     * false, because the recount is then skipped.
     */
    private int pendingCount = 0;

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public IBinder onBind(@Nullable Intent intent) {
        return this.binder;
    }

    /**
     * Gates the pending-count recount in getPendingCount and buildNotification. It is true after
     * any notification refresh and false after removeNotification.
     */
    boolean foregroundActive = false;

    /**
     * Shows the notification first, then loads only rows of type 3 that are not in status 8 into
     * taskMap. The prefix added to fileName changes only the in-memory row and is never written
     * back. For example, episode row fileName "ep1", list id L, tvId T, listTitle S and videoType
     * "mp4" gives a task named "L&&T&&S&&ep1.mp4". The contains check keeps an already prefixed
     * name from being prefixed twice.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        refreshForegroundNotification();

        DataBase db = LiteOrmHelper.getInstance();
        ArrayList<DownloadItem> list = db.query(DownloadItem.class);

        ArrayList<DownloadEpisode> listTv = db.query(DownloadEpisode.class);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                DownloadItem item = list.get(i);

                if (item.type == 3) {
                    if (item.downStatus == 8) {
                        continue;
                    }
                    DownloadTask task = new DownloadTask();

                    if (!TextUtils.isEmpty(item.fileName) && !item.fileName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                        item.fileName = item.getMovie_id() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.fileName;
                    }
                    task.name = item.fileName + "." + item.getVideoType();
                    task.url = item.downUrl;
                    task.path = item.path;
                    task.movieId = item.getMovie_id();
                    task.status = item.downStatus;
                    task.rights = item.getSpare3();
                    task.videoType = item.getVideoType();
                    task.type = item.videoFormat;
                    // videoFrom 0 sends addTask to the movie table; any other value sends it to
                    // the episode table.
                    task.videoFrom = 0;
                    task.posterUrl = item.downPosterUrl;

                    taskMap.put(task.movieId, task);
                }
            }
        }

        if (listTv != null && listTv.size() > 0) {
            for (int i = 0; i < listTv.size(); i++) {

                DownloadEpisode item = listTv.get(i);

                if (item.type == 3) {
                    if (item.downStatus == 8) {
                        continue;
                    }
                    DownloadTask task = new DownloadTask();

                    if (!TextUtils.isEmpty(item.fileName) && !item.fileName.contains("&&")) {
                        item.fileName = item.getList_id() + "&&" + item.getTvId() + "&&" + item.listTitle + "&&" + item.fileName;
                    }
                    task.name = item.fileName + "." + item.getVideoType();
                    task.url = item.downUrl;
                    task.path = item.path;
                    // Episode tasks are keyed by tvId, so later map lookups, persistProgress and
                    // the episode queries all match on the tvId.
                    task.movieId = item.tvId;
                    task.status = item.downStatus;
                    task.videoType = item.getVideoType();
                    task.type = item.videoFormat;
                    task.videoFrom = 1;
                    task.posterUrl = item.downPosterUrl;
                    task.rights = item.getSpare3();
                    taskMap.put(task.movieId, task);
                }
            }
        }

    }

    /**
     * Sets destroyed after the notification is removed; nothing else is cleaned up.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();

        removeNotification();

        destroyed = true;

    }

    /**
     * Recounts only while foregroundActive is true; otherwise it returns the cached pendingCount,
     * which is 0 before the first recount. Rows of type 6 are skipped, and so are rows in status 8
     * or 300, in both tables. For example, movie rows with type 6, status 300 and status 1, plus
     * one episode in status 500, give a count of 2.
     */
    public int getPendingCount() {
        DataBase db = LiteOrmHelper.getInstance();

        ArrayList<DownloadItem> list = db.query(DownloadItem.class);

        ArrayList<DownloadEpisode> listTv = db.query(DownloadEpisode.class);

        if (foregroundActive) {
            pendingCount = 0;
            for (int i = 0; i < list.size(); i++) {
                DownloadItem item = list.get(i);
                if (item.type == 6) {
                    continue;
                }
                if (item.downStatus == 8 || item.downStatus == 300) {
                    continue;
                }
                pendingCount++;
            }
            for (int i = 0; i < listTv.size(); i++) {
                DownloadEpisode item = listTv.get(i);
                if (item.type == 6) {
                    continue;
                }
                if (item.downStatus == 8 || item.downStatus == 300) {
                    continue;
                }
                pendingCount++;
            }
            if (startCount == 0) {
                startCount = pendingCount;
            }
        }

        return pendingCount;
    }

    /**
     * Starts at 1 and goes up by one on every buildNotification. It serves as the foreground id on
     * O and later and as the PendingIntent request code; showForegroundNotice offsets it by 2.
     */
    int notificationId = 1;
    /**
     * Channel used by createChannel and showForegroundNotice; buildNotification registers its own
     * channel "2".
     */
    private final String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final DownloadService.LocalBinder binder = new DownloadService.LocalBinder();

    /**
     * Every command refreshes the notification first, then reads the task extra and dispatches on
     * the action. Afterwards, an empty taskMap stops the service, whatever the action was. The
     * result is the default Service return value.
     */
    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {

        refreshForegroundNotification();

        if (intent != null && intent.getAction() != null) {
            DownloadTask task = (DownloadTask) intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (intent.getAction().equals(ACTION_ADD)) {

                // An incomplete task is reported by broadcast and never enters the map.
                if (TextUtils.isEmpty(task.movieId) || TextUtils.isEmpty(task.name) || TextUtils.isEmpty(task.path)) {

                    broadcastAction(ACTION_ERROR, "Error address");
                } else {
                    addTask(task);
                }
            } else if (intent.getAction().equals(ACTION_UPDATE)) {
                DownloadTask temp = taskMap.get(task.movieId);
                // The url is replaced only when the mapped task already has a url that differs
                // from a non-empty incoming one.
                if (temp != null && temp.url != null && !temp.url.equals(task.url) && task != null && !TextUtils.isEmpty(task.url)) {
                    temp.url = task.url;

                    DownloadManager2.getInstance().saveTask(temp);
                }
                if (temp != null) {
                    if (temp.status != 2) {

                        // A queued task (status 1), or an incoming request carrying status 111,
                        // pauses the mapped task and cancels its transfer. Any other non-running
                        // status requeues it to 1 and lets startNextTask consider it.
                        if (temp.status == 1 || task.status == 111) {
                            temp.status = 300;
                            postTaskMessage(temp, 7);
                            TaskScheduler.cancel(temp.movieId);
                        } else {
                            temp.status = 1;
                            postTaskMessage(temp, 6);

                            if (taskMap.size() != 0) {
                                startNextTask();
                            }
                        }

                    } else {
                        // 如果已经正在下载，则转为暂停
                        temp.status = 300;
                        postTaskMessage(temp, 7);
                        TaskScheduler.cancel(temp.movieId);
                        // When some status-2 row has no url, no replacement is started after the
                        // pause.
                        if (taskMap.size() != 0 && !hasMissingUrl()) {
                            startNextTask();
                        }
                    }

                    DownloadManager2.getInstance().saveTask(temp);
                } else {
                    // An unknown task is registered paused. startNextTask only starts status 1 or
                    // 111, so it does not start this one.
                    task.status = 300;
                    DownloadManager2.getInstance().saveTask(task);
                    taskMap.put(task.movieId, task);

                    if (taskMap.size() != 0) {
                        startNextTask();
                    }

                }

                // Every update branch ends with a flush of DownloadManager2 and a
                // MovieDownloadManager.scheduleNext call.
                DownloadManager2.getInstance().flush();
                MovieDownloadManager.getInstance().scheduleNext();

            } else if (intent.getAction().equals(ACTION_STOP_ALL)) {
                intent.getStringExtra(EXTRA_KEY);
                // The loop runs over a snapshot, so changes to taskMap during it cannot break the
                // iteration. The snapshot holds the same task objects, so status changes reach the
                // mapped tasks.
                LinkedHashMap<String, DownloadTask> taskTempMap = new LinkedHashMap<>();
                taskTempMap.putAll(taskMap);

                for (Iterator<DownloadTask> it = taskTempMap.values().iterator(); it.hasNext(); ) {
                    DownloadTask task0 = it.next();
                    task0.status = 300;
                    TaskScheduler.cancel(task0.movieId);
                    DownloadManager2.getInstance().saveTask(task0);
                }

                // Puts back any snapshot entry that was removed while the loop ran.
                taskMap.putAll(taskTempMap);

                DataBase db = LiteOrmHelper.getInstance();

                ArrayList<DownloadItem> list = db.query(DownloadItem.class);

                ArrayList<DownloadEpisode> listTv = db.query(DownloadEpisode.class);

                // Rows are paused even when their task is not in the map, so they stay paused
                // after the next onCreate rebuild. Finished rows (type 6) are left alone.
                for (DownloadItem item : list) {
                    if(item.type!= 6){
                        item.setDownStatus(300);
                        db.update(item);
                    }
                }

                for (DownloadEpisode item : listTv) {
                    if(item.type!= 6){
                        item.setDownStatus(300);
                        db.update(item);
                    }
                }

                postTaskMessage(null, 1793);

            } else if (intent.getAction().equals(ACTION_START_ALL)) {
                String extra = intent.getStringExtra(EXTRA_KEY);

                LinkedHashMap<String, DownloadTask> taskTempMap = new LinkedHashMap<>();
                DownloadTask reservedTask = null;

                if (!hasMissingUrl() && extra != null && taskMap != null) {
                    taskTempMap.putAll(taskMap);

                    // The first status-2 task found is kept running as reservedTask. Every other
                    // task not in 300 or 16 is reset to 1, including any later status-2 task. For
                    // example, A(1), B(2), C(300), D(16) keeps B, sets A to 1 and leaves C and D
                    // unchanged.
                    for (Iterator<DownloadTask> it = taskTempMap.values().iterator(); it.hasNext(); ) {
                        DownloadTask task0 = it.next();

                        if (reservedTask == null && task0.status == 2) {
                            reservedTask = task0;
                        } else if (task0.status != 300 && task0.status != 16) {
                            task0.status = 1;
                            DownloadManager2.getInstance().saveTask(task0);
                            postTaskMessage(task0, 6);
                        }
                    }

                    if (reservedTask != null) {
                        // The reserved task is restarted only when the scheduler reports nothing
                        // running; startNextTask is not called on this path.
                        if (!TaskScheduler.hasRunningTask()) {
                            startDownload(reservedTask);
                        }
                    } else {
                        // With no running task, this pass also resets status 16 to 1, and only 2
                        // and 300 are skipped. In the example without B, A and D become 1 and C
                        // stays paused.
                        for (Iterator<DownloadTask> it = taskTempMap.values().iterator(); it.hasNext(); ) {
                            DownloadTask task0 = it.next();
                            if (task0.status == 2 || task0.status == 300) {
                                continue;
                            }
                            task0.status = 1;
                            DownloadManager2.getInstance().saveTask(task0);
                            postTaskMessage(task0, 6);
                        }

                        taskMap.putAll(taskTempMap);

                        if (taskMap.size() != 0) {
                            startNextTask();
                        } else {
                            stopSelf();
                        }
                    }
                }


            } else if (intent.getAction().equals(ACTION_RESTART_ALL)) {
                String extra = intent.getStringExtra(EXTRA_KEY);
                LinkedHashMap<String, DownloadTask> taskTempMap = new LinkedHashMap<>();
                if (extra != null && taskMap != null) {
                    taskTempMap.putAll(taskMap);
                    for (Iterator<DownloadTask> it = taskTempMap.values().iterator(); it.hasNext(); ) {

                        DownloadTask task0 = it.next();
                        // Extra "500" resets only tasks in 500 or 800; they are posted with what 8
                        // and not saved here. Any other extra resets every task not in status 2
                        // and saves it. For example, with "500", tasks in 500, 800 and 300 become
                        // 1, 1 and 300.
                        if (extra.equals("500")) {
                            if (task0.status == 500 || task0.status == 800) {
                                task0.status = 1;
                                postTaskMessage(task0, 8);
                            } else {
                                continue;
                            }
                        } else {
                            if (task0.status != 2) {
                                task0.status = 1;
                                DownloadManager2.getInstance().saveTask(task0);
                            }
                        }
                    }

                    taskMap.putAll(taskTempMap);

                    if (taskMap.size() != 0) {
                        startNextTask();
                    }
                }

                DataBase db = LiteOrmHelper.getInstance();

                ArrayList<DownloadItem> list = db.query(DownloadItem.class);

                ArrayList<DownloadEpisode> listTv = db.query(DownloadEpisode.class);

                // The same filter is applied to the database rows whether or not they are mapped,
                // and type-6 rows are skipped. A null extra changes neither map nor rows, but the
                // flush, scheduleNext and the what-769 post still run.
                for (DownloadItem item : list) {
                    if(item.type!= 6 && extra != null && (!extra.equals("500") || item.downStatus == 500 || item.downStatus == 800)){
                        item.setDownStatus(1);
                        db.update(item);
                    }
                }

                for (DownloadEpisode item : listTv) {
                    if(item.type!= 6 && extra != null && (!extra.equals("500") || item.downStatus == 500 || item.downStatus == 800)){
                        item.setDownStatus(1);
                        db.update(item);
                    }
                }
                DownloadManager2.getInstance().flush();
                MovieDownloadManager.getInstance().scheduleNext();

                postTaskMessage(null, 769);

            } else if (intent.getAction().equals(ACTION_DELETE)) {
                // Runs on the main thread through TaskExecutor. The task is removed from the map
                // before its transfer is cancelled; this branch itself starts no replacement.
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        taskMap.remove(task.movieId);

                        TaskScheduler.cancel(task.movieId);

                        DownloadManager2.getInstance().flush();

                        MovieDownloadManager.getInstance().scheduleNext();

                        postTaskMessage(null, 7);

                    }
                });

            } else if (intent.getAction().equals(ACTION_DELETE_BATCH)) {

                // The list extra is read before posting, and the Runnable walks it later on the
                // main thread.
                List<DownloadTask> taskList = (List<DownloadTask>) intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));


                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < taskList.size(); i++) {
                            DownloadTask task0 = taskList.get(i);

                            // Each task is removed from DataHolder, from the map and from the
                            // scheduler.
                            DataHolder.getInstance().removeTaskDownMap(task0.movieId);

                            taskMap.remove(task0.movieId);

                            TaskScheduler.cancel(task0.movieId);

                        }

                        DownloadManager2.getInstance().flush();

                        MovieDownloadManager.getInstance().scheduleNext();

                    }
                });

            } else if (intent.getAction().equals(ACTION_REFRESH)) {

                startNextTask();

            } else if (intent.getAction().equals(ACTION_PAUSE_ALL)) {

                // Every task not in 300 becomes 800. Every task, paused ones included, is
                // cancelled and saved, then a what-9 message and a broadcast follow.
                LinkedHashMap<String, DownloadTask> taskTempMap = new LinkedHashMap<>();
                taskTempMap.putAll(taskMap);

                for (Iterator<DownloadTask> it = taskTempMap.values().iterator(); it.hasNext(); ) {
                    DownloadTask task0 = it.next();
                    if (task0.status != 300) {
                        task0.status = 800;
                    }
                    TaskScheduler.cancel(task0.movieId);
                    DownloadManager2.getInstance().saveTask(task0);
                }

                taskMap.putAll(taskTempMap);

                postTaskMessage(null, 9);

                broadcastAction(ACTION_PAUSE_ALL, StringDecoder.decode(new byte[]{}, new byte[]{}));


            } else if (intent.getAction().equals(ACTION_RESUME_ALL)) {

                LinkedHashMap<String, DownloadTask> taskTempMap = new LinkedHashMap<>();
                taskTempMap.putAll(taskMap);

                // Tasks not in 300 become 1 and every task is cancelled. This branch starts
                // nothing; the requeued tasks wait for the next startNextTask call from another
                // action or listener callback.
                for (Iterator<DownloadTask> it = taskTempMap.values().iterator(); it.hasNext(); ) {
                    DownloadTask task0 = it.next();
                    if (task0.status != 300) {
                        task0.status = 1;
                    }
                    TaskScheduler.cancel(task0.movieId);
                    DownloadManager2.getInstance().saveTask(task0);
                }

                taskMap.putAll(taskTempMap);

            } else if (intent.getAction().equals(ACTION_FOREGROUND)) {
                // The notification was already refreshed at the top of onStartCommand, so this
                // rebuilds it a second time and bumps notificationId again.
                refreshForegroundNotification();
            } else if (intent.getAction().equals(ACTION_STOP)) {
                stopSelf();
            } else if (intent.getAction().equals(ACTION_UPDATE_URL)) {
                // A movieId that is not in the map makes temp null; the resulting exception is
                // swallowed and nothing is saved.
                try {
                    if (task != null && task.url != null) {
                        DownloadTask temp = taskMap.get(task.movieId);
                        temp.url = task.url;
                        DownloadManager2.getInstance().saveTask(temp);
                    }

                } catch (Exception e) {

                }


            } else if (intent.getAction().equals(ACTION_START_TASK)) {
                DownloadTask temp = taskMap.get(task.movieId);
                LinkedHashMap<String, DownloadTask> taskTempMap = new LinkedHashMap<>();
                taskTempMap.putAll(taskMap);
                // Every other mapped task in status 2 moves to 111, which startNextTask later
                // treats like a queued task, and its transfer is cancelled.
                for (Iterator<DownloadTask> it = taskTempMap.values().iterator(); it.hasNext(); ) {

                    DownloadTask task0 = it.next();
                    if (task0.status == 2 && !task0.movieId.equals(task.movieId)) {
                        task0.status = 111;
                        DownloadManager2.getInstance().saveTask(task0);
                        postTaskMessage(task0, 18);
                        TaskScheduler.cancel(task0.movieId);

                    }
                }
                // When the task is already mapped, the mapped copy is marked 2 and saved. The
                // intent's task object is the one passed to the scheduler.
                if (temp != null) {
                    temp.status = 2;
                    DownloadManager2.getInstance().saveTask(temp);
                    postTaskMessage(temp, 18);
                    startDownload(task);
                } else {
                    DataBase db = LiteOrmHelper.getInstance();

                    ArrayList<DownloadItem> list = db.query(DownloadItem.class);

                    ArrayList<DownloadEpisode> listTv = db.query(DownloadEpisode.class);

                    // When the task is not mapped, status-2 rows in both tables are moved to 111
                    // in the database and announced with tasks rebuilt from the rows. The intent's
                    // task is then added as running.
                    for (DownloadItem item : list) {
                        if (item.getDownStatus() == 2) {
                            item.setDownStatus(111);
                            db.update(item);
                            DownloadTask downloadTask = fromMovieRecord(item);
                            postTaskMessage(downloadTask, 18);
                        }
                    }

                    for (DownloadEpisode item : listTv) {
                        if (item.getDownStatus() == 2) {
                            item.setDownStatus(111);
                            db.update(item);
                            DownloadTask downloadTask = fromTvRecord(item);
                            postTaskMessage(downloadTask, 18);
                        }
                    }

                    task.status = 2;
                    taskMap.put(task.movieId, task);

                    DownloadManager2.getInstance().saveTask(task);

                    db.query(QueryBuilder.create(DownloadEpisode.class).whereIn("", task.movieId));

                    postTaskMessage(task, 18);
                    startDownload(task);
                }
            } else if (intent.getAction().equals(ACTION_SHOW_NOTIFICATION)) {
                showForegroundNotice();
            } else if (intent.getAction().equals(ACTION_STOP_FOREGROUND)) {
                shutDownService();
            }
        }

        // Runs after every action, so a command that leaves the map empty also stops the service.
        if(taskMap==null||taskMap.size()<1){
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);

    }


    /**
     * Callbacks find tasks by movieId and ignore ids no longer in the map, for example after a
     * delete.
     */
    private Downloader.DownloadListener downloadListener = new Downloader.DownloadListener() {


        // progress is a whole percent, truncated: 333 of 1000 gives 33, and an unknown total of 0
        // gives 0. speed accumulates between reports. The first call opens the window and discards
        // its own speed. After more than 1000 ms a report goes out and the window restarts. For
        // example, speeds 100, 200 and 300 arriving at 0, 500 and 1200 ms report 500.
        @Override
        public void onProgress(String messageId, long total, long progress, long speed) {

            DownloadTask task = taskMap.get(messageId);
            if (task == null) {
                return;
            }
            task.totalSize = total;
            task.loadingLength = progress;
            task.speed = task.speed + speed;
            task.progress = total > 0 ? (int) (((float) progress / (float) total) * 100) : 0;

            long time = new Date().getTime();
            long interval = time - task.currentTime;
            if (task.currentTime == 0) {
                task.currentTime = time;
                task.speed = 0;
            } else if (interval > 1000) {

                // A detached copy is posted and persisted, so receivers and the background write
                // see fixed values while later callbacks keep changing the mapped task.
                DownloadTask other = new DownloadTask();
                other.speed = task.speed;
                other.totalSize = task.totalSize;
                other.loadingLength = task.loadingLength;
                other.progress = task.progress;
                other.status = task.status;
                other.url = task.url;
                other.movieId = task.movieId;
                other.name = task.name;
                other.path = task.path;
                other.posterUrl = task.posterUrl;
                other.videoFrom = task.videoFrom;
                other.rights = task.rights;

                postTaskMessage(other, 16);

                persistProgress(other);

                task.currentTime = time;
                task.speed = 0;
            }

        }


        // Runs on a TaskExecutor thread. It updates the first movie row with this movie_id and the
        // first episode row found by tvId; the whole episode list is written back, but only its
        // first element changed.
        public void persistProgress(DownloadTask task) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    DataBase liteOrmHelperInstance = LiteOrmHelper.getInstance();
                    ArrayList<DownloadItem> list = liteOrmHelperInstance.query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", task.movieId));
                    if (list != null && list.size() > 0) {
                        DownloadItem item = list.get(0);
                        item.setProgress(task.progress);
                        item.setLoadingLength(task.loadingLength);
                        item.setTotalSize(task.totalSize);
                        LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
                    }

                    List<DownloadEpisode> itemList = MovieDownloadManager.getInstance().queryItemsByTvId(task.movieId);

                    if (itemList != null && itemList.size() > 0) {

                        DownloadEpisode item = itemList.get(0);
                        item.setProgress(task.progress);
                        item.setLoadingLength(task.loadingLength);
                        item.setTotalSize(task.totalSize);
                        LiteOrmHelper.getInstance().update(itemList, ConflictAlgorithm.Replace);
                    }
                }
            });

        }


        // Response 0 is completion, 1 requeues, 2 and 3 mark the task 500, and 4 is split by the
        // content of obj. Branches that do not return early end with startNextTask, a flush and
        // scheduleNext.
        @Override
        public void onStatusChanged(String messageId, int response, String obj) {

            DownloadTask task = taskMap.get(messageId);
            if (task == null) {
                return;
            }
            //完成

            if (response == 0) {
                // A download path ending in the decoded suffix is treated as complete without any
                // size check.
                if (task.getDownloadFilePath().endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    task.status = 8;

                    reportDownloadStats(task);

                    moveToCashDir(task);


                    DataHolder.getInstance().removeTaskDownMap(messageId);

                    taskMap.remove(messageId);

                    startNextTask();

                    if (foregroundActive) {
                        completedCount++;
                        refreshForegroundNotification();

                        if (taskMap.size() == 0) {
                            stopSelf();
                        }
                    }

                    return;


                }
                // Completion requires a known total that matches the received byte count.
                if (task.totalSize != 0 && task.loadingLength != 0 && task.totalSize == task.loadingLength) {

                    File file = new File(task.getDownloadFilePath());
                    long length = file.length();

                    // The on-disk file length must also equal totalSize. For example, totalSize
                    // 1000 with a file of 998 bytes is paused to 300, and the early return skips
                    // the flush.
                    if (task.totalSize != length || length < task.totalSize) {
                        task.status = 300;
                        DownloadManager2.getInstance().saveTask(task);

                        startNextTask();

                        return;

                    }

                    task.status = 8;



                    cachePoster(task);

                    if (file.exists()) {

                        // A file under 50 bytes is requeued to status 1 instead of finished. For
                        // example, a total of 40 received with 40 on disk is downloaded again.
                        if(task.loadingLength < 50){
                            task.status = 1;
                            DownloadManager2.getInstance().saveTask(task);
                            startNextTask();
                            return;
                        }

                        reportDownloadStats(task);

                        moveToCashDir(task);
                    }


                    // A finished task leaves DataHolder and the map before the next task starts,
                    // so startNextTask cannot pick it again.
                    DataHolder.getInstance().removeTaskDownMap(messageId);

                    taskMap.remove(messageId);

                    startNextTask();

                    if (foregroundActive) {
                        completedCount++;
                        refreshForegroundNotification();

                        if (taskMap.size() == 0) {
                            stopSelf();
                        }
                    }
                } else {
                    // 大小未知或不一致时转为暂停
                    task.status = 300;
                    DownloadManager2.getInstance().saveTask(task);

                    startNextTask();
                }

            } else if (response == 2) {
                //出错
                task.status = 500;
                DownloadManager2.getInstance().saveTask(task);

                postTaskMessage(task, 8);

            } else if (response == 3) {

                task.status = 500;
                DownloadManager2.getInstance().saveTask(task);

                postTaskMessage(task, 8);




                // A movieId containing "@@" is reported as an episode, with fields taken from the
                // first episode row found by tvId and a human-readable size. Any other id is
                // reported as a movie with the raw byte count.
                if(!TextUtils.isEmpty(task.movieId) && task.movieId.contains("@@")){


                    List<DownloadEpisode> downList = MovieDownloadManager.getInstance().queryItemsByTvId(task.movieId);

                    String first_part = "";
                    String tv_id = "";
                    String tv_series_name = "";
                    String episode_id = "";
                    String episode_name = "";
                    if(downList!=null && downList.size()>0){
                        DownloadEpisode downloadEpisode_temp = downList.get(0);
                        tv_id = MovieDownloadManager.getInstance().getMovieIdPart(downloadEpisode_temp.getTvId());
                        tv_series_name = downloadEpisode_temp.title;
                        episode_id = MovieDownloadManager.getInstance().getListPart(downloadEpisode_temp.getList_id());
                        episode_name = downloadEpisode_temp.title;
                        first_part = MovieDownloadManager.getInstance().getFirstPart(downloadEpisode_temp.getList_id());

                    }

                    AnalyticsReporter.reportTwelveFields(first_part, StringDecoder.decode(new byte[]{}, new byte[]{}) + obj, RingtoneFileUtils.formatFileSize(App.getInstance(), task.totalSize), task.isAudio ? 1 : 2, task.videoType, 0, 14, tv_id, tv_series_name, episode_id, episode_name, task.url);


                }else {
                    AnalyticsReporter.reportTwelveFields("" + task.movieId, StringDecoder.decode(new byte[]{}, new byte[]{}) + obj, String.valueOf(task.totalSize), task.isAudio ? 1 : 2, task.videoType, 0, 13, "", "", "", "", task.url);


                }


            } else if (response == 4) {
                // When obj contains either decoded marker, the task is marked 500 like response 2.
                // Otherwise a task not already in 111 or 300 becomes 16 and keeps obj as
                // errorinfo.
                if (!TextUtils.isEmpty(obj) && (obj.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        ||
                        obj.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))) {

                    task.status = 500;
                    DownloadManager2.getInstance().saveTask(task);

                    postTaskMessage(task, 8);
                } else {
                    if (task.status != 111 && task.status != 300) {
                        task.status = 16;
                        task.errorinfo = obj;
                        DownloadManager2.getInstance().saveTaskError(task, obj);

                        if (!TextUtils.isEmpty(obj) && obj.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            DownloadManager2.getInstance().saveTaskError(task, obj);

                        } else {
                            DownloadManager2.getInstance().saveTask(task);
                        }

                        postTaskMessage(task, 17);
                    }
                }

                // When obj contains the decoded marker, the method returns before the analytics
                // report and before the trailing startNextTask, flush and scheduleNext.
                if (!TextUtils.isEmpty(obj) && obj.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }


                if(!TextUtils.isEmpty(task.movieId) && task.movieId.contains("@@")){


                    List<DownloadEpisode> downList = MovieDownloadManager.getInstance().queryItemsByTvId(task.movieId);

                    String first_part = "";
                    String tv_id = "";
                    String tv_series_name = "";
                    String episode_id = "";
                    String episode_name = "";
                    if(downList!=null && downList.size()>0){
                        DownloadEpisode downloadEpisode_temp = downList.get(0);
                        tv_id = MovieDownloadManager.getInstance().getMovieIdPart(downloadEpisode_temp.getTvId());
                        tv_series_name = downloadEpisode_temp.title;
                        episode_id = MovieDownloadManager.getInstance().getListPart(downloadEpisode_temp.getList_id());
                        episode_name = downloadEpisode_temp.title;
                        first_part = MovieDownloadManager.getInstance().getFirstPart(downloadEpisode_temp.getList_id());

                    }

                    AnalyticsReporter.reportTwelveFields(first_part, StringDecoder.decode(new byte[]{}, new byte[]{}) + obj, RingtoneFileUtils.formatFileSize(App.getInstance(), task.totalSize), task.isAudio ? 1 : 2, task.videoType, 0, 14, tv_id, tv_series_name, episode_id, episode_name, task.url);


                }else {
                    AnalyticsReporter.reportTwelveFields("" + task.movieId, StringDecoder.decode(new byte[]{}, new byte[]{}) + obj, String.valueOf(task.totalSize), task.isAudio ? 1 : 2, task.videoType, 0, 13, "", "", "", "", task.url);


                }


            } else if (response == 1) {
                // The task goes back to the queue and the trailing startNextTask may restart it at
                // once.
                task.status = 1;
                DownloadManager2.getInstance().saveTask(task);
                postTaskMessage(task, 7);

            }

            startNextTask();

            DownloadManager2.getInstance().flush();

            MovieDownloadManager.getInstance().scheduleNext();

        }
    };

    /**
     * Reports the total size of the download file's parent directory. It uses the same movie or
     * episode split, by "@@" in the movieId, as the error reports.
     */
    private void reportDownloadStats(DownloadTask task) {
        File parentFolder = new File(task.getDownloadFilePath()).getParentFile();

        long dirSize = PosterPathResolver.getDirectorySize(parentFolder);

        if(!TextUtils.isEmpty(task.movieId) && task.movieId.contains("@@")){

            List<DownloadEpisode> downList = MovieDownloadManager.getInstance().queryItemsByTvId(task.movieId);

            String first_part = "";
            String tv_id = "";
            String tv_series_name = "";
            String episode_id = "";
            String episode_name = "";
            if(downList!=null && downList.size()>0){
                DownloadEpisode downloadEpisode_temp = downList.get(0);
                tv_id = MovieDownloadManager.getInstance().getMovieIdPart(downloadEpisode_temp.getTvId());
                tv_series_name = downloadEpisode_temp.title;
                episode_id = MovieDownloadManager.getInstance().getListPart(downloadEpisode_temp.getList_id());
                episode_name = downloadEpisode_temp.title;
                first_part = MovieDownloadManager.getInstance().getFirstPart(downloadEpisode_temp.getList_id());

            }

            AnalyticsReporter.reportTwelveFields(first_part, StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(dirSize), task.isAudio ? 1 : 2, task.videoType, 0, 14, tv_id, tv_series_name, episode_id, episode_name, task.url);


        }else {
            AnalyticsReporter.reportTwelveFields("" + task.movieId, StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(dirSize), task.isAudio ? 1 : 2, task.videoType, 0, 13, "", "", "", "", task.url);


        }
    }


    /**
     * An empty map stops the service. A task already in status 2 blocks any new start. Otherwise
     * the first task in insertion order that is in status 1 or 111, that TaskScheduler allows and
     * that starts becomes 2. For example, A(300), B(1, not allowed), C(111) starts C. A task that
     * is not allowed but is still running is cancelled.
     */
    private void startNextTask() {
        if (taskMap == null || taskMap.size() < 1) {
            stopSelf();
            return;
        }

        LinkedHashMap<String, DownloadTask> taskTempMap = new LinkedHashMap<>();
        taskTempMap.putAll(taskMap);

        for (Iterator<DownloadTask> it = taskTempMap.values().iterator(); it.hasNext(); ) {
            DownloadTask task = it.next();
            if (task.status == 2) {
                return;
            }
        }


        for (Iterator<DownloadTask> it = taskTempMap.values().iterator(); it.hasNext(); ) {
            DownloadTask task = it.next();
            if (task.status != 1 && task.status != 111) {
                continue;
            }

            if (!TaskScheduler.isAllowed(task.movieId)) {
                if (TaskScheduler.isRunning(task.movieId)) {
                    TaskScheduler.cancel(task.movieId);
                }
                continue;
            }

            boolean success = startDownload(task);
            if (!success) {
                continue;
            }

            // The status changes only after the scheduler accepts the task, so a failed start
            // leaves it queued for a later call.
            task.status = 2;
            DownloadManager2.getInstance().saveTask(task);

            postTaskMessage(task, 6);
            cachePoster(task);
            break;
        }

        taskMap.putAll(taskTempMap);

    }

    /**
     * The source File is built before task.name is cleaned, so the rename goes from the path with
     * the old name to the cash path with the new name. saveFinishedTask runs whatever renameTo
     * returns.
     */
    private void moveToCashDir(DownloadTask task) {
        File file = new File(task.getDownloadFilePath());
        String name = task.name;
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(name);

        task.name = matcher.replaceAll("");

        file.renameTo(new File(task.getCashFilePath()));

        saveFinishedTask(task, task.getCashFilePath());
    }

    /**
     * Sends a broadcast with only an action and one extra; ACTION_ERROR and ACTION_PAUSE_ALL are
     * sent this way.
     */
    private void broadcastAction(String action, Serializable obj) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
        sendBroadcast(intent);
    }

    /**
     * 任务下载完成，存片都数据库
     */
    private void saveFinishedTask(DownloadTask task, String path) {

        DataBase db = LiteOrmHelper.getInstance();

        ArrayList<DownloadItem> list = db.query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", task.movieId));

        if (list != null && list.size() > 0) {

            DownloadItem item = list.get(0);

            item.type = 6;

            item.downStatus = task.status;

            item.setRead(true);
            item.setSpare2(System.currentTimeMillis());


            if (task.type == 4) {
                item.setAddress(path);
            }


            db.update(item, ConflictAlgorithm.Replace);
            AnalyticsReporter.reportEmptyActionSix();


        }



        ArrayList<DownloadEpisode> listTv = db.query(QueryBuilder.create(DownloadEpisode.class).whereIn("", task.movieId));

        if (listTv != null && listTv.size() > 0) {

            DownloadEpisode item = listTv.get(0);

            item.type = 6;

            item.downStatus = task.status;

            item.setRead(true);
            item.setSpare2(System.currentTimeMillis());


            if (task.type == 4) {
                item.setAddress(path);
            }


            db.update(item, ConflictAlgorithm.Replace);

            AnalyticsReporter.reportEmptyActionSix();

        }

        // After the rows are written, a what-5 message, a flush and scheduleNext follow.
        postTaskMessage(task, 5);

        DownloadManager2.getInstance().flush();

        MovieDownloadManager.getInstance().scheduleNext();
    }

    /**
     * Fetches the poster only when its file under task.path is missing. The result is observed on
     * the main thread and discarded, so a failed fetch is retried the next time this runs for the
     * task.
     */
    private void cachePoster(DownloadTask task) {

        if (!task.path.isEmpty() && !task.movieId.isEmpty()) {
            File destFile = new File(task.path + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!destFile.exists()) {
                AppRepository.getInstance().saveImageToLocal2(task.posterUrl, task.path).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<File>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(File file) {

                            }
                        });
            }
        }
    }

    /**
     * Builds a task only for posting. Its name is the raw fileName, without the prefix and
     * extension that onCreate adds.
     */
    private DownloadTask fromMovieRecord(DownloadItem record) {
        DownloadTask output = new DownloadTask();
        output.status = record.downStatus;
        output.name = record.fileName;
        output.url = record.downUrl;
        output.movieId = record.getMovie_id();
        output.path = record.path;
        output.videoFrom = 0;
        output.rights = record.getSpare3();


        return output;
    }

    /**
     * Uses videoFrom 2, not the 1 used in onCreate; addTask treats any value other than 0 as an
     * episode.
     */
    private DownloadTask fromTvRecord(DownloadEpisode record) {
        DownloadTask output = new DownloadTask();

        output.status = record.downStatus;
        output.name = record.fileName;
        output.url = record.downUrl;
        output.movieId = record.getTvId();
        output.path = record.path;
        output.videoFrom = 2;
        output.rights = record.getSpare3();


        return output;
    }

    /**
     * Returns true when any row in either table is in status 2 with an empty url. It blocks
     * START_ALL entirely and skips the replacement start after a pause in UPDATE.
     */
    private boolean hasMissingUrl() {
        DataBase db = LiteOrmHelper.getInstance();
        ArrayList<DownloadItem> list = db.query(DownloadItem.class);
        ArrayList<DownloadEpisode> listTv = db.query(DownloadEpisode.class);
        boolean output = false;

        for (DownloadItem item: list) {
            if (item.getDownStatus() == 2 && TextUtils.isEmpty(item.downUrl)) {
                output = true;
                break;
            }
        }

        for (DownloadEpisode item: listTv) {
            if (item.getDownStatus() == 2 && TextUtils.isEmpty(item.downUrl)) {
                output = true;
                break;
            }
        }

        return output;
    }

    /**
     * Reports isForeground, which only showForegroundNotice and shutDownService change, not
     * foregroundActive.
     */
    public final boolean isForegroundActive() {
        return isForeground;
    }

    /**
     * Recounts pendingCount with the same rules as getPendingCount, again only while
     * foregroundActive is true.
     */
    private Notification buildNotification() {
        DataBase db = LiteOrmHelper.getInstance();

        ArrayList<DownloadItem> list = db.query(DownloadItem.class);

        ArrayList<DownloadEpisode> listTv = db.query(DownloadEpisode.class);

        if (foregroundActive) {
            pendingCount = 0;
            for (int i = 0; i < list.size(); i++) {
                DownloadItem item = list.get(i);
                if (item.type == 6) {
                    continue;
                }
                if (item.downStatus == 8 || item.downStatus == 300) {
                    continue;
                }
                pendingCount++;
            }
            for (int i = 0; i < listTv.size(); i++) {
                DownloadEpisode item = listTv.get(i);
                if (item.type == 6) {
                    continue;
                }
                if (item.downStatus == 8 || item.downStatus == 300) {
                    continue;
                }
                pendingCount++;
            }
            if (startCount == 0) {
                startCount = pendingCount;
            }
        }


        // A tap opens HomeActivity2 with the click action. FLAG_ACTIVITY_SINGLE_TOP reuses an
        // instance already at the top of the stack.
        Intent intent = new Intent(this, HomeActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.setAction(DecodedStringConstants.ACTION_NOTIFICATION_CLICK);

        PendingIntent contentIntent;

        // API 31 and later require an explicit mutability flag on a PendingIntent. Earlier
        // versions use FLAG_CANCEL_CURRENT, which replaces any PendingIntent with the same request
        // code.
        if (Build.VERSION.SDK_INT >= 31) {
            contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);

        } else {
            contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        String appName = AppContext.getString(R.string.app_name);
        String contentText = StringFormatter.format(StringDecoder.getDecoder().getString(157), pendingCount, completedCount);


        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("2", appName, importance);

            // The channel has no sound, so the frequent refreshes stay silent. Registering it
            // again on each build updates the existing channel instead of creating a second one.
            channel.setSound(null, null);


            notificationManager.createNotificationChannel(channel);

            notificationBuilder = new NotificationCompat.Builder(this);


            notificationBuilder.setChannelId("2")
                    .setContentTitle(StringDecoder.getDecoder().getString(171))
                    .setContentIntent(contentIntent)
                    .setContentText(contentText)
                    .setAutoCancel(false)
                    .setOngoing(true)

                    .setSmallIcon(R.drawable.c8known_offscreen)
                    .build();

            foregroundNotification = notificationBuilder.build();


        } else {
            foregroundNotification = new NotificationCompat.Builder(this)
                    .setContentTitle(StringDecoder.getDecoder().getString(171))
                    .setContentIntent(contentIntent)
                    .setContentText(contentText)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.c8known_offscreen)
                    .build();

        }


        // Incremented after building, so the id the caller read for this notification differs from
        // the one the next build uses.
        notificationId++;


        return foregroundNotification;

    }

    /**
     * Registers channelId, marks isForeground and recounts. It then posts the notification and
     * starts foreground under notificationId + 2; for example, notificationId 3 gives id 5. The
     * title is the app name when nothing is pending.
     */
    public final void showForegroundNotice() {
        createChannel();

        Intent intent = new Intent(this, HomeActivity2.class);

        PendingIntent contentIntent = null;

        if (Build.VERSION.SDK_INT >= 31) {
            contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        } else {
            // Below API 31 the PendingIntent is created with no extra flags.
            contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        }

        isForeground = true;

        int totalSize = getPendingCount();

        String appName = AppContext.getString(R.string.app_name);

        String contentText = StringFormatter.format(StringDecoder.getDecoder().getString(157), totalSize, completedCount);
        CharSequence name = totalSize == 0 ? appName : StringDecoder.getDecoder().getString(171);
        String descriptionText = totalSize == 0 ? appName : contentText;

        Notification notification = new NotificationCompat.Builder(this,channelId)
                .setSmallIcon(R.drawable.c8known_offscreen)
                .setContentTitle(name)
                .setContentText(descriptionText)
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .build();


        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationManagerCompat.notify(notificationId + 2, notification);

        startForeground(notificationId + 2, notification);
    }

}
