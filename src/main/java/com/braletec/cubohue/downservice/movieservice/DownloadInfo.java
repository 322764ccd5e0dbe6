package com.braletec.cubohue.downservice.movieservice;

/** A download request sent to DownloadService (ACTION_ADD). */
public class DownloadInfo extends DownloadTask {
}
