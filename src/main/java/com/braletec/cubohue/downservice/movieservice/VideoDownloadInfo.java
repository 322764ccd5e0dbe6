package com.braletec.cubohue.downservice.movieservice;

/** A download the download grid sends to DownloadService (pause, resume, priority, delete). */
public class VideoDownloadInfo extends DownloadTask {
}
