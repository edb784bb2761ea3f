/*
 * Singleton whose execute creates the download directory, parents included; mkdirs does nothing if
 * the directory already exists.
 */
package com.app.micaihu.startup;

import com.app.micaihu.custom.components.downandupload.DownloadManager;

import java.io.File;

/**
 * 启动时的后台准备工作
 */
public class StartupTask {
    private static final StartupTask INSTANCE = new StartupTask();

    public static StartupTask getInstance() {
        return INSTANCE;
    }

    public void execute() {
        // 下载目录
        new File(DownloadManager.DOWNLOAD_PATH).mkdirs();
    }
}
