/*
 * Shows a list of audio cloud items in one of two modes chosen by a tab argument: the recently
 * played list fetched from the network, or the full audio set loaded through the shared activity
 * view model. Loads triggered by lazy loading, state restore, retry and refresh events go through
 * loadAudioData, which stores the result in mediaDataList and submits it to AudioAdapter.
 * Selection mode is coordinated through LiveData on the activity-scoped MediaViewModel, and every
 * pair is tagged with fromTab so instances for other tabs ignore it. EventBus subscribers refresh
 * the list and patch playback progress in place using partial-change payloads.
 */
package com.quatelin.cloud.media.audio

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.R
import com.quatelin.cloud.media.CloudMediaActivity
import com.quatelin.cloud.media.MediaItemPayload
import com.quatelin.cloud.media.MediaPlaylist
import com.quatelin.cloud.media.MediaViewModel
import com.quatelin.libbase.base.LazyFragment
import com.quatelin.libbase.event.RefreshLocalCloudFileEvent
import com.quatelin.libbase.event.WatchVideoEvent
import com.quatelin.libbase.widget.BottomSpaceAdapter
import com.quatelin.libcommon.watch.WatchedUtil
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.RecentlyPlayList
import com.quatelin.libhttp.http.ResultBuilder
import com.quatelin.libhttp.http.launchAndCollect
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import app.common.ext.dipToPx
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.visible
import app.databinding.FragmentAudioBinding
import app.net.events.NetEventsFactory
import kotlinx.coroutines.launch
import utils.CloudUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements MediaPlaylist so the host can read the selection, the source tab and item details
 * from this list.
 */
