/*
 * Opens a push's link in WebActivity with the extras url and isMain = "1", and returns whether it
 * navigated.
 */
package com.app.micaihu.analytics

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.app.micaihu.bean.news.NewsEntity
import com.app.micaihu.view.user.userinfo.activity.WebActivity

/**
 * 推送跳转：带链接的推送打开网页，关闭后回到主界面
 */
object PushJumpHandler {
    @JvmStatic
    fun jump(entity: NewsEntity, activity: Activity, pushType: String?): Boolean {
        // Returns false without navigating when either the push type or the link is null or empty;
        // the push type's value is not used beyond this check.
        if (TextUtils.isEmpty(pushType) || TextUtils.isEmpty(entity.jumpUrl)) {
            return false
        }
        activity.startActivity(Intent(activity, WebActivity::class.java)
            .putExtra("url", entity.jumpUrl)
            .putExtra("isMain", "1"))
        return true
    }
}
