/*
 * Read-only ad description that exposes slot id, type, images, links and package name, plus the
 * i-prefixed game details.
 */
package com.app.micaihu.bean.ad;

/**
 * 广告信息，游戏广告带 i 前缀的游戏字段
 */
public class NativeAd {
    /**
     * AdCacheManager and AdPreloader use this value as the key when they store loaded ads.
     */
    private String adId;
    private String adType;
    private String[] thumbList;
    private String jumpUrl;
    private String packageName;
    private String iPath;
    private String iUrl;
    private String iGameId;
    private String iTitle;
    private String iAppIcon;
    private String iGameSummary;
    private String iPackageName;
    private String iSize;

    public String getAdId() { return adId; }
    public String getAdType() { return adType; }
    public String[] getThumbList() { return thumbList; }
    public String getJumpUrl() { return jumpUrl; }
    public String getPackageName() { return packageName; }
    /**
     * Getters for the i-prefixed fields keep the prefix as getI..., matching the field names.
     */
    public String getIPath() { return iPath; }
    public String getIUrl() { return iUrl; }
    public String getIGameId() { return iGameId; }
    public String getITitle() { return iTitle; }
    public String getIAppIcon() { return iAppIcon; }
    public String getIGameSummary() { return iGameSummary; }
    public String getIPackageName() { return iPackageName; }
    public String getISize() { return iSize; }
}
