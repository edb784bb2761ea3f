/*
 * AdDislikeDialog listener that empties the ad's container whichever filter word is picked.
 */
package com.app.micaihu.news.adapter.provider

import android.widget.FrameLayout
import com.app.micaihu.ad.express.AdDislikeDialog
import com.bytedance.sdk.openadsdk.FilterWord

/**
 * 选择不喜欢的原因后，把广告从所在条目移除
 */
class DislikeCallback(private val position: Int, private val container: FrameLayout) :
    AdDislikeDialog.OnDislikeListener {
    override fun onItemClick(filterWord: FilterWord?) {
        container.removeAllViews()
    }
}
