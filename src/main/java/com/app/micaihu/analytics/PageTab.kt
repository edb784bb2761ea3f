/*
 * LAUNCH holds the AnalyticsEvents.screenTab map object itself, not a copy, so later changes to
 * that map show through LAUNCH.screenTab.
 */
package com.app.micaihu.analytics

/**
 * 页面来源，上报事件时附带
 */
enum class PageTab(val screenTab: HashMap<String, Any>) {
    LAUNCH(AnalyticsEvents.screenTab)
}
