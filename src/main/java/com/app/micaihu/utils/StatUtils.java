/*
 * Forwards a named event and its parameter map to MobclickAgent along with the application
 * context.
 */
package com.app.micaihu.utils;

import com.app.micaihu.app.AppApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 事件统计
 */
public class StatUtils {

    public static void onEvent(String event, Map<String, Object> params) {
        MobclickAgent.onEventObject(AppApplication.getContext(), event, params);
    }
}
