/*
 * Base of the download rows: the database assigns id on insert, public fields carry the file name,
 * link, path, poster and title, and private fields behind accessors carry transfer figures such as
 * progress, bytes loaded, total size and speed. Subclasses add their own lookup keys on top.
 */
package com.braletec.cubohue.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * The columns the download tables (DownloadItem, DownloadEpisode, DownloadRecord) share.
 */
public abstract class DownloadRow {

    /**
     * Auto-increment key shared by every subclass table; the database fills it when the row is
     * first saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public int downStatus;
    /**
     * type is also written through DownloadEpisode.setType, since the field lives here.
     */
    public int type;
    public int videoFormat;
    public int videofrom;
    public String fileName;
    public String downUrl;
    public String path;
    public String downPosterUrl;
    public String title;
    public String error_Analytical_Info;
    private String videoType;
    private String address;
    /**
     * progress is stored apart from loadingLength and totalSize and nothing here derives one from
     * the others, so setting loadingLength to 50 and totalSize to 200 leaves progress unchanged
     * until the caller sets it too.
     */
    private int progress;
    private long loadingLength;
    private long totalSize;
    private long speed;
    private boolean read;
    private long spare2;
    private String spare3;

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getLoadingLength() {
        return loadingLength;
    }

    public void setLoadingLength(long loadingLength) {
        this.loadingLength = loadingLength;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSpare2(long spare2) {
        this.spare2 = spare2;
    }

    public String getSpare3() {
        return spare3;
    }
}
