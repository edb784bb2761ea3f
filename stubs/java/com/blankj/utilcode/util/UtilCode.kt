// Stand-in for the utilcodex library (com.blankj.utilcode.util), an AAR that needs AndroidX appcompat:
// only the members this app calls, written on the framework.
package com.blankj.utilcode.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.View
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Only the utilcode members this app calls. Utils.init must run before anything reads getApp: here
 * getApp fails on an uninitialised lateinit, whereas the library falls back to finding the
 * application by reflection.
 */
object Utils {
    private lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
        ActivityUtils.activities.clear()
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityUtils.activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityUtils.activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    @JvmStatic
    fun getApp(): Application = app
}

object ActivityUtils {
    internal val activities = mutableListOf<Activity>()

    @JvmStatic
    fun isActivityExistsInStack(clz: Class<out Activity>): Boolean =
        activities.any { it.javaClass == clz && !it.isFinishing }
}

object AppUtils {
    @JvmStatic
    fun exitApp() {
        ActivityUtils.activities.reversed().forEach { it.finish() }
        // Ends the run with Process.killProcess, whereas the library's exitApp calls
        // System.exit(0) after finishing the activities.
        Process.killProcess(Process.myPid())
    }

    @JvmStatic
    fun isAppInstalled(pkgName: String?): Boolean = !pkgName.isNullOrEmpty() && try {
        Utils.getApp().packageManager.getApplicationInfo(pkgName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

object GsonUtils {
    /**
     * A plain Gson, so nulls are left out and HTML characters are escaped, whereas the library's
     * default Gson serialises nulls and disables HTML escaping.
     */
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)
}

object LogUtils {
    @JvmStatic
    fun d(vararg contents: Any?) {
        // Writes the contents joined by spaces under the fixed tag LogUtils, without the
        // caller-based tag and bordered layout the library gives.
        Log.d("LogUtils", contents.joinToString(" "))
    }
}

object ObjectUtils {
    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()
}

object BarUtils {
    @JvmStatic
    fun transparentStatusBar(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = Utils.getApp().resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Utils.getApp().resources.displayMetrics.heightPixels
}

class SPUtils private constructor(private val sp: SharedPreferences) {
    fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    companion object {
        @JvmStatic
        fun getInstance() = SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE))
    }
}

/** Asks the system for permissions through [UtilsTransActivity] and reports the answer. */
class PermissionUtils private constructor(private val permissions: List<String>) {
    private var rationaleListener: OnRationaleListener? = null
    private var fullCallback: FullCallback? = null
    private val granted = mutableListOf<String>()
    private val denied = mutableListOf<String>()
    private val deniedForever = mutableListOf<String>()

    fun rationale(listener: OnRationaleListener) = apply { rationaleListener = listener }

    fun callback(callback: FullCallback) = apply { fullCallback = callback }

    fun request() {
        granted.addAll(permissions.filter { isGranted(it) })
        if (granted.size == permissions.size) return finish()
        current = this
        Utils.getApp().startActivity(Intent(Utils.getApp(), UtilsTransActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    internal fun start(activity: UtilsTransActivity) {
        val asked = (permissions - granted.toSet()).toTypedArray()
        val listener = rationaleListener
        if (listener == null || asked.none { activity.shouldShowRequestPermissionRationale(it) }) {
            return activity.requestPermissions(asked, 1)
        }
        listener.rationale(activity, object : OnRationaleListener.ShouldRequest {
            override fun again(again: Boolean) {
                if (again) activity.requestPermissions(asked, 1) else onResult(activity, asked, IntArray(0))
            }
        })
    }

    internal fun onResult(activity: UtilsTransActivity, asked: Array<out String>, results: IntArray) {
        asked.forEachIndexed { i, p ->
            when {
                results.getOrNull(i) == PackageManager.PERMISSION_GRANTED -> granted.add(p)
                activity.shouldShowRequestPermissionRationale(p) -> denied.add(p)
                else -> { denied.add(p); deniedForever.add(p) }
            }
        }
        current = null
        activity.finish()
        finish()
    }

    private fun finish() {
        if (denied.isEmpty()) fullCallback?.onGranted(granted) else fullCallback?.onDenied(deniedForever, denied)
    }

    interface OnRationaleListener {
        fun rationale(activity: UtilsTransActivity, shouldRequest: ShouldRequest)

        interface ShouldRequest {
            fun again(again: Boolean)
        }
    }

    interface FullCallback {
        fun onGranted(granted: List<String>)
        fun onDenied(deniedForever: List<String>, denied: List<String>)
    }

    companion object {
        internal var current: PermissionUtils? = null

        @JvmStatic
        fun isGranted(vararg permissions: String): Boolean = permissions.all {
            Utils.getApp().checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun permission(vararg permissions: String) = PermissionUtils(permissions.flatMap {
            if (it == "STORAGE") listOf("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE") else listOf(it)
        }.distinct())

        @JvmStatic
        fun launchAppDetailsSettings() {
            val app = Utils.getApp()
            app.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + app.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

/** The see-through screen that shows the system's permission prompt. */
class UtilsTransActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionUtils.current?.start(this) ?: finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionUtils.current?.onResult(this, permissions, grantResults)
    }
}
