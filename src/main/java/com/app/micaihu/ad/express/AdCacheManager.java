/*
 * Process-wide singleton that keeps one AdCacheEntry per ad slot id and starts a preload whenever
 * an entry is created.
 */
package com.app.micaihu.ad.express;

import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.ad.NativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 按广告位id缓存模版广告
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<String, AdCacheEntry> entries = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public AdCacheEntry getEntry(String adId) {
        return entries.get(adId);
    }

    /**
     * 建立广告位的缓存并预加载一条广告
     */
    public void loadAd(NativeAd ad) {
        final AdCacheEntry entry = new AdCacheEntry();
        // put replaces any earlier entry for the same id, along with its queued ads; getEntry
        // returns null for ids never loaded.
        entries.put(ad.getAdId(), entry);
        // The loaded ad goes into this entry's own queue rather than back to a caller.
        entry.load(AppApplication.getContext(), ad.getAdId(), (expressAd, isExpress) -> entry.ads.add(expressAd));
    }
}
