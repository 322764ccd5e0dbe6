/*
 * Streams one task's URL into its part file on a worker thread and posts progress and a final code
 * to the listener on the main thread. TaskScheduler creates and runs each Downloader. cancel(),
 * called from another thread, sets a volatile flag and disconnects the live connection, which ends
 * the read loop. Before writing, run() waits on the latch of the cancelled previous Downloader,
 * and its finally block removes this one from TaskScheduler and opens its own latch.
 */
package com.braletec.cubohue.downservice.movieservice;

import com.braletec.cubohue.core.utils.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

/**
 * Fetches one task's file over HTTP into task.getDownloadFilePath(). What is already there is kept and the rest
 * asked for with a Range header, so a paused download resumes. The listener is called on the main thread.
 */
public class Downloader implements Runnable {

    public interface DownloadListener {
        /** total is -1 while the size is unknown; speed is the bytes read since the last call. */
        void onProgress(String id, long total, long progress, long speed);

        /** code 0 done, 2 bad address, 3 the server refused (msg "HTTP nnn"), 4 transfer failed (msg). */
        void onStatusChanged(String id, int code, String msg);
    }

    private static final long PROGRESS_INTERVAL = 500;

    final String id;
    private final String url;
    private final File file;
    private final DownloadListener listener;
    private final Downloader previous;
    /**
     * Counted down once when run() ends, whatever the outcome, so a later Downloader of the same
     * id can wait on it.
     */
    private final CountDownLatch stopped = new CountDownLatch(1);
    private volatile boolean cancelled;
    /**
     * Kept so that cancel() on another thread can disconnect a blocked read; volatile so that
     * thread sees the value set here.
     */
    private volatile HttpURLConnection connection;
    private String message;

    /** previous: a cancelled download of the same file, waited for so that two never write it at once. */
    Downloader(DownloadTask task, DownloadListener listener, Downloader previous) {
        this.id = task.movieId;
        this.url = task.url;
        this.file = new File(task.getDownloadFilePath());
        this.listener = listener;
        this.previous = previous;
    }

    void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    @Override
    public void run() {
        int code;
        try {
            if (previous != null) {
                previous.stopped.await();
            }
            code = download();
        } catch (IOException | InterruptedException e) {
            code = 4;
            message = e.toString();
        } finally {
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
            TaskScheduler.finished(this);
            stopped.countDown();
        }
        final int status = code;
        final String msg = message;
        TaskExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A cancelled download reports nothing, so the listener never sees the -1 that
                // download() returns on cancel.
                if (!cancelled) {
                    listener.onStatusChanged(id, status, msg);
                }
            }
        });
    }

    private int download() throws IOException {
        // The bytes left by an earlier run set where the Range starts: 1,000 bytes on disk asks
        // for bytes=1000-.
        long done = file.exists() ? file.length() : 0;
        HttpURLConnection c;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException | ClassCastException e) {
            message = e.toString();
            return 2;
        }
        connection = c;
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        if (done > 0) {
            c.setRequestProperty("Range", "bytes=" + done + "-");
        }
        int response = c.getResponseCode();
        if (response == 416 && done > 0) {
            // the whole file is already here
            progress(done, done, 0);
            return 0;
        }
        if (response != 200 && response != 206) {
            message = "HTTP " + response;
            return 3;
        }
        // A 200 answer means the server ignored the range and sends the whole file. Writing then
        // restarts from byte 0 and overwrites the part file instead of appending.
        boolean append = response == 206;
        if (!append) {
            done = 0;
        }
        String length = c.getHeaderField("Content-Length");
        // The Content-Length of a 206 counts only the rest, so the kept bytes are added: 1,000
        // kept plus 4,000 sent gives a total of 5,000.
        long total = length == null ? -1 : done + Long.parseLong(length.trim());
        file.getParentFile().mkdirs();
        InputStream in = c.getInputStream();
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[64 * 1024];
            long last = System.currentTimeMillis();
            long chunk = 0;
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                chunk += n;
                long now = System.currentTimeMillis();
                if (now - last >= PROGRESS_INTERVAL) {
                    progress(total, done, chunk);
                    last = now;
                    chunk = 0;
                }
            }
            if (cancelled) {
                return -1;
            }
            // A stream that ends early without a cancel is a failure: 4,500 of 5,000 gives code 4,
            // and the part file is left in place here.
            if (total >= 0 && done < total) {
                message = "incomplete: " + done + "/" + total;
                return 4;
            }
            // The last report flushes the bytes read since the previous interval, and total equals
            // done, so a listener can show completion even when the size was unknown.
            progress(done, done, chunk);
            return 0;
        } finally {
            out.close();
            in.close();
        }
    }

    private void progress(final long total, final long done, final long chunk) {
        TaskExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    listener.onProgress(id, total, done, chunk);
                }
            }
        });
    }
}
