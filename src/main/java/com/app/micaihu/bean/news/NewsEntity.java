/*
 * News list item. Getters feed list rows and push handling, and setters fill the identifying
 * fields. A non-null nativeAd marks the row as an ad entry.
 */
package com.app.micaihu.bean.news;

import com.app.micaihu.bean.ad.NativeAd;

/**
 * 资讯条目，带 nativeAd 时为广告条目
 */
public class NewsEntity {
    private String articleId;
    private String articleType;
    private String jumpUrl;
    private String serialId;
    private String title;
    private String thumb;
    private NativeAd nativeAd;

    public String getJumpUrl() { return jumpUrl; }
    public String getTitle() { return title; }
    public String getThumb() { return thumb; }
    public NativeAd getNativeAd() { return nativeAd; }

    public void setArticleId(String articleId) { this.articleId = articleId; }
    public void setArticleType(String articleType) { this.articleType = articleType; }
    /**
     * PushJumpHandler opens this link only when it is non-empty.
     */
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
    public void setSerialId(String serialId) { this.serialId = serialId; }
}
