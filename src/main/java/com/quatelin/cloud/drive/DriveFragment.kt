/*
 * Shows one third-party cloud drive folder as a paged file list, with folder navigation,
 * multi-select batch transfer and sorting. A load starts in loadFiles, goes through
 * DriveViewModel, and comes back on the result LiveData. A first page replaces the list and later
 * pages are appended, then the loaded files are copied into the current BrowseState. Navigation
 * keeps a BrowseState per folder (id, parent id in pageToken, breadcrumb pairs, cached files) in
 * currentFolder and folderCache, which the breadcrumb bar, back handling, popFolder and
 * navigateToFolder all read and rewrite. Arguments are read in onCreate, so newInstance must be
 * used before the view is built.
 */
package com.quatelin.cloud.drive

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import clouddrive.result.BrowseState
import clouddrive.result.DriveResult as FileListResult
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.gyf.immersionbar.ImmersionBar
import com.quatelin.cloud.drive.bean.ThirdCloudFileItem
import com.quatelin.cloud.drive.oauth.AuthStateManager
import com.quatelin.libbase.base.LazyFragment
import com.quatelin.libbase.widget.OKLoadStateAdapter
import com.quatelin.libresource.R
import com.quatelin.libupload.utlis.SortViewHelper
import constant.DriveConstants
import app.databinding.FragmentDriveBinding
import download.DriveDownloadEvent
import event.FileSortChangeEvent
import app.common.ext.dipToPx
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setTruncatedText
import app.common.ext.setVisible
import store.StateStore
import filelist.FileListPager
import filelist.FileListView
import com.chad.library.adapter4.loadState.LoadState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import Evverix.SortPop
import app.common.ToastHelper
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import utils.CloudUtils

