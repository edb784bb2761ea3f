// Stand-in for Baidu's analytics SDK, not rebuilt: it writes each report to the log.
package com.baidu.mobstat

import android.content.Context
import android.util.Log

/**
 * Only logs each call; Baidu's SDK records and sends the statistics.
 */
object StatService {
    @JvmStatic
    fun start(context: Context) = Log.i("StatService", "start")

    @JvmStatic
    fun onResume(context: Context) = Log.i("StatService", "onResume ${context.javaClass.simpleName}")

    @JvmStatic
    fun onPause(context: Context) = Log.i("StatService", "onPause ${context.javaClass.simpleName}")
}
