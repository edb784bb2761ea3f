/*
 * Collects the analytics vocabulary in one singleton: string event IDs declared as compile-time
 * constants, and one-entry parameter maps that pair a parameter key with a Chinese display label.
 * A caller picks an event ID and, where needed, one of these maps to describe which tab, page
 * source or share channel the event came from. Each map is created once when the object is first
 * accessed, and the same instance is handed to every caller.
 */
package com.app.micaihu.analytics

/**
 * @description: 事件ID
 */
object AnalyticsEvents {
    // 文章列表部分
    const val articleListExposed="articlelist_exposed"     //文章列表部分 文章列表曝光
    /**
     * Because these are const val, their string values are copied into the calling code at compile
     * time, so a changed value only takes effect in code recompiled against it.
     */
    const val articleListClick= "articlelist_click"   //文章列表部分 文章列表点击

    // 视频列表部分
    const val videoListExposed="videolist_exposed"   //视频列表部分 视频列表曝光
    const val videoListClick= "videolist_click"  //视频列表部分  视频列表点击

    // 游戏部分
    const val gameExposed="game_exposed"     //游戏部分 游戏曝光
    /**
     * Game events follow one item through exposure, click, download and download success.
     */
    const val gameClick= "game_click"  //游戏部分  游戏点击
    const val gameDownload= "game_download"  //游戏部分  游戏下载
    const val gameDownloadSuccess= "game_downloadsuccess" //游戏部分  游戏下载成功

    // 相关文章部分
    const val articleAboutExposed="articleabout_exposed" //相关文章部分  相关文章曝光
    const val articleAboutClick= "articleabout_click"   //相关文章部分  相关文章点击

    // 相关视频部分
    const val videoAboutExposed="videoabout_exposed"   //相关视频部分  相关视频曝光
    const val navButton="nav_button"
    const val videoAboutClick= "videoabout_click"  //相关视频部分  相关视频点击

    // 话题
    const val topicTopClick="topictop_click" //话题详情  置顶话题按钮点击
    const val topicListExposed="topiclist_exposed"         //话题列表部分  话题曝光
    const val topicListClick= "topiclist_click"  //话题列表部分  话题点击
    const val attentionButtonClick= "attentionbutton_click"


    /**
     * Topic detail events for commenting and for publishing a topic.
     */
    const val topicDetailComment= "topidetail_comment"          //话题详情  评论
    const val navTop= "nav_top"

    const val topicDetailRelease= "topidetail_release"  //话题详情  发布话题
    const val articleShareClick= "articleshare_click"    //文章详情分享按钮点击

    // 搜索事件部分
    const val searchBoxClick="searchbox_click"   // 搜索候选区话题/用户点击
    const val searchButtonClick= "searchbutton_click"    // 搜索按钮点击

    // 导航部分
    const val toolTelescope= "tool_telescope" // 望远镜直播按钮
    /**
     * Tool buttons in the navigation area, one event ID per button.
     */
    const val toolMilitaryRank= "tool_militrayrank" // 军衔按钮
    const val toolInFrontLife= "tool_infrontlife" // 前线人生按钮
    const val toolToday= "tool_today" // 今日按钮


    // 要闻/问答部分
    const val importantNewsExposed= "importantnews_exposed" // 要闻曝光
    const val importantNewsClick= "importantnews_click" // 要闻点击

    const val answerExposed= "answer_exposed" // 问答曝光
    const val answerClick= "answer_click" // 问答点击

    // 参数部分

    // 切换Tab项目
    val botNavMainButton= hashMapOf<String, Any>("botnav_mainbutton" to "首页")
    /**
     * Bottom navigation maps: the key names the tab and the value is its label, so every map holds
     * exactly one entry, with the value typed as Any.
     */
    val botNavCommunityButton= hashMapOf<String, Any>("botnav_communitybutton" to "军团")
    val botNavTool= hashMapOf<String, Any>("botnav_tool" to "武器库")
    val botNavNews= hashMapOf<String, Any>("botnav_news" to "消息")
    val botNavMine= hashMapOf<String, Any>("botnav_mine" to "我的")

    // 记录顶部的导航事件
    val topNavImportantNews= hashMapOf<String, Any>("topnav_importantnews" to "要闻")
    val topNavRecommend= hashMapOf<String, Any>("topnav_recommend" to "推荐")
    val topNavOriginal= hashMapOf<String, Any>("topnav_original" to "原创")
    val topNavHotspot= hashMapOf<String, Any>("topnav_hotspot" to "热点")
    val topNavGame= hashMapOf<String, Any>("topnav_game" to "游戏")
    val topNavVideo= hashMapOf<String, Any>("topnav_video" to "视频")
    val topNavAnswer= hashMapOf<String, Any>("topnav_answer" to "问答")

    // 页面来源
    val recommendTab= hashMapOf<String, Any>("recommend" to "推荐")
    /**
     * Page-source maps follow the same one-entry pattern, keyed by the source name, such as search
     * mapped to its label for the search page.
     */
    val originalTab= hashMapOf<String, Any>("original" to "原创")
    val videoTab= hashMapOf<String, Any>("video" to "视频")
    val hotTab= hashMapOf<String, Any>("hot" to "热点")
    val searchTab= hashMapOf<String, Any>("search" to "搜索")
    val gameTab= hashMapOf<String, Any>("game" to "推荐")
    val gameListTab=  hashMapOf<String, Any>("list" to "游戏栏目")
    val searchBoxTab= hashMapOf<String, Any>("searchbox" to "搜索候选区")
    val searchSuccessTab= hashMapOf<String, Any>("searchsuccess" to "搜索结果")
    val gameCenterTab=hashMapOf<String, Any>("gamecenter" to "游戏中心")
    val gameDetailTab= hashMapOf<String, Any>("gamedetail" to "游戏内页")
    val gameLikeTab= hashMapOf<String, Any>("gamelike" to "游戏猜你喜欢")
    val screenTab=hashMapOf<String, Any>("screen" to "开屏")
    val recommendListTab=hashMapOf<String, Any>("tuijian" to "推荐列表")
    val articleAboutTab=hashMapOf<String, Any>("articleabout" to "相关文章")
    val myGameTab= hashMapOf<String, Any>("mygame" to "我的游戏")
    val articleBottomTab= hashMapOf<String, Any>("articlebottom" to "文章详情下方")

    // 分享方式
    val shareWx= hashMapOf<String, Any>("share" to "wx")
    /**
     * All share maps reuse the key share and differ only in the value, so wx and qq are read from
     * the same parameter. Merging two of them into one map keeps only the later value.
     */
    val shareQq=hashMapOf<String, Any>("share" to "qq")
    val shareWeibo=hashMapOf<String, Any>("share" to "weibo")
    val shareWechatMoments=hashMapOf<String, Any>("share" to "wechatmoments")
    val shareQqZone= hashMapOf<String, Any>("share" to "qqQzone")
    val shareCopy=hashMapOf<String, Any>("share" to "copy")



}
