/*
 * Shows cloud photos and videos in a grid of date-title rows and media rows, and handles
 * selection, preview and a details summary for the selected items. MediaViewModel is taken from
 * the activity's ViewModelStore, so it is shared with other fragments in that activity. Selection
 * signals are LiveData pairs tagged with a tab index, and each fragment ignores pairs for other
 * tabs. loadAlbumsData pulls rows from the view model, rebuilds the grid when the column count
 * changes, then appends a spacer adapter and updates the fast-scroll total height. Delete events
 * from EventBus either reload the grid at once or set pendingRefresh, which reset() later
 * consumes.
 */
package com.quatelin.cloud.media.photos

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.bean.PhotosWrapBean
import app.databinding.PhotosFragmentBinding as FragmentPhotosBinding
import com.quatelin.cloud.media.MediaPlaylist
import com.quatelin.cloud.media.MediaViewModel
import com.quatelin.cloud.media.fastscroll.FastScrollRecyclerView
import com.quatelin.libbase.base.LazyFragment
import com.quatelin.libbase.event.RefreshLocalCloudFileEvent
import com.quatelin.libbase.widget.BottomSpaceAdapter
import app.common.ext.dipToPx
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setVisible
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import utils.CloudUtils

class PhotosFragment : LazyFragment<FragmentPhotosBinding>(FragmentPhotosBinding::inflate), MediaPlaylist {

    /**
     * Holds the rows, the edit-mode flag and the selected ids. It reaches the RecyclerView only
     * through concatAdapter.
     */
    private val photosAdapter: PhotosAdapter = PhotosAdapter()

    /**
     * Kept so the old decoration can be removed before a new one is added. reset() also compares
     * its spanCount with the view model's column count.
     */
    private var itemDecoration: PhotoGridDecoration? = null

    /**
     * Set by onPhotoDelete when the view model's sourceType is another tab. reset() clears it and
     * reloads.
     */
    var pendingRefresh = false

    /**
     * Uses the activity's store, extras and factory, so every fragment in the activity gets the
     * same MediaViewModel.
     */
    private val viewModelLazy: Lazy<MediaViewModel> =
        createViewModelLazy(MediaViewModel::class, { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory })

    private val mediaViewModel: MediaViewModel
        get() = viewModelLazy.value

    private var tabIndex = TAB_ALL

    /**
     * Spacer of 180dp used after the grid in edit mode. Only one spacer is attached at a time.
     */
    private val topOffsetHolder: BottomSpaceAdapter by lazy { createTopOffset() }

    /**
     * Spacer of 80dp used after the grid outside edit mode and after every load.
     */
    private val bottomOffsetHolder: BottomSpaceAdapter by lazy { createBottomOffset() }

