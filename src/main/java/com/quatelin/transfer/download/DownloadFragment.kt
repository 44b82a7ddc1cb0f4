/*
 * Shows download tasks as a list of folder rows and file rows, in one of three settings taken from
 * the arguments: the root directory with a status filter bar, a sub folder, or a running-only
 * view. Once data loads, the fragment registers with DownloadListenerManager, and it unregisters
 * when its view is destroyed. Task callbacks either patch single rows or rebuild the whole list
 * through submitData, which asks TransferViewModel for the items and then calls reloadList to
 * refresh the empty state, counts and buttons. A sub folder receives its FolderDLTask through a
 * companion field: openFolder sets it and the next instance's onCreate takes it. Selection mode,
 * select-all and counts travel as LiveData pairs on the activity-scoped view model, and events
 * whose first value is not 0 are ignored.
 */
package com.quatelin.transfer.download

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.download.core.manager.DownloadDataManager
import com.quatelin.download.core.manager.DownloadListenerManager
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.download.core.manager.FolderTaskUtil
import com.quatelin.libbase.base.LazyFragment
import com.quatelin.libbase.event.WatchVideoEvent
import com.quatelin.libbase.widget.BottomSpaceAdapter
import com.quatelin.libcommon.watch.WatchedUtil
import com.quatelin.libhttp.bean.Stats
import com.quatelin.libresource.R
import com.quatelin.transfer.SubTransferActivity
import com.quatelin.transfer.TransferViewModel
import com.quatelin.transfer.collectPlayableVideos
import app.transfer.binding.FragmentDownloadBinding
import com.quatelin.libbase.dialog.DeleteConfirmDialog
import app.common.ext.dipToPx
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import router.CommonRouter
import app.sniffer.SnifferResultStore
import status.DownloadStatusHelper
import download2.DownloadStorage
import app.common.ToastHelper
import java.io.File

/**
 * Acts both as a lazily loaded page bound to FragmentDownloadBinding and as the download listener
 * that keeps the list in step with task changes.
 */
