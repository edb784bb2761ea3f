// Stand-in for Umeng's analytics SDK, not rebuilt: it writes each report to the log.
package com.umeng.analytics

import android.content.Context
import android.util.Log

/**
 * Only logs each call; Umeng's agent records and uploads these events.
 */
object MobclickAgent {
    @JvmStatic
    fun onResume(context: Context) = Log.i("MobclickAgent", "onResume ${context.javaClass.simpleName}")

    @JvmStatic
    fun onPause(context: Context) = Log.i("MobclickAgent", "onPause ${context.javaClass.simpleName}")

    @JvmStatic
    fun onEventObject(context: Context, event: String, params: Map<String, Any>) =
        Log.i("MobclickAgent", "$event $params")
}
