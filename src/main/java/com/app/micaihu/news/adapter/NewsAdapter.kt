/*
 * Chooses how each news row is drawn: rows whose NewsEntity carries a nativeAd get view type 2 and
 * the rest get type 1. The providers registered at construction draw the rows, each matched by its
 * itemViewType. LoadMoreModule adds paging support to the adapter.
 */
package com.app.micaihu.news.adapter

import com.app.micaihu.bean.news.NewsEntity
import com.app.micaihu.news.adapter.provider.NewsExpressAdProvider
import com.app.micaihu.news.adapter.provider.NewsItemProvider
import com.app.micaihu.news.adapter.provider.NewsVideoProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter

class NewsAdapter : BaseProviderMultiAdapter<NewsEntity>(), com.chad.library.adapter.base.module.LoadMoreModule {
    companion object {
        /** 未知  */
        const val ITEM_GONE: Int = 0

        /** 头条广告  */
        const val ITEM_TOUTIAO: Int = 1

        /** 视频  */
        const val ITEM_VIDEO: Int = 2
    }

    /**
     * Registration happens once per adapter. NewsExpressAdProvider declares type 2, so it draws
     * every row that has a native ad.
     */
    init {
        // 注册自定义provider
        addItemProvider(NewsItemProvider())
        // 头条
        addItemProvider(NewsExpressAdProvider())
        addItemProvider(NewsVideoProvider())
    }

    /**
     * 带广告的条目返回2，否则返回1
     */
    override fun getItemType(data: List<NewsEntity>, position: Int): Int {
        val entity: NewsEntity = data.get(position)
        return if (entity.nativeAd != null) {
            2
        } else if (entity.nativeAd == null) {
            //原始资讯
            1
        } else {
            0
        }
    }
}
