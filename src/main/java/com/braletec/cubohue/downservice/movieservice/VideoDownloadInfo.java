package com.braletec.cubohue.downservice.movieservice;

/** A download sent to MovieDownloadService (pause, resume, priority, delete). */
public class VideoDownloadInfo extends DownloadTask {
}
