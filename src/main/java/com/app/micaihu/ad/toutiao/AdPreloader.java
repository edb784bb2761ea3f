/*
 * Requests splash ads before they are shown and stores each loaded one under its slot id in a
 * singleton map. Each request asks for images at the full screen size and gives the SDK a timeout
 * of 5000 ms.
 */
package com.app.micaihu.ad.toutiao;

import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.ad.NativeAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告预加载，按广告位id保存
 */
public class AdPreloader {
    private static final AdPreloader INSTANCE = new AdPreloader();
    private final Map<String, TTSplashAd> splashAds = new HashMap<>();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    public void preload(final NativeAd nativeAd) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(nativeAd.getAdId())
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .build();
        // Errors and timeouts do nothing, so a failed preload leaves the map as it was for that
        // id.
        AdManagerHolder.get().createAdNative(AppApplication.getContext()).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad != null) {
                    // A later successful load for the same id replaces the stored ad; a null ad is
                    // never stored.
                    splashAds.put(nativeAd.getAdId(), ad);
                }
            }
        }, 5000);
    }
}
