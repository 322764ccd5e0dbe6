package com.braletec.cubohue.downservice.movieservice;

import android.text.TextUtils;

import com.braletec.cubohue.core.utils.TaskExecutor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the Downloaders of the download tasks, one thread each, keyed by task id (movieId).
 */
public class TaskScheduler {
    /** Downloads that run at the same time. */
    private static final int MAX_RUNNING = 1;

    private static final ConcurrentHashMap<String, Downloader> running = new ConcurrentHashMap<>();
    /** Cancelled downloads whose thread has not stopped yet. */
    private static final ConcurrentHashMap<String, Downloader> stopping = new ConcurrentHashMap<>();

    /** Starts the download of task unless it already runs; false when it has no address. */
    public static synchronized boolean startTask(DownloadTask task, Downloader.DownloadListener listener) {
        if (task == null || TextUtils.isEmpty(task.movieId) || TextUtils.isEmpty(task.url)) {
            return false;
        }
        if (running.containsKey(task.movieId)) {
            return true;
        }
        Downloader downloader = new Downloader(task, listener, stopping.get(task.movieId));
        running.put(task.movieId, downloader);
        TaskExecutor.execute(downloader);
        return true;
    }

    /** Stops the download of movieId; its file is kept for resuming. */
    public static synchronized void cancel(String movieId) {
        Downloader downloader = movieId == null ? null : running.remove(movieId);
        if (downloader != null) {
            stopping.put(movieId, downloader);
            downloader.cancel();
        }
    }

    public static boolean hasRunningTask() {
        return !running.isEmpty();
    }

    /** Whether movieId may download now: it already runs, or there is room for one more. */
    public static boolean isAllowed(String movieId) {
        return isRunning(movieId) || running.size() < MAX_RUNNING;
    }

    public static boolean isRunning(String movieId) {
        return movieId != null && running.containsKey(movieId);
    }

    static synchronized void finished(Downloader downloader) {
        running.remove(downloader.id, downloader);
        stopping.remove(downloader.id, downloader);
    }
}
