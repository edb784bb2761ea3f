/*
 * Binds a news list row of item view type 3 that holds a native express ad in a FrameLayout.
 * convert clears the container and then picks one ad in this order: the ad already shown at the
 * same position, a ready ad from the shared AdCacheManager entry for the item's ad id, or an
 * asynchronous load through that entry. Each chosen ad goes through showExpressAd, which records
 * it per position, attaches a dislike dialog when the ad has filter words, and adds the ad's view
 * to the container.
 */
package com.app.micaihu.news.express.adapter

import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import com.app.micaihu.R
import com.app.micaihu.ad.express.AdCacheEntry
import com.app.micaihu.ad.express.AdCacheManager
import com.app.micaihu.ad.express.AdDislikeDialog
import com.app.micaihu.bean.news.NewsEntity
import com.app.micaihu.news.adapter.provider.DislikeCallback
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class NewsExpressAdAdapter : BaseItemProvider<NewsEntity>() {

    /**
     * Ads already shown, keyed by layout position, so binding the same row again reuses its ad
     * instead of taking another one from the cache.
     */
    private val adCache = SparseArray<TTNativeExpressAd>()
    /**
     * When true, convert skips the per-position reuse and goes straight to the cache or a fresh
     * load.
     */
    private var flushToutiao = false

    override val layoutId: Int
        get() = R.layout.item_toutiao_express_ad

    override val itemViewType: Int
        get() = 3

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        val expressView = helper.getView<FrameLayout>(R.id.view_express)
        val dividerView = helper.getView<View>(R.id.item_divider)
        if (expressView == null) {
            return
        }
        var adCount = 0
        dividerView.setVisibility(View.VISIBLE)
        expressView.setVisibility(View.VISIBLE)
        // A recycled holder may still contain another row's ad view, so the container is emptied
        // before anything is added.
        expressView.removeAllViews()
        // A row without a nativeAd keeps an empty but visible container.
        val nativeAdBean = item.nativeAd ?: return
        var adCacheEntry = AdCacheManager.getInstance().getEntry(nativeAdBean.adId)
        // With no entry for this ad id, the manager is asked to load one and adCount stays 0, so
        // control falls through to the direct load below.
        if (adCacheEntry == null) {
            AdCacheManager.getInstance().loadAd(nativeAdBean)
        } else {
            adCount = adCacheEntry.getCount()
        }
        val adapterPosition = helper.layoutPosition
        // reuse the ad already bound to this position unless a refresh is requested
        if (!flushToutiao) {
            val cachedAdRef = adCache[adapterPosition]
            if (cachedAdRef != null) {
                showExpressAd(expressView, adapterPosition, item, cachedAdRef)
                return
            }
        }
        // For example, with a count of 2 an ad is taken from the entry and the method returns,
        // even when getAd gives null, without starting a load.
        if (adCount > 0) {
            val cacheAd = adCacheEntry!!.getAd()
            if (cacheAd != null) {
                showExpressAd(expressView, adapterPosition, item, cacheAd)
            }
            return
        }
        val codeId = ""
        if (!TextUtils.isEmpty(codeId)) {
            val codeIdEntry = AdCacheManager.getInstance().getEntry(codeId)
            if (codeIdEntry != null) {
                val cacheAd = codeIdEntry.getAd()
                if (cacheAd != null) {
                    showExpressAd(expressView, adapterPosition, item, cacheAd)
                    return
                }
            }
        }
        // Looked up again because loadAd above may have just added it.
        val entryToLoad = AdCacheManager.getInstance().getEntry(nativeAdBean.adId)
        // If there is still no entry, nothing is loaded and the row stays empty.
        if (entryToLoad != null) {
            entryToLoad.load(
                context,
                nativeAdBean.adId,
                object : AdCacheEntry.AdLoadListener {
                    override fun onNativeAdLoad(ad: TTNativeExpressAd?, isMainThread: Boolean) {
                        // The ad is shown only when it arrives on the main thread, because adding
                        // views elsewhere is not allowed; otherwise it is dropped.
                        if (ad != null && isMainThread) {
                            showExpressAd(expressView, adapterPosition, item, ad)
                        }
                    }
                })
        }
    }

    private fun showExpressAd(
        expressView: FrameLayout,
        index: Int,
        entity: NewsEntity?,
        ad: TTNativeExpressAd?
    ) {
        if (entity == null || ad == null) {
            return
        }
        // The ad is recorded before it is attached, so the next bind of this position reuses it.
        adCache.put(index, ad)
        bindDislikeDialog(expressView, ad, index)
        val ttAdView = ad.getExpressAdView()
        // A view can have only one parent, so an ad view that is still attached elsewhere is not
        // added and this container stays empty.
        if (ttAdView != null && ttAdView.parent == null) {
            expressView.addView(ttAdView)
        }
    }

    private fun bindDislikeDialog(
        expressView: FrameLayout,
        ad: TTNativeExpressAd,
        index: Int
    ) {
        val filterWords = ad.getFilterWords()
        // Without filter words, no dislike dialog is set on the ad.
        if (filterWords == null || filterWords.isEmpty()) {
            return
        }
        val dislikeDialog = AdDislikeDialog(context, filterWords)
        // The callback receives this row's position and container.
        dislikeDialog.setOnDislikeListener(
            DislikeCallback(
                index,
                expressView
            )
        )
        dislikeDialog.setCancelable(true)
        dislikeDialog.setCanceledOnTouchOutside(true)
        ad.setDislikeDialog(dislikeDialog)
    }
}
