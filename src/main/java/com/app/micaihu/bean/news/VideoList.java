/*
 * One page of NewsEntity items; MainActivity treats a null list as empty.
 */
package com.app.micaihu.bean.news;

import java.util.List;

/**
 * 视频列表的一页
 */
public class VideoList {
    private List<NewsEntity> list;

    public List<NewsEntity> getList() { return list; }
}
