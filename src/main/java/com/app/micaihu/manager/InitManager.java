/*
 * Singleton whose first start call initializes the ad SDK through AdManagerHolder and then starts
 * StatService. The started flag makes every later call return at once.
 */
package com.app.micaihu.manager;

import com.app.micaihu.ad.toutiao.AdManagerHolder;
import com.app.micaihu.app.AppApplication;
import com.baidu.mobstat.StatService;

/**
 * 第三方SDK初始化，只做一次
 */
public class InitManager {
    private static final InitManager INSTANCE = new InitManager();
    private boolean started;

    public static InitManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        AdManagerHolder.get();
        StatService.start(AppApplication.getContext());
    }
}