class DriveFragment : LazyFragment<FragmentDriveBinding>(FragmentDriveBinding::inflate),
    FileListView {
    companion object {
        /**
         * Builds the fragment with its arguments. Folder id and name are put into the bundle only
         * when non-null, so onCreate then sees null and "" for them.
         */
        fun newInstance(
            cloudType: ThirdCloudApi.CloudType,
            folderId: String? = null,
            folderName: String? = null,
            isFromCloudMain: Boolean
        ): DriveFragment {
            return DriveFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CLOUD_TYPE, cloudType)
                    folderId?.let { putString(ARG_FOLDER_ID, it) }
                    putBoolean(ARG_IS_FROM_CLOUD_MAN, isFromCloudMain)
                    folderName?.let { putString(ARG_FOLDER_NAME, it) }
                }
            }
        }
        /**
         * Bundle keys shared by newInstance and onCreate; the writer and reader must use the same
         * constant.
         */
        private const val ARG_CLOUD_TYPE = "cloudType"
        private const val ARG_FOLDER_ID = "folderId"
        private const val ARG_FOLDER_NAME = "folderName"
        private const val ARG_IS_FROM_CLOUD_MAN = "isFromCloudMain"
    }
    /**
     * Receives selected-count, select-mode and all-selected changes from this fragment; set
     * through setListeners and may stay null.
     */
    private var callback: FileListView? = null
    private var isFromCloudMain: Boolean = false
    private val viewModel by lazy { ViewModelProvider(this).get(DriveViewModel::class.java) }
    /**
     * Placeholder until onCreate reads the argument; it is also the fallback when the argument is
     * missing.
     */
    private var cloudType: ThirdCloudApi.CloudType = ThirdCloudApi.CloudType.ONEDRIVE
    private var folderId: String? = null
    private var folderName = ""
    private val adapter = DriveFilesAdapter()
    /**
     * Footer that triggers loading of further pages when the list is scrolled to its end, placed
     * 100dp from the bottom.
     */
    private val loadingHelper by lazy {
        OKLoadStateAdapter(true, dipToPx(100f)).apply {
            setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() {
                    if (!NetworkUtils.isConnected()) {
                        ToastHelper.showShortRes(R.string.network_connection_failed)
                        return
                    }
                    viewModel.loadMoreCloudList(cloudType, folderId)
                }

                // Blocks another page request while the view model is already loading or
                // pull-to-refresh is running, so two fetches never run for the same folder.
                override fun isAllowLoading(): Boolean {
                    return !viewModel.loading &&
                            binding?.llRefresh?.isRefreshing != true
                }

                override fun onFailRetry() {}
            })
        }
    }
    /**
     * Wraps the file adapter together with the footer; the RecyclerView is given the combined
     * adapter, not the file adapter itself.
     */
    private val listAdapter by lazy {
        QuickAdapterHelper.Builder(adapter)
            .setTrailingLoadStateAdapter(loadingHelper)
            .build()
    }
    /**
     * True only after openFolder; it changes breadcrumb clicks, popFolder's stop condition, back
     * handling and how error code -2 is treated.
     */
    private var inFolderMode: Boolean = false
    private var hasPendingLoad = false
    /**
     * The folder being shown. Null means the drive root before any folder was pushed or opened.
     */
    private var currentFolder: BrowseState? = null
    private var navigationListener: FileListPager? = null
    private var allSelected: Boolean = false
    /**
     * BrowseState by folder id (currentPath). handleBackNavigation looks parents up here by
     * pageToken, and navigateToFolder removes the entry of the folder it leaves.
     */
    private var folderCache: MutableMap<String, BrowseState> = HashMap()
    /**
     * Set from the last error result; decides whether the error button re-authorizes or reloads.
     */
    private var loadFailed: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe cast falls back to ONEDRIVE when the argument is missing or of another
            // type.
            cloudType = (it.getSerializable(ARG_CLOUD_TYPE) as? ThirdCloudApi.CloudType)
                ?: ThirdCloudApi.CloudType.ONEDRIVE
            folderId = it.getString(ARG_FOLDER_ID)
            isFromCloudMain = it.getBoolean(ARG_IS_FROM_CLOUD_MAN)
            folderName = it.getString(ARG_FOLDER_NAME) ?: ""
        }
    }
    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(savedInstanceState)
        // Runs before any load so a BrowseState given by openFolder before the view existed is
        // drawn at once.
        updatePathView()
        binding?.let { views ->
            ClickUtils.applySingleDebouncing(views.ivCloseFolder, 500L) {
                // Hands the current folder state to StateStore before the activity closes.
                StateStore.browse = currentFolder
                activity?.finish()
            }
            ClickUtils.applySingleDebouncing(views.ivBack, 500L) {
                handleBackNavigation()
            }
            views.rvFiles.apply {
                layoutManager = LinearLayoutManager(context)
                // Disables item change animations on list updates.
                itemAnimator = null
                adapter = listAdapter.adapter
            }
            if (isFromCloudMain) {
                views.llTopView.setVisible()
                views.llToolbar.setVisible()
                binding?.tvTitle?.setTruncatedText(folderName, "")
                // Pads the custom top bar for the status bar, only when this fragment shows its
                // own title bar.
                ImmersionBar.setTitleBar(this, views.llTopView)
            }
            views.llRefresh.setOnRefreshListener {
                // Passes false so the existing list stays visible under the refresh indicator
                // instead of being swapped for the loading view.
                loadFiles(false)
            }
            // Breadcrumb index 0 is always the root entry ("" to the cloud name, added by
            // pushFolder), so it hands control back to the pager instead of navigating.
            views.layoutFilePath.itemClick = setItemClick@{ position, id ->
                if (position == 0) {
                    navigationListener?.onFilesRefresh(true)
                    return@setItemClick
                }
                if (inFolderMode) {
                    // 更新当前目录
                    val targetFolder = folderCache[id as String?]
                    if (targetFolder != null) {
                        navigateToFolder(targetFolder)
                    } else if (position != currentFolder!!.breadcrumbs.size - 1) {
                        popFolder(position)
                    }
                    if (!hasPendingLoad) {
                        hasPendingLoad = true // 标记有加载任务
                    }
                } else {
                    // 更新当前目录
                    val targetFolder = folderCache[id as String?]
                    if (targetFolder != null) {
                        navigateToFolder(targetFolder)
                    }
                }
            }
            // Sorting is hidden for Dropbox only.
            views.llSort.setVisibility(if (cloudType == ThirdCloudApi.CloudType.DROPBOX) View.GONE else View.VISIBLE)
            ClickUtils.applySingleDebouncing(views.llSort, 500L) {
                showSortDialog()
            }
            ClickUtils.applySingleDebouncing(views.btnError, 500L) {
                // Code -1 in the last error turns this button into re-authorization for the
                // current cloud; any other error just reloads with the loading view.
                if (loadFailed) {
                    activity?.let { activity ->
                        AuthStateManager.startAuthorization(
                            activity,
                            cloudType.cloudName,
                            cloudType.cloudName
                        )
                    }
                } else {
                    loadFiles(true)
                }
            }
            ClickUtils.applySingleDebouncing(views.btnRetry, 500L) {
                loadFiles(true)
            }
        }
        // View listeners are bound before LiveData is observed, so the first result finds the
        // handlers in place.
        bindHeaderButtons()
        bindBatchActionButton()
        bindListeners()
        observeViewModel()
    }
    private fun bindHeaderButtons() {
        binding?.let { views ->
            ClickUtils.applySingleDebouncing(views.tvCancel, 500L) {
                // Cancel leaves select mode through the same path as back and an empty selection.
                refreshList()
            }
            views.tvSelectCount.setTextIfChanged(
                getStringSafe(
                    R.string.item_select_count,
                    0
                )
            )
            ClickUtils.applySingleDebouncing(views.tvSelectAll, 500L) {
                toggleSelectAll()
            }
            ClickUtils.applySingleDebouncing(views.ivBack, 500L) {
                handleBackNavigation()
            }
        }
    }
    private fun bindBatchActionButton() {
        binding?.let { views ->
            ClickUtils.applySingleDebouncing(views.ivDownload, 500L) {
                // Sends every selected item to transferFiles and leaves select mode when the view
                // model calls back; nothing happens with an empty selection.
                if (adapter.selectedItems.isNotEmpty()) {
                    viewModel.transferFiles(
                        cloudType,
                        adapter.selectedItems.values.toMutableList()
                    ) {
                        refreshList()
                    }
                }
            }
        }
    }
    fun bindListeners() {
        // The callback gives the adapter the cloud type and the returned auth state, or "" when it
        // is null.
        AuthStateManager.refreshAccessToken { authState, _ ->
            adapter.cloudType = cloudType
            adapter.currentPath = authState ?: ""
        }
        // Fires on each selection change: it recomputes the empty view, the all-selected flag and
        // the count, and it may leave select mode when the count drops to zero.
        adapter.selectionListener = { _ ->
            updateEmptyState(adapter.currentList)
            updateSelectionUi()
            refreshSelectionStatus(false)
        }
        
        adapter.setOnDebouncedItemClick(300L) { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnDebouncedItemClick
            // In select mode only files toggle; folder taps are ignored.
            if (adapter.selectMode) {
                if (!item.isFolder()) {
                    toggleItemSelection(position)
                }
            } else {
                if (item.isFolder()) {
                    // When embedded in the pager, opening a folder is delegated to the pager; the
                    // standalone screen enters it in place.
                    if (!isFromCloudMain) {
                        navigationListener?.openDriveFolder(item.id, item.name)
                    } else {
                        enterFolder(item.id, item.name)
                    }
                } else {
                    //先判断下网络状态
                    if (NetworkUtils.isConnected()) {
                        // 查看文件
                        viewModel.previewFile(
                            activity,
                            cloudType,
                            item,
                            adapter.currentList
                        )
                    } else {
                        ToastHelper.showShortRes(R.string.network_connection_failed)
                    }
                }
            }
        }
        // Long press starts select mode with the pressed file only when not already selecting. It
        // returns true only then, so long presses on folders are not consumed.
        adapter.setOnItemLongClickListener { _, _, position ->
            var isSelect = false
            if (!adapter.selectMode) {
                val item = adapter.getItem(position) ?: return@setOnItemLongClickListener false
                if (!item.isFolder()) {
                    resetSelectionState()
                    toggleItemSelection(position)
                    isSelect = true
                }
            }
            isSelect
        }
        // The checkbox starts select mode like a long press but does not check whether the row is
        // a folder.
        adapter.addOnDebouncedChildClick(
            com.quatelin.cloud.R.id.ivNormalCheckBox
        ) { _, _, position ->
            if (!adapter.selectMode) {
                resetSelectionState()
                toggleItemSelection(position)
            }
        }
    }
    fun observeViewModel() {
        viewModel.getResultLiveData().observe(viewLifecycleOwner) {
            // The pair's first value is true for a first page, which replaces the list; false
            // appends a further page. Both continue only after the adapter has applied the change.
            when (val result = it.second) {
                is FileListResult.Success -> {
                    if (it.first) {
                        adapter.submitList(result.list) {
                            onFolderLoadedPage(result)
                        }
                    } else {
                        adapter.appendItems(result.list) {
                            onFolderLoaded(result)
                        }
                    }
                }

                is FileListResult.Error -> {
                    // Code -1 shows the permission page and makes the error button re-add the
                    // account.
                    loadFailed = result.code != null && result.code == -1
                    binding?.let { views ->
                        if (loadFailed) {
                            views.ivErrorIcon.setImageResource(R.mipmap.ic_loading_failed)
                            views.tvErrorTitle.text =
                                getStringSafe(R.string.loading_failed)
                            views.tvErrorContent.text =
                                getStringSafe(R.string.please_check_the_permission)
                            views.btnError.text =
                                getStringSafe(R.string.re_add)
                        } else {
                            val errorType = result.code
                            // Code -2 while browsing opened folders leaves the folder through
                            // showFolderUnavailable; the error view is still switched on below.
                            if (errorType != null && errorType == -2 && inFolderMode) {
                                showFolderUnavailable()
                            } else {
                                views.ivErrorIcon.setImageResource(R.mipmap.ic_service_unavailable)
                                views.tvErrorTitle.text =
                                    getStringSafe(R.string.service_temporarily_unavailable)
                                views.tvErrorContent.text =
                                    getStringSafe(R.string.service_temporarily_unavailable_content)
                                views.btnError.text =
                                    getStringSafe(R.string.retry)
                            }
                        }
                    }
                    // State 3 is the error layout in updateLoadState.
                    updateLoadState(3)
                }
            }
        }
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) {
            // True triggers a quiet reload; false is treated as the folder being unavailable.
            if (it) {
                loadFiles(false)
            } else {
                showFolderUnavailable()
            }
        }
    }
    /**
     * First load once the fragment becomes visible, with the loading view.
     */
    override fun onLazyLoad() {
        //刷新文件列表
        loadFiles(true)
    }
    fun setListeners(listener: FileListView?, pager: FileListPager?) {
        callback = listener
        navigationListener = pager
    }
    /**
     * Returns true when the back press was handled here and false when there is no current folder,
     * so the caller can handle it. The order is: close selection first, then leave the root, then
     * go to a cached parent, then pop the breadcrumb stack.
     */
    fun handleBackNavigation(): Boolean {
        //优先关闭选择面板
        if (isPanelVisible()) {
            refreshList()
            return true
        }
        // 多级返回逻辑
        currentFolder?.let { folder ->
            if (folder.pageToken.isEmpty()) {
                navigationListener?.onFilesRefresh(false)
                return true
            }
            // 从缓存获取父目录
            val parentFolder = folderCache[folder.pageToken]
            if (parentFolder != null) {
                navigateToFolder(parentFolder) // 导航到缓存的父目录
                return true
            }
            // Outside folder mode navigateUp does nothing and returns false.
            return navigateUp() // 缓存未命中则返回上一层
        }
        return false
    }
    /**
     * The selection layout counts as the open panel when it is VISIBLE.
     */
    private fun isPanelVisible(): Boolean {
        return binding?.llSelectView?.visibility == View.VISIBLE
    }
    override fun onSelectedCountChanged(size: Int) {
        binding?.let { views ->
            views.tvSelectCount.let {
                // A count of 0 or 1 uses the singular string; only counts above 1 use the plural
                // one.
                val text = if (size > 1) {
                    getStringSafe(R.string.items_select_count, size.toString())
                } else {
                    getStringSafe(R.string.item_select_count, size.toString())
                }
                it.setTextIfChanged(text)
            }
        }
    }
    /**
     * Deselecting items one by one exits select mode when the count reaches 0, but select-all
     * toggling passes true so clearing everything keeps the mode open.
     */
    fun refreshSelectionStatus(isAll: Boolean) {
        val selectedCount = adapter.getSelectedCount()
        LogUtils.dTag("test_log", "isAll:${isAll}")
        if (!isAll) {
            if (selectedCount == 0) {
                refreshList()
            }
        }
        callback?.onSelectedCountChanged(selectedCount)
    }
    override fun isEventBusEnabled(): Boolean = true
    /**
     * visible=true shows the normal toolbar and hides the selection bar; false does the reverse
     * and resets its labels to "select all" and a count of 0.
     */
    override fun onSelectModeChanged(visible: Boolean, isLoadMore: Boolean) {
        if (visible) {
            binding?.llToolbar?.setVisible()
            binding?.llSelectView?.setGone()
        } else {
            binding?.llToolbar?.setGone()
            binding?.llSelectView?.setVisible()
            binding?.tvSelectAll?.text = getStringSafe(R.string.select_all)
            binding?.tvSelectCount?.setTextIfChanged(
                getStringSafe(
                    R.string.item_select_count,
                    0
                )
            )
        }
    }
    /**
     * Only non-silent sort events refresh the sort label, reading the stored setting for the
     * current cloud.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fileSortChangeEvent(event: FileSortChangeEvent) {
        if (!event.isSilent) {
            SortViewHelper.updateSortLabel(
                binding?.tvSortType,
                binding?.icSortDirection,
                viewModel.getCloudSetting(cloudType)
            )
        }
    }
    /**
     * Makes the child folder the current one. The parent's breadcrumbs are copied before the crumb
     * is added, so the parent's list is never changed. Example: at the root push("x","Docs") gives
     * crumbs [("",cloud),("x","Docs")] and pageToken "". Pushing ("y","Img") then gives pageToken
     * "x" and three crumbs.
     */
    fun pushFolder(folderId: String, folderName: String) {
        val newFolder = BrowseState().apply {
            // firstPage here also makes isRootFolder false, so navigateToFolder later restores
            // this folder from cached files.
            pageNumber = DriveConstants.firstPage
            currentPath = folderId
        }
        if (currentFolder != null) {
            newFolder.pageToken = currentFolder!!.currentPath
            newFolder.breadcrumbs = currentFolder!!.breadcrumbs.toMutableList().apply {
                add(Pair(folderId, folderName))
            }
        } else {
            newFolder.pageToken = ""
            val files = ArrayList<Pair<String, String>>()
            files.addAll(
                listOf(
                    "" to cloudType.cloudName
                )
            )
            files.add(Pair(folderId, folderName))
            newFolder.breadcrumbs = files
        }
        val cacheKey = folderId
        folderCache[cacheKey] = newFolder
        currentFolder = newFolder
        this.folderName = folderName
        this.folderId = folderId
    }
    fun setLoadMoreEnabled(enable: Boolean) {
        if (enable) {
            // Incomplete lets the footer ask for more pages; None hides it and stops further
            // requests.
            listAdapter.trailingLoadState = LoadState.NotLoading.Incomplete
        } else {
            listAdapter.trailingLoadState = LoadState.None
        }
    }
    /**
     * Leaves select mode. Sorting is re-enabled only when the list has items, and the callback is
     * told whether the list is empty.
     */
    fun refreshList() {
        adapter.exitSelectMode()
        if (adapter.itemCount != 0) {
            SortViewHelper.setEnabledWithAlpha(binding?.llSort, true)
        }
        showSelectBar(false)
        callback?.onSelectModeChanged(true, adapter.itemCount == 0)
    }
    /**
     * With targetIndex it cuts the breadcrumbs to that crumb; without it, it drops the last one,
     * then reloads. Example: [root, A, B, C] with no index gives [root, A, B], path B, pageToken
     * A.
     */
    fun popFolder(targetIndex: Int? = null) {
        // With only the root crumb, or no folder, there is nothing to pop, so control goes back to
        // the pager.
        if (currentFolder == null || currentFolder!!.breadcrumbs.size <= 1) {
            navigationListener?.onFilesRefresh(targetIndex != null)
            return
        }
        // In folder mode the first folder below the root is the entry point, so popping past it is
        // left to the pager.
        if (inFolderMode && currentFolder!!.breadcrumbs.size == 2) {
            navigationListener?.onFilesRefresh(targetIndex != null)
            return
        }
        if (targetIndex != null) {
            if ((targetIndex + 1) <= currentFolder!!.breadcrumbs.size) {
                currentFolder!!.breadcrumbs =
                    currentFolder!!.breadcrumbs.take(targetIndex + 1).toMutableList()
            } else {
                navigationListener?.onFilesRefresh(false)
            }
        } else {
            // Removes the crumb from the current state's list in place.
            currentFolder!!.breadcrumbs.removeAt(currentFolder!!.breadcrumbs.lastIndex)
        }
        val newFolder = BrowseState().apply {
            currentPath = currentFolder!!.breadcrumbs.lastOrNull()?.first ?: ""
            // 父文件夹的token
            pageToken = if (currentFolder!!.breadcrumbs.size == 1) {
                ""
            } else {
                currentFolder!!.breadcrumbs[currentFolder!!.breadcrumbs.size - 2].first
            }
            breadcrumbs = currentFolder!!.breadcrumbs
        }
        currentFolder = newFolder
        folderId = newFolder.currentPath
        folderName = newFolder.breadcrumbs.lastOrNull()?.second ?: ""
        binding?.tvTitle?.setTruncatedText(folderName, "")
        updatePathView()
        // A popped folder is always fetched again rather than restored from cache.
        loadFiles(true)
    }
    /**
     * The pull-to-refresh indicator is finished first so the reload is not blocked by
     * isAllowLoading's refresh check.
     */
    fun enterFolder(itemId: String, itemName: String) {
        binding?.llRefresh?.finishRefresh()
        pushFolder(itemId, itemName)
        binding?.tvTitle?.setTruncatedText(itemName, "")
        loadFiles(true)
        updatePathView()
    }
    /**
     * Pops one level only in folder mode; otherwise returns false so the back press goes to the
     * caller.
     */
    fun navigateUp() :Boolean{
        if (inFolderMode){
            popFolder()
            return true
        }
        return false
    }
    fun updatePathView() {
        binding?.let { views ->
            views.layoutFilePath.setData(currentFolder?.breadcrumbs)
        }
    }
    /**
     * Seeds navigation from an external BrowseState and switches on folder mode. It neither loads
     * nor redraws; updatePathView and loadFiles do that.
     */
    fun openFolder(driveFileDto: BrowseState) {
        inFolderMode = true
        folderCache[driveFileDto.currentPath] = driveFileDto
        currentFolder = driveFileDto
        folderName = driveFileDto.breadcrumbs.lastOrNull()?.second?:""
        folderId = driveFileDto.currentPath
    }
    fun navigateToFolder(folder: BrowseState) {
        binding?.llRefresh?.finishRefresh()
        // Removes the cache entry of the folder being left, which must happen before folderId is
        // overwritten below.
        folderCache.remove(folderId)
        currentFolder = folder
        folderId = folder.currentPath
        folderName = folder.breadcrumbs.lastOrNull()?.second ?: ""
        binding?.tvTitle?.setTruncatedText(folderName, "")
        updatePathView()
        // Folders with another pageNumber are fetched again. Folders built by pushFolder show
        // their stored files instead, with paging switched off and the view model no longer marked
        // as loading.
        if (isRootFolder()) {
            loadFiles(true)
        } else {
            adapter.submitList(folder.files){
                viewModel.loading = false
                listAdapter.trailingLoadState = LoadState.None
                updateLoadState(4)
                binding?.rvFiles?.scrollToPosition(0)
            }
        }
    }
    /**
     * Offline, it stops any refresh, shows the no-network view and returns without touching the
     * list. Online, it resets the footer to None so no next-page load can start during the
     * first-page fetch, then starts that fetch; the result arrives through getResultLiveData.
     */
    fun loadFiles(showLoading: Boolean = false) {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
            if (binding?.llRefresh?.isRefreshing == true) {
                binding?.llRefresh?.finishRefresh()
            }
            binding?.llEmptyView.setGone()
            binding?.llNotNetWork.setVisible()
            return
        }
        binding?.llNotNetWork?.setGone()
        if (showLoading) {
            updateLoadState(1) // 请求前显示加载视图
        }
        listAdapter.trailingLoadState = LoadState.None // 重置状态机
        viewModel.loadCloudList(cloudType, folderId)
    }
    /**
     * Also gives the adapter the new cloud type; the list reloads only when refresh is true.
     */
    fun setCloudType(currentCloudType: ThirdCloudApi.CloudType, refresh: Boolean) {
        cloudType = currentCloudType
        adapter.cloudType = currentCloudType
        if (refresh) {
            loadFiles(true)
        }
    }
    /**
     * Every call stops the refresh indicator first. Only states 1, 3 and 4 change views; state 4
     * leaves the empty view to updateEmptyState.
     */
    private fun updateLoadState(state: Int) {
        binding?.let { views ->
            if (views.llRefresh.isRefreshing) {
                views.llRefresh.finishRefresh()
            }
            when (state) {
                1 -> { // 加载中状态
                    if (!isFromCloudMain) {
                        navigationListener?.setUploadVisible(true)
                    }
                    views.llSort.setGone()
                    views.rvFiles.setGone()
                    views.ltLoading.setVisible()
                    views.ltError.setGone()
                    views.llEmptyView.setGone()
                }

                3 -> { // 错误状态
                    if (!isFromCloudMain) {
                        navigationListener?.setUploadVisible(true)
                    }
                    views.llSort.setGone()
                    views.rvFiles.setGone()
                    views.ltLoading.setGone()
                    views.ltError.setVisible()
                    views.llEmptyView.setGone()
                }

                4 -> { // 正常内容状态
                    views.llSort.setVisible()
                    views.rvFiles.setVisible()
                    views.ltLoading.setGone()
                    views.ltError.setGone()
                }
            }
        }
    }
    /**
     * True whenever the current folder's pageNumber differs from firstPage, including when there
     * is no current folder.
     */
    fun isRootFolder(): Boolean {
        return currentFolder?.pageNumber != DriveConstants.firstPage
    }
    /**
     * Transfers the item with this id only if it is in the current list; an empty id or an item
     * not listed is ignored, and no action follows completion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun thirdDriveDownloadEvent(event: DriveDownloadEvent) {
        if (event.id.isNotEmpty()) {
            adapter.currentList.firstOrNull { it.id == event.id }?.let { item ->
                viewModel.transferFiles(cloudType, listOf(item)) { }
            }
        }
    }
    /**
     * Outside select mode nothing toggles, but the UI and count are still refreshed.
     */
    private fun toggleItemSelection(position: Int) {
        if (adapter.selectMode) {
            adapter.toggleSelect(position)
        }
        updateSelectionUi()
        refreshSelectionStatus(false)
    }
    /**
     * Switches into selection state: selection bar on, sorting disabled, and the callback told
     * that the toolbar is hidden.
     */
    private fun resetSelectionState() {
        adapter.selectAll()
        showSelectBar(true)
        SortViewHelper.setEnabledWithAlpha(binding?.llSort, false)
        callback?.onSelectModeChanged(false, adapter.itemCount == 0)
    }
    private fun showSelectBar(show: Boolean) {
        loadingHelper.setShowFooter(show)
        if (show) {
            binding?.menuActionView?.setVisible()
        } else {
            binding?.menuActionView?.setGone()
        }
    }
    /**
     * A null list counts as empty. When embedded, the pager's upload button is shown only for an
     * empty folder. Standalone, sorting is disabled on empty and re-enabled only outside select
     * mode.
     */
    private fun updateEmptyState(items: List<ThirdCloudFileItem>?) {
        val hasData = items != null && !items.isEmpty()
        if (hasData) {
            binding?.llEmptyView?.setGone()
            if (isFromCloudMain) {
                if (!adapter.selectMode) {
                    SortViewHelper.setEnabledWithAlpha(binding?.llSort, true)
                }
            } else {
                navigationListener?.setUploadVisible(false)
            }
        } else {
            binding?.llEmptyView?.setVisible()
            if (isFromCloudMain) {
                SortViewHelper.setEnabledWithAlpha(binding?.llSort, false)
            } else {
                navigationListener?.setUploadVisible(true)
            }
        }
    }
    private fun updateSelectionUi() {
        //是否全选
        allSelected = adapter.isAllSelected()
        callback?.onAllSelectedChanged(allSelected)
    }
    private fun onFolderLoadedPage(result: FileListResult.Success) {
        // A non-null nextPageToken means more pages exist. The loaded list is then copied into the
        // current BrowseState so navigateToFolder can restore it without fetching.
        setLoadMoreEnabled(result.nextPageToken != null)
        updateLoadState(4)
        currentFolder?.files = adapter.currentList.toMutableList()
    }
    private fun onFolderLoaded(result: FileListResult.Success) {
        setLoadMoreEnabled(result.nextPageToken != null)
        updateLoadState(4)
        currentFolder?.files = adapter.currentList.toMutableList()
    }
    override fun onAllSelectedChanged(isAll: Boolean) {
        if (isAll) {
            binding?.tvSelectAll?.text = getStringSafe(R.string.deselect_all)
        } else {
            binding?.tvSelectAll?.text = getStringSafe(R.string.select_all)
        }
    }
    fun setNestedScrolling(enable: Boolean) {
        binding?.rvFiles?.setNestedEnable(enable)
        binding?.rvFiles?.isNestedScrollingEnabled = true
    }
    /**
     * Passes true so clearing all selections does not leave select mode.
     */
    fun toggleSelectAll() {
        if (allSelected) {
            adapter.clearSelection()
        } else {
            adapter.selectAllFiles()
        }
        updateSelectionUi()
        refreshSelectionStatus(true)
    }
    fun showSortDialog() {
        // The chosen sort is saved as a code for the current cloud. Once saved, the list reloads
        // and a sort event is posted so label listeners update.
        activity?.let { context ->
            SortPop(
                context,
                viewModel.getCloudSetting(cloudType),
                false
            ) { sortType, ascending ->
                // 保存设置到ViewModel
                viewModel.updateOneDriveSetting(
                    cloudType,
                    CloudUtils.getSortTypeCode(sortType, ascending),
                ) {
                    loadFiles(true)
                    //发送刷新事件
                    EventBus.getDefault().post(FileSortChangeEvent())
                }
            }.showPopupWindow()
        }
    }
    /**
     * Shows a toast, then hands navigation back to the pager with false.
     */
    fun showFolderUnavailable() {
        ToastHelper.showShortRes(R.string.this_folder_unavailable)
        navigationListener?.onFilesRefresh(false)
    }
}
