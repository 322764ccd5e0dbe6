/*
 * Plain holder for one download row: a public yid, plus a type, a status, a total size and a
 * progress value kept behind accessors.
 */
package com.braletec.cubohue.mvc.model;

public class DownloadItemBean {

    public String yid;
    private int downType;
    private int downStatus;
    /**
     * A long, so sizes past the int range fit.
     */
    private long totalSize;
    private int progress;

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
