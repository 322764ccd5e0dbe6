package com.braletec.cubohue.downservice.movieservice;

/**
 * The download service's commands under the names the download grid uses: ACTION_DOWNLOAD pauses or resumes a
 * task (DownloadService.ACTION_UPDATE), ACTION_PRIORITY downloads it before the others (ACTION_START_TASK).
 * The grid sends them to DownloadService.
 */
public final class MovieDownloadService {
    public static final String ACTION_DOWNLOAD = DownloadService.ACTION_UPDATE;
    public static final String ACTION_PRIORITY = DownloadService.ACTION_START_TASK;
    public static final String ACTION_DELETE = DownloadService.ACTION_DELETE;

    private MovieDownloadService() {
    }
}
