/*
 * Home screen that shows the video list through NewsAdapter and asks the presenter for another
 * page when the adapter wants more. Result types follow VideoListView: 1 replaces the list, 3
 * appends, 4 marks load-more as failed, and 2 leaves the list alone. A button logs an analytics
 * event and opens ArmsActivity.
 */
package com.app.micaihu.view.main

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.AnalyticsEvents
import com.app.micaihu.arms.ArmsActivity
import com.app.micaihu.base.BaseActivity
import com.app.micaihu.bean.news.VideoList
import com.app.micaihu.news.adapter.NewsAdapter
import com.app.micaihu.ui.home.videolist.contract.VideoListMvp.VideoListView
import com.app.micaihu.utils.StatUtils
import com.app.micaihu.videolist.presenter.VideoListPresenter

/**
 * 首页：视频列表，滑到底部加载下一页
 */
class MainActivity : BaseActivity(), VideoListView {
    private val presenter = VideoListPresenter()
    private val adapter = NewsAdapter()
    private lateinit var loadingView: View
    private lateinit var errorText: TextView

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun startBusiness() {
        loadingView = findViewById(R.id.pb_loading)!!
        errorText = findViewById(R.id.tv_error)!!
        findViewById<ListView>(R.id.lv_news)!!.adapter = adapter
        // The listener only asks the presenter; the rows arrive later through showVideoList.
        adapter.loadMoreModule.setOnLoadMoreListener { presenter.loadMore() }
        findViewById<View>(R.id.btn_arms)!!.setOnClickListener {
            StatUtils.onEvent(AnalyticsEvents.navButton, AnalyticsEvents.botNavTool)
            startActivity(Intent(this, ArmsActivity::class.java))
        }
        // The view is attached before refresh so the first result has a view to reach.
        presenter.attachView(this)
        presenter.refresh()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun showVideoList(bean: BaseBean<VideoList>?, type: Int) {
        // A null bean, data or list becomes an empty list.
        val list = bean?.data?.list.orEmpty()
        when (type) {
            1 -> adapter.setList(list)
            3 -> adapter.addData(list)
            4 -> adapter.loadMoreModule.loadMoreFail()
        }
        // Only successful results hide the error and settle paging: a load-more returning 0 items
        // calls loadMoreEnd, while one returning 20 items calls loadMoreComplete.
        if (type == 1 || type == 3) {
            errorText.visibility = View.GONE
            if (list.isEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * Only shows the message; the next successful refresh or load-more hides it again.
     */
    override fun onError(e: Throwable?) {
        errorText.text = getString(R.string.load_error, e?.message)
        errorText.visibility = View.VISIBLE
    }
}
