package com.quatelin.cloud.media.videos

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.fs.room.bean.CloudItem
import app.databinding.FragmentVideosBinding
import com.quatelin.cloud.media.MediaItemPayload
import com.quatelin.cloud.media.MediaPlaylist
import com.quatelin.cloud.media.MediaViewModel
import com.quatelin.cloud.media.fastscroll.FastScrollRecyclerView
import com.quatelin.libbase.base.LazyFragment
import com.quatelin.libbase.event.WatchVideoEvent
import com.quatelin.libbase.widget.BottomSpaceAdapter
import com.quatelin.libresource.R
import app.common.ext.dipToPx
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setVisible
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import utils.CloudUtils
import router.CommonRouter

/**
 * Videos tab.
 */
class VideosFragment : LazyFragment<FragmentVideosBinding>(FragmentVideosBinding::inflate), MediaPlaylist {

    companion object {
        private const val EXTRA_FROM_TAB = "extra_from_tab"

        /**
         * Creates a fragment for the given tab.
         */
        fun newInstance(tab: Int = 0): VideosFragment {
            return VideosFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_FROM_TAB, tab)
                }
            }
        }
    }

    private var fromTab = 0

    private val viewModel: MediaViewModel by activityViewModels()

    /**
     * Video list adapter.
     */
    private val adapter = VideosAdapter()

    /**
     * Placeholder appended to the list while in selection mode.
     */
    private val placeholderConfig by lazy {
        BottomSpaceAdapter(dipToPx(188f))
    }

    /**
     * Helper combining the video adapter and the placeholder adapter.
     */
    private val concatAdapter by lazy {
        QuickAdapterHelper.Builder(adapter).build()
    }

    /**
     * Whether the list should be reloaded on the next [reset].
     */
    var pendingReload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to tab 0 when there are no arguments.
        fromTab = arguments?.getInt(EXTRA_FROM_TAB) ?: 0
    }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        setupList()
        observeViewModel()

        // After recreation the list is loaded right away instead of waiting for the lazy load.
        if (savedInstanceState != null) {
            loadVideoData()
        }
    }

    private fun observeViewModel() {
        viewModel.checkedState.observe(viewLifecycleOwner) { onSelectionChanged(it) }

        viewModel.selectAllState.observe(viewLifecycleOwner) { onSelectAllChanged(it) }

        viewModel.selectedIds.observe(viewLifecycleOwner) { onVideoListChanged(it) }

        viewModel.resultState.observe(viewLifecycleOwner) { applyMove(it) }

        viewModel.titleState.observe(viewLifecycleOwner) { applyRename(it) }
    }

    /**
     * Reloads the list without scrolling when the video list changes.
     */
    private fun onVideoListChanged(list: List<Int>) {
        // Ignored until the first lazy load, which loads the data itself.
        if (!isLoaded) return
        
        // Scroll position is kept because this is a background change, not a user action.
        loadVideoData(false)
    }


    private fun setupList() {
        binding?.videoList?.apply {
            recyclerView.adapter = concatAdapter.adapter
            // With no item animator, payload updates redraw in place without change animations.
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(context)
            adapter.addOnDebouncedChildClick(com.quatelin.cloud.R.id.llFolderName) { a, v, i ->
                onItemClick(this, a, v, i)
            }
            adapter.addOnDebouncedChildClick(com.quatelin.cloud.R.id.ivNormalCheckBox) { a, v, i ->
                onCheckBoxClick(a, v, i)
            }
            // A 50 ms debounce absorbs repeated taps so the preview opens once.
            adapter.setOnDebouncedItemClick(50L) { a, v, i ->
                onVideoClick(this, a, v, i)
            }
            adapter.addOnItemChildLongClickListener(com.quatelin.cloud.R.id.llFolderName) { a, v, i ->
                onFolderLongClick(a, v, i)
            }
            adapter.setOnItemLongClickListener { a, v, i -> onItemLongClick(a, v, i) }
        }
    }

    /**
     * Ids of the selected items.
     */
    override fun getSelectedIds(): List<Int> = adapter.selectedItems.keys.toList()

    /**
     * Whether any selected item has no parent folder.
     */
    override fun hasRootItemSelected(): Boolean = adapter.selectedItems
            .values
            .any { it.parentId == 0 }

    /**
     * Whether the list has any items.
     */
    override fun hasItems(): Boolean = adapter.items.isNotEmpty()

    /**
     * Name and details of the first selected video.
     */
    override fun getSelectedItemInfo(): Pair<String, LinkedHashMap<String, String?>> {
            val info = LinkedHashMap<String, String?>()
            // With no selected video, an empty name and empty details are returned.
            val item = viewModel.findItemsByIds(getSelectedIds()).firstOrNull()
                ?: return Pair("", info)

            info.apply {
               // A null value keeps the key in the map but marks the field as unknown. Here a zero
               // duration maps to null.
               put(
                   getStringSafe(R.string.duration),
                   item.duration.toLong().formatDurationSeconds().takeIf { item.duration.toFloat() > 0 }
               )

                put(
                    getStringSafe(R.string.dimensions),
                    "${item.width}x${item.height}".takeIf { item.width * item.height > 0 }
                )

                put(
                    getStringSafe(R.string.size),
                    item.totalSize.formatFileSize()
                )

                put(
                    getStringSafe(R.string.captured_time),
                    TimeUtils.millis2String(item.captureTime * 1000, "yyyy/MM/dd HH:mm")
                        .takeIf { item.captureTime > 0 }
                )

                put(
                    getStringSafe(R.string.created),
                    TimeUtils.millis2String(item.createTime * 1000, "yyyy/MM/dd HH:mm")
                        .takeIf { item.createTime > 0 }
                )

                put(
                    getStringSafe(R.string.modified),
                    TimeUtils.millis2String(item.updateTime * 1000, "yyyy/MM/dd HH:mm")
                        .takeIf { item.updateTime > 0 }
                )
            }
            return Pair(item.name, info)
        }

    /**
     * Tab this fragment was created for.
     */
    override fun getSourceType(): Int = fromTab

    /**
     * Reloads the list and scrolls to the top if a reload is pending.
     */
    override fun reset() {
        if (!isLoaded) return
        
        if (pendingReload) {
            // The flag is cleared before loading, so a second reset during the load does not
            // reload again.
            pendingReload = false
            loadVideoData(true)
        }
    }

    // ==================== Data loading ====================

    override fun onLazyLoad() {
        loadVideoData()
    }


    /**
     * Loads the videos and submits them to the adapter.
     *
     * @param scrollToTop whether to scroll to the top after loading
     * @param forceRefresh whether to force a refresh
     */
    fun loadVideoData(scrollToTop: Boolean = true, forceRefresh: Boolean = false) {
        // Read before launching so the coroutine is tied to the view lifecycle and is cancelled
        // when the view is destroyed. Calling this while no view exists throws.
        val owner = viewLifecycleOwner

        owner.lifecycleScope.launch {
            val list = viewModel.loadVideoData(forceRefresh)

            // updateList runs in the commit callback so that hasItems and the offset height see
            // the submitted items, not the previous ones.
            adapter.submitList(list){
                updateList(list, scrollToTop)
            }
        }
    }

    private fun updateList(
        list: List<CloudItem>,
        scrollToTop: Boolean
    ) {
        // Estimated total height at 88dp per row, used by the fast scroller. For example, 25
        // videos give 2200dp converted to pixels.
        binding?.videoList?.totalOffsetHeight = list.size * dipToPx(88f)

        if (scrollToTop) binding?.videoList?.recyclerView?.scrollToPosition(0)

        updateVisibility()
    }

    /**
     * Updates the visibility of list and empty-state views.
     */
    private fun updateVisibility() {
        if (hasItems()) {
            binding?.videoList?.setVisible()
            binding?.emptyView?.setGone()
        } else {
            binding?.videoList?.setGone()
            binding?.emptyView?.setVisible()
        }
    }

    // ==================== Interaction handling ====================

    /**
     * Folder name tap: toggles the selection or opens the item's parent folder.
     */
    private fun onItemClick(
        list: FastScrollRecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = this.adapter.getItem(position) ?: return

        // In selection mode a tap on the folder name toggles the selection instead of navigating.
        if (this.adapter.isSelectMode) toggleSelection(position)

        else CommonRouter.openCloudSelector(list.context, item.parentId) { }
    }

    /**
     * Checkbox tap: enters selection mode and selects the item.
     */
    private fun onCheckBoxClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        this.adapter.getItem(position) ?: return

        // The checkbox only starts selection. Once selection mode is on, this handler does nothing
        // and taps go through the item click instead.
        if (this.adapter.isSelectMode) return
        else this.adapter.enterSelectMode()

        toggleSelection(position)

        // Tells the other observers that this tab is now in selection mode.
        viewModel.checkedState.value = Pair(fromTab, true)
    }

    /**
     * Item tap: toggles the selection or opens the video preview.
     */
    private fun onVideoClick(
        list: FastScrollRecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = this.adapter.getItem(position) ?: return

        if (this.adapter.isSelectMode) toggleSelection(position)

        else CloudUtils.openPreview(list.context, item, this.adapter.items, 1)
    }

    // ==================== Event handling ====================

    /**
     * Enters or leaves selection mode when the event is for this tab.
     */
    private fun onSelectionChanged(t: Pair<Int, Boolean>) {
        // The view model is shared by the activity's tabs, so events for other tabs must be
        // ignored.
        if (t.first != fromTab) return

        if (t.second) {
            adapter.enterSelectMode()

            concatAdapter.addAfterAdapter(placeholderConfig)
        }
        else {
            adapter.exitSelectMode()

            concatAdapter.removeAdapter(placeholderConfig)
        }

        // The count is published after the mode change, so leaving selection mode reports the
        // count after exit.
        viewModel.countState.value = Pair(fromTab, this.adapter.selectedCount())

        viewModel.selectModeState.value = Pair(t.second, this.adapter.selectedCount())
    }

    /**
     * Toggles the selection of one item and publishes the new selection.
     */
    private fun toggleSelection(position: Int) {
        adapter.toggleSelection(position)

        viewModel.countState.value = Pair(fromTab, this.adapter.selectedCount())

        // Publishes whether all items are selected after every toggle, in addition to the count.
        viewModel.allSelectedState.value = adapter.isAllSelected()
    }

    /**
     * Selects or clears all items when the event is for this tab.
     */
    private fun onSelectAllChanged(t: Pair<Int, Boolean>) {
        if (t.first != fromTab) return

        if (t.second) adapter.selectAll()

        else adapter.clearSelectedItems()

        // Only the count is published here, not the selected items.
        viewModel.countState.value = Pair(fromTab, adapter.selectedCount())
    }

    
    /**
     * Folder name long press: enters selection mode.
     */
    private fun onFolderLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        return enterSelectionMode(position)
    }

    /**
     * Item long press: enters selection mode.
     */
    private fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        return enterSelectionMode(position)
    }

    /**
     * Returns true only when the press started selection, consuming the long click. In selection
     * mode it returns false and changes nothing.
     */
    private fun enterSelectionMode(position: Int): Boolean {
        if (!adapter.isSelectMode) {
            // The mode change goes through the shared state, so onSelectionChanged also adds the
            // placeholder before this item is selected.
            viewModel.checkedState.value = Pair(fromTab, true)

            toggleSelection(position)

            return true
        } else return false
    }

    // ==================== Move and rename ====================

    /**
     * Updates the parent folder of moved items.
     *
     * `Triple(parentId, parentName, ids)`
     */
    private fun applyMove(t: Triple<Int, String, List<Int>>) {
        if (!isLoaded) return

        // Ids that are not in the current list are skipped.
        for (id in t.third) {
            val position = adapter.items.indexOfFirst { x -> x.id == id }

            adapter.getItem(position)?.apply {
                parentId = t.first
                parentName = t.second

                // The payload rebinds only the folder title part of the row instead of the whole
                // row.
                adapter.notifyItemChanged(position, MediaItemPayload(fileInfoChange = true))
            }
        }
    }

    /**
     * Updates the name of a renamed item.
     *
     * `Pair(id, name)`
     */
    private fun applyRename(t: Pair<Int, String>) {
        if (!isLoaded) return

        val position = adapter.items.indexOfFirst { x -> x.id == t.first }

        adapter.getItem(position)?.apply {
            name = t.second

            // The payload limits the rebind to the title.
            adapter.notifyItemChanged(position, MediaItemPayload(fileNameChange = true))
        }
    }
    
    
// ==================== Playback progress ====================

/**
 * Updates the watched progress of the item matching [WatchVideoEvent].
 */
@Subscribe(threadMode = ThreadMode.MAIN)
fun onWatchVideoEvent(event: WatchVideoEvent) {
    // The event carries the id as a string, so ids are compared as text. An unknown id gives -1,
    // and the null-returning getItem then skips the update.
    val position = adapter.items.indexOfFirst { x -> x.id.toString() == event.videoPath }

    adapter.getItem(position)?.apply {
        watchedPercent = event.percent

        // Progress uses the same payload as a move, so the same part of the row is rebound.
        adapter.notifyItemChanged(position, MediaItemPayload(fileInfoChange = true))
    }
}


/**
 * Needed so onWatchVideoEvent receives events.
 */
override fun isEventBusEnabled(): Boolean = true
}
