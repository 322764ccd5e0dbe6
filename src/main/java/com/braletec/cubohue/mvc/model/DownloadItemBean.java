package com.braletec.cubohue.mvc.model;

public class DownloadItemBean {

    public String yid;
    private int downType;
    private int downStatus;
    private long totalSize;
    private int progress;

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

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
