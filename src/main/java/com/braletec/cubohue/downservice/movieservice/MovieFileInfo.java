package com.braletec.cubohue.downservice.movieservice;

/** A download named to DownloadService to stop it (ACTION_DELETE). */
public class MovieFileInfo extends DownloadTask {
}
