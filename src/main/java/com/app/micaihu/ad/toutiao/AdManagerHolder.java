/*
 * Initializes the ad SDK on the first get and returns its manager; get is synchronized so
 * concurrent first calls run TTAdSdk.init only once.
 */
package com.app.micaihu.ad.toutiao;

import com.app.micaihu.app.AppApplication;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 头条广告SDK，首次使用时初始化
 */
public class AdManagerHolder {
    private static boolean initialized;

    public static synchronized TTAdManager get() {
        if (!initialized) {
            TTAdSdk.init(AppApplication.getContext());
            initialized = true;
        }
        return TTAdSdk.getAdManager();
    }
}
