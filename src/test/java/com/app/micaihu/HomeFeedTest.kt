/*
 * Robolectric tests of the home feed, its ad rows, video-list paging and the arsenal screen
 * against the local server AppHost starts. Each test drives activities or presenters and polls
 * with until for the asynchronous results.
 */
package com.app.micaihu

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import api.AppHost
import com.app.http.bean.BaseBean
import com.app.micaihu.ad.express.AdCacheManager
import com.app.micaihu.arms.ArmsActivity
import com.app.micaihu.bean.news.NewsEntity
import com.app.micaihu.bean.news.VideoList
import com.app.micaihu.news.adapter.provider.NewsExpressAdProvider
import com.app.micaihu.ui.home.videolist.contract.VideoListMvp.VideoListView
import com.app.micaihu.videolist.presenter.VideoListPresenter
import com.app.micaihu.view.main.MainActivity
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    private val host = AppHost()

    @After
    fun tearDown() = host.server.stop()

    /**
     * Every wait in this class goes through this one limit of 10000.
     */
    private fun until(condition: () -> Boolean) = host.runUntil(condition, 10000)

    private fun open(type: Class<out Activity>) = host.start(Intent(host.app, type))

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun feedShowsFirstPageWithAdRowThenAppendsNextPage() {
        val list = open(MainActivity::class.java).findViewById<ListView>(R.id.lv_news)!!
        until { list.count == 8 && list.getChildAt(1).findViewById<FrameLayout>(R.id.view_express)!!.childCount == 1 }
        // Position 0 must stay a news item, so the ad row sits at position 1 rather than ahead of
        // the feed.
        assertEquals("演习现场直击", (list.adapter.getItem(0) as NewsEntity).title)
    }

    @Test
    fun adRowKeepsItsAdTakesCachedAdsAndDislikeRemovesIt() {
        val provider = NewsExpressAdProvider().apply { context = Robolectric.buildActivity(Activity::class.java).setup().get() }
        // The item carries only a nativeAd with adId feed-test, which keys the ad cache checked
        // below.
        val item = GsonUtils.fromJson<NewsEntity>("""{"nativeAd":{"adId":"feed-test"}}""", NewsEntity::class.java)
        fun row(position: Int) = BaseViewHolder(LayoutInflater.from(provider.context).inflate(R.layout.item_toutiao_express_ad, null))
            .apply { layoutPosition = position; provider.convert(this, item) }
        val first = row(1).getView<FrameLayout>(R.id.view_express)
        // The first bind both shows an ad and leaves one spare in the cache under the same adId.
        until { first.childCount == 1 && AdCacheManager.getInstance().getEntry("feed-test").count == 1 }
        val ad = first.getChildAt(0)
        // Rebinding the same row view, as on scroll, must keep its existing ad view instead of
        // replacing it.
        provider.convert(BaseViewHolder(first.parent as ViewGroup).apply { layoutPosition = 1 }, item)
        assertSame(ad, first.getChildAt(0))
        // A new row at another position takes the cached spare, which empties the cache.
        assertEquals(1, row(5).getView<FrameLayout>(R.id.view_express).childCount)
        assertEquals(0, AdCacheManager.getInstance().getEntry("feed-test").count)
        ad.performClick()
        // The dislike dialog's content is taken as a ListView of reasons; choosing the first must
        // remove the ad from its row.
        val words = (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView)
        words.performItemClick(null, 0, 0)
        assertEquals(0, first.childCount)
    }

    @Test
    fun failedLoadMoreAsksForTheSamePageAgain() {
        val types = mutableListOf<Int>()
        val presenter = VideoListPresenter()
        presenter.attachView(object : VideoListView {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun showVideoList(bean: BaseBean<VideoList>?, type: Int) { types.add(type) }
            override fun onError(e: Throwable?) {}
        })
        presenter.refresh()
        presenter.loadMore()
        // Sorted because the refresh and load-more answers may arrive in either order.
        until { types.sorted() == listOf(1, 3) }
        // Points api.host at port 9 on the loopback address, where the test expects the next
        // load-more to fail and report type 4.
        System.setProperty("api.host", "http://127.0.0.1:9")
        presenter.loadMore()
        until { types.size == 3 && types[2] == 4 }
        System.setProperty("api.host", host.server.url())
        presenter.loadMore()
        until { types.size == 4 && types[3] == 3 }
        // requests keeps only the last query per path, so this checks the retry's page alone.
        assertEquals("page=2", host.server.requests["/video/list"])
    }

    @Test
    fun feedShowsTheErrorWhenTheServerIsDown() {
        // Stopped before the activity opens, so the very first feed request fails.
        host.server.stop()
        val main = open(MainActivity::class.java)
        until { text(main, R.id.tv_error).startsWith("加载失败") }
    }

    @Test
    fun homeButtonOpensTheArsenalWithTheServersArms() {
        open(MainActivity::class.java).findViewById<TextView>(R.id.btn_arms)!!.performClick()
        // The tap must log the navigation event under the analytics tag before the arsenal opens.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").any { it.msg == "nav_button {botnav_tool=武器库}" })
        until { host.find(ArmsActivity::class.java)?.let { text(it, R.id.tv_arms).contains("99式主战坦克：第三代主战坦克") } == true }
    }

    @Test
    fun arsenalShowsTheErrorWhenTheServerIsDown() {
        host.server.stop()
        val arms = open(ArmsActivity::class.java)
        until { text(arms, R.id.tv_arms).startsWith("加载失败") }
    }
}
