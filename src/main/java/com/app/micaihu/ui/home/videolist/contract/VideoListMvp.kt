/*
 * Contract between the video list presenter and its view. The presenter refreshes, pages and loads
 * data, and the view gets loading hooks, error reports and showVideoList results tagged with a
 * type.
 */
package com.app.micaihu.ui.home.videolist.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.news.VideoList

interface VideoListMvp {
    interface VideoListContract {
        fun refresh()
        fun loadMore()
        fun loadData()
    }

    interface VideoListView {
        fun showLoading()
        fun hideLoading()

        // type: 1 刷新成功，3 加载更多成功，2 刷新失败，4 加载更多失败
        fun showVideoList(bean: BaseBean<VideoList>?, type: Int)
        fun onError(e: Throwable?)
    }
}
