// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), not rebuilt: every load answers on the main
// thread with a plain solid-colour view in place of an ad.
package com.bytedance.sdk.openadsdk

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * No ad is fetched: each load posts a solid-colour view to the main looper, and the slot's code
 * id, sizes, deep-link setting and the splash timeout change nothing.
 */
object TTAdSdk {
    private var manager: TTAdManager? = null

    @JvmStatic
    fun init(context: Context) {
        manager = TTAdManager(context.applicationContext)
    }

    @JvmStatic
    fun getAdManager(): TTAdManager = manager ?: throw IllegalStateException("TTAdSdk is not initialised")
}

class TTAdManager internal constructor(private val context: Context) {
    fun createAdNative(activity: Context?): TTAdNative = TTAdNative(activity ?: context)
}

class AdSlot private constructor(val codeId: String?) {
    class Builder {
        private var codeId: String? = null
        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }
        fun setSupportDeepLink(support: Boolean) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun build() = AdSlot(codeId)
    }
}

class TTAdNative internal constructor(private val context: Context) {
    private val main = Handler(Looper.getMainLooper())

    fun loadSplashAd(adSlot: AdSlot, listener: SplashAdListener, timeout: Int) {
        main.post { listener.onSplashAdLoad(TTSplashAd(adView(Color.rgb(0x33, 0x66, 0x99)))) }
    }

    fun loadNativeExpressAd(adSlot: AdSlot, listener: NativeExpressAdListener) {
        val words = listOf(FilterWord("不感兴趣"), FilterWord("看过了"))
        main.post { listener.onNativeExpressAdLoad(mutableListOf(TTNativeExpressAd(adView(Color.rgb(0x99, 0x66, 0x33)), words))) }
    }

    private fun adView(color: Int) = View(context).apply {
        setBackgroundColor(color)
        minimumHeight = 120
        contentDescription = "ad"
    }

    interface SplashAdListener {
        fun onError(code: Int, message: String)
        fun onTimeout()
        fun onSplashAdLoad(ad: TTSplashAd?)
    }

    interface NativeExpressAdListener {
        fun onError(code: Int, message: String)
        fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>)
    }
}

class TTSplashAd internal constructor(private val view: View) {
    fun getSplashView(): View = view

    fun setNotAllowSdkCountdown() {}

    /**
     * Only clicks reach the listener; onAdShow, onAdSkip and onAdTimeOver are never called, unlike
     * in the SDK.
     */
    fun setSplashInteractionListener(listener: AdInteractionListener) {
        view.setOnClickListener { listener.onAdClicked(it, 0) }
    }

    interface AdInteractionListener {
        fun onAdClicked(view: View, type: Int)
        fun onAdShow(view: View, type: Int)
        fun onAdSkip()
        fun onAdTimeOver()
    }
}

class FilterWord(val name: String)

abstract class TTDislikeDialogAbstract(context: Context) : Dialog(context)
