/*
 * Drives the fragment's paging from the load-more helper, and refuses further loads while a page
 * load or the initial load is running.
 */
package com.quatelin.transfer.offline

import loadmore.LoadMoreHelper

/**
 * 分页加载回调实现
 */
internal class PagingCallback(
    private val fragment: OfflineFragment
) : LoadMoreHelper.Callback {

    override fun loadNextPage() {
        // The page is incremented first, so onLoadMore fetches the next page.
        fragment.page++
        fragment.onLoadMore()
    }

    override fun canLoadMore(): Boolean {
        return !fragment.isLoading && !fragment.isInitialLoading
    }

    override fun refreshList() {
        fragment.onLoadMore()
    }
}
