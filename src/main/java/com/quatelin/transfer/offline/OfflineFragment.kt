/*
 * Shows the user's offline download tasks as a paged, filterable list in a fragment. Pages come
 * from OkRepository. The filter is set by statusView and sent with every request. Live socket
 * messages from WsManager update rows in place. An edit mode lets the user select rows and
 * download, share, inspect or delete them. Edit mode is coordinated through the shared
 * TransferViewModel LiveData pairs, and this fragment only reacts to pairs whose first value is 2.
 * The flags loading and loadingMore are set while a list request runs, and both load-more and
 * socket refreshes are ignored during that time. EventBus events handle deletion, cloud file
 * removal, login, logout and watch progress.
 */
package com.quatelin.transfer.offline

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libbase.base.LazyFragment
import com.quatelin.libbase.event.DeleteOfflineListEvent
import com.quatelin.libbase.event.RefreshLocalCloudFileEvent
import com.quatelin.libbase.event.WatchVideoEvent
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libbase.widget.OKLoadStateAdapter
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.FileInfo
import com.quatelin.libhttp.bean.OfflineItem
import com.quatelin.libhttp.bean.Stats
import com.quatelin.libhttp.bean.WsMessage
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libhttp.websocket.WsListener
import com.quatelin.libhttp.websocket.WsManager
import com.quatelin.libresource.R
import com.quatelin.transfer.TransferViewModel
import com.quatelin.libbase.dialog.DeleteConfirmDialog
import kotlinx.coroutines.Job
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.eventpoint.EventPointReporter
import router.CommonRouter
import transferstatus.TransferStatusHelper
import share.ShareHelper
import app.common.ToastHelper
import app.transfer.binding.FragmentOfflineBinding
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.invisible
import app.common.ext.getStringSafe
import com.quatelin.libbase.common.visible

class OfflineFragment : LazyFragment<FragmentOfflineBinding>(FragmentOfflineBinding::inflate) {

    /**
     * The view model is shared with the activity, so its LiveData pairs carry a tab index as the
     * first value; index 2 belongs to this list.
     */
    private val viewModel: TransferViewModel by activityViewModels()
    internal val adapter: OfflineAdapter = OfflineAdapter()
    /**
     * A page that returns fewer than 40 rows is treated as the last page by updateLoadState.
     */
    private val pageSize = 40
    /**
     * Pages start at 1. postOfflineList resets the page to 1, and the trailing onLoad increments
     * it before loadMoreData runs.
     */
    private var page = 1
    /**
     * Starts true, so load-more and socket refreshes stay blocked until the first list request
     * completes.
     */
    private var loading = true
    private var loadingMore = false
    /**
     * Set by updateLoadState. When more pages exist, a delete refetches the first page instead of
     * removing rows locally.
     */
    private var hasMore = false
    private val adapterHelper by lazy { createAdapterHelper() }
    private val loadingHelper by lazy { createLoadingHelper() }

    /**
     * Holds the latest list request so that a filter change can cancel a response that is still
     * running.
     */
    private var loadJob: Job? = null

    /**
     * Ids whose thumbnail resend was already requested. add returns false for an id already
     * present, so each row asks only once during this fragment's life.
     */
    private val thumbRequestedIds = mutableSetOf<Int>()

    /**
     * Socket pushes are handled by refreshByWs. Each time the socket opens, the unfinished rows
     * are subscribed again.
     */
    private val wsListener = object : WsListener {
        override fun onMessage(wsMessage: WsMessage) {
            refreshByWs(wsMessage)
        }
        override fun onOpen(response: Response) {
            subscribeTransferring()
        }
    }

    /**
     * The current statusView filter. It is sent with every page request and also decides whether
     * socket subscriptions and refetches happen.
     */
    private var filterType: Int = 0

