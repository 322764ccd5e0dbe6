/*
 * Runs tasks either on one shared cached thread pool or on the main thread; runInBackground and
 * runOnUiThread only forward to execute and runOnMainThread.
 */
package com.braletec.cubohue.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * execute / runInBackground run on a worker pool; runOnMainThread / runOnUiThread post to the main looper.
 */
public class TaskExecutor {
    /**
     * Cached pool: idle threads are reused and new ones start on demand with no fixed cap.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }
}
