/*
 * Downloads game APKs on a background thread and keeps one status record per URL in a concurrent
 * map. download records DOWNLOADING at once, so getDownloadInfo sees the job immediately. The
 * thread then streams into a .part file, renames it to path.apk, marks the record COMPLETED and
 * sends the game_downloadsuccess event with screenTab. Any exception marks the record FAILED
 * instead.
 */
package com.app.micaihu.custom.components.downandupload;

import android.os.Environment;

import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.utils.StatUtils;
import com.app.okhttplib.bean.DownloadFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 游戏下载，按下载地址记录状态
 */
public class DownloadManager {
    /**
     * Computed once at class load from external storage; StartupTask creates this same directory.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/micaihu/download/";
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, DownloadFileInfo> downloads = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadFileInfo getDownloadInfo(String url) {
        return downloads.get(url);
    }

    /**
     * 在后台下载到 DOWNLOAD_PATH/path.apk，完成后上报下载成功
     */
    public void download(final String url, final String path, NativeAd ad, final Map<String, Object> screenTab) {
        final DownloadFileInfo info = new DownloadFileInfo("DOWNLOADING");
        // Starting the same URL again replaces the earlier record, while the earlier thread keeps
        // updating its own info object.
        downloads.put(url, info);
        new Thread() {
            @Override
            public void run() {
                File file = new File(DOWNLOAD_PATH, path + ".apk");
                // Writing under a separate .part name keeps a half-written file from appearing as
                // the final .apk.
                File part = new File(DOWNLOAD_PATH, path + ".apk.part");
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    // The loop stops when read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    info.setDownloadStatus("FAILED");
                    return;
                }
                part.renameTo(file);
                info.setDownloadStatus("COMPLETED");
                StatUtils.onEvent("game_downloadsuccess", screenTab);
            }
        }.start();
    }
}
