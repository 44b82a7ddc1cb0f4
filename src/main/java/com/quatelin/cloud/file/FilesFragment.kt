/*
 * Shows one cloud folder as a list and handles moving between folders, multi-selection with a
 * bottom toolbar, and list updates sent over EventBus. refreshFileList asks the view model to
 * reload currentDirId. The listResult observer submits the answer only if its dirId still matches,
 * and applyFolderPage then copies the shown items and sort type into currentFolder. Navigation
 * state lives in currentFolder, a SearchState whose entries are the (id, name) path; currentDirId
 * and currentFolderName mirror its last entry, and folderStack keeps states by dir id so path taps
 * and back can restore them without a fetch. onFragmentViewCreated reads isRootMode, isPickMode
 * and showLeftAction once, through initTopViews, so showFolder or showFolderPage has to set them
 * before the view exists.
 */
package com.quatelin.cloud.file

import cloud.galtavel.adapter.FilesAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.animation.addListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState as ListLoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.fs.room.bean.CloudItem
import com.fs.room.bean.UploadTask
import com.gyf.immersionbar.ImmersionBar
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.cloud.pop.CreateFolderDialogFragment
import com.quatelin.cloud.viewmodel.FilesViewModel
import com.quatelin.libbase.base.LazyFragment
import com.quatelin.libbase.bean.FilesItemPayload
import com.quatelin.libbase.event.RefreshLocalCloudFileEvent
import com.quatelin.libbase.event.WatchVideoEvent
import com.quatelin.libbase.widget.OKLoadStateAdapter
import com.quatelin.libhttp.bean.CloudFolderFileBean
import com.quatelin.libhttp.bean.CloudFolderInfo
import com.quatelin.libhttp.bean.NewCloudBean
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libresource.R
import com.quatelin.libupload.OKUploadDataManager
import com.quatelin.libupload.backup.OkBackupDataManager
import com.quatelin.libupload.utlis.SortViewHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.common.ext.AppGlobals
import app.common.ext.dipToPx
import app.common.ext.dipToPxInt
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import app.common.ext.isVideoExtension
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextIfChanged
import app.common.ext.setTruncatedText
import app.common.ext.setVisible
import com.quatelin.libbase.dialog.DeleteConfirmDialog
import app.databinding.FragmentFilesBinding
import cloud.ui.HomeBottomSelectDg
import event.FileMoveToMainEvent
import event.FileSortChangeEvent
import event.FolderCreatedEvent
import filelist.FileListPager
import filelist.FileListView
import utils.CloudUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import Evverix.FileDetailPop
import Evverix.SortPop
import app.preference.OkPreferences
import app.vip.listener.ScreenListener
import session.UserSession
import event.ShareChangeEvent
import app.cloud.state.SearchState
import store.StateStore
import app.upload.listener.UploadTaskObserver

/**
 * Besides being handed a FileListView host, the fragment implements FileListView itself, so its
 * overrides update its own select bar and count label. It is added as a listener to both upload
 * managers when the view is created and removed again in onDestroyView.
 */
