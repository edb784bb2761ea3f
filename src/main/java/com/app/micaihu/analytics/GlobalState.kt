package com.app.micaihu.analytics

/**
 * 运行期全局状态
 */
object GlobalState {
    /** 自动播放视频 */
    @JvmField
    var autoPlayVideo: Boolean = false
}
