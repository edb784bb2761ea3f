/*
 * Robolectric tests of LunchActivity: permission dialogs, the start-up config request and what it
 * stores, the start image, image, game and splash ads, the countdown, skip and fallback timers,
 * push extras and pausing. Each test gets a fresh AppHost, seeds preferences with commit before
 * launching so the activity reads them, and waits with until for asynchronous results.
 */
package com.app.micaihu

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import api.AppHost
import com.app.micaihu.analytics.Constants
import com.app.micaihu.analytics.GlobalState
import com.app.micaihu.custom.components.downandupload.DownloadManager
import com.app.micaihu.manager.PrefsManager
import com.app.micaihu.utils.ShareHelper
import com.app.micaihu.view.main.MainActivity
import com.app.micaihu.view.main.game.GameDownloadActivity
import com.app.micaihu.view.user.userinfo.activity.WebActivity
import com.app.utils.common.DateUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LunchActivityTest {
    private lateinit var host: AppHost
    /**
     * prefs is the PrefsManager store and sp the separate spUtils file; config values land in one
     * or the other, so each check must read the right one.
     */
    private val prefs get() = PrefsManager.getInstance().preferences
    private val sp get() = host.app.getSharedPreferences("spUtils", 0)
    /**
     * HOST is replaced with the server URL by each test that stores this game ad; the download
     * test looks for tank.apk in DownloadManager.DOWNLOAD_PATH.
     */
    private val game = """{"adId":"19001","adType":"19","thumbList":["HOST/img/game.png"],"packageName":"com.example.tank",
        "iGameId":"301","iTitle":"坦克前线","iUrl":"HOST/game/tank.apk","iPath":"tank"}"""

    @Before
    fun setUp() {
        host = AppHost()
    }

    @After
    fun tearDown() = host.server.stop()

    /**
     * Grants all three permissions the launch screen checks, so it goes on without permission
     * dialogs.
     */
    private fun grant() = shadowOf(host.app).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)

    private fun until(condition: () -> Boolean) = host.runUntil(condition, 12000)

    /**
     * Joins every text in the latest dialog's window, so checks find a phrase wherever it sits.
     */
    private fun dialogText() = AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString()

    /**
     * Assumes the latest dialog is an AlertDialog; the cast fails the test otherwise.
     */
    private fun click(button: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()

    /**
     * Substring match, so "game_download " with its trailing space does not match
     * "game_downloadsuccess".
     */
    private fun logged(text: String) = ShadowLog.getLogsForTag("MobclickAgent").any { it.msg.contains(text) }

    private fun <T : View> android.app.Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun home() = host.find(MainActivity::class.java)

    private fun launchWithAd(json: String): android.app.Activity {
        // Storing today's day of month in AD_DATE marks this as not the day's first start, which
        // adIsNotShownOnTheFirstStartOfADay shows the ad needs.
        prefs.edit().putString(Constants.AD_DATE, DateUtils.format("dd")).putString(Constants.AD_RATIO, "1")
            .putString(Constants.AD_INFO, json.replace("HOST", host.server.url())).commit()
        grant()
        return host.launch()
    }

    @Test
    fun grantedPermissionsGoOnToHomeWithoutDialog() {
        grant()
        host.launch()
        until { home() != null }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun deniedPermissionAsksAgainThenGrantedGoesOn() {
        // With host.grant false the permissions stay denied until the test sets it true again
        // below.
        host.grant = false
        for (permission in listOf(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {
            // Rationale true for all three means denied but askable again, which leads to the
            // re-ask dialog rather than the settings one.
            shadowOf(host.app.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        }
        val lunch = host.launch()
        until { ShadowDialog.getLatestDialog() != null }
        assertTrue(dialogText().contains("电话状态：未授权"))
        val first = ShadowDialog.getLatestDialog()
        // Positive asks again; still denied, a second, different dialog must appear while the
        // launch screen stays open and home is not entered.
        click(AlertDialog.BUTTON_POSITIVE)
        until { ShadowDialog.getLatestDialog() !== first && ShadowDialog.getLatestDialog().isShowing }
        assertTrue(dialogText().contains("为了正常使用"))
        assertFalse(lunch.isFinishing)
        assertNull(home())
        host.grant = true
        click(AlertDialog.BUTTON_POSITIVE)
        until { home() != null }
    }

    @Test
    fun deniedForeverLeadsToSettingsOrExit() {
        // Without rationale flags the denial counts as permanent, so positive on the first dialog
        // leads to the settings dialog.
        host.grant = false
        val lunch = host.launch()
        until { ShadowDialog.getLatestDialog() != null }
        click(AlertDialog.BUTTON_POSITIVE)
        until { dialogText().contains("请在设置中开启") }
        // Negative on the settings dialog leads to the exit confirmation, whose negative returns
        // to the explanation, whose positive returns to the settings dialog.
        click(AlertDialog.BUTTON_NEGATIVE)
        until { dialogText().contains("应用将退出") }
        click(AlertDialog.BUTTON_NEGATIVE)
        until { dialogText().contains("为了正常使用") }
        click(AlertDialog.BUTTON_POSITIVE)
        until { dialogText().contains("请在设置中开启") }
        click(AlertDialog.BUTTON_POSITIVE)
        until { lunch.isFinishing }
        // Choosing settings must open this app's details page, then finish and kill the process.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.started.last().action)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun exitConfirmFinishesTheApp() {
        val lunch = host.launch()
        until { ShadowDialog.getLatestDialog() != null }
        // Negative on the first dialog leads to the exit confirmation, whose positive ends the
        // app.
        click(AlertDialog.BUTTON_NEGATIVE)
        until { dialogText().contains("应用将退出") }
        click(AlertDialog.BUTTON_POSITIVE)
        until { lunch.isFinishing }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun startUpConfigIsStoredUnderItsKeys() {
        // Seeds a count of 5 with an old last-login date, and a preload cache entry the config's
        // preload list must leave in place.
        prefs.edit().putInt(Constants.TODAY_COUNT, 5).putString(Constants.LAST_LOGIN_DATE, "2000-01-01")
            .putString(Constants.PRELOAD_AD_CACHE_1, "kept").commit()
        grant()
        host.launch()
        // SHOW_SEARCH_GAME appearing in spUtils is taken as the sign that the config answer has
        // been fully stored.
        until { sp.contains(Constants.SHOW_SEARCH_GAME) }
        val sent = host.server.requests["/sys/appStartUp"]!!
        // Names with an equals sign only where the value may be empty on a test device; version,
        // type and platform carry fixed values.
        for (param in listOf("imei=", "version=1.0", "type=1", "umengToken=", "xiaomiToken=", "spushToken=", "terminal=", "platform=android")) {
            assertTrue(param, sent.contains(param))
        }
        assertTrue(prefs.getString(Constants.AD_INFO, "")!!.contains("19001"))
        assertEquals("JUN2026", prefs.getString(Constants.OFFICIAL_INVITE_CODE, null))
        assertEquals(30000, prefs.getInt(Constants.WAKE_TIME, 0))
        // A last-login date other than today resets the daily count to 0 and stores today's
        // yyyy-MM-dd date.
        assertEquals(0, prefs.getInt(Constants.TODAY_COUNT, -1))
        assertEquals(DateUtils.format("yyyy-MM-dd"), prefs.getString(Constants.LAST_LOGIN_DATE, null))
        assertEquals("kept", prefs.getString(Constants.PRELOAD_AD_CACHE_1, null))
        assertEquals("wx0001", prefs.getString(Constants.SHARE_APP_ID, null))
        // Expected values come from the server's config data; the share app id key is checked on
        // ShareHelper itself.
        assertEquals("appid", ShareHelper.appIdKey)
        assertEquals("945000001", sp.getString(Constants.JILI_AD_ID, null))
        assertTrue(sp.getString(Constants.MISSION, "")!!.contains("每日阅读"))
        assertTrue(sp.getBoolean(Constants.INDEX_BUTTON_SWITCH, false))
        assertTrue(GlobalState.autoPlayVideo)
    }

    @Test
    fun configWithoutPreloadClearsCacheAndSameDayKeepsCount() {
        // Without preloadAdList in the config, stored preload caches must be emptied to "".
        host.server.data.getAsJsonObject("/sys/appStartUp").remove("preloadAdList")
        prefs.edit().putInt(Constants.TODAY_COUNT, 5).putString(Constants.LAST_LOGIN_DATE, DateUtils.format("yyyy-MM-dd"))
            .putString(Constants.PRELOAD_AD_CACHE_7, "old").commit()
        grant()
        host.launch()
        until { sp.contains(Constants.SHOW_SEARCH_GAME) }
        assertEquals("", prefs.getString(Constants.PRELOAD_AD_CACHE_7, null))
        // Last login is today, so the count of 5 must survive.
        assertEquals(5, prefs.getInt(Constants.TODAY_COUNT, -1))
    }

    @Test
    fun startImageIsShownAndKept() {
        grant()
        val image = host.launch().view<ImageView>(R.id.app_start_img)
        until { image.drawable != null }
        // The start image URL from the config is kept for later launches.
        assertEquals(host.server.url() + "/img/start.png", prefs.getString(Constants.START_IMG, null))
    }

    @Test
    fun failedConfigShowsCachedStartImage() {
        // With the config path removed the server answers 404, so only the image kept from an
        // earlier start can be shown.
        host.server.data.remove("/sys/appStartUp")
        prefs.edit().putString(Constants.START_IMG, host.server.url() + "/img/start.png").commit()
        grant()
        val image = host.launch().view<ImageView>(R.id.app_start_img)
        until { image.drawable != null }
    }

    @Test
    fun noStartImageGivenOrKeptLoadsNothing() {
        host.server.data.getAsJsonObject("/sys/appStartUp").remove("appStartImg")
        grant()
        val image = host.launch().view<ImageView>(R.id.app_start_img)
        until { sp.contains(Constants.SHOW_SEARCH_GAME) }
        // The sleep lets a background load finish and the idle runs anything it posted, so a null
        // drawable means nothing was loaded.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(image.drawable)
        assertNull(prefs.getString(Constants.START_IMG, null))
    }

    @Test
    fun imageAdTapOpensWebPageAndFinishes() {
        val lunch = launchWithAd("""{"adId":"5001","adType":"5","thumbList":["HOST/img/start.png"],"jumpUrl":"HOST/page/ad"}""")
        // The skip button showing marks the image ad as displayed before the tap.
        until { lunch.view<View>(R.id.tv_tiaoguo).visibility == View.VISIBLE }
        lunch.view<View>(R.id.app_start_img).performClick()
        until { host.find(WebActivity::class.java) != null }
        val intent = host.find(WebActivity::class.java)!!.intent
        assertEquals(host.server.url() + "/page/ad", intent.getStringExtra("url"))
        // isMain "1" makes WebActivity open the main screen when it finishes, since the launch
        // screen finishes now.
        assertEquals("1", intent.getStringExtra("isMain"))
        assertTrue(lunch.isFinishing)
    }

    @Test
    fun adIsNotShownOnTheFirstStartOfADay() {
        // "00" never equals a "dd" day, which runs 01 to 31, so this counts as the day's first
        // start: no ad, and AD_DATE becomes today.
        prefs.edit().putString(Constants.AD_DATE, "00").putString(Constants.AD_RATIO, "1")
            .putString(Constants.AD_INFO, game.replace("HOST", host.server.url())).commit()
        grant()
        host.launch()
        until { home() != null }
        assertFalse(logged("game_exposed"))
        assertEquals(DateUtils.format("dd"), prefs.getString(Constants.AD_DATE, null))
    }

    @Test
    fun gameAdTapDownloadsThenSaysDownloaded() {
        // Removes any apk left by an earlier run so the download really happens.
        val file = File(DownloadManager.DOWNLOAD_PATH, "tank.apk")
        file.delete()
        val image = launchWithAd(game).view<View>(R.id.app_start_img)
        until { logged("game_exposed") }
        image.performClick()
        // One tap logs the click and the download start and toasts at once, before any bytes
        // arrive.
        assertTrue(logged("game_click") && logged("game_download "))
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast())
        until { file.exists() && logged("game_downloadsuccess") }
        // The finished download is recorded in the DOWNLOAD_GAMES list under the game's title.
        assertTrue(prefs.getString(GameDownloadActivity.DOWNLOAD_GAMES, "")!!.contains("坦克前线"))
        ShadowToast.reset()
        image.performClick()
        assertEquals("已下载", ShadowToast.getTextOfLatestToast())
        file.delete()
        // With the apk gone, an installed package of the ad's package name still counts as
        // downloaded.
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.tank"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.tank" }
        })
        ShadowToast.reset()
        image.performClick()
        assertEquals("已下载", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun gameAdPathOutsideDownloadFolderDoesNothing() {
        // An iPath climbing out of the download folder makes the tap do nothing, not even a toast.
        val image = launchWithAd(game.replace("\"tank\"", "\"../../escape\"")).view<View>(R.id.app_start_img)
        until { logged("game_exposed") }
        image.performClick()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun splashAdFromSdkIsAddedToStartLayout() {
        val lunch = launchWithAd("""{"adId":"887000001","adType":"30"}""")
        // adType 30 is a splash ad whose view is added to start_img_layout as its second child.
        until { lunch.view<FrameLayout>(R.id.start_img_layout).childCount == 2 }
        assertEquals(View.VISIBLE, lunch.view<View>(R.id.tv_tiaoguo).visibility)
    }

    @Test
    fun countdownEntersHomeAtZero() {
        val lunch = launchWithAd("""{"adId":"887000001","adType":"30"}""")
        val skip = lunch.view<TextView>(R.id.tv_tiaoguo)
        // The countdown starts at 5, and home opens when it reaches 0 with the launch screen
        // finishing.
        until { skip.text.contains("5") }
        until { home() != null }
        assertTrue(skip.text.contains("0") && lunch.isFinishing)
    }

    @Test
    fun skipTapEntersHome() {
        val lunch = launchWithAd("""{"adId":"887000001","adType":"30"}""")
        val skip = lunch.view<View>(R.id.tv_tiaoguo)
        until { skip.visibility == View.VISIBLE }
        skip.performClick()
        // A skip tap shows the loading progress at once, before home opens.
        assertEquals(View.VISIBLE, lunch.view<View>(R.id.pb_loading_progress).visibility)
        until { home() != null }
        assertTrue(lunch.isFinishing)
    }

    @Test
    fun fallbackEntersHomeAfterSevenSeconds() {
        val lunch = launchWithAd("""{"adId":"887000001","adType":"30"}""")
        until { lunch.view<View>(R.id.tv_tiaoguo).visibility == View.VISIBLE }
        // Advancing the main looper by seven seconds must be enough to enter home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        until { home() != null }
        assertTrue(lunch.isFinishing)
    }

    @Test
    fun pushExtrasOpenWebPageOnEnter() {
        grant()
        // A push launch carries url and push_type; on entering, the page opens in WebActivity
        // instead of home.
        val lunch = host.start(host.launchIntent().putExtra("url", "https://example.com/news/1").putExtra("push_type", "1"))
        // Pause then resume is what triggers entering here.
        host.controller(lunch).pause().resume()
        until { host.find(WebActivity::class.java) != null }
        assertEquals("https://example.com/news/1", host.find(WebActivity::class.java)!!.intent.getStringExtra("url"))
        assertNull(home())
        assertTrue(lunch.isFinishing)
    }

    @Test
    fun pauseStopsTimersAndResumeEntersHome() {
        grant()
        val lunch = host.launch()
        host.controller(lunch).pause()
        // Pause must report to both analytics log tags.
        assertTrue(ShadowLog.getLogsForTag("StatService").any { it.msg == "onPause LunchActivity" })
        assertTrue(logged("onPause LunchActivity"))
        // The real-time sleep lets background work finish and the eight-second idle runs every
        // timer; nothing may start while paused.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertNull(shadowOf(host.app).nextStartedActivity)
        // Back is consumed while paused and does not finish the screen.
        assertTrue(lunch.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(lunch.isFinishing)
        host.controller(lunch).resume()
        until { home() != null }
        assertTrue(lunch.isFinishing)
        // Entering home uses the slide-in-from-right animation.
        assertEquals(R.anim.base_slide_right_in, shadowOf(lunch).pendingTransitionEnterAnimationResourceId)
    }

    @Test
    fun channelsAreSavedAsJson() {
        host.launch()
        until { sp.contains(Constants.CHANNEL_LIST) }
        // The channel list is stored in spUtils as JSON, so each field appears as "name":"…".
        assertTrue(sp.getString(Constants.CHANNEL_LIST, "")!!.contains("\"name\":\"视频\""))
    }
}
