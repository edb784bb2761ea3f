/*
 * Read-only startup configuration. It has no setters or constructor arguments, so each field keeps
 * its default (null or false) unless it is filled reflectively, for example by JSON parsing.
 * Several numeric and switch values arrive as strings (adUptime, adPlayNum, adRatio, hitGap, the
 * expire times, popupStatus, forceLogin), so callers must parse them and handle null. Three
 * NativeAd lists carry ad entries, and nested classes group the wake-screen, mission and share
 * settings.
 */
package com.app.micaihu.bean.config;

import com.app.micaihu.bean.ad.NativeAd;

import java.util.List;

/**
 * app启动配置
 */
public class AppControl {
    private String appStartImg;
    private List<NativeAd> adList;
    private String adUptime;
    private String officialInviteCode;
    private String adPlayNum;
    private String selectCate;
    private boolean showDetail;
    private boolean showBottomImg;
    private String adRatio;
    private boolean autoPlayVideo;
    private String popupStatus;
    private String popupImg;
    private String popupUrl;
    private ShowWakeScreen showWakeScreen;
    private Mission mission;
    private String indexButtonSwitch;
    private String forceLogin;
    /**
     * Entries whose adId suits AdCacheManager.loadAd or AdPreloader.preload, both of which key
     * stored ads by that id.
     */
    private List<NativeAd> preloadAdList;
    private ShareConfig shareConfig;
    private String topicExpireTime;
    private String pushExpireTime;
    private boolean showGame;
    private String hitGap;
    /**
     * A string flag, not a boolean; the three URL fields after it give the agreement pages.
     */
    private String showAgreement;
    private String userAgreementUrl;
    private String privateAgreementUrl;
    private String agreementUrl;
    private List<NativeAd> jiliAdInfo;
    private boolean showSearchGame;

    public String getAppStartImg() { return appStartImg; }
    public List<NativeAd> getAdList() { return adList; }
    public String getAdUptime() { return adUptime; }
    public String getOfficialInviteCode() { return officialInviteCode; }
    public String getAdPlayNum() { return adPlayNum; }
    public String getSelectCate() { return selectCate; }
    /**
     * Boolean getters use the get prefix rather than is, so showDetail is read through
     * getShowDetail.
     */
    public boolean getShowDetail() { return showDetail; }
    public boolean getShowBottomImg() { return showBottomImg; }
    public String getAdRatio() { return adRatio; }
    public boolean getAutoPlayVideo() { return autoPlayVideo; }
    public String getPopupStatus() { return popupStatus; }
    public String getPopupImg() { return popupImg; }
    public String getPopupUrl() { return popupUrl; }
    public ShowWakeScreen getShowWakeScreen() { return showWakeScreen; }
    public Mission getMission() { return mission; }
    public String getIndexButtonSwitch() { return indexButtonSwitch; }
    public String getForceLogin() { return forceLogin; }
    public List<NativeAd> getPreloadAdList() { return preloadAdList; }
    public ShareConfig getShareConfig() { return shareConfig; }
    public String getTopicExpireTime() { return topicExpireTime; }
    public String getPushExpireTime() { return pushExpireTime; }
    public boolean getShowGame() { return showGame; }
    public String getHitGap() { return hitGap; }
    public String getShowAgreement() { return showAgreement; }
    public String getUserAgreementUrl() { return userAgreementUrl; }
    public String getPrivateAgreementUrl() { return privateAgreementUrl; }
    public String getAgreementUrl() { return agreementUrl; }
    public List<NativeAd> getJiliAdInfo() { return jiliAdInfo; }
    public boolean getShowSearchGame() { return showSearchGame; }

    /**
     * 唤醒屏幕配置
     */
    public static class ShowWakeScreen {
        /**
         * Plain ints that read as 0 when the config omits them; wakeSwitch is numeric, so callers
         * compare it with numbers rather than test it as a boolean.
         */
        private int wakeSwitch;
        private int wakeTime;
        private int showNum;

        public int getWakeSwitch() { return wakeSwitch; }
        public int getWakeTime() { return wakeTime; }
        public int getShowNum() { return showNum; }
    }

    /**
     * 任务配置，原样保存
     */
    public static class Mission {
        private String title;
        private int coin;
    }

    /**
     * 分享配置
     */
    public static class ShareConfig {
        /**
         * All three are strings and are null when the config leaves them out.
         */
        private String appId;
        private String sharePackage;
        private String shareWay;

        public String getAppId() { return appId; }
        public String getSharePackage() { return sharePackage; }
        public String getShareWay() { return shareWay; }
    }
}
