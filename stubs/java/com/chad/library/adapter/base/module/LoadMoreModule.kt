// Stand-in for BRVAH 3's load-more module: an adapter that implements LoadMoreModule asks for the next
// page when its last row is shown, once until the page is complete or failed, and never after the end.
package com.chad.library.adapter.base.module

interface LoadMoreModule

class BaseLoadMoreModule {
    private var listener: (() -> Unit)? = null
    private var loading = false
    private var end = false

    fun setOnLoadMoreListener(listener: () -> Unit) {
        this.listener = listener
    }

    internal fun autoLoadMore() {
        if (loading || end) return
        loading = listener != null
        listener?.invoke()
    }

    fun loadMoreComplete() {
        loading = false
    }

    fun loadMoreEnd() {
        loading = false
        end = true
    }

    /**
     * Shows no retry view as BRVAH 3 does; the next binding of the last row asks again.
     */
    fun loadMoreFail() {
        loading = false
    }
}