    override fun isEventBusEnabled(): Boolean = true
    /**
     * Shows the loading state and then requests the first page. Login and recreation from a saved
     * state also go through this method.
     */
    override fun onLazyLoad() {
        showState(1)
        postOfflineList()
    }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        // The listener is added here and removed in onDestroyView, so those two calls must stay
        // paired.
        WsManager.addListener(wsListener)
        initRecyclerView()
        binding?.apply {
            // 文字按钮转发给对应图标按钮
            ClickUtils.applySingleDebouncing(menuActionView.deleteText, 500L) {
                menuActionView.deleteIcon.performClick()
            }
            ClickUtils.applySingleDebouncing(menuActionView.detailText, 500L) {
                menuActionView.detailIcon.performClick()
            }
            ClickUtils.applySingleDebouncing(menuActionView.downloadText, 500L) {
                menuActionView.downloadIcon.performClick()
            }
            ClickUtils.applySingleDebouncing(menuActionView.shareText, 500L) {
                menuActionView.shareIcon.performClick()
            }
            ClickUtils.applySingleDebouncing(menuActionView.downloadIcon, 500L) {
                // Passes a snapshot of the current selection, taken at the moment of the click.
                downloadFile(adapter.selectedItems.values.toList())
            }
            ClickUtils.applySingleDebouncing(menuActionView.deleteIcon, 500L) {
                val selectedItems = adapter.selectedItems.values.toList()
                showDeleteDialog(selectedItems)
            }
            ClickUtils.applySingleDebouncing(menuActionView.detailIcon, 500L) {
                FileDetailClickListener(it, this@OfflineFragment).onClick(it)
            }
            ClickUtils.applySingleDebouncing(menuActionView.shareIcon, 500L) {
                val selectedItems = adapter.selectedItems.values.toList()
                val idList = arrayListOf<Int>()
                selectedItems.forEach {
                    idList.add(it.id)
                }
                activity?.let { ShareHelper.showShareMenu(it, selectedItems) }
            }
            ClickUtils.applySingleDebouncing(btnRetry, 500L) {
                showState(1)
                postOfflineList()
            }
            // Entering edit mode shows the action menu and publishes the current selection count
            // so the buttons update. The filter cannot change while editing. The footer's
            // visibility follows the edit flag.
            viewModel.uploadFlagLive.observe(viewLifecycleOwner) { (index, isEdit) ->
                if (index != 2) return@observe
                if (isEdit) {
                    adapter.enterEditMode()
                    menuActionView.root.visible()
                    viewModel.countLive.setValue(Pair(2, adapter.getSelectedCount()))
                } else {
                    adapter.exitEditMode()
                    menuActionView.root.gone()
                }
                statusView.canChangeCheck = !isEdit
                loadingHelper.setShowFooter(isEdit)
            }
            // Select-all and deselect-all both republish the count, and the count observer below
            // then re-enables the action buttons.
            viewModel.folderFlagLive.observe(viewLifecycleOwner) { (index, check) ->
                if (index != 2) return@observe
                if (check) {
                    adapter.selectAll()
                } else {
                    adapter.deselectAll()
                }
                viewModel.countLive.setValue(Pair(2, adapter.getSelectedCount()))
            }
            // Whenever the adapter invokes this callback, the select-all state and the count are
            // pushed back to the shared view model.
            adapter.submitCallback = {
                viewModel.selectAllLive.setValue(adapter.isAllSelected())
                viewModel.countLive.setValue(Pair(2, adapter.getSelectedCount()))
            }
            // On a filter change, the running request is cancelled and loadingMore is cleared here
            // directly rather than waiting for the cancelled job. This keeps paging from staying
            // blocked before the first page of the new filter loads.
            statusView.onCheckChange = {
                loadJob?.cancel()
                filterType = it
                loadingMore = false
                adapterHelper.trailingLoadState = LoadState.NotLoading(false)
                showState(1)
                postOfflineList()
            }
            // Only count changes for index 2 re-evaluate which action buttons are enabled.
            viewModel.countLive.observe(viewLifecycleOwner) { (index, count) ->
                if (index != 2) return@observe
                updateActionButtons(count)
            }
        }
        // With a saved state, the first load runs right away from here.
        if (savedInstanceState != null) {
            onLazyLoad()
        }
    }

    /**
     * 重新提交离线任务。
     */
    fun retryOffline(downloadId: Int) {
        // The result block is empty, so this call changes nothing in the list by itself.
        launchWithLoadingAndCollect({
            OkRepository.retryOffline(downloadId)
        }) {
        }
    }

    /**
     * 标记列表中对应 fileId 的文件已被删除（不移除条目）。
     */
    private fun markFilesRemoved(ids: List<Int>?) {
        // Matching rows keep their place and are only flagged. A row whose fileInfo is null never
        // matches, because the list of ids holds no null.
        if (ids.isNullOrEmpty()) return
        adapter.items.forEachIndexed { index, item ->
            if (ids.contains(item.fileInfo?.fileId)) {
                item.isFileRemove = true
                // The empty payload lets the adapter rebind the row partially rather than fully.
                adapter.notifyItemChanged(index, OfflineItemPayload())
            }
        }
    }

    /**
     * Asks the server for download info on the selected tasks. On success it leaves edit mode and
     * hands one CustomDownLoadTask per returned entry to DownloadManager.
     */
    private fun downloadFile(selectedItems: List<OfflineItem>) {
        // The ids keep the order of the selection values.
        val ids = selectedItems.map { it.id }.toIntArray().toList()
        // Maps a returned downloadId back to the selected item's sourcePage, giving an empty
        // string when nothing matches or the id is null.
        val sourceLinkOf: (Int?) -> String = { downloadId ->
            selectedItems.firstOrNull { it.id == downloadId }?.sourcePage ?: ""
        }
        launchWithLoadingAndCollect({ OkRepository.postOfflineDownloadInfoList(ids) }) {
            onSuccess = { bean ->
                viewModel.uploadFlagLive.setValue(Pair(2, false))
                if (!bean?.list.isNullOrEmpty()) {
                    val tasks = ArrayList<CustomDownLoadTask>()
                    for (info in bean!!.list!!) {
                        val task = CustomDownLoadTask.CustomDownLoadTaskBuilder()
                            .url(info.downloadUrl ?: "")
                            .fileName(info.mediaName ?: "")
                            .cover(info.thumbUrl ?: "")
                            .totalLength(info.totalSize ?: 0L)
                            .build()
                        if (info.needTranscode == true) {
                            // An entry that needs transcoding starts with downloadStatus 101
                            // instead of the builder's default.
                            task.downloadStatus = 101
                        }
                        task.putCloudFileId(info.fileId ?: 0)
                        task.videoDuration = (info.duration ?: 0).toLong()
                        task.sourceLink = sourceLinkOf(info.downloadId)
                        task.putFromType("cloud_file")
                        tasks.add(task)
                    }
                    // All tasks are passed in a single call.
                    DownloadManager.startDownloadTasks(tasks)
                }
            }
        }
    }

    private fun initRecyclerView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        // With no item animator, the frequent payload updates from socket pushes redraw rows
        // without change animations.
        binding?.recyclerView?.itemAnimator = null
        binding?.recyclerView?.adapter = adapterHelper.adapter
        // The source-link icon opens the row's sourcePage, or an empty string when the page is
        // null.
        adapter.addOnDebouncedChildClick(com.quatelin.transfer.R.id.ivSourLink) { _, _, position ->
            val item = adapter.getItem(position) ?: return@addOnDebouncedChildClick
            CommonRouter.openUrlAndGoMain(context, item.sourcePage ?: "", "transfer")
        }
        // In edit mode, a tap toggles selection. Otherwise the checks run in order: no network
        // shows a toast, status 4 on either field resubmits the task, an invalid file is ignored,
        // and then the media type picks the player, the image preview or a toast.
        adapter.setOnDebouncedItemClick(50L) { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnDebouncedItemClick
            if (adapter.editMode) {
                selectItem(position)
            } else {
                if (!NetworkUtils.isConnected()) {
                    ToastHelper.showShortRes(R.string.network_connection_failed)
                    return@setOnDebouncedItemClick
                }

                if (item.downloadStatus == 4 || item.transferStatus == 4) {
                    retryOffline(item.id)
                    return@setOnDebouncedItemClick
                }
                if (!item.isFileValid()) return@setOnDebouncedItemClick
                if (item.isVideoOrAudio()) {
                    // Passes a copy of the current rows, so the view model builds the playlist
                    // from a separate list.
                    val result = viewModel.buildOfflineVideoList(item, adapter.items.toMutableList())
                    CommonRouter.openVideoPlay(
                        context,
                        result.second,
                        result.first,
                    )
                } else if (item.isImage()) {
                    CommonRouter.openPreview(
                        activity,
                        item.id,
                        item.fileInfo?.fileId ?: -1,
                        mediaType = "image",
                        fromSource = 2,
                    )
                } else {
                    ToastHelper.showShortRes(R.string.this_type_of_file_does_not_support_preview_yet_please_download)
                }
            }
        }
        // A long press only starts edit mode when selection for index 2 is off. It then selects
        // the pressed row and returns true to consume the event. While already editing it returns
        // false.
        adapter.setOnItemLongClickListener { _, _, position ->
            if (!viewModel.selectionFlags[2]) {
                viewModel.uploadFlagLive.setValue(Pair(2, true))
                selectItem(position)
                true
            } else {
                false
            }
        }
    }

    /**
     * Wraps the adapter so that the trailing load-state adapter acts as the list footer.
     */
    private fun createAdapterHelper() =
        QuickAdapterHelper.Builder(adapter)
            .setTrailingLoadStateAdapter(loadingHelper)
            .build()

    /**
     * onLoad moves to the next page, while onFailRetry keeps the same page. For example, after
     * page 2 fails, a retry asks for page 2 again.
     */
    private fun createLoadingHelper() = OKLoadStateAdapter(true).apply {
        setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                page++
                loadMoreData()
            }

            override fun onFailRetry() {
                loadMoreData()
            }

            // Loading is refused while either a first-page load or a next-page load is running.
            override fun isAllowLoading(): Boolean =
                !this@OfflineFragment.loadingMore && !this@OfflineFragment.loading
        })
    }

    /** A first page that fails shows the error state with its retry button; a later one a toast. */
    private fun showLoadError(isResetPage: Boolean) {
        if (isResetPage) {
            showState(3)
        } else {
            ToastHelper.showShortRes(R.string.network_connection_failed)
        }
    }

    /**
     * 刷新列表：重置页码并请求第一页。
     */
    fun postOfflineList(isResetPage: Boolean = true, scrollToTop: Boolean = true) {
        // Setting loading here blocks socket refreshes and load-more until onComplete clears it.
        loading = true
        page = 1
        if (isResetPage) {
            // Only refetches triggered by the socket pass false, and those leave downloadFlagLive
            // unchanged.
            viewModel.downloadFlagLive.setValue(Pair(2, false))
        }
        // Hides the footer while the first page reloads.
        adapterHelper.trailingLoadState = LoadState.None
        loadJob = launchAndCollect({
            OkRepository.postOfflineList(page, filterType, pageSize)
        }) {
            onSuccess = { bean ->
                val list = bean?.list
                adapter.submitList(list) {
                    if (scrollToTop) {
                        binding?.recyclerView?.scrollToPosition(0)
                    }
                    // Passing false means a short first page shows no end footer, because the
                    // state becomes None rather than NotLoading(true).
                    updateLoadState(list, false)
                    binding?.statusView?.setStatusCount(bean?.stats)
                    updateEmptyView()
                }
            }
            onComplete = {
                loading = false
                dismissLoading()
            }
            onException = { showLoadError(isResetPage) }
            onFailed { _, _ -> showLoadError(isResetPage) }
        }
    }

    /**
     * 根据列表是否为空切换内容与空状态。
     */
    private fun updateEmptyView() {
        // The names are inverted: isEmpty is true when the list has rows. Both LiveData values
        // below receive that has-rows value.
        val isBlank = adapter.items.isEmpty()
        val isEmpty = !isBlank
        if (!isBlank) {
            binding?.emptyDataLayout?.gone()
            binding?.hasDataLayout?.visible()
        } else {
            showState(2)
        }
        // While editing, a list that becomes empty sends false and so leaves edit mode.
        if (viewModel.selectionFlags[2]) {
            viewModel.uploadFlagLive.setValue(Pair(2, isEmpty))
        }
        viewModel.downloadFlagLive.setValue(Pair(2, isEmpty))
    }

    // mode: 1 加载中，2 无数据，3 加载失败，其他显示列表
    private fun showState(mode: Int) {
        // Every mode first shows the empty layout and hides the list. invisible keeps the list's
        // space in the layout. Only the else branch reverses this.
        binding?.emptyDataLayout?.visible()
        binding?.hasDataLayout?.invisible()
        when (mode) {
            1 -> {
                binding?.tvNoRecord?.gone()
                binding?.loadingBar?.visible()
                binding?.tvNetFail?.gone()
                binding?.btnRetry?.gone()
            }

            2 -> {
                binding?.tvNoRecord?.visible()
                binding?.loadingBar?.gone()
                binding?.tvNetFail?.gone()
                binding?.btnRetry?.gone()
            }

            3 -> {
                binding?.tvNoRecord?.gone()
                binding?.loadingBar?.gone()
                binding?.tvNetFail?.visible()
                binding?.btnRetry?.visible()
            }
            else -> {
                binding?.emptyDataLayout?.invisible()
                binding?.hasDataLayout?.visible()
            }
        }
    }

    /**
     * 切换选中状态并刷新计数/全选状态。
     */
    private fun selectItem(position: Int) {
        // Publishes the new count and the select-all state after each toggle, so the menu and the
        // header stay in step.
        adapter.toggleSelection(position)
        viewModel.countLive.setValue(Pair(2, adapter.getSelectedCount()))
        viewModel.selectAllLive.setValue(adapter.isAllSelected())
    }

    /**
     * 加载下一页，使用 trailing loading 状态。
     */
    fun loadMoreData() {
        // Requests the current page with the current filter and appends the result. loadingMore
        // blocks a second trigger until onComplete.
        loadingMore = true
        loadJob = launchAndCollect({
            OkRepository.postOfflineList(page, filterType, pageSize)
        }) {
            // The Error state makes the footer offer a retry, and that retry calls onFailRetry.
            val showError = {
                adapterHelper.trailingLoadState = LoadState.Error(Throwable("error"))
            }
            onSuccess = { bean ->
                val list = bean?.list ?: arrayListOf()
                adapter.submitCollection(adapter.items + list) {
                    updateLoadState(list)
                }
                binding?.statusView?.setStatusCount(bean?.stats)
            }
            onComplete = {
                loadingMore = false
            }
            onFailed { _, _ ->
                showError()
            }
            onException = {
                showError()
            }
        }
    }

    private fun updateLoadState(data: List<OfflineItem>?, showLoadEnd: Boolean = true) {
        // For example, 40 rows means more pages exist, while 39 or 0 rows end paging. A last page
        // with exactly 40 rows causes one extra request, which returns nothing.
        val hasNext = !data.isNullOrEmpty() && data.size >= pageSize
        if (hasNext) {
            hasMore = true
            adapterHelper.trailingLoadState = LoadState.NotLoading(false)
        } else {
            // Load-more passes true and shows the end footer. The first page and logout pass false
            // and hide the footer.
            if (showLoadEnd) {
                adapterHelper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                adapterHelper.trailingLoadState = LoadState.None
            }
            hasMore = false
        }
    }

    /**
     * 更新下载/删除/分享/详情按钮可用状态。
     */
    private fun updateActionButtons(selectionCount: Int) {
        // all() returns true when the map is empty, so with nothing selected the checks on the
        // count are what disable the buttons.
        val isAllSelectItemAlive = adapter.selectedItems.values.all {
            it.isFileValid()
        }
        binding?.apply {
            menuActionView.downloadIcon.isEnabled = selectionCount > 0 && isAllSelectItemAlive
            menuActionView.deleteIcon.isEnabled = selectionCount > 0
            // Details are enabled only for exactly one selected row whose file is valid.
            menuActionView.detailIcon.isEnabled = if (selectionCount == 1) {
                adapter.selectedItems.values.firstOrNull()?.isFileValid() ?: false
            } else {
                false
            }
            menuActionView.shareIcon.isEnabled = selectionCount > 0 && isAllSelectItemAlive

            // The text labels mirror the enabled state of their icons.
            menuActionView.deleteText.isEnabled = menuActionView.deleteIcon.isEnabled
            menuActionView.downloadText.isEnabled = menuActionView.downloadIcon.isEnabled
            menuActionView.detailText.isEnabled = menuActionView.detailIcon.isEnabled
            menuActionView.shareText.isEnabled = menuActionView.shareIcon.isEnabled
        }
    }

    /**
     * 弹出删除确认框。
     */
    private fun showDeleteDialog(selectedItems: List<OfflineItem>) {
        // presence becomes true when any selected row has transferStatus 3 and a valid file. It
        // sets the default of the dialog's checkbox, and the checkbox state reaches deleteOffline
        // as delete.
        context?.let { ctx ->
            var presence = false
            selectedItems.forEach {
                if (it.transferStatus == 3 && it.isFileValid()) {
                    presence = true
                    return@forEach
                }
            }
            DeleteConfirmDialog(
                ctx,
                getStringSafe(R.string.delete_cloud_storage_files_at_the_same_time),
                isChecked = presence,
                isMultiple = selectedItems.size > 1,
                onDelete = { delete -> deleteOffline(selectedItems, delete) },
            ).apply {
                show()
            }
        }
    }

    /**
     * 订阅未完成转存任务的 ws 进度。
     */
    fun subscribeTransferring() {
        // Filters 1 and 3 subscribe nothing. Otherwise, every loaded row whose transferStatus is
        // not 3 is subscribed, and an empty set makes no call.
        if (filterType != 1 && filterType != 3) {
            val subscribeIds = adapter.items.filter {
                it.transferStatus != 3
            }.map { it.id }.toMutableList()
            if (subscribeIds.isEmpty()) return
            WsManager.refreshMessageState(subscribeIds)
        }
    }

    private fun requestRefresh(downloadId: Int) {
        // Asks the socket to resend the state of this one task, with 0L as the second argument.
        WsManager.refreshMessageState(mutableListOf(downloadId), 0L)
    }

    /**
     * ws 推送刷新当前行数据，并根据状态决定是否刷新当前列表。
     */
    fun refreshByWs(data: WsMessage) {
        // Pushes that arrive before the first load or during a request are dropped, not queued.
        if (!isLoaded || loading || loadingMore) {
            return
        }
        val index = adapter.items.indexOfFirst { o -> o.id == data.downloadId }
        // A push for a row that is not loaded refetches the first page, but only when
        // checkUploadFilter reports that its statuses concern the current filter.
        if (index >= adapter.items.size || index < 0) {
            val isNeedFetch = viewModel.checkUploadFilter(filterType, data.downloadStatus, data.transferStatus)
            LogUtils.wTag("onReceiveMessage", "isNeedFetch: $isNeedFetch")
            if (isNeedFetch) {
                postOfflineList(isResetPage = false, scrollToTop = true)
            }
            return
        }
        LogUtils.wTag("oldpan", "refreshByWs: $index")
        val dataP = adapter.items[index]
        // The old statuses are saved before the merge so they can be compared with the new ones
        // below.
        val downloadStatus = dataP.downloadStatus
        val transferStatus = dataP.transferStatus
        data.apply {
            // Only non-null fields from the push overwrite the row. A missing fileInfo is created
            // to hold a duration, fileId or thumbnail.
            downloadSize?.let { dataP.downloadSize = it.toLong() }
            totalSize?.let { dataP.totalSize = it.toLong() }
            this.downloadStatus?.let { dataP.downloadStatus = it }
            this.transferStatus?.let { dataP.transferStatus = it }
            downloadSegment?.let { dataP.downloadSegment = it }
            totalSegment?.let { dataP.totalSegment = it }
            isM3u8?.let { dataP.isM3u8 = it }
            downloadStatusText?.let { dataP.downloadStatusText = it }
            downloadFailTypeText?.let { dataP.downloadFailTypeText = it }
            downloadFailType?.let { dataP.downloadFailType = it }
            transferStatusText?.let { dataP.transferStatusText = it }
            duration?.let { duration ->
                dataP.fileInfo?.let { it.duration = duration.toFloat() } ?: run {
                    dataP.fileInfo = FileInfo(duration = duration.toFloat())
                }
            }
            fileId?.let { fileId ->
                dataP.fileInfo?.let { it.fileId = fileId } ?: run { dataP.fileInfo = FileInfo(fileId = fileId) }
            }
            if (!thumbUrl.isNullOrBlank()) {
                dataP.fileInfo?.let { it.thumbUrl = thumbUrl }
                    ?: run { dataP.fileInfo = FileInfo(thumbUrl = thumbUrl) }
            }

            // A null or empty name keeps the row's current name.
            dataP.downloadName = downloadName?.ifEmpty { null } ?: dataP.downloadName
        }
        // When the filter match differs before and after the merge, the row stays in the list, is
        // fully rebound, and the empty state is recomputed.
        val isNeedRefresh = viewModel.checkUploadFilter(filterType, dataP.downloadStatus, dataP.transferStatus) != viewModel.checkUploadFilter(filterType, downloadStatus, transferStatus)
        LogUtils.wTag("onReceiveMessage", "isNeedRefresh: $isNeedRefresh")
        // One count moves from the old status category to the new one. When both are the same
        // category, the add and the subtract cancel out.
        val oldCategory = viewModel.compareUploadStatus(downloadStatus, transferStatus)
        val newCategory = viewModel.compareUploadStatus(dataP.downloadStatus, dataP.transferStatus)
        binding?.statusView?.addCount(newCategory)
        binding?.statusView?.subtractCount(oldCategory)
        if (isNeedRefresh) {
            adapter.notifyItemChanged(index)
            updateEmptyView()
            return
        }
        // A transferred row that arrives without a thumbnail asks the socket once to resend its
        // data. Later pushes for that row are drawn as they arrive.
        if (TransferStatusHelper.isTransferFinished(dataP.transferStatus) && data.thumbUrl == null &&
            thumbRequestedIds.add(dataP.id)
        ) {
            requestRefresh(dataP.id)
            return
        }
        // The payload limits the rebind to what changed: the cover when a thumbnail arrived, the
        // file name once transferred, and the file type once a duration is known.
        val isTransferred = TransferStatusHelper.isTransferFinished(dataP.transferStatus)
        val hasDuration = (dataP.fileInfo?.duration ?: 0f) > 0f
        adapter.notifyItemChanged(
            index,
            OfflineItemPayload(
                refreshCover = !data.thumbUrl.isNullOrBlank(),
                refreshFileName = isTransferred,
                refreshFileType = hasDuration,
            )
        )
    }

    /**
     * 上报被删除的下载中或转存中任务，传递来源页、文件类型与索引。
     */
    private fun reportTransfer(selectList: List<OfflineItem>) {
        // Only rows that are downloading, with downloadStatus 1 to 3, or whose transfer is running
        // are reported.
        selectList.forEach {
            if (it.downloadStatus !in 1..3 &&
                !TransferStatusHelper.isRunning(it.transferStatus)
            ) {
                return@forEach
            }
            EventPointReporter.reportDownloadDelete(
                it.sourcePage ?: "",
                it.sourceLink ?: "",
                if (it.isM3u8 == true) "m3u8" else it.downloadName?.substringAfterLast(".", "") ?: "",
                adapter.getProgressPercent(it),
                "offline",
            )
        }
    }

    /**
     * 删除离线任务并处理 UI 更新与回调。
     */
    fun deleteOffline(selectList: List<OfflineItem>, delete: Boolean) {
        // Shows loading and deletes the tasks on the server. On success it leaves edit mode and
        // posts DeleteOfflineListEvent, which doDeleteList in this fragment also handles.
        val ids = selectList.map { it.id }.toIntArray()
        showLoading()
        launchAndCollect({ OkRepository.deleteOffline(ids, delete) }) {
            var needDismiss = true
            onSuccess = {
                viewModel.uploadFlagLive.setValue(Pair(2, false))
                ToastHelper.showShortRes(R.string.delete_successfully)
                // 还有下一页时，列表会重新拉取，由其结束时关闭 loading
                if (hasMore) {
                    needDismiss = false
                }
                EventBus.getDefault().post(DeleteOfflineListEvent(ids))
                if (delete) {
                    // Linked cloud files are removed only when the user checked deleting them.
                    CommonRouter.removeCloudItems(selectList.mapNotNull { it.fileInfo?.fileId })
                }
                reportTransfer(selectList)
            }
            onComplete = {
                if (needDismiss) {
                    dismissLoading()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doDeleteList(event: DeleteOfflineListEvent) {
        // With more pages on the server, local removal would leave the paging out of step, so the
        // first page is refetched and the scroll position is kept. Otherwise, the rows are removed
        // locally and each removed row's category count drops by one.
        if (hasMore) {
            postOfflineList(scrollToTop = false)
        } else {
            val itemMap = adapter.items.associateBy { it.id }
            event.array.forEach { id ->
                itemMap[id]?.let { item ->
                    val type = viewModel.compareUploadStatus(item.downloadStatus, item.transferStatus)
                    binding?.statusView?.subtractCount(type, 1)
                }
            }
            adapter.removeByIds(event.array) {
                updateEmptyView()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudFileDelete(event: RefreshLocalCloudFileEvent) {
        // Only delete events that carry ids mark rows. The rows stay in the list and are only
        // flagged as removed.
        if (event.isDelete == true) {
            if (!event.ids.isNullOrEmpty()) {
                markFilesRemoved(event.ids)
            }
        }
    }

    /**
     * 登录后重新加载列表。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        // Reloads only when the fragment has loaded before. A first load still waits for its
        // normal lazy trigger.
        if (isLoaded) {
            onLazyLoad()
        }
    }

    /**
     * 登出时清空列表与统计。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(event: LogOutEvent) {
        // Clears the rows, hides the footer and zeroes the three status counts before the empty
        // state is recomputed.
        adapter.submitList(null) {
            updateLoadState(null, false)
            binding?.statusView?.setStatusCount(Stats(0, 0, 0))
            updateEmptyView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoEvent(event: WatchVideoEvent) {
        // 在当前列表中找到对应视频项，设置观看进度
        val targetIndex = adapter.items.indexOfFirst {
            // Matches a saved row by comparing its fileId as a string with videoPath.
            it.isSaved() && it.fileInfo?.fileId.toString() == event.videoPath
        }
        // The progress is set only when getItem returns an item for the index found.
        adapter.getItem(targetIndex)?.let {
            it.watchedPercent = event.percent
            adapter.notifyItemChanged(targetIndex, OfflineItemPayload())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed here so that socket pushes stop reaching a fragment whose view is gone.
        WsManager.removeListener(wsListener)
    }

}
