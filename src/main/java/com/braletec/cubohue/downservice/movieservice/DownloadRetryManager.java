/*
 * Rebuilds a DownloadTask from a stored DownloadRecord and hands it to DownloadService as an add
 * request, so a failed download is queued again. The singleton keeps no state: each retry call
 * builds a fresh task and a fresh intent.
 */
package com.braletec.cubohue.downservice.movieservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.DownloadRecord;
import com.braletec.cubohue.util.StringDecoder;

import java.io.File;

/** Puts a failed download back in the queue of the download service, waiting (status 1). */
public class DownloadRetryManager {
    private static final DownloadRetryManager instance = new DownloadRetryManager();

    public static DownloadRetryManager getInstance() {
        return instance;
    }

    public void retry(DownloadRecord record) {
        DownloadTask task = new DownloadTask();
        task.status = 1;
        task.movieId = record.getMovie_id();
        task.url = record.downUrl;
        task.path = record.path;
        // Only the last path segment of the stored address is kept as the name, and
        // getCashFilePath joins it to path, so record.path must be the folder.
        task.name = new File(record.getAddress()).getName();
        task.posterUrl = record.downPosterUrl;
        task.videoFrom = 0;
        task.rights = record.getSpare3();

        Context context = App.getInstance();
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(DownloadService.ACTION_ADD);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), task);
        // From API 26 the service is started as a foreground service; older versions use
        // startService.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
