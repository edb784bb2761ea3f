/*
 * Draws a template ad in a news row. convert clears the row's container, then picks an ad from one
 * of three sources: the ad last shown at this layout position, the AdCacheManager entry for the
 * item's ad ID, or an asynchronous load on that entry. showExpressAd stores the chosen ad for the
 * position, wires up a dislike dialog and attaches the ad's view. The per-position cache is
 * skipped while flushToutiao is true.
 */
package com.app.micaihu.news.adapter.provider

import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import com.app.micaihu.R
import com.app.micaihu.ad.express.AdCacheEntry
import com.app.micaihu.ad.express.AdCacheManager
import com.app.micaihu.ad.express.AdDislikeDialog
import com.app.micaihu.bean.ad.NativeAd
import com.app.micaihu.bean.news.NewsEntity
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 头条信息流模版广告的Provider
 */
class NewsExpressAdProvider : BaseItemProvider<NewsEntity>() {
    /**
     * 为true时不读取按位置缓存的模版广告
     */
    private var flushToutiao: Boolean = false
    /**
     * Keyed by layout position, not by item. A stored ad stays until another put at the same
     * position replaces it.
     */
    private val expressAdCache: SparseArray<TTNativeExpressAd?> = SparseArray<TTNativeExpressAd?>()

    /**
     * No dialog is attached when the ad has null or empty filter words.
     */
    private fun bindDislikeDialog(container: FrameLayout, expressAd: TTNativeExpressAd, position: Int) {
        val dislikeInfo: MutableList<FilterWord?>? = expressAd.filterWords
        if (dislikeInfo == null || dislikeInfo.isEmpty()) {
            return
        }
        val dislikeDialog = AdDislikeDialog(context, dislikeInfo)
        val dislikeListener =
            DislikeCallback(position, container)
        dislikeDialog.setOnDislikeListener(dislikeListener)
        dislikeDialog.setCancelable(true)
        dislikeDialog.setCanceledOnTouchOutside(true)
        expressAd.setDislikeDialog(dislikeDialog)
    }

    private fun showExpressAd(
        container: FrameLayout,
        position: Int,
        entity: NewsEntity?,
        expressAd: TTNativeExpressAd?
    ) {
        if (entity == null) {
            return
        }
        if (expressAd == null) {
            return
        }
        // The ad is cached before the view check, so an ad with a null expressAdView is still
        // remembered for this position.
        expressAdCache.put(position, expressAd)
        bindDislikeDialog(container, expressAd, position)
        val expressView: View? = expressAd.expressAdView
        if (expressView == null) {
            return
        }
        // Android's addView throws for a child that already has a parent. If the view is still
        // attached somewhere else, it is not added to this container.
        if (expressView.parent == null) {
            container.addView(expressView)
        }
    }

    /**
     * Matches the 2 that NewsAdapter.getItemType returns for entries with a nativeAd.
     */
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_toutiao_express_ad

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        //广告
        val container: FrameLayout? = helper.getView<FrameLayout>(R.id.view_express)
        val view = helper.getView<View>(R.id.item_divider)
        if (container == null) {
            return
        }
        view.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
        // Removes any ad view left by the row this recycled holder showed before.
        container.removeAllViews()
        val ad: NativeAd? = item.nativeAd
        if (ad == null) {
            return
        }
        // When no entry exists, loadAd is called and count stays 0, so the code falls through to
        // the count <= 0 branch below.
        var entry = AdCacheManager.getInstance().getEntry(ad.getAdId())
        var count = 0
        if (entry == null) {
            AdCacheManager.getInstance().loadAd(ad)
        } else {
            count = entry.getCount()
        }
        // The position read here is the key used for both reading and writing expressAdCache.
        val position = helper.layoutPosition
        if (!flushToutiao) {
            val expressAd = expressAdCache.get(position)
            if (expressAd != null) {
                showExpressAd(container, position, item, expressAd)
                return
            }
        }
        if (count > 0) {
            // The entry cannot be null here, because count only becomes positive when an entry was
            // found.
            val expressAd = entry!!.getAd()
            if (expressAd != null) {
                showExpressAd(container, position, item, expressAd)
            }
        } else {
            // 预留的缓存广告位ID，为空时跳过
            val codeId = ""
            if (!TextUtils.isEmpty(codeId)) {
                entry = AdCacheManager.getInstance().getEntry(codeId)
                val expressAd = entry?.getAd()
                if (expressAd != null) {
                    showExpressAd(container, position, item, expressAd)
                    return
                }
            }
            // The entry is looked up again rather than reusing the earlier result. If it is still
            // null, nothing loads and the row stays empty.
            entry = AdCacheManager.getInstance().getEntry(ad.getAdId())
            entry?.load(
                context,
                ad.getAdId(),
                object : AdCacheEntry.AdLoadListener {
                    // The callback keeps the container, position and item from this bind. Only ads
                    // reported as express are shown.
                    override fun onNativeAdLoad(expressAd: TTNativeExpressAd?, isExpress: Boolean) {
                        if (expressAd != null && isExpress) {
                            showExpressAd(container, position, item, expressAd)
                        }
                    }
                })
        }
    }
}
