/*
 * Holds one download task's status string, read and written from different threads.
 */
package com.app.okhttplib.bean;

/**
 * 下载任务状态：DOWNLOADING、COMPLETED、FAILED
 */
public class DownloadFileInfo {
    /**
     * volatile makes a status set on a download thread visible to readers on other threads without
     * locking.
     */
    private volatile String downloadStatus;

    public DownloadFileInfo(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
