package com.braletec.cubohue.downservice.movieservice;

/**
 * One file download: where it comes from, where it goes, and how far it is.
 * The file is written at getDownloadFilePath() and renamed to getCashFilePath() when done.
 */
public class DownloadTask extends DownloadStatusEvent {
    /** Ending of the file while it is being written. */
    private static final String PART_SUFFIX = ".part";

    public String name;
    public String url;
    public String path;
    public String posterUrl;
    public String videoType;
    public String errorinfo;
    public String rights;
    public int type;
    public int videoFrom;
    public long loadingLength;
    public long speed;
    public long currentTime;
    public boolean isAudio;

    public String getCashFilePath() {
        return path + "/" + name;
    }

    public String getDownloadFilePath() {
        return getCashFilePath() + PART_SUFFIX;
    }
}
