/*
 * Binds a NewsEntity to the item_news row, setting the title text and loading the thumbnail
 * through ImageLoader. It is open so NewsVideoProvider can reuse the same layout and binding under
 * another view type.
 */
package com.app.micaihu.news.adapter.provider

import android.widget.ImageView
import android.widget.TextView
import com.app.micaihu.R
import com.app.micaihu.bean.news.NewsEntity
import com.app.utils.common.image.ImageLoader
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 资讯条目：标题与缩略图
 */
open class NewsItemProvider : BaseItemProvider<NewsEntity>() {
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_news

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        helper.getView<TextView>(R.id.tv_title).text = item.title
        ImageLoader.getInstance().load(helper.getView<ImageView>(R.id.iv_thumb), item.thumb, null)
    }
}
