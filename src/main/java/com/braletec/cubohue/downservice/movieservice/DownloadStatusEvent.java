package com.braletec.cubohue.downservice.movieservice;

import java.io.Serializable;

/**
 * The state of one download as the screens read it from the posted Messages (msg.obj).
 * DownloadTask extends it, so the tasks DownloadService posts are read as these.
 */
public class DownloadStatusEvent implements Serializable {
    public String movieId;
    public int status;
    public long totalSize;
    public int progress;
}