    private val concatAdapter: QuickAdapterHelper = QuickAdapterHelper.Builder(photosAdapter).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt gives 0 for a missing key, and 0 equals TAB_ALL, so a fragment built without
        // arguments acts as the all-media tab.
        tabIndex = arguments?.getInt(EXTRA_FROM_TAB) ?: TAB_ALL
    }

    override fun onFragmentViewCreated(view: Bundle?) {
        binding?.fastScrollView?.apply {
            recyclerView.adapter = concatAdapter.adapter
            // With no animator, selection toggles redraw rows without change animations.
            recyclerView.itemAnimator = null
            // The 50 ms debounce drops repeated taps on a row.
            photosAdapter.setOnDebouncedItemClick(50L) { adapter, view, position ->
                onPhotoItemClick(this, adapter, view, position)
            }
            photosAdapter.addOnDebouncedChildClick(com.quatelin.cloud.R.id.ivNormalCheckBox) { adapter, view, position ->
                onCheckBoxClick(adapter, view, position)
            }
            photosAdapter.setOnItemLongClickListener { adapter, view, position ->
                onItemLongClick(adapter, view, position)
            }
        }
        setupScrollListener()
        observeViewModel()
        // Loads at once only when the Bundle passed in is non-null. Otherwise loading comes from
        // onLazyLoad or from the selectedIds observer.
        if (view != null) loadAlbumsData()
    }

    private fun observeViewModel() {
        // All three observers are bound to the view lifecycle, so they stop when the view is
        // destroyed.
        mediaViewModel.checkedState.observe(viewLifecycleOwner, ::onSelectionChanged)
        mediaViewModel.selectAllState.observe(viewLifecycleOwner, ::onSelectAllChanged)
        mediaViewModel.selectedIds.observe(viewLifecycleOwner, ::onListChanged)
    }

    private fun createTopOffset(): BottomSpaceAdapter = BottomSpaceAdapter(180f.dipToPx())

    private fun createBottomOffset(): BottomSpaceAdapter = BottomSpaceAdapter(80f.dipToPx())

    /**
     * Returning true consumes the long press. False is returned when the view model is already in
     * selection mode or the row is a title, so nothing changes.
     */
    private fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int): Boolean {
        if (mediaViewModel.selectionMode) return false
        val photosWrapBean: PhotosWrapBean = photosAdapter.getItem(position) ?: return false
        if (photosWrapBean.isTitle) return false
        // Publishing first runs onSelectionChanged synchronously, which puts the adapter in edit
        // mode. The toggle then publishes a count that includes this row.
        mediaViewModel.checkedState.value = tabIndex to true
        toggleItemSelection(position)
        return true
    }

    private fun toggleItemSelection(position: Int) {
        photosAdapter.toggleSelection(position)
        mediaViewModel.countState.value = tabIndex to photosAdapter.getSelectedCount()
        mediaViewModel.allSelectedState.value = photosAdapter.isAllSelected()
    }

    /**
     * The row is toggled before checkedState is published, so the count that onSelectionChanged
     * publishes already includes this change.
     */
    private fun onCheckBoxClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val photosWrapBean = photosAdapter.getItem(position) ?: return
        photosAdapter.enterEditMode()
        photosAdapter.toggleTitleSelection(photosWrapBean, position)
        mediaViewModel.checkedState.value = tabIndex to true
        mediaViewModel.allSelectedState.value = photosAdapter.isAllSelected()
    }

    /**
     * Any emission of selected ids reloads the whole grid. The list itself is not read.
     */
    private fun onListChanged(list: List<Int>) {
        loadAlbumsData()
    }

    /**
     * Swaps the trailing spacer and corrects the fast-scroll height by the spacer difference. With
     * totalHeight 5000, bottom spacer 240 px and top spacer 540 px, entering edit mode gives 5000
     * - 240 + 540 = 5300. A null spacer height counts as 0.
     */
    private fun onSelectionChanged(pair: Pair<Int, Boolean>) {
        if (pair.first != tabIndex) return
        val totalHeight = binding?.fastScrollView?.totalOffsetHeight ?: 0
        val (totalOffset, currentOffset) = if (pair.second) {
            photosAdapter.enterEditMode()
            // Clearing first keeps exactly one spacer after the grid.
            concatAdapter.clearAfterAdapters()
            concatAdapter.addAfterAdapter(topOffsetHolder)
            Pair(totalHeight - (bottomOffsetHolder.height ?: 0), topOffsetHolder.height ?: 0)
        } else {
            photosAdapter.exitEditMode()
            concatAdapter.clearAfterAdapters()
            concatAdapter.addAfterAdapter(bottomOffsetHolder)
            Pair(totalHeight - (topOffsetHolder.height ?: 0), bottomOffsetHolder.height ?: 0)
        }
        binding?.fastScrollView?.totalOffsetHeight = totalOffset + currentOffset
        mediaViewModel.countState.value = tabIndex to photosAdapter.getSelectedCount()
        mediaViewModel.selectModeState.value = pair.second to photosAdapter.getSelectedCount()
    }

    /**
     * Only the tab named in the pair acts. The count is republished after selecting or clearing.
     */
    private fun onSelectAllChanged(pair: Pair<Int, Boolean>) {
        if (pair.first != tabIndex) return
        if (pair.second) photosAdapter.selectAll() else photosAdapter.clearSelection()
        mediaViewModel.countState.value = tabIndex to photosAdapter.getSelectedCount()
    }

    /**
     * Outside edit mode a tap on a media row opens the preview, and a tap on a title does nothing.
     * In edit mode titles toggle their group and media rows toggle themselves.
     */
    private fun onPhotoItemClick(
        fastScrollList: FastScrollRecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        val photosWrapBean = photosAdapter.getItem(position) ?: return
        if (!photosAdapter.editMode) {
            if (photosWrapBean.isTitle) return
            val filter: (PhotosWrapBean) -> Boolean = if (photosWrapBean.isVideo) {
                ::isVideoWithId
            } else {
                ::isImageWithId
            }
            // Only items of the tapped kind with a positive fileId are kept, in adapter order. For
            // rows [title, image 5, video 7, image 9], tapping image 9 gives ids [5, 9].
            val ids = photosAdapter.items.filter { !it.isTitle && filter(it) }.map { it.fileId }
            val allItems = mediaViewModel.findItemsByIds(ids)
            // Nothing opens if the view model has no item with the tapped fileId.
            val initialItem = allItems.firstOrNull { it.id == photosWrapBean.fileId } ?: return
            CloudUtils.openPreview(fastScrollList.context, initialItem, allItems, 0)
            return
        }

        if (photosWrapBean.isTitle) {
            photosAdapter.toggleTitleSelection(photosWrapBean, position)
        } else {
            photosAdapter.toggleSelection(position)
        }
        mediaViewModel.countState.value = tabIndex to photosAdapter.getSelectedCount()
        mediaViewModel.allSelectedState.value = photosAdapter.isAllSelected()
    }

    private fun isImageWithId(item: PhotosWrapBean): Boolean {
        return !item.isVideo && item.fileId > 0
    }

    private fun isVideoWithId(item: PhotosWrapBean): Boolean {
        return item.isVideo && item.fileId > 0
    }

    // 加载相册数据
    fun loadAlbumsData(isScrollToTop: Boolean = false, forceRefresh: Boolean = false) {
        // Returns without loading until the base fragment reports isLoaded.
        if (!isLoaded) return
        // Runs in the view lifecycle scope, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val photosWrapList = mediaViewModel.loadAlbumsData(forceRefresh)
            binding?.fastScrollView?.apply {
                // 检查 RecyclerView 的当前布局管理器是否是 GridLayoutManager，并且其 spanCount 是否与 viewModel.columnCount 相同
                val isSameSpanCount = recyclerView.layoutManager is GridLayoutManager &&
                        (recyclerView.layoutManager as GridLayoutManager).spanCount == mediaViewModel.columnCount
                // The layout manager and decoration are replaced only when the column count
                // differs. A same-count reload keeps the old decoration, along with the list it
                // was built with.
                if (!isSameSpanCount) {
                    // 如果 spanCount 不同，则重新设置 RecyclerView 的布局管理器
                    recyclerView.layoutManager = QuickGridLayoutManager(context, mediaViewModel.columnCount)
                    itemDecoration?.let { binding?.fastScrollView?.recyclerView?.removeItemDecoration(it) }
                    val decoration = PhotoGridDecoration(mediaViewModel.columnCount, 1f.dipToPx(), photosWrapList)
                    binding?.fastScrollView?.recyclerView?.addItemDecoration(decoration)
                    itemDecoration = decoration
                }
            }
            // The callback runs after the new list is committed, so scrolling and height math use
            // the new rows.
            photosAdapter.submitList(photosWrapList) {
                if (isScrollToTop) {
                    binding?.fastScrollView?.recyclerView?.scrollToPosition(0)
                }
                // After each load the normal-mode spacer is attached, whatever the edit mode.
                concatAdapter.clearAfterAdapters()
                concatAdapter.addAfterAdapter(bottomOffsetHolder)
                // Total height is the last row's offset plus its height plus the spacer. For
                // example, 4000 + 120 + 240 = 4360. An empty list leaves the old value unchanged.
                photosWrapList.lastOrNull()?.let {
                    binding?.fastScrollView?.totalOffsetHeight =
                        it.offsetHeight + it.itemHeight + (bottomOffsetHolder.height ?: 0)
                }
                updateEmptyView()
            }
        }
    }

    // 根据数据源状态更新空视图
    private fun updateEmptyView() {
        // The date selector is shown only when the grid has rows.
        if (hasItems()) {
            binding?.fastScrollView?.setVisible()
            binding?.llEmptyView?.setGone()
            mediaViewModel.showDateSelect()
        } else {
            binding?.fastScrollView?.setGone()
            binding?.llEmptyView?.setVisible()
            mediaViewModel.hideDateSelect()
        }
    }

    /**
     * The date selector hides during any vertical movement or fling and returns when scrolling
     * stops. The dragging state changes nothing on its own.
     */
    fun setupScrollListener() {
        binding?.fastScrollView?.setOnFastScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) mediaViewModel.hideDateSelect()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> mediaViewModel.showDateSelect()
                    RecyclerView.SCROLL_STATE_SETTLING -> mediaViewModel.hideDateSelect()
                }
            }
        })
    }

    override fun getSelectedIds(): List<Int> {
        // Returns a copy, so callers cannot change the adapter's selection.
        return photosAdapter.selectedIds.toList()
    }

    /**
     * A pending delete refresh wins and scrolls to top. Otherwise a reload happens only when a
     * decoration exists and its span count differs from the current column count.
     */
    override fun reset() {
        // 判断是否已经加载完成
        if (!isLoaded) return
        if (pendingRefresh) {
            pendingRefresh = false
            // 重置相册数据，滚动到顶部
            loadAlbumsData(isScrollToTop = true)
        } else {
            // 列数变化时重新加载数据
            itemDecoration?.takeIf { itemDecoration == null || mediaViewModel.columnCount != it.spanCount }?.let {
                loadAlbumsData(isScrollToTop = true)
            }
        }
        // Uses the rows held now, before any reload started above has finished.
        if (hasItems()) {
            mediaViewModel.showDateSelect()
        } else {
            mediaViewModel.hideDateSelect()
        }
    }

    override fun hasItems(): Boolean {
        return photosAdapter.items.isNotEmpty()
    }

    // 获取关键信息，如名称、尺寸、大小、时间等
    override fun getSelectedItemInfo(): Pair<String, LinkedHashMap<String, String?>> {
        val fileName: String
        val infoMap: LinkedHashMap<String, String?> = linkedMapOf()
        val firstMediaItem: CloudItem? = mediaViewModel.findItemsByIds(getSelectedIds()).firstOrNull()
        if (firstMediaItem != null) {
            fileName = firstMediaItem.name
            val resolution = "${firstMediaItem.width}x${firstMediaItem.height}"
            infoMap[getStringSafe(com.quatelin.libresource.R.string.dimensions)] =
                if (firstMediaItem.width * firstMediaItem.height <= 0) {
                    null
                } else {
                    resolution
                }
            infoMap[getStringSafe(com.quatelin.libresource.R.string.size)] = firstMediaItem.totalSize.formatFileSize()
            infoMap[getStringSafe(com.quatelin.libresource.R.string.captured_time)] = if (firstMediaItem.captureTime <= 0) {
                null
            } else {
                // Times are stored in seconds and multiplied by 1000 for the millisecond
                // formatter. A value of 0 or below gives null.
                TimeUtils.millis2String(firstMediaItem.captureTime * 1000, "yyyy/MM/dd HH:mm")
            }
            infoMap[getStringSafe(com.quatelin.libresource.R.string.created)] = if (firstMediaItem.createTime <= 0) {
                null
            } else {
                TimeUtils.millis2String(firstMediaItem.createTime * 1000, "yyyy/MM/dd HH:mm")
            }
            infoMap[getStringSafe(com.quatelin.libresource.R.string.modified)] = if (firstMediaItem.updateTime <= 0) {
                null
            } else {
                TimeUtils.millis2String(firstMediaItem.updateTime * 1000, "yyyy/MM/dd HH:mm")
            }
        } else {
            // An empty name and an empty map are returned when nothing selected is found.
            fileName = ""
        }
        return fileName to infoMap
    }

    override fun hasRootItemSelected(): Boolean {
        // True if any selected item found in the view model has parentId 0.
        return mediaViewModel.findItemsByIds(getSelectedIds()).any { it.parentId == 0 }
    }

    override fun onLazyLoad() {
        loadAlbumsData()
    }

    // 监听事件总线，用于刷新本地文件列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhotoDelete(event: RefreshLocalCloudFileEvent) {
        // Only delete events with at least one id are handled. The items are always removed from
        // the view model, whichever tab is active.
        if (event.isDelete == true && !event.ids.isNullOrEmpty()) {
            mediaViewModel.removeLocalItems(event.ids!!)
            if (mediaViewModel.sourceType == tabIndex) {
                loadAlbumsData()
            } else {
                pendingRefresh = true
            }
        }
    }

    override fun isEventBusEnabled() = true

    override fun getSourceType(): Int = tabIndex

    companion object {

        const val TAB_ALL = 0

        const val TAB_PHOTO = 1

        const val TAB_ALBUM = 2

        const val TAB_VIDEO = 3

        const val TAB_MAX_COUNT = 5

        const val EXTRA_FROM_TAB = "extra_from_tab"

        /**
         * The tab goes into arguments, which the framework restores on recreation, and onCreate
         * reads it back.
         */
        fun newInstance(from: Int = TAB_ALL): PhotosFragment {
            return PhotosFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_FROM_TAB, from)
                }
            }
        }
    }
}