class FilesFragment : LazyFragment<FragmentFilesBinding>(FragmentFilesBinding::inflate),
    FileListView, UploadTaskObserver {

    /** 随滑动缩放显示的悬浮按钮 */
    private var contentView: View? = null

    //底部选择弹窗
    var fileListSource: HomeBottomSelectDg? = null
    /**
     * Only bindFloatView sets this, from initTopViews in root mode, so it stays null on other
     * pages and every use is null-checked.
     */
    var refreshLayout: SmartRefreshLayout? = null

    //当前打开的目录
    var currentFolder: SearchState? = null
    /** 当前目录ID */
    var currentDirId: Int = 0
    /**
     * Target value of the floating button animation: 1 shows the button and 0 hides it.
     * animateSelectionFade sets it before each run.
     */
    private var animEndScale = 0f
    /**
     * Host set by showFolder or showFolderPage. It is told about select-mode changes, the selected
     * count and the all-selected state.
     */
    private var folderListener: FileListView? = null
    /**
     * Set only by showFolderPage. When true, navigateBack finishes the activity unless the user
     * has already moved through the path bar.
     */
    private var finishOnBack = false
    /** 标记是否已通过路径栏进入过目录 */
    private var hasEnteredFolder = false
    /**
     * Becomes true only through folderOpened(state). Without it, navigateBack returns false and
     * path taps can only restore cached folders.
     */
    private var folderOpened = false
    /** 是否正在重新加载数据 */
    private var isReloading = false
    /**
     * With two path entries left, navigateToFolderIndex then goes to the default page instead of
     * staying on the first entry.
     */
    private var isDeepPath = false
    /** 当前是否已全选 */
    private var allSelected = false
    /**
     * In pick mode a tapped folder is entered in place and the current folder is published to
     * StateStore. Otherwise the pager opens it.
     */
    private var isPickMode = false
    private var isFirstLoad = false
    /**
     * The host activity when it implements ScreenListener. Set in onAttach and cleared in
     * onDetach; it gets onOpen and onClose as select mode starts and ends.
     */
    private var selectionListener: ScreenListener? = null
    /**
     * When true, initTopViews hides the search and close-folder icons and shows a close button
     * that finishes the activity.
     */
    private var showLeftAction = false
    /**
     * Host pager. Returning to the default or root page, opening a folder outside pick mode and
     * the upload button's visibility all go through it.
     */
    var pickerCallback: FileListPager? = null
    /**
     * Holds the most recent floating-button animation so it can be cancelled before a new one
     * starts and when the view is destroyed.
     */
    private var scaleAnimator: AnimatorSet? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the list data and share status
     * last as long as the fragment does.
     */
    val viewModel: FilesViewModel by lazy {
        ViewModelProvider(this).get(FilesViewModel::class.java)
    }

    /**
     * Holds the shown items and the selection state: selectMode, selectedItems and the toggle,
     * select-all and clear methods.
     */
    val fileAdapter = FilesAdapter()

    /** 当前目录名 */
    var currentFolderName: String = ""

    //已打开过的目录，key 为目录ID
    private var folderStack: MutableMap<Int, SearchState> = hashMapOf()

    /** 是否是根目录 */
    var isRootMode = true

    /**
     * Wraps fileAdapter with the footer below. The RecyclerView uses this helper's adapter, and
     * setting trailingLoadState here drives the footer.
     */
    private val listAdapterLazy: QuickAdapterHelper by lazy {
        QuickAdapterHelper.Builder(fileAdapter).setTrailingLoadStateAdapter(actionPopupLazy).build()
    }

    /** 列表底部的加载状态 */
    private val actionPopupLazy: OKLoadStateAdapter by lazy {
        // onLoad is empty, so reaching the end of the list asks for no more data. Only the retry
        // after a failure reloads, and it reloads the whole folder with the loading view shown.
        OKLoadStateAdapter(true, dipToPx(188f)).apply {
            setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() {}
                override fun onFailRetry() { refreshFileList(true) }
            })
        }
    }

    /**
     * Start value of the next animation. The scaleX update listener keeps it at the latest frame,
     * so a cancelled hide stopped at 0.4 is followed by a show that runs from 0.4 to 1 with no
     * jump.
     */
    private var animStartScale = 1f

    /**
     * dy > 0 (content moving up under the finger) hides the floating button and dy < 0 shows it.
     * dy == 0 keeps the last direction. enterSelectMode removes this listener and exitSelectMode
     * adds it back.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        private var scrollingUp = true
        private var lastDirUp = true

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0) {
                scrollingUp = false
            } else if (dy < 0) {
                scrollingUp = true
            }
            // 仅在滑动方向改变时触发一次
            if (lastDirUp != scrollingUp) {
                LogUtils.dTag("test_Log,dy:$dy,oldDir:$lastDirUp,newDir:$scrollingUp")
                // Example: starting from up, dy=5 switches to down and starts the hide, dy=8
                // changes nothing, and dy=-3 switches back and starts the show. One animation runs
                // per change of direction.
                lastDirUp = scrollingUp
                animateSelectionFade(lastDirUp)
            }
        }
    }

    /**
     * 路径栏点击
     * 第0项回到根目录
     * */
    private fun onPathItemClick(position: Int, id: Any) {
        // Entry 0 is the root of the path bar. Tapping it asks the pager for the root page instead
        // of walking the path.
        if (position == 0) {
            goBackDefault(true)
        } else if (folderOpened) {
            val cacheFolder = folderStack[id]
            if (cacheFolder != null) {
                restoreFolder(cacheFolder)
            } else {
                //用户点击的不是最后一项
                if (position != currentFolder!!.entries.size - 1) {
                    navigateToFolderIndex(position)
                }
            }
            // Once the user has moved through the path bar, back no longer finishes an activity
            // that was opened with finishOnBack.
            if (!hasEnteredFolder) {
                hasEnteredFolder = true
            }
        } else {
            // Without folderOpened, only folders still in folderStack can be reached from the path
            // bar. Taps on other entries are ignored.
            val cacheFolder = folderStack[id]
            if (cacheFolder != null) {
                restoreFolder(cacheFolder)
            }
        }
    }

    /**
     * 回到路径中的某一级，为空时返回上一级
     * */
    private fun navigateToFolderIndex(fileId: Int? = null) {
        // The argument is an index into the path entries, not a folder id. null means go up one
        // level. Any pull-to-refresh in progress is ended first.
        binding?.llRefresh?.finishRefresh()
        val folder = currentFolder
        // A missing state or a path of one entry has no level to go back to, so these cases fall
        // through to goBackDefault at the end.
        if (folder != null && folder.entries.isNotEmpty() && folder.entries.size != 1) {
            if (isDeepPath && folder.entries.size == 2) {
                goBackDefault()
                return
            }
            if (fileId != null) {
                // An index within range keeps entries 0..index. For example, five entries and
                // index 2 leave three, and entries[2] becomes the current folder.
                if (fileId + 1 <= folder.entries.size) {
                    folder.entries = folder.entries.take(fileId + 1).toMutableList()
                } else {
                    goBackDefault()
                }
            } else {
                // Going up one level drops the last entry. For example, [(0,root),(7,A),(9,B)]
                // becomes [(0,root),(7,A)], so the current dir becomes 7 with parent 0.
                folder.entries.removeAt(folder.entries.lastIndex)
            }
            // detail is used only to work out the new ids. currentFolder keeps the same object
            // with its trimmed entries, and applyFolderPage later replaces its items and sortType
            // when the new list arrives.
            val detail = SearchState()
            // The last entry's id becomes the current dir. The parent is the second-to-last
            // entry, or -1 when only one entry remains.
            detail.currentDir = folder.entries.last().first
            detail.parentDir = if (folder.entries.size == 1) -1 else folder.entries[folder.entries.size - 2].first
            detail.entries = folder.entries
            currentDirId = detail.currentDir
            val lastEntry = detail.entries.lastOrNull()
            currentFolderName = lastEntry?.second ?: ""
            binding?.tvTitle?.setTruncatedText(currentFolderName, "")
            updatePathView()
            refreshFileList(true)
            if (isRootMode) {
                // The share banner of the folder being left is hidden until the sharing check for
                // the new dir answers.
                binding?.llTipShare?.setGone()
                viewModel.checkFolderSharing(currentDirId, false) {
                    updateSharingBanner()
                }
            }
            return
        }
        goBackDefault()
    }

    /**
     * 目录数据加载完成
     * */
    private fun applyFolderPage(item: NewCloudBean) {
        // State 4 hides the loading or error view now that the page has data.
        setLoadingState(4)
        val itemSize = item.list?.size ?: 0
        // Passing false always leaves the footer at None after a full folder load.
        updateCountState(itemSize, false)
        // This runs in submitList's commit callback, so fileAdapter.items is already the new list.
        // The cached copy is what restoreFolder shows later without a fetch.
        currentFolder?.items = fileAdapter.items
        // The cached sortType is what isNotRoot compares with the current preference to decide
        // whether a restored folder needs a reload.
        currentFolder?.sortType = item.sortType
    }

    /**
     * 底部工具栏按钮点击事件，文字按钮转发给对应图标
     * */
    @SuppressLint("SuspiciousIndentation")
    private fun bindActionButtons() {
        // With no binding, no toolbar buttons are bound. Each icon uses a 500 ms single-click
        // debounce.
        val menu = binding?.menuActionView ?: return
        menu.downloadIcon?.let {
            ClickUtils.applySingleDebouncing(it, 500L) { downloadFile(fileAdapter.selectedItems.values) }
        }
        menu.shareIcon?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                ShareSelectedClickListener(it, this).onClick(it)
            }
        }
        menu.deleteIcon?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                // Deletion only passes the ids of the selected items into the confirmation dialog.
                // Nothing is removed until the user confirms.
                checkCleanAllItems(fileAdapter.selectedItems.values.map { item -> item.id })
            }
        }
        menu.renameIcon?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                // Rename acts on the first selected item. updateActionButtons enables it only when
                // exactly one item is selected and it is not a system file.
                fileAdapter.selectedItems.values.firstOrNull()?.let { item -> showCreateFolderDialog(item) }
            }
        }
        menu.moveIcon?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                MoveFilesClick(it, this).onClick(it)
            }
        }
        menu.detailIcon?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                fileAdapter.selectedItems.values.firstOrNull()?.let { item -> showFileDetail(item) }
            }
        }
        // Each text label forwards to its icon with performClick, so the icon's handler is the
        // only place the action is written.
        menu.downloadText?.let { ClickUtils.applySingleDebouncing(it, 500L) { menu.downloadIcon.performClick() } }
        menu.shareText?.let { ClickUtils.applySingleDebouncing(it, 500L) { menu.shareIcon.performClick() } }
        menu.deleteText?.let { ClickUtils.applySingleDebouncing(it, 500L) { menu.deleteIcon.performClick() } }
        menu.renameText?.let { ClickUtils.applySingleDebouncing(it, 500L) { menu.renameIcon.performClick() } }
        menu.moveText?.let { ClickUtils.applySingleDebouncing(it, 500L) { menu.moveIcon.performClick() } }
        menu.detailText?.let { ClickUtils.applySingleDebouncing(it, 500L) { menu.detailIcon.performClick() } }
    }

    /**
     * 重命名弹窗
     * */
    fun showCreateFolderDialog(item: CloudItem) {
        // Nothing happens while the fragment has no activity. The dialog is started in edit mode
        // for the given item.
        if (activity != null) {
            val dialog = CreateFolderDialogFragment()
            dialog.setOnFolderCreated { renamed ->
                if (renamed != null) {
                    // After a non-null rename result, the selection is closed first and then the
                    // adapter updates that row. A null result leaves the list and the selection
                    // unchanged.
                    exitSelectMode()
                    fileAdapter.renameItem(renamed)
                }
            }
            dialog.setEditingItem(item)
            dialog.show(childFragmentManager, "CreateFolderDialogFragment")
        }
    }

    private fun bindSelectionViews() {
        binding?.tvCancel?.let {
            // Both the cancel label and the back icon leave select mode. The select-all label
            // toggles between all and none through refreshListView.
            ClickUtils.applySingleDebouncing(it, 500L) { exitSelectMode() }
        }
        // The count label starts at zero, with the singular wording.
        binding?.tvSelectCount?.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))
        binding?.tvSelectAll?.let {
            ClickUtils.applySingleDebouncing(it, 500L) { refreshListView() }
        }
        binding?.ivBack?.let {
            ClickUtils.applySingleDebouncing(it, 500L) { exitSelectMode() }
        }
    }

    fun goBackDefault(showRoot: Boolean = false) {
        // Navigation to the default page belongs to the pager. showRoot is true for the root path
        // entry and for the image upload entry.
        pickerCallback?.onFilesRefresh(showRoot)
    }

    /**
     * 文件夹详情弹窗
     * */
    private fun loadFolderInfo(item: CloudItem, it: CloudFolderInfo?) {
        // A null folder info shows no popup. The LinkedHashMap keeps the rows in the order they
        // are put.
        it?.let { folderInfo ->
            val infoMap = LinkedHashMap<String, String?>().apply {
                put(getStringSafe(R.string.number), (folderInfo.totalFileNum ?: 0).toString())
                put(getStringSafe(R.string.size), folderInfo.totalFileSize.formatFileSize())
                // createTime and updateTime are in seconds and are multiplied by 1000 into the
                // milliseconds that millis2String expects.
                put(getStringSafe(R.string.created), TimeUtils.millis2String(item.createTime * 1000, "yyyy/MM/dd HH:mm"))
                put(getStringSafe(R.string.modified), TimeUtils.millis2String(item.updateTime * 1000, "yyyy/MM/dd HH:mm"))
            }
            showDetailPopup(folderInfo.folderName, infoMap)
        }
    }

    /**
     * 下载选中的文件
     * */
    fun downloadFile(items: Collection<CloudItem>) {
        val ids = items.map { it.id }
        // An empty selection returns before the loading dialog is shown, so no dialog is left
        // open.
        if (ids.isEmpty()) return
        showLoading()
        launchAndCollect({ OkRepository.getCloudFolderFile(ids) }) {
            // When a bean arrives, the view model dismisses the loading dialog after its download
            // work, and the flag stops onComplete from dismissing it too early. Without a bean,
            // onComplete dismisses it.
            var handled = false
            onSuccess { bean: CloudFolderFileBean? ->
                if (bean != null) {
                    handled = true
                    viewModel.downloadCloudFiles(bean) { dismissLoading() }
                }
            }
            onComplete {
                // Select mode ends whether the request succeeded or failed.
                exitSelectMode()
                if (!handled) {
                    dismissLoading()
                }
            }
        }
    }

    private fun initObservers() {
        // A true value only marks the footer as failed. A false value shows the full error view
        // with retry (state 3).
        viewModel.busy.observe(viewLifecycleOwner) { isError ->
            if (isError) {
                listAdapterLazy.trailingLoadState = (ListLoadState.Error(Throwable("error")))
            } else {
                setLoadingState(3)
            }
        }
        viewModel.listResult.observe(viewLifecycleOwner) { pair ->
            if (isFirstLoad) {
                isFirstLoad = false
            }
            val bean = pair.second
            // Answers for any dir other than currentDirId are dropped, so a slow reply for a
            // folder the user has already left cannot replace the list.
            if (bean != null && bean.dirId == currentDirId) {
                // applyFolderPage runs after the diff is committed, which is why it can copy
                // fileAdapter.items into the cache.
                fileAdapter.submitList(bean.list) { applyFolderPage(bean) }
            }
        }
        viewModel.selectedIds.observe(viewLifecycleOwner) { ids ->
            if (!ids.isNullOrEmpty()) {
                exitSelectMode()
                removeItemsFromList(ids)
            }
        }
    }

    //按参考列表中的顺序排序
    fun sortByReference(reference: List<CloudItem>, items: List<CloudItem>): List<CloudItem> {
        // Example: reference ids [5,3,8] and items [8,5] give [5,8]. Items missing from the
        // reference get a null key, which sortedBy places first. A duplicate id in the reference
        // keeps its last index.
        val indexMap = reference.mapIndexed { index, item -> item.id to index }.toMap()
        return items.sortedBy { indexMap[it.id] }
    }

    private fun pushFolder(id: Int, name: String) {
        // The new state gets the sort type saved in preferences now, and the current path with the
        // new entry added. With no current folder it starts a one-entry path whose parent is -1.
        val searchDto = SearchState()
        searchDto.sortType = OkPreferences.fileSortType
        searchDto.currentDir = id
        val current = currentFolder
        if (current != null) {
            searchDto.parentDir = current.currentDir
            val newList = current.entries.toMutableList()
            newList.add(Pair(id, name))
            searchDto.entries = newList
        } else {
            searchDto.parentDir = -1
            val newList = mutableListOf<Pair<Int, String>>()
            newList.add(Pair(id, name))
            searchDto.entries = newList
        }
        // Registering the new state lets path taps and onBackPressedSupport restore it later. The
        // current folder fields then all point at it.
        folderStack[id] = searchDto
        currentFolder = searchDto
        currentFolderName = name
        currentDirId = id
    }

    /**
     * 返回上一级，若是直接打开的目录且未进入过其它目录则关闭页面
     * */
    private fun navigateBack(): Boolean {
        // Returns false when the page was not opened from an existing state, so the host handles
        // back itself.
        if (!folderOpened) return false
        if (finishOnBack && !hasEnteredFolder) {
            // The activity is finished but false is still returned.
            activity?.finish()
            return false
        }
        navigateToFolderIndex()
        return true
    }

    /**
     * The select bar being shown is what back handling treats as select mode being active.
     */
    private fun isFooterVisible(): Boolean = binding?.llSelectView?.visibility == View.VISIBLE

    private fun updatePathView() {
        binding?.layoutFilePath?.setData(currentFolder?.entries)
    }

    private fun updateActionButtons() {
        // Download, share, delete and move need at least one selected item. Detail needs exactly
        // one, and rename needs exactly one item that is not a system file.
        val size = fileAdapter.selectedItems.size
        binding?.menuActionView?.downloadIcon?.isEnabled = size > 0
        binding?.menuActionView?.shareIcon?.isEnabled = size > 0
        binding?.menuActionView?.deleteIcon?.isEnabled = size > 0
        binding?.menuActionView?.renameIcon?.isEnabled =
            size == 1 && fileAdapter.selectedItems.values.firstOrNull()?.checkIsSysFile() != true
        binding?.menuActionView?.moveIcon?.isEnabled = size > 0
        binding?.menuActionView?.detailIcon?.isEnabled = size == 1
        // The text labels copy their icon's enabled state. Without a binding nothing changes.
        binding?.let {
            it.menuActionView.downloadText.isEnabled = it.menuActionView.downloadIcon.isEnabled
            it.menuActionView.shareText.isEnabled = it.menuActionView.shareIcon.isEnabled
            it.menuActionView.deleteText.isEnabled = it.menuActionView.deleteIcon.isEnabled
            it.menuActionView.renameText.isEnabled = it.menuActionView.renameIcon.isEnabled
            it.menuActionView.moveText.isEnabled = it.menuActionView.moveIcon.isEnabled
            it.menuActionView.detailText.isEnabled = it.menuActionView.detailIcon.isEnabled
        }
    }

    private fun onItemLongClick(position: Int): Boolean {
        // A long press only starts select mode, selecting the pressed row. During select mode it
        // returns false, so the long press is left unhandled.
        if (!fileAdapter.selectMode) {
            enterSelectMode()
            toggleItemSelection(position)
            return true
        } else {
            return false
        }
    }

    /**
     * 根据列表是否为空切换空状态和排序按钮
     * */
    private fun updateEmptyState(data: List<CloudItem>?) {
        // A null list counts as empty. An empty list shows the empty view and disables sorting. A
        // filled list enables sorting only outside select mode, because select mode keeps sort
        // disabled.
        val isEmpty = data.isNullOrEmpty()
        if (!isEmpty) {
            binding?.llEmptyView?.setGone()
            if (!fileAdapter.selectMode) {
                SortViewHelper.setEnabledWithAlpha(binding?.llSort, true)
            }
        } else {
            binding?.llEmptyView?.setVisible()
            SortViewHelper.setEnabledWithAlpha(binding?.llSort, false)
        }
        // On a non-root page the pager's upload button is shown only while the folder is empty.
        if (!isRootMode) {
            pickerCallback?.setUploadVisible(isEmpty)
        }
    }

    /**
     * 编辑模式下切换某一项的选中状态
     * */
    private fun toggleItemSelection(pos: Int) {
        // The toggle only acts in select mode, but the sync, the buttons and the count update run
        // either way.
        if (fileAdapter.selectMode) {
            fileAdapter.toggleSelected(pos)
        }
        syncSelectionState()
        updateActionButtons()
        // Passing false means that deselecting the last item closes select mode.
        refreshState(false)
    }

    /**
     * 删除后从当前目录中移除这些文件
     * */
    fun removeItemsFromList(ids: List<Int>) {
        // Items are removed from the cached currentFolder.items, not from the adapter. If the
        // cache is empty, nothing is removed even when the list shows rows.
        if (currentFolder?.items.isNullOrEmpty()) return
        val filtered = currentFolder?.items?.filter { file -> !ids.contains(file.id) }
        currentFolder?.items = filtered ?: emptyList()
        fileAdapter.submitList(filtered)
    }

    private fun syncSelectionState() {
        // The result goes to the host, which switches the select-all label between select and
        // deselect.
        allSelected = fileAdapter.isAllSelected()
        folderListener?.onAllSelectedChanged(allSelected)
    }

    /**
     * 文件详情
     * */
    fun showFileDetail(item: CloudItem) {
        // For folders, the item count and size are fetched with a loading dialog and shown by
        // loadFolderInfo. For files, the popup is built from the item's own fields.
        if (item.folderCheck == 1) {
            launchWithLoadingAndCollect({ OkRepository.getFolderInfo(item.id) }) {
                onSuccess { info: CloudFolderInfo? -> loadFolderInfo(item, info) }
            }
        } else {
            val infoMap = LinkedHashMap<String, String?>()
            val width = item.width
            val height = item.height
            // Dimensions are shown only for video names with a positive width and height, for
            // example 1920x1080. Otherwise the row gets null.
            val dimensions = if (item.name.isVideoExtension() && width > 0 && height > 0) "${width}x$height" else null
            // A zero duration is passed on as null, and the fractional part of any other duration
            // is cut off by toLong.
            val duration = if (item.duration == 0f) null else item.duration.toLong()
            // The capture-time row is added only when captureTime is above zero.
            val captureTimestamp = item.captureTime.takeIf { it > 0 }

            infoMap[getStringSafe(R.string.duration)] = duration.formatDurationSeconds()
            infoMap[getStringSafe(R.string.dimensions)] = dimensions
            infoMap[getStringSafe(R.string.size)] = item.totalSize.formatFileSize()
            if (captureTimestamp != null) {
                infoMap[getStringSafe(R.string.captured_time)] = TimeUtils.millis2String(captureTimestamp * 1000, "yyyy/MM/dd HH:mm")
            }
            infoMap[getStringSafe(R.string.created)] = TimeUtils.millis2String(item.createTime * 1000, "yyyy/MM/dd HH:mm")
            infoMap[getStringSafe(R.string.modified)] = TimeUtils.millis2String(item.updateTime * 1000, "yyyy/MM/dd HH:mm")

            showDetailPopup(item.name, infoMap)
        }
    }

    /**
     * 显示或隐藏底部工具栏
     * */
    private fun toggleSelectionUiState(selectMode: Boolean) {
        // The load-state footer and the bottom toolbar are shown and hidden together.
        actionPopupLazy.setShowFooter(selectMode)
        if (selectMode) {
            binding?.menuActionView?.root?.setVisible()
        } else {
            binding?.menuActionView?.root?.setGone()
        }
    }

    /**
     * 加载状态：1 加载中，3 加载失败，4 隐藏状态视图
     * */
    private fun setLoadingState(state: Int) {
        // Any change of load state ends a pull-to-refresh that is still running.
        refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh()
        val isLoadingState = state == 1
        val isErrorState = state == 3
        // Root pages use the home variants of the loading views; other pages use the plain ones.
        val mLoadingView = if (isRootMode) binding?.llHomeLoadingView else binding?.llLoadingView
        val loadingBar = if (isRootMode) binding?.loadingHomeBar else binding?.loadingBar
        val loadFailText = if (isRootMode) binding?.tvHomeNetFail else binding?.tvNetFail
        val retryView = if (isRootMode) binding?.btnHomeCloudRetry else binding?.btnCloudRetry

        // State 4 hides the container. Any other value shows it, but only 1 (spinner) and 3 (error
        // text with retry) change what is inside.
        if (state == 4) {
            mLoadingView?.setGone()
        } else {
            mLoadingView?.setVisible()
            if (loadingBar != null) {
                if (isLoadingState) {
                    showLoadingBar(loadingBar, loadFailText, retryView)
                } else if (isErrorState) {
                    // On error, a non-root page shows the upload button and sorting is disabled,
                    // since no list was loaded.
                    if (!isRootMode) {
                        pickerCallback?.setUploadVisible(true)
                    }
                    SortViewHelper.setEnabledWithAlpha(binding?.llSort, false)
                    hideLoadingBar(loadingBar, loadFailText, retryView)
                }
            }
        }
    }

    /**
     * 更新分页加载状态
     * **/
    private fun updateCountState(size: Int, isLoadMore: Boolean) {
        // isReloading is cleared right before the check. The footer ends up Complete for a
        // load-more result and None otherwise.
        isReloading = false
        LogUtils.dTag("test_log", "count:$size,isLoadMore:$isLoadMore")
        if (!isReloading) {
            if (isLoadMore) {
                listAdapterLazy.trailingLoadState = (ListLoadState.NotLoading.Complete)
            } else {
                listAdapterLazy.trailingLoadState = (ListLoadState.None)
            }
        } else {
            listAdapterLazy.trailingLoadState = (ListLoadState.NotLoading.Incomplete)
        }
    }

    /**
     * 进入多选状态
     * */
    private fun enterSelectMode() {
        // Entering select mode shows the toolbar and footer, hides the floating button and
        // disables sorting. It also removes all scroll listeners, so scrolling cannot bring the
        // button back.
        fileAdapter.enterSelectMode()
        toggleSelectionUiState(true)
        contentView?.setGone()
        SortViewHelper.setEnabledWithAlpha(binding?.llSort, false)
        binding?.ryFiles?.clearOnScrollListeners()
        // normal=false tells the host to swap the action bar for the select bar. The second
        // argument reports whether the list is empty.
        folderListener?.onSelectModeChanged(false, fileAdapter.itemCount == 0)
        selectionListener?.onOpen()
    }

    //显示弹窗
    private fun showDetailPopup(title: String?, infoMap: Map<String, String?>) {
        // Without a context, for example after detach, no popup is shown.
        context?.let { FileDetailPop(it, title, infoMap).showPopupWindow() }
    }

    /**
     * 进入一个子目录
     * */
    private fun onItemSelectedById(dirId: Int, folderName: String) {
        // Enters a child folder on this page: push it onto the path, set the title, reload with
        // the loading view, check sharing on root pages, and redraw the path bar.
        binding?.llRefresh?.finishRefresh()
        pushFolder(dirId, folderName)
        binding?.tvTitle?.setTruncatedText(folderName, "")
        refreshFileList(true)
        if (isRootMode) {
            binding?.llTipShare?.setGone()
            viewModel.checkFolderSharing(currentDirId, false) {
                updateSharingBanner()
            }
        }
        updatePathView()
    }

    /**
     * 删除前的确认弹窗
     * */
    fun checkCleanAllItems(ids: List<Int>) {
        // An empty id list opens no dialog. More than one id switches to the plural message.
        if (ids.isEmpty()) {
            return
        }
        val isMulti = ids.size > 1
        val message = if (isMulti) {
            getStringSafe(R.string.delete_the_selected_files)
        } else {
            getStringSafe(R.string.delete_the_selected_file)
        }
        context?.let {
            DeleteConfirmDialog(
                it,
                getStringSafe(R.string.recovered_once_deleted),
                message,
                true,
                true,
                isMulti
            ) { _ ->
                confirmDelete(ids)
            }.show()
        }
    }

    private fun confirmDelete(ids: List<Int>) {
        // The loading dialog stays until onDeleteFinished runs with the result of the view model's
        // delete.
        showLoading()
        viewModel.deleteFile(ids) {
            onDeleteFinished(ids, it)
        }
    }

    private fun onDeleteFinished(ids: List<Int>, it: Boolean) {
        // Only a successful delete closes select mode, removes the rows from the list and cache,
        // and deletes the local copies through CloudFileManager. A failure keeps the selection.
        // Loading is dismissed in both cases.
        if (it) {
            exitSelectMode()
            removeItemsFromList(ids)
            CloudFileManager.deleteLocalCloudFile(ids)
        }
        dismissLoading()
    }

    private fun onFolderItemClick(position: Int) {
        // A position with no item is ignored. In select mode a tap toggles the item; otherwise a
        // folder is opened and a file is previewed together with the whole list.
        val item = fileAdapter.getItem(position) ?: return
        if (fileAdapter.selectMode) {
            toggleItemSelection(position)
        } else if (item.folderCheck == 1) {
            openFolder(item)
        } else {
            CloudUtils.openPreview(context, item, fileAdapter.items)
        }
    }

    fun folderOpened(state: SearchState) {
        // Adopts a ready-made state: marks the page as opened, registers it in folderStack and
        // mirrors its id and last name. No reload starts here.
        folderOpened = true
        folderStack[state.currentDir] = state
        currentFolder = state
        currentFolderName = state.entries.lastOrNull()?.second ?: ""
        currentDirId = state.currentDir
        updatePathView()
    }

    /**
     * 打开一个目录
     * */
    fun showFolder(
        dirId: Int,
        folderName: String,
        isRoot: Boolean,
        isPick: Boolean,
        showLeftAction: Boolean = false,
        listener: FileListView?,
        pager: FileListPager?
    ) {
        // Adds the folder to the current path, or starts a new one-entry path when there is none.
        // folderOpened stays false, so navigateBack returns false on this page.
        pushFolder(dirId, folderName)
        isRootMode = isRoot
        isPickMode = isPick
        folderListener = listener
        pickerCallback = pager
        this.showLeftAction = showLeftAction
    }

    /**
     * 用已有的目录数据打开页面
     * */
    fun showFolderPage(
        fileDto: SearchState,
        isRoot: Boolean,
        isPick: Boolean,
        finishOnBack: Boolean = false,
        showLeftAction: Boolean = false,
        isDeepPath: Boolean = false,
        listener: FileListView?,
        pager: FileListPager?
    ) {
        // Unlike showFolder, the given state is used as it is, with its path and cache, and the
        // page is marked as opened.
        folderOpened(fileDto)
        isRootMode = isRoot
        this.finishOnBack = finishOnBack
        isPickMode = isPick
        folderListener = listener
        pickerCallback = pager
        this.showLeftAction = showLeftAction
        this.isDeepPath = isDeepPath
    }

    /**
     * 备份目录路径
     * */
    fun getBackupFolderPath(): String {
        // The result is the localized root name, a slash, then the backup folder name from the
        // user config.
        val builder = StringBuilder().append(getStringSafe(R.string.str_cloud_galtavel)).append('/')
        val dto = AppGlobals.userConfig
        return builder.append(dto?.backupFolderName).toString()
    }

    /**
     * 全选 / 取消全选
     * */
    fun refreshListView() {
        // Toggles between all and none based on the last synced allSelected. refreshState(true)
        // keeps select mode open after a clear.
        if (allSelected) fileAdapter.clearSelection() else fileAdapter.selectAll()
        syncSelectionState()
        updateActionButtons()
        refreshState(true)
    }

    fun playScaleAnimation() {
        // This only builds the animation; animateSelectionFade starts it. scaleX, scaleY and alpha
        // all share the range animStartScale to animEndScale.
        val set = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", animStartScale, animEndScale)
        // Storing each frame's value lets the next animation start from the value it had when
        // cancelled.
        scaleX.addUpdateListener { animation ->
            animStartScale = animation.animatedValue as Float
        }
        set.playTogether(
            scaleX,
            ObjectAnimator.ofFloat(contentView, "scaleY", animStartScale, animEndScale),
            ObjectAnimator.ofFloat(contentView, "alpha", animStartScale, animEndScale)
        )
        set.duration = 300L
        set.interpolator = AccelerateDecelerateInterpolator()
        // onStart makes the button visible so a show animation can be seen. onEnd sets GONE only
        // when the target was 0, so a hidden button takes no touches.
        set.addListener(
            onEnd = {
                contentView?.visibility = if (animEndScale == 0f) View.GONE else View.VISIBLE
                LogUtils.dTag("test_log", "onEnd:${contentView?.let { it.visibility == View.GONE }}")
            },
            onStart = {
                contentView?.setVisible()
                LogUtils.dTag("test_log", "onStart")
            }
        )
        scaleAnimator = set
    }

    /**
     * 通知选中数量，非全选且没有选中项时退出多选
     * */
    fun refreshState(isAll: Boolean, animate: Boolean = true) {
        // With isAll true, select mode stays open even at zero selected, as after clearing with
        // the select-all label. The count always goes to the host.
        val count = fileAdapter.selectedCount()
        LogUtils.dTag("test_log", "isAll:$isAll")
        if (!isAll && count == 0) {
            exitSelectMode(animate)
        }
        folderListener?.onSelectedCountChanged(count)
    }

    fun hideLoadingBar(loadingBar: View?, loadFailText: View?, iconRetry: View?) {
        // Error layout: spinner hidden, failure text and retry button shown. showLoadingBar does
        // the reverse.
        loadingBar?.setGone()
        loadFailText?.setVisible()
        iconRetry?.setVisible()
    }

    /**
     * 上传任务转换成列表项
     * */
    fun toCloudItem(item: UploadTask): CloudItem = CloudItem(
        item.fileId,
        item.fileName,
        currentDirId,
        2,
        -1,
        -1,
        CloudUtils.classifyFileType(item.fileName),
        "",
        "",
        "",
        item.filePath,
        item.fileSize,
        item.width,
        item.height,
        item.createTime / 1000,
        item.completeTime,
        0L,
        item.duration.toFloat(),
        -1,
        0L,
        UserSession.currentUserId(),
        false,
        item.displayName,
        0,
        -1
    )

    override fun onLazyLoad() {
        // The first load once the fragment becomes visible shows the loading view.
        refreshFileList(true)
    }

    fun showLoadingBar(loadingBar: View?, loadFailText: View?, iconRetry: View?) {
        loadingBar?.setVisible()
        loadFailText?.setGone()
        iconRetry?.setGone()
    }

    /**
     * 切换顶部普通栏和多选栏
     * */
    override fun onSelectModeChanged(normal: Boolean, empty: Boolean) {
        // In select mode the action bar becomes INVISIBLE rather than GONE, so it keeps its space
        // while the select bar covers it. The select-all and count labels are reset.
        if (normal) {
            binding?.llActionView?.setVisible()
            binding?.llSelectView?.setGone()
        } else {
            binding?.llActionView?.setInvisible()
            binding?.llSelectView?.setVisible()
            binding?.tvSelectAll?.text = getStringSafe(R.string.select_all)
            binding?.tvSelectCount?.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))
        }
    }

    /**
     * 退出多选状态
     * */
    fun exitSelectMode(animate: Boolean = true) {
        // Sorting is enabled again only when the list has items, which matches updateEmptyState.
        fileAdapter.exitSelectMode()
        if (fileAdapter.itemCount != 0) {
            SortViewHelper.setEnabledWithAlpha(binding?.llSort, true)
        }
        toggleSelectionUiState(false)
        if (animate) {
            // With animate true, the floating button animates back in.
            animateSelectionFade(true)
        }
        // Adds back the scroll listener that enterSelectMode removed.
        binding?.ryFiles?.addOnScrollListener(scrollListener)
        folderListener?.onSelectModeChanged(true, fileAdapter.itemCount == 0)
        selectionListener?.onClose()
    }

    //关闭或打开嵌套滑动
    fun setNestedScroll(scroll: Boolean) {
        binding?.ryFiles?.isNestedScrollingEnabled = scroll
        binding?.ryFiles?.isNestedScrollingEnabled = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dirCreateEventEvent(event: FolderCreatedEvent) {
        // Only non-root pages react, only to type 0, and only when no listed item has the same id.
        // The new folder is placed after the last folder row.
        val item = event.item
        if (item != null && !isRootMode) {
            val type = event.type
            if (type != null && type == 0) {
                if (fileAdapter.items.firstOrNull { it.id == item.id } == null) {
                    refreshItemInList(item, false)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fileSortChangeEvent(event: FileSortChangeEvent) {
        // A silent sort change leaves the sort label as it is.
        if (!event.isSilent) {
            SortViewHelper.updateSortLabel(binding?.tvSortType, binding?.icSortDirection, OkPreferences.fileSortType)
        }
    }

    /**
     * 切换到已缓存的目录
     * */
    fun restoreFolder(state: SearchState) {
        binding?.llRefresh?.finishRefresh()
        // The folder being left is removed from folderStack, so coming back to it needs a fresh
        // state or a reload.
        folderStack.remove(currentDirId)
        currentFolder = state
        currentDirId = state.currentDir
        currentFolderName = state.entries.lastOrNull()?.second ?: ""
        binding?.tvTitle?.setTruncatedText(currentFolderName, "")
        updatePathView()
        // isNotRoot is true when the cached sort type differs from the preference, for example
        // after the sort was changed on another page. Then the folder is reloaded; otherwise the
        // cached items are shown without a request.
        if (isNotRoot()) {
            refreshFileList(true)
        } else {
            fileAdapter.submitList(state.items) {
                // The cached branch does by hand what a finished load would do: clear the loading
                // flag, reset the footer, hide the loading view and scroll back to the top.
                viewModel.loading = false
                isReloading = true
                listAdapterLazy.trailingLoadState = (ListLoadState.None)
                setLoadingState(4)
                binding?.ryFiles?.scrollToPosition(0)
            }
        }
        if (isRootMode) {
            binding?.llTipShare?.setGone()
            viewModel.checkFolderSharing(currentDirId, false) {
                updateSharingBanner()
            }
        }
        // In pick mode the restored folder is published to StateStore.
        if (isPickMode) {
            StateStore.updateSearch(currentFolder)
        }
    }

    /**
     * 根据是否根目录初始化顶部区域
     * */
    fun initTopViews() {
        // Root pages get the toolbar, sort button, path bar, floating add button and
        // pull-to-refresh. Other pages hide these, leaving contentView null so the floating
        // animations have no target.
        if (isRootMode) {
            binding?.llToolbar?.setVisible()
            if (isPickMode) {
                binding?.let { ImmersionBar.setTitleBar(this, it.llToolbar) }
            }
            binding?.llSort?.let {
                ClickUtils.applySingleDebouncing(it, 500L) { showSortDialog() }
            }
            SortViewHelper.updateSortLabel(binding?.tvSortType, binding?.icSortDirection, OkPreferences.fileSortType)
            updatePathView()
            binding?.tvTitle?.setTruncatedText(currentFolderName, "")
            binding?.ivAddCloudDownload?.setVisible()
            bindFloatView(binding?.ivAddCloudDownload, binding?.llRefresh)
            binding?.llFilePath?.setVisible()
            // Root pages put 32 dp above tvAddFiles and other pages 16 dp, through
            // setListTopMargin.
            setListTopMargin(dipToPxInt(32))
            binding?.llRefresh?.setEnableRefresh(true)
        } else {
            binding?.llFilePath?.setGone()
            setListTopMargin(dipToPxInt(16))
            binding?.ivAddCloudDownload?.setGone()
            binding?.llToolbar?.setGone()
            binding?.llRefresh?.setEnableRefresh(false)
        }
        if (showLeftAction) {
            binding?.ivCloseFolder?.setGone()
            binding?.ivBarSearch?.setGone()
            binding?.imgClose?.setVisible()
            binding?.imgClose?.let {
                ClickUtils.applySingleDebouncing(it, 500L) { activity?.finish() }
            }
        } else {
            binding?.ivBarSearch?.setVisible()
        }
        // The bottom dialog is created on the first tap and reused. Choosing an item in it goes
        // through onFolderItemAdded.
        contentView?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                (fileListSource ?: HomeBottomSelectDg(requireActivity()) { item -> onFolderItemAdded(item) }.also { dialog -> fileListSource = dialog }).show()
            }
        }
        // Pull-to-refresh starts a sync. The spinner is stopped by onRefreshLocalCloudFileEvent.
        refreshLayout?.setOnRefreshListener { CloudFileManager.syncCloudFile() }
    }

    //新建文件夹
    fun createFolderDialog() {
        // Opens the dialog in create mode with a default name and currentDirId as parent. A
        // created folder is added to the list and opened.
        if (activity != null) {
            val dialog = CreateFolderDialogFragment()
            dialog.setOnFolderCreated { item ->
                if (item != null) {
                    onFolderItemAdded(item)
                }
            }
            dialog.setNameAndType(getStringSafe(R.string.new_folder), currentDirId)
            dialog.show(childFragmentManager, "CreateFolderDialogFragment")
        }
    }

    fun bindFloatView(view: View?, layout: SmartRefreshLayout?) {
        contentView = view
        refreshLayout = layout
    }

    /**
     * 当前目录已共享时显示提示
     * */
    fun updateSharingBanner() {
        // Uses the share status the view model holds for the current dir, filled by
        // checkFolderSharing or shareChangeEvent.
        if (viewModel.isFolderShared(currentDirId)) {
            binding?.llTipShare?.setVisible()
        } else {
            binding?.llTipShare?.setGone()
        }
    }

    /**
     * 新建文件夹后加入列表并进入该文件夹
     * */
    fun onFolderItemAdded(item: CloudItem) {
        // Puts the new folder first in the cached list, then opens it as a row tap does, so the
        // parent's cache already holds it when the user comes back.
        currentFolder?.items = buildItemList(item, true)
        openFolder(item)
    }

    /** Out of pick mode a folder opens on its own page; in pick mode it is entered in place. */
    private fun openFolder(item: CloudItem) {
        if (!isPickMode) {
            pickerCallback?.openFilesFolder(item.id, item.name ?: "")
        } else {
            onItemSelectedById(item.id, item.name ?: "")
        }
    }

    fun refreshItemInList(item: CloudItem, isAddNew: Boolean) {
        // The new list is built from the cache. The cache is refreshed from the adapter once the
        // diff is committed.
        fileAdapter.submitList(buildItemList(item, isAddNew)) {
            currentFolder?.items = fileAdapter.items
        }
    }

    fun buildPathString(): String {
        return StringBuilder().apply {
            // Joins the entry names with "/" and drops the trailing slash. For example,
            // [(0,"A"),(5,"B")] gives "A/B" and an empty path gives "".
            if (currentFolder?.entries?.isNotEmpty() == true) {
                for (entry in currentFolder?.entries ?: emptyList()) {
                    append(entry.second)
                    append("/")
                }
            }
            if (isNotEmpty() && last() == '/') {
                setLength(length - 1)
            }
        }.toString()
    }

    override fun onSelectedCountChanged(count: Int) {
        // Counts above one use the plural string; 0 and 1 use the singular one.
        if (count > 1) {
            binding?.tvSelectCount?.setTextIfChanged(getStringSafe(R.string.items_select_count, count.toString()))
        } else {
            binding?.tvSelectCount?.setTextIfChanged(getStringSafe(R.string.item_select_count, count.toString()))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host activity that implements ScreenListener is told when select mode opens and
        // closes.
        if (context is ScreenListener) {
            selectionListener = context
        }
    }

    override fun onDestroyView() {
        LogUtils.dTag("test_log", "onDestroyView")
        super.onDestroyView()
        // The animator is cancelled and both upload listeners are removed so callbacks stop once
        // the view is gone. isEventBusEnabled always returns true here, so the fragment always
        // unregisters.
        scaleAnimator?.cancel()
        OKUploadDataManager.instance.removeListener(this)
        OkBackupDataManager.instance.removeListener(this)
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        selectionListener = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFileMoveToMainEvent(event: FileMoveToMainEvent) {
        // Only non-root pages reload, and they reload without the loading view.
        if (!isRootMode) {
            refreshFileList(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshLocalCloudFileEvent(event: RefreshLocalCloudFileEvent) {
        // Ends a pull-to-refresh started by syncCloudFile. The list is reloaded, without the
        // loading view, only when the event says the data changed.
        if (refreshLayout?.isRefreshing == true) {
            refreshLayout?.finishRefresh()
        }
        if (event.dataIsChange) {
            refreshFileList(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoEvent(event: WatchVideoEvent) {
        // The event's path is compared with each item id as a string. With no match the index is
        // -1, and the null check skips the update.
        val index = fileAdapter.items.indexOfFirst { it.id.toString() == event.videoPath }
        val item = fileAdapter.getItem(index)
        if (item != null) {
            item.watchedPercent = event.percent
            // 只刷新观看进度
            fileAdapter.notifyItemChanged(index, FilesItemPayload(refreshTime = true))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareChangeEvent(event: ShareChangeEvent) {
        // Events for other dirs are ignored. The new state is stored in the view model before the
        // banner is redrawn.
        if (event.dirId == currentDirId) {
            viewModel.shareStatus[currentDirId] = event.shareState
            updateSharingBanner()
        }
    }

    /**
     * 重新加载当前目录
     * */
    fun refreshFileList(showLoading: Boolean = false) {
        // The loading view is shown only when asked, so event-driven reloads keep the current list
        // visible. The footer is reset and the result comes back through listResult.
        if (showLoading) setLoadingState(1)
        listAdapterLazy.trailingLoadState = (ListLoadState.None)
        viewModel.resetAndLoadFolder(currentDirId)
        if (isRootMode) {
            viewModel.checkFolderSharing(currentDirId, false) {
                updateSharingBanner()
            }
        }
    }

    /**
     * 当前目录的排序方式是否与设置中的不同
     * */
    fun isNotRoot(): Boolean = currentFolder?.sortType != OkPreferences.fileSortType

    /**
     * 当前路径是否在备份目录下
     * */
    fun isBackupFolderSelected(): Boolean {
        // A plain substring test: any path that contains the backup path, such as a subfolder
        // below it, counts as selected.
        return buildPathString().contains(getBackupFolderPath())
    }

    //在当前路径前插入上级路径
    fun addPathPrefix(path: List<Pair<Int, String>>) {
        // Puts the parent entries before the current path in the same list. With no current folder
        // nothing happens.
        currentFolder?.entries?.addAll(0, path)
    }

    /**
     * 生成插入一项后的列表，非新建时插到最后一个文件夹之后
     * */
    fun buildItemList(item: CloudItem, isAddOrUpdate: Boolean): List<CloudItem> {
        // With isAddOrUpdate true the item goes first, before the cached items. Otherwise it goes
        // after the last folder row: [F1,F2,a,b] plus c gives [F1,F2,c,a,b], while [a,b] gives
        // [c,a,b].
        val currentList = ArrayList<CloudItem>()
        if (isAddOrUpdate) {
            currentList.add(item)
            val items = currentFolder?.items
            if (!items.isNullOrEmpty()) {
                currentList.addAll(items)
            }
        } else {
            val items = currentFolder?.items
            if (items != null) {
                if (items.isNotEmpty()) {
                    val index = items.indexOfLast { it.folderCheck == 1 }
                    if (index != -1) {
                        currentList.addAll(items.take(index + 1))
                        currentList.add(item)
                        currentList.addAll(items.drop(index + 1))
                        return currentList
                    }
                    currentList.add(item)
                    currentList.addAll(items)
                    return currentList
                }
                currentList.add(item)
            }
        }
        return currentList
    }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        bindSelectionViews()
        binding?.ryFiles?.layoutManager = LinearLayoutManager(context)
        // With no item animator, list changes and payload updates are applied without item
        // animations.
        binding?.ryFiles?.itemAnimator = null
        binding?.ryFiles?.adapter = listAdapterLazy.adapter
        binding?.ryFiles?.addOnScrollListener(scrollListener)
        binding?.ivCloseFolder?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                // The close icon runs back handling first and finishes the activity only when
                // nothing handled it.
                if (!onBackPressedSupport()) activity?.finish()
            }
        }
        binding?.tvAddFiles?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                (fileListSource ?: HomeBottomSelectDg(requireActivity()) { item -> onFolderItemAdded(item) }.also { dialog -> fileListSource = dialog }).show()
            }
        }
        binding?.llUploadCreate?.let {
            ClickUtils.applySingleDebouncing(it, 500L) { createFolderDialog() }
        }
        binding?.llUploadFiles?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                (fileListSource ?: HomeBottomSelectDg(requireActivity()) { item -> onFolderItemAdded(item) }.also { dialog -> fileListSource = dialog }).show()
            }
        }
        binding?.llUploadImage?.let {
            ClickUtils.applySingleDebouncing(it, 500L) { goBackDefault(true) }
        }
        binding?.btnHomeCloudRetry?.let {
            ClickUtils.applySingleDebouncing(it, 500L) { refreshFileList(true) }
        }
        binding?.btnCloudRetry?.let {
            ClickUtils.applySingleDebouncing(it, 500L) { refreshFileList(true) }
        }
        binding?.ivBarSearch?.let {
            ClickUtils.applySingleDebouncing(it, 500L) { createFolderDialog() }
        }
        // A path entry with a null id is passed on as 0.
        binding?.layoutFilePath?.itemClick = { position, id -> onPathItemClick(position, id ?: 0) }
        binding?.tvShareManager?.let {
            ClickUtils.applySingleDebouncing(it, 500L) { binding?.llTipShare?.setGone() }
        }
        // The adapter calls this after selection changes. It updates the empty state and the
        // all-selected flag, and it may close select mode when nothing is left selected.
        fileAdapter.selectionCallback = { animate ->
            updateEmptyState(fileAdapter.items)
            syncSelectionState()
            refreshState(false, animate)
        }
        fileAdapter.setOnDebouncedItemClick(300L) { _, _, position -> onFolderItemClick(position) }
        fileAdapter.setOnItemLongClickListener { _, _, position -> onItemLongClick(position) }
        // The row checkbox starts select mode with its row selected. In select mode, taps on the
        // checkbox do nothing here.
        fileAdapter.addOnDebouncedChildClick(com.quatelin.cloud.R.id.ivNormalCheckBox) { _, _, position ->
            if (!fileAdapter.selectMode) {
                enterSelectMode()
                toggleItemSelection(position)
            }
        }
        // Buttons, top views and observers are bound only after the adapter is attached. The
        // upload managers' listeners are added last.
        bindActionButtons()
        initTopViews()
        initObservers()
        OKUploadDataManager.instance.addListener(this)
        OkBackupDataManager.instance.addListener(this)
    }

    fun setListTopMargin(topMargin: Int) {
        // The margin is applied only when tvAddFiles sits in a LinearLayout, because the safe cast
        // yields null otherwise.
        val params = binding?.tvAddFiles?.layoutParams as? LinearLayout.LayoutParams
        params?.topMargin = topMargin
        binding?.tvAddFiles?.layoutParams = params
    }

    /**
     * 注册EventBus
     * */
    override fun isEventBusEnabled() = true

    /**
     * 悬浮按钮的显示/隐藏动画
     * */
    fun animateSelectionFade(showEnd: Boolean) {
        // The running animation is cancelled first so two animations never drive the button. The
        // new one starts from animStartScale, where the old one stopped.
        scaleAnimator?.cancel()
        animEndScale = if (showEnd) 1f else 0f
        playScaleAnimation()
        scaleAnimator?.start()
    }

    /**
     * 返回处理：先退出多选，再返回上一级目录
     * */
    fun onBackPressedSupport(): Boolean {
        // Order: leave select mode, then for a parent of -1 go to the default page, then restore a
        // cached parent, and otherwise let navigateBack trim the path. True means the back press
        // was handled.
        if (isFooterVisible()) {
            exitSelectMode()
            return true
        }
        val folder = currentFolder ?: return false
        val parentId = folder.parentDir
        if (parentId == -1) {
            goBackDefault()
            return true
        }
        val cached = folderStack[parentId]
        return if (cached != null) {
            restoreFolder(cached)
            true
        } else {
            navigateBack()
        }
    }

    override fun onAllSelectedChanged(allSelected: Boolean) {
        if (allSelected) {
            // Shows the label for the action a tap will take next: deselect after all are
            // selected, select otherwise.
            binding?.tvSelectAll?.text = getStringSafe(R.string.deselect_all)
        } else {
            binding?.tvSelectAll?.text = getStringSafe(R.string.select_all)
        }
    }

    /**
     * 排序方式弹窗
     * */
    fun showSortDialog() {
        activity?.let {
            // The chosen type and direction are saved as one code in preferences. The list reloads
            // without the loading view, and the posted event updates sort labels, including this
            // page's own through fileSortChangeEvent.
            SortPop(it, OkPreferences.fileSortType) { sortType, ascending ->
                OkPreferences.fileSortType = CloudUtils.getSortTypeCode(sortType, ascending)
                refreshFileList()
                EventBus.getDefault().post(FileSortChangeEvent())
            }.showPopupWindow()
        }
    }
}
