package com.braletec.cubohue.downservice.movieservice;

/**
 * The download service under the name the download grid uses: ACTION_DOWNLOAD pauses or resumes a task
 * (DownloadService.ACTION_UPDATE), ACTION_PRIORITY downloads it before the others (ACTION_START_TASK).
 */
public class MovieDownloadService extends DownloadService {
    public static final String ACTION_DOWNLOAD = ACTION_UPDATE;
    public static final String ACTION_PRIORITY = ACTION_START_TASK;
}
