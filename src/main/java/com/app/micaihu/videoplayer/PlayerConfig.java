/*
 * init stores the application context rather than the one passed in, so the static field never
 * holds an Activity.
 */
package com.app.micaihu.videoplayer;

import android.content.Context;

/**
 * 视频播放器配置
 */
public class PlayerConfig {
    private static Context appContext;
    private static String playerKey;

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext();
        playerKey = key;
    }
}