class AudiosFragment :
    LazyFragment<FragmentAudioBinding>(FragmentAudioBinding::inflate), MediaPlaylist {

    companion object {
        const val EXTRA_FROM_TAB = "extra_from_tab"
        /**
         * Only this value selects the network recently played list; any other value, including the
         * default 0, uses the view model load path.
         */
        const val TAB_RECENTLY = 1

        /**
         * Success hides the status overlay, while loading and fail show it with different
         * children.
         */
        private const val VIEW_STATE_LOADING = 1
        private const val VIEW_STATE_FAIL = 3
        private const val VIEW_STATE_SUCCESS = 4

        fun newInstance(tab: Int = 0) = AudiosFragment().apply {
            arguments = Bundle().apply { putInt(EXTRA_FROM_TAB, tab) }
        }
    }

    /**
     * Tags every LiveData pair this fragment publishes or accepts, and is returned as the source
     * type.
     */
    private var fromTab: Int = 0

    /**
     * Scoped to the activity, so sibling fragments share it; this is why each observer checks the
     * tab first.
     */
    private val viewModel: MediaViewModel by activityViewModels()
    private val audioAdapter = AudioAdapter()
    /**
     * Spacer of 180dp appended after the list only while selection mode is on.
     */
    private val itemDecoration by lazy { createItemDecoration() }
    private val quickAdapter by lazy { createQuickAdapter() }

    /**
     * Null means nothing has been loaded yet; on the recently tab, a non-null value lets
     * loadAudioData reuse it unless a refresh is forced.
     */
    private var mediaDataList: List<CloudItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to tab 0.
        fromTab = arguments?.getInt(EXTRA_FROM_TAB) ?: 0
    }

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        initViews()
        observeViewModel()
        // Loads at once only when restoring from saved state; on first creation loading waits for
        // onLazyLoad.
        savedInstanceState?.let {
            loadAudioData()
        }
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun getSourceType(): Int = fromTab

    fun isRecentlyTab() = fromTab == TAB_RECENTLY


    /**
     * Only the recently tab reacts. It leaves selection mode and publishes a false checked state
     * so the observer removes the spacer. A null result leaves the list and overlay unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayListUpdateEvent(event: NetEventsFactory) {
        if (isRecentlyTab()) {
            audioAdapter.exitSelectionMode()
            viewModel.checkedState.value = Pair(fromTab, false)
            getPlayList { list ->
                if (list != null) {
                    LogUtils.eTag("Cloud Audio", "onPlayListUpdateEvent mediaDataList: ${mediaDataList?.size}")
                    mediaDataList = list
                    audioAdapter.submitList(list)
                    // Each row is counted as 80dp, so 5 items give a total of 400dp converted to
                    // pixels.
                    binding?.fileList?.totalOffsetHeight = list.size * dipToPx(80f)
                    binding?.fileList?.visible()
                    setViewState(VIEW_STATE_SUCCESS)
                }
            }
        }
    }


    // ==================== 视图操作（增删改） ====================
    private fun renameItem(pair: Pair<Number, String>) {
        if (!isLoaded) return
        // An unknown id gives -1; the rename is applied only when getItem returns an item for that
        // index.
        val index = audioAdapter.items.indexOfFirst { it.id == pair.first.toInt() }
        audioAdapter.getItem(index)?.let { item ->
            item.name = pair.second
            audioAdapter.notifyItemChanged(index, MediaItemPayload(fileNameChange = true))
        }
    }


    // ==================== 初始化 ====================

    private fun initViews() {
        binding?.fileList?.gone()
        binding?.fileList?.let { fileList ->
            fileList.recyclerView.apply {
                adapter = quickAdapter.adapter
                layoutManager = LinearLayoutManager(fileList.context)
                // With no item animator, payload-based changes are applied without the default
                // change animation.
                itemAnimator = null
            }

            // Clicks within 50ms of each other are dropped.
            audioAdapter.setOnDebouncedItemClick(50L) { _, _, index ->
                onItemClick(fileList, index)
            }

            // The checkbox enters selection mode and toggles the row directly; publishing the
            // checked state then lets the observer add the spacer and publish the count.
            audioAdapter.addOnItemChildClickListener(R.id.ivNormalCheckBox) { _, _, index ->
                audioAdapter.getItem(index)?.let {
                    audioAdapter.enterSelectionMode()
                    audioAdapter.toggleSelection(index)
                    viewModel.allSelectedState.value = audioAdapter.isAllSelected()
                    viewModel.checkedState.value = Pair(fromTab, true)
                }
            }

            // The click is consumed only when this press started selection mode.
            audioAdapter.setOnItemLongClickListener { _, _, index ->
                startSelectionMode(index)
            }
        }

        // The empty-state layout is used only for the recently tab.
        if (isRecentlyTab()) {
            audioAdapter.isStateViewEnable = true
            context?.let { ctx ->
                audioAdapter.setStateViewLayout(ctx, R.layout.audio_empty_layout)
            }
        }

        binding?.retryButton?.let { retryButton ->
            ClickUtils.applySingleDebouncing(retryButton, 500L) {
                // Retry always forces a new fetch instead of reusing mediaDataList.
                loadAudioData(forceRefresh = true)
            }
        }
    }

    private fun createQuickAdapter(): QuickAdapterHelper {
        return QuickAdapterHelper.Builder(audioAdapter).build()
    }

    private fun createItemDecoration(): BottomSpaceAdapter {
        return BottomSpaceAdapter(dipToPx(180f))
    }


    // ==================== ViewModel 监听 ====================

    private fun observeViewModel() {
        // The pair is (tab, selection on or off); it also drives the spacer and republishes the
        // count.
        viewModel.checkedState.observe(viewLifecycleOwner) { pair ->
            if (pair.first != fromTab) return@observe

            if (pair.second) {
                audioAdapter.enterSelectionMode()
                quickAdapter.addAfterAdapter(itemDecoration)
            } else {
                audioAdapter.exitSelectionMode()
                quickAdapter.removeAdapter(itemDecoration)
            }

            viewModel.apply {
                countState.value = Pair(fromTab, audioAdapter.selectedCount)
                // selectModeState receives the selection-mode flag together with the current count,
                // not the tab number.
                selectModeState.value = Pair(pair.second, audioAdapter.selectedCount)
            }
        }

        // The pair is (tab, select all or clear).
        viewModel.selectAllState.observe(viewLifecycleOwner) { pair ->
            if (pair.first != fromTab) return@observe

            // true selects every item. false clears the selection and redraws the rows.
            if (pair.second) {
                audioAdapter.selectAll()
            } else {
                audioAdapter.clearSelectionAndRefresh()
            }
            viewModel.countState.value = Pair(fromTab, audioAdapter.selectedCount)
        }

        // Any change to the selected ids reloads non-recently tabs without forcing a refresh,
        // after leaving selection mode.
        viewModel.selectedIds.observe(viewLifecycleOwner) {
            if (!isRecentlyTab() && isLoaded) {
                audioAdapter.exitSelectionMode()
                loadAudioData()
            }
        }

        // The triple is (new parent id, new parent name, moved file ids); each moved row that is
        // present gets its parent updated and rebound.
        viewModel.resultState.observe(viewLifecycleOwner) { triple ->
            if (!isLoaded) return@observe

            triple.third.forEach { fileId ->
                val index = audioAdapter.items.indexOfFirst { it.id == fileId.toInt() }
                audioAdapter.getItem(index)?.let { item ->
                    item.parentId = triple.first.toInt()
                    item.parentName = triple.second
                    audioAdapter.notifyItemChanged(index, MediaItemPayload(fileInfoChange = true))
                }
            }
        }

        // The pair is (item id, new name).
        viewModel.titleState.observe(viewLifecycleOwner) { pair ->
            renameItem(pair)
        }
    }


    // ==================== 用户交互（点击 / 选择） ====================

    private fun onItemClick(view: View, position: Int) {
        audioAdapter.getItem(position)?.let {
            // In selection mode a tap toggles the row; otherwise the preview opens with the whole
            // adapter list as its playlist.
            if (audioAdapter.selectionMode) {
                onItemSelected(position)
            } else {
                CloudUtils.openPreview(
                    view.context,
                    it,
                    audioAdapter.items,
                    2
                )
            }
        }
    }

    private fun startSelectionMode(position: Int): Boolean {
        if (!audioAdapter.selectionMode) {
            // LiveData setValue notifies active observers before returning, so selection mode is
            // already on when the row is toggled below.
            viewModel.checkedState.value = Pair(fromTab, true)
            onItemSelected(position)
            return true
        }
        return false
    }

    private fun onItemSelected(position: Int) {
        audioAdapter.toggleSelection(position)
        viewModel.allSelectedState.value = audioAdapter.isAllSelected()
        viewModel.countState.value = Pair(first = fromTab, second = audioAdapter.selectedCount)
    }


    // ==================== 多选操作 ====================

    override fun reset() {
        // Non-recently tabs report an editable state as true; the recently tab reports false.
        viewModel.editState.value = !isRecentlyTab()
    }

    override fun getSelectedIds(): List<Int> {
        // The selectedItems keys are used as item ids.
        return audioAdapter.selectedItems.keys.toList()
    }

    override fun hasRootItemSelected(): Boolean {
       // A parent id of 0 counts as the root folder.
       return audioAdapter.selectedItems.values.any { it.parentId == 0 }
    }

    override fun hasItems(): Boolean {
        return audioAdapter.items.isNotEmpty()
    }

    // Name of the first selected item and its details (duration, size, created, modified)
    override fun getSelectedItemInfo(): Pair<String, LinkedHashMap<String, String?>> {
        val map = LinkedHashMap<String, String?>()
        // The item is looked up through the view model by the first selected id; with nothing
        // found the name is empty and the map is empty.
        val item = viewModel.findItemsByIds(getSelectedIds()).firstOrNull()
        val name: String
        if (item != null) {
            name = item.name
            // A LinkedHashMap keeps the rows in insertion order: duration, size, created,
            // modified. A null value marks a missing field.
            map[getStringSafe(com.quatelin.libresource.R.string.duration)] =
                if (item.duration > 0f) item.duration.toLong().formatDurationSeconds() else null
            map[getStringSafe(com.quatelin.libresource.R.string.size)] = item.totalSize.formatFileSize()
            map[getStringSafe(com.quatelin.libresource.R.string.created)] =
                if (item.createTime <= 0L) null else TimeUtils.millis2String(item.createTime * 1000, "yyyy/MM/dd HH:mm")
            map[getStringSafe(com.quatelin.libresource.R.string.modified)] =
                if (item.updateTime > 0L) TimeUtils.millis2String(item.updateTime * 1000, "yyyy/MM/dd HH:mm") else null
        } else {
            name = ""
        }
        return Pair(name, map)
    }

    // ==================== 最近播放列表加载 ====================
    fun getPlayList(callback: (List<CloudItem>?) -> Unit) {
        // The same type 3 is requested from the server and stamped as the media type on each item
        // built.
        launchAndCollect({ OkRepository.getPlaylist(3) }) {
            collectPlayList(callback, 3, this@AudiosFragment, this)
        }
    }

    private fun collectPlayList(
        callback: (List<CloudItem>?) -> Unit,
        mediaType: Int,
        fragment: AudiosFragment,
        builder: ResultBuilder<RecentlyPlayList>,
    ) {
        // The callback gets a list on success and null on failure or exception, so callers can
        // tell an empty result from an error.
        builder.setOnSuccess { response ->
            callback(tocloudItems(response, mediaType))
        }
        builder.setOnFailure { _, _ ->
            callback(null)
        }
        builder.setOnException {
            callback(null)
        }
        // Runs after any outcome to stop the host's refresh indicator.
        builder.setOnComplete {
            finishIfVisible(fragment)
        }
    }

    // 将播放列表明细数据转换成媒体数据
    private fun tocloudItems(
        response: RecentlyPlayList?,
        mediaType: Int
    ): List<CloudItem> {
        val mediaList = ArrayList<CloudItem>()
        // A null response or list yields an empty, non-null list, which callers treat as success.
        response?.list?.forEach { play ->
            val item = CloudItem(
                id = play.id,
                name = play.name,
                downloadUrl = play.download_url,
                totalSize = play.totalSize,
                updateTime = play.updateTime,
                createTime = play.createTime,
                mediaType = mediaType,
                watchedPercent = WatchedUtil.getPercent(play.id.toString()) ?: 0
            )
            mediaList.add(item)
        }
        return mediaList
    }

    private fun finishIfVisible(fragment: AudiosFragment) {
        // Only the tab the activity currently shows may end the refresh.
        if (fragment.viewModel.sourceType == fragment.fromTab) {
            (fragment.activity as? CloudMediaActivity)?.finishRefresh()
        }
    }

    override fun onLazyLoad() {
        loadAudioData()
    }

    fun loadAudioData(forceRefresh: Boolean = false) {
        // Submits the stored list and makes the list visible; it does nothing while mediaDataList
        // is null.
        fun cacheMediaData() {
            mediaDataList?.let { data ->
                LogUtils.eTag("Cloud Audio", "loadAudioData mediaDataList: ${mediaDataList?.size}, isRecently:${isRecentlyTab()}")
                audioAdapter.submitList(data)
                binding?.fileList?.totalOffsetHeight = data.size * dipToPx(80f)
                binding?.fileList?.visible()
            }
        }
        if (isRecentlyTab()) {
            if (mediaDataList != null && !forceRefresh) {
                cacheMediaData()
            } else {
                // The loading overlay appears only over an empty list, so a refresh keeps existing
                // rows visible.
                if (!hasItems()) setViewState(VIEW_STATE_LOADING)
                getPlayList { list ->
                    if (list != null) {
                        mediaDataList = list
                        cacheMediaData()
                        setViewState(VIEW_STATE_SUCCESS)
                    } else {
                        setViewState(VIEW_STATE_FAIL)
                    }
                }
            }
        } else {
            // Runs in the view lifecycle scope, so the load stops when the view is destroyed. This
            // path never changes the status overlay.
            viewLifecycleOwner.lifecycleScope.launch {
                val allAudio = viewModel.loadAudioData(forceRefresh)
                mediaDataList = allAudio.toList()
                cacheMediaData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshLocalCloudFileEvent(event: RefreshLocalCloudFileEvent) {
        LogUtils.eTag("Cloud Audio", "onRefreshLocalCloudFileEvent ${event.dataIsChange}, ${isRecentlyTab()}")
        // Only a real data change forces a reload, on either kind of tab.
        if (event.dataIsChange) {
            loadAudioData(true)
        }
    }

    // 更新视频播放进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoEvent(event: WatchVideoEvent) {
        // Rows are matched by comparing the item id as a string with the event's path field.
        val index = audioAdapter.items.indexOfFirst { it.id.toString() == event.videoPath }
        audioAdapter.getItem(index)?.let { item ->
            item.watchedPercent = event.percent
            audioAdapter.notifyItemChanged(index, MediaItemPayload(fileInfoChange = true))
        }
    }

    /**
     * A state other than the three constants shows the overlay without changing its children.
     */
    private fun setViewState(state: Int) {
        if (state == VIEW_STATE_SUCCESS) {
            binding?.netFailLayout?.gone()
        } else {
            binding?.netFailLayout?.visible()
            when (state) {
                VIEW_STATE_LOADING -> {
                    binding?.loadingProgress?.visible()
                    binding?.netFailText?.gone()
                    binding?.retryButton?.gone()
                }

                VIEW_STATE_FAIL -> {
                    binding?.loadingProgress?.gone()
                    binding?.netFailText?.visible()
                    binding?.retryButton?.visible()
                }
            }
        }
    }
}
