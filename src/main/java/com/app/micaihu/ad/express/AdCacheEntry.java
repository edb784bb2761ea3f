/*
 * Holds a queue of loaded express ads for one ad slot and fetches new ones through the ad SDK.
 * load builds a slot request that uses the screen width and passes only the first returned ad to
 * the listener. The caller decides whether that ad goes into the queue, and getAd drains the queue
 * in arrival order.
 */
package com.app.micaihu.ad.express;

import android.content.Context;

import com.app.micaihu.ad.toutiao.AdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 一个广告位的模版广告缓存
 */
public class AdCacheEntry {
    /**
     * Package-visible so that AdCacheManager's load callback can append to it directly; ads leave
     * from the head in the order they were added.
     */
    final LinkedList<TTNativeExpressAd> ads = new LinkedList<>();

    public int getCount() {
        return ads.size();
    }

    /**
     * 取出一条缓存的广告
     */
    public TTNativeExpressAd getAd() {
        // poll returns null rather than throwing when the queue is empty.
        return ads.poll();
    }

    public void load(Context context, String adId, final AdLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(), 0)
                .build();
        AdManagerHolder.get().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result never reaches the listener; otherwise only index 0 is
                // passed on, always with isExpress true.
                if (ads != null && !ads.isEmpty()) {
                    listener.onNativeAdLoad(ads.get(0), true);
                }
            }
        });
    }

    public interface AdLoadListener {
        void onNativeAdLoad(TTNativeExpressAd ad, boolean isExpress);
    }
}
