/*
 * Connects the adapter's trailing load-more listener to the fragment: loading is allowed only
 * while the view model is not loading and the refresh layout is not refreshing, with a null layout
 * counted as not refreshing.
 */
package com.quatelin.cloud.file

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 处理文件列表刷新的处理器类
 * 负责处理上拉加载事件
 */
class FilesRefreshHandler(private val fragment: FilesFragment) : TrailingLoadStateAdapter.OnTrailingListener {

    /**
     * 检查是否满足加载更多数据的条件
     * @return 如果允许加载更多数据返回true，否则返回false
     */
    override fun isAllowLoading(): Boolean {
        // 当前不在请求数据且不在刷新状态
        return !fragment.viewModel.loading && (fragment.refreshLayout?.isRefreshing?.not() ?: true)
    }

    /**
     * 加载更多数据
     */
    override fun onLoad() {
        // currentDirId is read at each call, so every load asks for the next page of whatever
        // folder is open then.
        fragment.viewModel.loadNextFolderPage(fragment.currentDirId)
    }

    override fun onFailRetry() {
    }
}
