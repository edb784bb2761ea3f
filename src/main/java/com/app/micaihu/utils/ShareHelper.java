package com.app.micaihu.utils;

/**
 * 分享参数
 */
public class ShareHelper {
    /** 分享配置中 appid 的参数名 */
    public static String appIdKey;
}
