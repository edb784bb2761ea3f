/*
 * Reuses NewsItemProvider's layout and binding and changes only the view type, to 4.
 */
package com.app.micaihu.news.adapter.provider

/**
 * 视频条目，与资讯条目同样显示标题与缩略图
 */
class NewsVideoProvider : NewsItemProvider() {
    override val itemViewType: Int
        get() = 4
}