class DownloadFragment :
    LazyFragment<FragmentDownloadBinding>(FragmentDownloadBinding::inflate),
    DownloadListenerManager.DownloadListener {

    private val transferViewModel by activityViewModels<TransferViewModel>()

    /**
     * The second flag is true only in a plain sub folder, that is, neither the running-only view
     * nor the root. Because it is lazy and reads the lazy argument fields, the arguments must
     * already be set when it is first touched.
     */
    internal val adapter by lazy {
        DownloadListAdapter(
            isInRootDir,
            !isOnlyRunning && !isInRootDir
        )
    }

    /**
     * Index chosen in the status view, and values 0 to 3 are handled. onTaskAdded refreshes rows
     * only in modes 0 and 2, and updateButtonVisibility shows the pause and continue controls only
     * in those modes.
     */
    private var filterMode: Int = 0

    /**
     * Falls back to 1 only when there is no arguments Bundle. A Bundle without the key yields 0.
     * Callbacks ignore tasks whose hierarchy is below this value.
     */
    private val hierarchy by lazy { arguments?.getInt("extra_hierarchy") ?: 1 }

    /**
     * Taken from pendingFolderTask in onCreate. When it is non-null, its subTaskList replaces
     * BookmarkDao as the data source for submitData, and it also sets the scope of pause all and
     * continue all outside the root.
     */
    private var currentFolderTask: FolderDLTask? = null

    private var isEditing = false

    /**
     * Time of the last accepted pause-all or continue-all press. Any press within 2500 ms of it is
     * refused with a toast.
     */
    private var lastClickTime = 0L

    /**
     * Empty when the argument is missing. openFolder uses it as the path prefix for child folders,
     * and it is passed on to buildDownloadFolderList.
     */
    private val folderId by lazy { arguments?.getString("extra_folder_id") ?: "" }
    /**
     * Wraps the list adapter so that bottomSpace can be appended after it while edit mode is on.
     */
    private val concatAdapter by lazy { QuickAdapterHelper.Builder(adapter).build() }

    /**
     * Height comes from the bottomSpace_height dimension. It is null if the fragment has no
     * context when the adapter is first built.
     */
    private val bottomSpace by lazy {
        BottomSpaceAdapter(
            context?.resources?.getDimensionPixelSize(R.dimen.bottomSpace_height)
        )
    }

    private val isOnlyRunning by lazy { arguments?.getBoolean("extra_only_running", false) ?: false }

    private val isInRootDir by lazy { arguments?.getBoolean(ARG_IS_IN_ROOT_DIR, false) ?: false }

    companion object FragmentFactory {

        /**
         * Bundle key shared by createInstance and the isInRootDir reader.
         */
        private const val ARG_IS_IN_ROOT_DIR = "isInRootDir"

        // Folder handed over to the next sub folder fragment, picked up in onCreate
        private var pendingFolderTask: FolderDLTask? = null

        /**
         * Packs the four settings into the arguments Bundle. The fields above read them lazily, so
         * changing a key here needs the matching change in its reader.
         */
        fun createInstance(
            folderId: String = DownloadStorage.getDefaultFolderId(),
            onlyRunning: Boolean = false,
            hierarchy: Int = 1,
            isInRootDir: Boolean = false
        ): DownloadFragment {
            return DownloadFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_folder_id", folderId)
                    putBoolean("extra_only_running", onlyRunning)
                    putBoolean(ARG_IS_IN_ROOT_DIR, isInRootDir)
                    putInt("extra_hierarchy", hierarchy)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Takes the folder left by openFolder and clears the static field so that a later instance
        // cannot pick up the same folder. After the activity is recreated the field is null, so
        // the fragment lists BookmarkDao tasks instead.
        currentFolderTask = pendingFolderTask
        pendingFolderTask = null
    }

    override fun onDestroyView() {
        // Paired with the addListener call in loadData. Callbacks touch binding and the adapter,
        // so they are detached before the view goes away.
        DownloadListenerManager.removeListener(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoEvent(event: WatchVideoEvent) {
        // Finds the file row playing this video by its local path. When nothing matches, the index
        // is -1 and the null-checked getItem chain below does nothing.
        val position = adapter.items.indexOfFirst {
            !it.isFolderType && it.downloadTask?.localPath == event.videoPath
        }
        adapter.getItem(position)?.downloadTask?.let { task ->
            task.watchedPercent = event.percent
            adapter.notifyTaskChanged(task, position)
        }
    }

    /**
     * New tasks shallower than this fragment's hierarchy are ignored. Rows are refreshed only in
     * filter modes 0 and 2, while the buttons are re-evaluated in every mode.
     */
    override fun onTaskAdded(task: CustomDownLoadTask) {
        if (task.hierarchy < hierarchy) return
        when (filterMode) {
            0, 2 -> adapter.refreshTask(task)
        }
        updateButtonVisibility()
    }

    /**
     * Reacts to the task's current status instead of simply dropping a row, with one path each for
     * the running-only view, the root and a sub folder. Tasks flagged isDeleteTask are skipped.
     */
    override fun onTaskRemoved(task: CustomDownLoadTask) {
        if (task.hierarchy < hierarchy || (task.isDeleteTask)) return

        // Marks tasks that have just reached status 1.
        task.newComplete = task.downloadStatus == 1

        if (isOnlyRunning) {
            // The running-only view ignores tasks from other folders at this hierarchy.
            if (task.getFolderId(hierarchy) != currentFolderTask?.folderPath) return

            val taskIndex = adapter.items.indexOfFirst { it.downloadTask?.id == task.id }
            if (taskIndex in adapter.items.indices) {
                // A task that reaches status 1 leaves the running list. reloadList may then finish
                // the host activity if the list is now empty, and finished tasks are pruned from
                // the folder so later rebuilds and bulk actions skip them.
                if (task.downloadStatus == 1) {
                    adapter.removeAt(taskIndex)
                    reloadList()
                    currentFolderTask?.subTaskList?.removeIf { DownloadStatusHelper.isFinished(it.downloadStatus) }
                    return
                }
                adapter.notifyTaskChanged(task, taskIndex)
                updateButtonVisibility()
            }
            return
        }

        if (isInRootDir) {
            // The task sits directly in the root, so it appears as its own file row rather than
            // inside a folder row.
            if (task.hierarchy == hierarchy) {
                val taskIndex = adapter.items.indexOfFirst { it.downloadTask?.id == task.id }

                // Update or remove a task that is already listed
                if (taskIndex in adapter.items.indices) {
                    // The task no longer fits the current filter, so its row is dropped. Otherwise
                    // only its row is redrawn.
                    if (transferViewModel.isNotFinishedForType(filterMode, task.downloadStatus)) {
                        adapter.removeAt(taskIndex)
                        reloadList()
                    } else {
                        adapter.notifyTaskChanged(task, taskIndex)
                    }
                    updateStatusCount()
                    updateButtonVisibility()
                    return
                }

                // Insert a newly matching task before the first file item
                if (transferViewModel.matchesDownloadFilter(filterMode, task.downloadStatus)) {
                    // The new row goes before the first file row, just after the folder rows. For
                    // items [folderA, folderB, file1] that is index 2. With no file rows,
                    // indexOfFirst gives -1, which is coerced to 0, so the row lands at the top.
                    val folderEnd = adapter.items.indexOfFirst { !it.isFolderType }.coerceAtLeast(0)
                    adapter.add(folderEnd, DownloadWrapBean().apply { downloadTask = task })
                    reloadList()
                }
                return
            }

            // Handle download sub-task removal/update
            val folderName = task.getHierarchyName(hierarchy + 1)
            // The task lives deeper, so it is counted inside the folder row named after its
            // hierarchy+1 level. The same name can appear twice, once as a running folder and once
            // as a completed folder, and -1 means that row is absent.
            var runningFolderIndex = -1
            var completeFolderIndex = -1

            for ((index, item) in adapter.items.withIndex()) {
                if (item.fileName == folderName) {
                    if (item.isRunningDir) runningFolderIndex = index else completeFolderIndex = index
                }
                // Stops scanning once both rows are found. Otherwise the last match of each kind
                // wins.
                if (runningFolderIndex >= 0 && completeFolderIndex >= 0) break
            }

            when (filterMode) {
                1 -> {
                    // Mode 1 only reacts to status 1. The task joins the existing completed
                    // folder, and if that folder row is missing the whole list is rebuilt.
                    if (task.downloadStatus == 1) {
                        if (completeFolderIndex != -1) {
                            adapter.getItem(completeFolderIndex)?.folderTask?.addDownloadTask(task)
                            updateFolderCounts(runningFolderIndex, completeFolderIndex)
                        } else {
                            submitData()
                        }
                    }
                }

                2 -> {
                    // Mode 2: a task still in progress only needs its running folder counts
                    // refreshed, or a full rebuild if no running folder row exists yet.
                    if (DownloadStatusHelper.isInProgress(task.downloadStatus)) {
                        if (runningFolderIndex == -1) {
                            submitData()
                        } else {
                            updateFolderCounts(runningFolderIndex, completeFolderIndex)
                        }
                    } else {
                        if (task.downloadStatus == 1) {
                            // removed is true only when the running folder row exists and at least
                            // one finished sub-task was pruned from it.
                            val removed = adapter.getItem(runningFolderIndex)?.folderTask?.subTaskList?.removeIf {
                                DownloadStatusHelper.isFinished(it.downloadStatus)
                            } == true

                            if (removed) {
                                adapter.getItem(runningFolderIndex)?.folderTask?.subTaskList?.let {
                                    if (it.isEmpty()) {
                                        adapter.removeAt(runningFolderIndex)
                                        reloadList()
                                    } else {
                                        updateFolderCounts(runningFolderIndex, completeFolderIndex)
                                    }
                                }
                            } else {
                                updateFolderCounts(runningFolderIndex, completeFolderIndex)
                            }
                        } else {
                            // For other statuses, the running folder row is dropped when this task
                            // was its only pending task.
                            if (runningFolderIndex != -1 && FolderTaskUtil.isOnlyPendingTaskInFolder(task)) {
                                adapter.removeAt(runningFolderIndex)
                                reloadList()
                            }
                        }
                    }
                }

                3 -> {
                    // Mode 3 rebuilds the list whenever a running folder row exists or the task
                    // was the only pending one in its folder.
                    if (runningFolderIndex > -1 || FolderTaskUtil.isOnlyPendingTaskInFolder(task)) {
                        submitData()
                    }
                }

                else -> {
                    // Modes 0 and 4 and above: a completed task moves from the running folder to
                    // the completed folder. If either row is missing, the list is rebuilt instead
                    // of patched.
                    if (task.downloadStatus == 1) {
                        if (runningFolderIndex == -1 || completeFolderIndex == -1) {
                            submitData()
                        } else {
                            val removed = adapter.getItem(runningFolderIndex)?.folderTask?.subTaskList?.removeIf {
                                DownloadStatusHelper.isFinished(it.downloadStatus)
                            } == true
                            // Appends straight to subTaskList, whereas mode 1 goes through
                            // addDownloadTask.
                            adapter.getItem(completeFolderIndex)?.folderTask?.subTaskList?.add(task)

                            if (removed) {
                                adapter.getItem(runningFolderIndex)?.folderTask?.subTaskList?.let {
                                    if (it.isEmpty()) {
                                        // The completed row is refreshed before the running row is
                                        // removed. If the running row comes first, removing it
                                        // would shift completeFolderIndex down by one.
                                        adapter.refreshItem(completeFolderIndex, false, true)
                                        adapter.removeAt(runningFolderIndex)
                                        reloadList()
                                    } else {
                                        updateFolderCounts(runningFolderIndex, completeFolderIndex)
                                    }
                                }
                            } else {
                                updateFolderCounts(runningFolderIndex, completeFolderIndex)
                            }
                        }
                    } else {
                        updateFolderCounts(runningFolderIndex, completeFolderIndex)
                    }
                }
            }
            return
        }

        // Inside a sub folder: add newly completed tasks that belong to this folder
        if (task.downloadStatus == 1 &&
            task.getFolderId(hierarchy) == currentFolderTask?.folderPath
        ) {
            // Inside a sub folder, only tasks that have reached status 1 and belong to this folder
            // are added, and then the list is rebuilt from currentFolderTask.
            currentFolderTask?.addDownloadTask(task)
            submitData()
        }
    }

    /**
     * Redraws both folder rows, with true passed only for the completed one, then refreshes the
     * filter counts and the buttons. Callers can pass -1 for a row that was not found.
     */
    private fun updateFolderCounts(runningFolderIndex: Int, completeFolderIndex: Int) {
        adapter.refreshItem(runningFolderIndex)
        adapter.refreshItem(completeFolderIndex, true)
        updateStatusCount()
        updateButtonVisibility()
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun onDownloadTasksAdded(tasks: List<CustomDownLoadTask>) {
        // A full rebuild that scrolls back to the top, because startOffset becomes reloadList's
        // backTop.
        submitData(startOffset = true, onComplete = null)
        LogUtils.wTag("DownloadFragment", "downloadTaskStart: ${tasks.size}")
    }

    override fun onDownloadTasksUpdated(tasks: List<CustomDownLoadTask>) {
        // Rebinds every row with a DownloadItemPayload and leaves the list structure untouched.
        adapter.notifyItemRangeChanged(0, adapter.items.size, DownloadItemPayload())
        updateButtonVisibility()
    }

    fun loadData() {
        // Registers for callbacks before the first load, so later changes are not lost.
        // dismissLoading clears the spinner that onLazyLoad may have shown.
        DownloadListenerManager.addListener(this)
        submitData(false, onComplete = Runnable { dismissLoading() })
    }

    override fun onLazyLoad() {
        // Polls every 300 ms until SnifferResultStore is ready, launching a new coroutine in the
        // fragment's lifecycleScope for each retry and calling showLoading again each time.
        lifecycleScope.launch {
            if (SnifferResultStore.isReady()) {
                loadData()
            } else {
                showLoading()
                delay(300)
                onLazyLoad()
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        // Without an item animator, in-place row refreshes do not flash.
        binding?.recyclerView?.itemAnimator = null
        binding?.recyclerView?.adapter = concatAdapter.adapter

        // Item clicks are debounced by 50 ms. In selection mode they toggle the row, and otherwise
        // they act on the row.
        adapter.setOnDebouncedItemClick(50L) { _, _, position ->
            adapter.getItem(position)?.let { item ->
                if (adapter.selectionMode) onItemSelected(position)
                else handleItemClick(item)
            }
        }

        // A cover tap on a running folder opens it, whereas a tap on the rest of that row pauses
        // or resumes its tasks through handleItemClick.
        adapter.addOnDebouncedChildClick(com.quatelin.transfer.R.id.ivCover) { _, _, position ->
            adapter.getItem(position)?.let {
                if (adapter.selectionMode) onItemSelected(position)
                else if (it.isRunningDir) openFolder(it)
                else handleItemClick(it)
            }
        }

        // Returns true, which consumes the long press, only when it starts selection mode.
        adapter.setOnItemLongClickListener { _, _, position ->
            tryStartSelection(position)
        }

        adapter.addOnItemChildLongClickListener(com.quatelin.transfer.R.id.ivCover) { _, _, position ->
            tryStartSelection(position)
        }

        // Both the ivSourLink icon and the tvBadLink label open the task's source link.
        adapter.addOnDebouncedChildClick(com.quatelin.transfer.R.id.ivSourLink) { _, _, position ->
            openSourceLink(adapter.getItem(position)?.downloadTask?.sourceLink)
        }

        adapter.addOnDebouncedChildClick(com.quatelin.transfer.R.id.tvBadLink) { _, _, position ->
            openSourceLink(adapter.getItem(position)?.downloadTask?.sourceLink)
        }
    }

    /**
     * Each observer ignores pairs whose first value is not 0. Edit mode, the selected counts and
     * select-all are driven from the shared view model.
     */
    fun observeViewModels() {
        transferViewModel.uploadFlagLive.observe(viewLifecycleOwner) {
            onEditModeChanged(it)
        }

        transferViewModel.countLive.observe(viewLifecycleOwner) {
            updateButtonStates(it)
        }

        transferViewModel.folderFlagLive.observe(viewLifecycleOwner) {
            onSelectAllChanged(it)
        }

        // Any change in selection pushes the select-all state and the selected count back to the
        // view model.
        adapter.setOnSelectionChangeListener {
            LogUtils.wTag("transfer_debug", "registerObserver: ${adapter.getSelectedCount()}")
            transferViewModel.selectAllLive.value = adapter.isAllSelected()
            transferViewModel.countLive.value = Pair(0, adapter.getSelectedCount())
        }

        transferViewModel.uploadCountLive.observe(viewLifecycleOwner) {
            if (it.first != 0) return@observe
            // Keeps the status view's checked filter in step with the value sent for index 0.
            binding?.statusView?.checkedIndex = it.second
        }
    }

    /**
     * Toggles one row and then publishes the new count and whether every row is selected.
     */
    fun onItemSelected(position: Int) {
        adapter.toggleSelection(position)
        transferViewModel.countLive.value = Pair(0, adapter.getSelectedCount())
        transferViewModel.selectAllLive.value = adapter.isAllSelected()
    }

    fun handleItemClick(item: DownloadWrapBean) {
        val taskClickAction = ::handleTaskClick

        // A running folder row toggles all its sub-tasks, pausing them if any can pause and
        // otherwise resuming them when online. A completed folder row opens the folder, and a file
        // row acts only if its task isDownloadable.
        if (item.isFolderType) {
            if (item.isRunningDir) {
                if (item.folderTask?.canPauseStatus == true)
                    // Passes a snapshot made with toList, not the live subTaskList.
                    DownloadManager.pauseDownloadTaskList(item.folderTask?.subTaskList?.toList())
                else if (!NetworkUtils.isConnected()) ToastHelper.showShortRes(R.string.network_connection_failed)
                else DownloadManager.resumeTasks(item.folderTask?.subTaskList?.toMutableList())
            } else {
                openFolder(item)
            }
        } else {
            item.downloadTask?.let {
                if (it.isDownloadable()) {
                    taskClickAction(it)
                }
            }
        }
    }

    /**
     * Chooses the action from the status: a startable task is restarted when online, a pausable
     * one is paused, and status 1 opens the file. Any other status does nothing.
     */
    private fun handleTaskClick(task: CustomDownLoadTask) {
        if (DownloadStatusHelper.isStartable(task.downloadStatus)) {
            if (!NetworkUtils.isConnected()) {
                ToastHelper.showShortRes(R.string.network_connection_failed)
            } else {
                DownloadManager.refreshTask(task)
            }
        } else if (DownloadStatusHelper.isPausable(task.downloadStatus)) {
            DownloadManager.pauseById(task.id)
        } else if (1 == task.downloadStatus) {
            // If the finished file is gone from disk, the task is set to status 5, redrawn and
            // saved to the database instead of being opened.
            if (!FileUtils.isFile(task.localPath)) {
                task.downloadStatus = 5
                adapter.refreshTask(task)
                DownloadDataManager.updateDownInfoToDb(task)
                return
            }
            if (task.isImage()) {
                // The preview receives the ids of the finished image rows shown now, in list
                // order, so it can page through them.
                SnifferResultStore.setImageIds(
                    adapter.items
                        .filter { !it.isFolderType && DownloadStatusHelper.isFinished(it.downloadStatus) && it.downloadTask?.isImage() == true }
                        .mapNotNull { it.downloadTask?.id }
                )
                CommonRouter.openPreview(activity, locMediaId = task.id, mediaType = "image", fromSource = 3)
                return
            }
            if (task.isVideoOrAudio()) {
                // The play queue is this folder's sub-tasks at the same hierarchy, or every file
                // row in the list when there is no folder.
                val entries = if (currentFolderTask != null) {
                    currentFolderTask?.subTaskList?.filter { it.hierarchy == hierarchy }
                } else {
                    adapter.items.mapNotNull { it.downloadTask }.toList()
                }
                val media = collectPlayableVideos(task.id, task.isAudio(), cachedList = entries)
                CommonRouter.openVideoPlay(activity, media.second, media.first)
                return
            }
            WatchedUtil.openFile(context, task.localPath)
        }
    }

    fun openFolder(item: DownloadWrapBean) {
        // Must be set before the activity starts, because the new fragment's onCreate reads and
        // clears it.
        pendingFolderTask = item.folderTask
        SubTransferActivity.start(
            context, folderId + File.separator + item.folderTask?.folderName,
            item.isRunningDir, item.folderTask?.folderHierarchy, item.fileName
        )
    }

    fun reloadList(
        backTop: Boolean = false,
        onComplete: Runnable? = null,
    ) {
        val currentItems = adapter.items
        // A running-only view that has run out of rows closes its host SubTransferActivity.
        if (isOnlyRunning && currentItems.isEmpty() && context is SubTransferActivity) {
            (context as? SubTransferActivity)?.finish()
            return
        }
        // After the view is destroyed there is nothing to update, and onComplete is skipped as
        // well.
        if (binding == null) return
        if (backTop) binding?.recyclerView?.scrollToPosition(0)
        // onComplete runs before the empty state and counts are recomputed.
        onComplete?.run()
        updateEmptyState(currentItems)
        updateStatusCount()
        updateButtonVisibility()
    }

    private fun updateEmptyState(currentItems: List<DownloadWrapBean>) {
        // Despite its name, isOnlyFolder is true only when the list has no rows at all.
        val isOnlyFolder = currentItems.isEmpty()
        if (isOnlyFolder.not()) {
            binding?.emptyDataLayout?.setInvisible()
            binding?.hasDataLayout?.setVisible()
        } else {
            binding?.emptyDataLayout?.setVisible()
            binding?.hasDataLayout?.setInvisible()
        }
        // An empty list turns edit mode off only if the selection flag is set. The download flag
        // is always updated.
        if (transferViewModel.selectionFlags[0]) transferViewModel.uploadFlagLive.value = Pair(0, !isOnlyFolder)
        transferViewModel.downloadFlagLive.value = Pair(0, !isOnlyFolder)
    }

    private fun tryStartSelection(position: Int): Boolean {
        // Enters selection mode and selects the pressed row, but only when selection mode is not
        // already active.
        if (!transferViewModel.selectionFlags[0]) {
            transferViewModel.uploadFlagLive.value = Pair(0, true)
            onItemSelected(position)
            return true
        }
        return false
    }

    private fun onEditModeChanged(mode: Pair<Int, Boolean>) {
        if (mode.first != 0) return
        // Set first, because updateButtonVisibility returns early while isEditing is true.
        isEditing = mode.second
        if (mode.second) {
            adapter.enterSelectionMode()
            binding?.menuActionView?.setVisible()
            binding?.controlAllView?.setGone()
            // The bottom space row is appended while the action menu is shown and removed when
            // leaving edit mode.
            concatAdapter.addAfterAdapter(bottomSpace)
            transferViewModel.countLive.value = Pair(0, adapter.getSelectedCount())
        } else {
            adapter.exitSelectionMode()
            binding?.menuActionView?.setGone()
            concatAdapter.removeAdapter(bottomSpace)
            updateButtonVisibility()
        }
        // The filter bar cannot be switched while editing.
        binding?.statusView?.canChangeCheck = !mode.second
    }

    private fun onSelectAllChanged(isSelectAll: Pair<Int, Boolean>) {
        if (isSelectAll.first != 0) return

        if (isSelectAll.second) {
            // Select all or clear all, then publish the resulting count.
            adapter.selectAll()
        } else {
            adapter.clearSelection()
        }
        transferViewModel.countLive.value = Pair(0, adapter.getSelectedCount())
    }

    private fun updateButtonStates(event: Pair<Int, Int>) {
        if (event.first != 0) return

        // all over an empty selection is true, but the detail button also needs exactly one item.
        // For example, 2 selected complete items enable delete and disable detail.
        val isComplete = adapter.selectedItems.values.toList().all { it.isComplete }

        binding?.ivDelete?.isEnabled = event.second > 0
        binding?.tvDelete?.isEnabled = event.second > 0

        binding?.ivDetail?.isEnabled = event.second == 1 && isComplete
        binding?.tvDetail?.isEnabled = binding?.ivDetail?.isEnabled == true
    }

    fun showDeleteDialog(selectedItems: List<DownloadWrapBean>) {
        context?.let { ctx ->
            val hasExistingFiles = selectedItems.any {
                // The delete-files checkbox is offered only if some selected file, or some file
                // inside a selected folder, still exists.
                if (!it.isFolderType) FileUtils.isFile(it.downloadTask?.localPath)
                else it.folderTask?.hasFileExists() == true
            }

            DeleteConfirmDialog(
                ctx,
                getStringSafe(R.string.delete_local_files_at_the_same_time),
                showCheckBox = hasExistingFiles,
                isMultiple = selectedItems.size > 1
            ) { deleteFiles ->
                val allTasks = mutableListOf<CustomDownLoadTask>()
                for (item in selectedItems) {
                    when {
                        // A folder row contributes all of its sub-tasks, and a file row
                        // contributes its own task.
                        item.isFolderType -> item.folderTask?.subTaskList?.let { allTasks.addAll(it) }
                        item.downloadTask != null -> allTasks.add(item.downloadTask!!)
                    }
                }
                // A loading dialog is shown only for more than 500 tasks, and the completion
                // callback dismisses it and leaves edit mode.
                if (allTasks.size > 500) showLoading()
                DownloadManager.deleteDownloadTasks(allTasks, deleteFiles) {
                    dismissLoading()
                    transferViewModel.uploadFlagLive.value = Pair(0, false)
                    ToastHelper.showShortRes(R.string.delete_successfully)
                }
            }.show()
        }
    }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        // Only the root shows the status filter bar. Picking an index there changes filterMode and
        // rebuilds the list.
        if (isInRootDir) {
            binding?.statusView?.apply {
                onCheckChange = { index -> onIndexChanged(index) }
            }
        } else {
            binding?.statusView?.setGone()
        }

        binding?.tvDelete?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                showDeleteDialog(adapter.selectedItems.values.toList())
            }
        }

        binding?.tvDetail?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                DetailPopupListener(it, this@DownloadFragment).onClick(it)
            }
        }

        binding?.ivDelete?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                showDeleteDialog(adapter.selectedItems.values.toList())
            }
        }

        binding?.ivDetail?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                DetailPopupListener(it, this@DownloadFragment).onClick(it)
            }
        }

        binding?.let { b ->
            ClickUtils.applyGlobalDebouncing(arrayOf(b.tvPauseAll, b.tvContinueAll), 1000L) {
                if (System.currentTimeMillis() - lastClickTime < 2500) {
                    ToastHelper.showShortRes(R.string.requests_too_many)
                    return@applyGlobalDebouncing
                }
                lastClickTime = System.currentTimeMillis()
                if (it == b.tvPauseAll) {
                    it.isEnabled = false
                    pauseDownloads()
                } else {
                    if (!NetworkUtils.isConnected()) ToastHelper.showShortRes(R.string.network_connection_failed)
                    else {
                        it.isEnabled = false
                        startDownloadAll()
                    }
                }
            }

            // Enlarges the touch targets of both small bulk buttons by 30 dp.
            ClickUtils.expandClickArea(b.tvContinueAll, 30f.dipToPx())
            ClickUtils.expandClickArea(b.tvPauseAll, 30f.dipToPx())
        }

        setupRecyclerView()
        observeViewModels()
        // After a state restore the data is loaded here. Otherwise loading waits for onLazyLoad.
        if (savedInstanceState != null) loadData()
    }

    private fun onIndexChanged(index: Int) {
        // A filter change rebuilds the list and scrolls back to the top.
        filterMode = index
        submitData(true)
    }

    fun startDownloadAll() {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
        } else {
            // The root resumes every task. Elsewhere only the current folder's sub-tasks are
            // refreshed, and nothing is passed when there is no folder.
            if (isInRootDir) {
                DownloadManager.resumeAllTasks()
            } else {
                DownloadManager.refreshAll(currentFolderTask?.subTaskList?.toMutableList())
            }
        }
    }

    fun pauseDownloads() {
        // Same scoping as startDownloadAll: everything in the root, otherwise a snapshot of the
        // folder's sub-tasks.
        if (isInRootDir) {
            DownloadManager.pauseAll()
        } else {
            DownloadManager.pauseDownloadTaskList(currentFolderTask?.subTaskList?.toList())
        }
    }

    fun submitData(startOffset: Boolean = false, onComplete: Runnable? = null) {
        // The folder's sub-tasks are used when a folder is set, and otherwise every BookmarkDao
        // task. Both are copied with toList before the list is built.
        val subTasks = currentFolderTask?.subTaskList?.toList()
        val list = transferViewModel.buildDownloadFolderList(
            subTasks ?: BookmarkDao.getTasks().toList(), filterMode, folderId, isOnlyRunning, isInRootDir, hierarchy
        )
        // reloadList, with any scroll and onComplete, runs in the callback passed to submitList.
        adapter.submitList(list) { ->
            reloadList(startOffset, onComplete)
        }
        LogUtils.wTag("transfer_debug", "cancelsubmitData: ")
    }

    /**
     * Holds the latest count job so that a newer request cancels the older one.
     */
    private var statusCountJob: kotlinx.coroutines.Job? = null

    private fun updateStatusCount() {
        // Counts exist only in the root. The stats are computed on IO and applied on Main, and the
        // bar is hidden when the total is 0. For example, 3 completed, null failed and 2
        // processing give 5, so the bar stays visible.
        if (!isInRootDir) return
        statusCountJob?.cancel()
        statusCountJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val resultValues: Stats = transferViewModel.computeStats(hierarchy)
            withContext(Dispatchers.Main) {
                binding?.statusView?.apply {
                    setStatusCount(resultValues)
                    val total = (resultValues.completedNum ?: 0) + (resultValues.failedNum ?: 0) + (resultValues.processingNum ?: 0)
                    visibility = if (total > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onDownloadTasksRemoved(downloadTaskList: List<CustomDownLoadTask>) {
        // Deleted tasks are removed from the folder copy before rebuilding, because submitData
        // reads that list first.
        currentFolderTask?.subTaskList?.removeIf { it in downloadTaskList }
        submitData()
        LogUtils.wTag("DownloadFragment", "downloadTaskDelete: ")
    }

    /**
     * Only outside edit mode, and only in the root or running-only view. In modes 0 and 2, pause
     * wins when both actions apply. If neither applies, the visibility of the two buttons is left
     * as it was, but the container is hidden.
     */
    private fun updateButtonVisibility() {
        if (isEditing) return
        if (!isOnlyRunning && !isInRootDir) return
        if (filterMode == 0 || filterMode == 2) {
            val hasPausable = adapter.items.any { it.canPauseStatus }
            val canContinue = adapter.items.any { it.canContinue }

            if (hasPausable) {
                binding?.tvPauseAll?.setVisible()
                binding?.tvContinueAll?.setGone()
            } else if (canContinue) {
                binding?.tvPauseAll?.setGone()
                binding?.tvContinueAll?.setVisible()
            }

            binding?.tvPauseAll?.isEnabled = hasPausable
            binding?.tvContinueAll?.isEnabled = canContinue

            binding?.controlAllView?.isVisible = hasPausable || canContinue
        } else {
            binding?.controlAllView?.setGone()
        }
    }

    fun openSourceLink(sourceLink: String?) {
        // Only http and https links are opened, and a null link fails this check.
        if (URLUtil.isNetworkUrl(sourceLink)) {
            CommonRouter.openUrlAndGoMain(context, sourceLink ?: "", "transfer")
        }
    }
}
