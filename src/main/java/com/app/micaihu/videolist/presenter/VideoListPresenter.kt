/*
 * Loads a paged video list for an MVP view. refresh restarts at page 1, and loadMore continues
 * from the stored page. Both go through loadData, which shows the loading indicator only on the
 * first call, requests the current page and reports each result to the view with a numeric result
 * type.
 */
package com.app.micaihu.videolist.presenter

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.news.VideoList
import com.app.micaihu.ui.home.videolist.contract.VideoListMvp.VideoListContract
import com.app.micaihu.ui.home.videolist.contract.VideoListMvp.VideoListView
import com.app.micaihu.utils.ApiClient
import com.app.micaihu.utils.RequestParams
import lib.core.base.mvp.BasePresenter
import lib.core.http.ResponseObserver

open class VideoListPresenter : BasePresenter<VideoListView>(), VideoListContract {
    private var isRefresh = true
    private var page = 1
    private var firstLoad = true

    override fun refresh() {
        page = 1
        isRefresh = true
        loadData()
    }

    /**
     * 加载更多
     */
    override fun loadMore() {
        isRefresh = false
        loadData()
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        if (firstLoad) {
            getView()?.showLoading()
            firstLoad = false
        }
        val params = RequestParams.create()
        params.put("page", page)
        val requestPage = page
        val refresh = isRefresh
        // 结果类型：1 刷新成功，3 加载更多成功，2 刷新失败，4 加载更多失败
        subscribe(ApiClient.getInstance().fetchVideoList(params), object : ResponseObserver<BaseBean<VideoList>>() {
            // The result type and next page follow this request's own refresh or loadMore call.
            override fun onSuccess(newsBean: BaseBean<VideoList>?) {
                getView()?.hideLoading()
                // Example: a loadMore sent for page 3 sets page to 4 on success. A failure leaves
                // page unchanged, so the next call asks for the same page again.
                page = requestPage + 1
                getView()?.showVideoList(newsBean, if (refresh) 1 else 3)
            }

            override fun onFailure(e: Throwable?) {
                getView()?.hideLoading()
                // On failure the list callback receives null data before onError receives the
                // exception.
                getView()?.showVideoList(null, if (refresh) 2 else 4)
                getView()?.onError(e)
            }
        })
    }
}
