/*
 * Hosts a tabbed cloud-media screen for photos, videos or audio, chosen once from the launching
 * intent, and lets the user browse, filter, refresh and act on selected files. initView builds the
 * static texts and then wires the pager, app bar and LiveData observers; everything after that is
 * driven by MediaViewModel state. Each tab's fragment is looked up through the "f<position>" tag
 * that FragmentStateAdapter assigns, and the fragment supplies selected ids, item info and
 * reloads. checkedState is the single switch between normal and selection mode, so every action
 * that finishes (move, delete, rename, share, download) resets it to leave selection mode.
 */
package com.quatelin.cloud.media

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ColorUtils
import com.fs.room.bean.CloudItem
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.cloud.media.audio.AudiosFragment
import com.quatelin.cloud.media.photos.PhotoFilter
import com.quatelin.cloud.media.photos.PhotosFragment
import com.quatelin.cloud.media.pop.PhotosFilterPop
import com.quatelin.cloud.media.pop.PhotosMorePop
import com.quatelin.cloud.media.pop.VideosFilterPop
import com.quatelin.cloud.media.videos.VideoFilter
import com.quatelin.cloud.media.videos.VideosFragment
import com.quatelin.cloud.pop.CreateFolderDialogFragment
import com.quatelin.cloud.pop.SelectUploadDirDialogFragment
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.snack.CommendBellSnack
import com.quatelin.libbase.snack.CommendBellView
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libresource.R

import app.databinding.CloudMediaBinding
import com.quatelin.libbase.dialog.DeleteConfirmDialog
import app.mode.showTwoButtonDialog
import app.net.events.NetEventsFactory
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextColorRes
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import Evverix.FileDetailPop
import Evverix.SortPop
import app.preference.OkPreferences
import utils.CloudUtils
import router.CommonRouter
import utils.CloudPrefs
import app.common.StoragePermissions
import app.functional.Callback2
import share.ShareHelper
import app.common.ToastHelper

import org.greenrobot.eventbus.EventBus

class CloudMediaActivity : BaseParseActivity<CloudMediaBinding>(CloudMediaBinding::inflate) {
    /**
     * Resolved once and used for the greyed tab text and indicator while tabs are disabled in
     * selection mode.
     */
    private val lineColor = ColorUtils.getColor(R.color.color_line)
    private var audioRecentMenu: View? = null
    /**
     * Lazy so the intent extra is read once; every mode check goes through mediaTypeOf and sees
     * the same value.
     */
    private val mediaTypeLazy: Lazy<Int> = lazy { readMediaType() }

    /**
     * The popups below are created on first use and kept, so their state survives being shown
     * again.
     */
    private var photosFilterPop: PhotosFilterPop? = null
    private var videosFilterPop: VideosFilterPop? = null
    private var photosMorePop: PhotosMorePop? = null
    private var sortPop: SortPop? = null

    /**
     * Kept in step with allSelectedState by updateSelectAllText, so other code can read the
     * current select-all state without observing LiveData.
     */
    var allSelected: Boolean = false
    lateinit var viewModel: MediaViewModel

    /**
     * 初始化
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The ViewModel must exist before any other step, because the pager setup and the
        // observers below both read and write its state.
        viewModel = ViewModelProvider(this).get(MediaViewModel::class.java)
        binding.ivBack.setClick { finish() }
        // Media type 0, 1 and 2 select the photo, video and audio strings; any other value leaves
        // the title empty, and the same mapping is repeated for the search hint, empty-state text
        // and upload button.
        binding.tvTitle.setTextIfChanged(
            when (mediaTypeOf()) {
                0 -> getStringSafe(R.string.albums)
                1 -> getStringSafe(R.string.cloud_file_videos)
                2 -> getStringSafe(R.string.cloud_file_audios)
                else -> ""
            }
        )
        val search = when (mediaTypeOf()) {
            0 -> getStringSafe(R.string.search_images)
            1 -> getStringSafe(R.string.search_videos)
            2 -> getStringSafe(R.string.search_audios)
            else -> ""
        }
        // The transfer view gets lifecycle callbacks directly from the activity.
        lifecycle.addObserver(binding.transferView)
        binding.ivBarSearch.setOnClickListener(SearchClickListener(binding.ivBarSearch, this))
        binding.tvSearchType.setTextIfChanged(search)
        binding.tvSelectCount.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))
        // The date grouping bar exists only for photos; its later visibility changes are guarded
        // by isPhotoMode for the same reason.
        binding.dateSelectView.isVisible = isPhotoMode()
        binding.tvCancel.setOnClickListener(ClearSelectionListener(binding.tvCancel, this))
        binding.tvSelectCount.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))
        binding.tvSelectAll.setOnClickListener(SelectToggleListener(binding.tvSelectAll, this))
        binding.ivMediaFilter.setClick {
            showFilterPop()
        }
        binding.flSearchImg.setOnClickListener(MediaTypeClickListener(binding.flSearchImg, this))
        // 根据mediaType动态设置"no_record"的文字
        binding.tvNoRecord.text = when (mediaTypeOf()) {
            0 -> getStringSafe(R.string.no_photos_yet)
            1 -> getStringSafe(R.string.no_videos_yet)
            2 -> getStringSafe(R.string.no_audios_yet)
            else -> ""
        }

        // 根据mediaType动态设置"Upload photos"文字
        binding.tvUploadMedia.text = when (mediaTypeOf()) {
            0 -> getStringSafe(R.string.str_upload_images)
            1 -> getStringSafe(R.string.str_upload_videos)
            2 -> getStringSafe(R.string.upload_audios)
            else -> ""
        }
        binding.tvUploadMedia.setClick {
            backupMedia()
        }

        // 设置刷新监听
        binding.llRefresh.setOnRefreshListener {
            refreshFragmentsSelection()
        }
        // Click wiring and the app bar listener must come before setupViewPager, and observers are
        // registered last so that the editState value set during pager setup is delivered to them.
        bindClickListeners()
        setupAppBarListener()
        setupViewPager()
        observeViewModel()
    }

    fun setupAppBarListener() {
        // An offset of 0 means the app bar is fully expanded, where the full search field is on
        // screen, so the compact search icon is hidden; any collapse shows it.
        binding.layoutAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.ivBarSearch.isGone = verticalOffset == 0
        })
    }

    fun setupViewPager() {
        // Photo fragments are created with arguments 0, 2, 1 while videos use 0, 1, 2, so tab
        // positions do not map to the same source numbers in every mode.
        val fragments = when (mediaTypeOf()) {
            0 -> listOf(PhotosFragment.newInstance(0), PhotosFragment.newInstance(2), PhotosFragment.newInstance(1))
            1 -> listOf(VideosFragment.newInstance(0), VideosFragment.newInstance(1), VideosFragment.newInstance(2))
            2 -> listOf(AudiosFragment.newInstance(), AudiosFragment.newInstance(1))
            else -> emptyList()
        }

        val tabTitles = when (mediaTypeOf()) {
            0 -> listOf(
                getStringSafe(R.string.all_photos),
                getStringSafe(R.string.uploads),
                getStringSafe(R.string.cloud_save)
            )
            1 -> listOf(
                getStringSafe(R.string.all_videos),
                getStringSafe(R.string.cloud_save),
                getStringSafe(R.string.uploads)
            )
            2 -> listOf(
                getStringSafe(R.string.all_audios),
                getStringSafe(R.string.recently)
            )
            else -> emptyList()
        }

        // Lists the same numbers as the newInstance arguments, position by position, so sourceType
        // can be derived from a tab index before any fragment exists. For example, photo index 1
        // gives tabsOrder[1] = 2.
        val tabsOrder = when (mediaTypeOf()) {
            0 -> listOf(0, 2, 1)
            1 -> listOf(0, 1, 2)
            2 -> listOf(0, 1)
            else -> emptyList()
        }

        binding.apply {
            // 获取上次选中的标签索引
            val lastSelectedIndex = when {
                isPhotoMode() -> CloudPrefs.lastPhotoIndex
                isVideoMode() -> CloudPrefs.lastVideoIndex
                else -> CloudPrefs.lastAudioIndex
            }

            // tabLayout宽度设为自适应
            tabLayout.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

            // 更新 ViewModel 状态
            if (isAudioMode()) {
                viewModel.editState.value = lastSelectedIndex <= 0
            }
            viewPager.adapter = MediaPagerAdapter(fragments, supportFragmentManager, lifecycle)
            // Keeping every page alive means findFragmentByTag can reach all tabs, which the
            // filter and refresh loops depend on to mark hidden pages pending.
            viewPager.offscreenPageLimit = fragments.size
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = tabTitles.getOrNull(position)
            }.attach()
            // Set from tabsOrder rather than from a fragment, because the fragments are not yet
            // attached at this point.
            viewModel.sourceType = tabsOrder.getOrNull(lastSelectedIndex) ?: 0
            // 恢复上次选中的标签位置
            viewPager.setCurrentItem(lastSelectedIndex, false)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val fragment =
                        supportFragmentManager.findFragmentByTag("f$position") as? MediaPlaylist
                    // A fragment that is not yet created or is of another type yields source 0;
                    // reset lets the newly shown tab clear its own state.
                    viewModel.sourceType = fragment?.sourceType ?: 0
                    fragment?.reset()
                    // 保存选中的索引
                    when {
                        isPhotoMode() -> CloudPrefs.lastPhotoIndex = position
                        isVideoMode() -> CloudPrefs.lastVideoIndex = position
                        else -> CloudPrefs.lastAudioIndex = position
                    }
                }
            })
        }
    }

    private fun observeViewModel() {
        // Alpha is used instead of visibility so the date bar keeps its layout space while hidden.
        viewModel.dateSelectVisibleState.observe(this) { visible ->
            updateDateSelectAlpha(visible)
        }
        // The Pair holds the source type and whether selection mode is on; only the Boolean is
        // used here.
        viewModel.checkedState.observe(this) { pair ->
            onSelectionModeChanged(pair)
        }
        // A date grouping choice changes the ViewModel group mode before the visible photo tab
        // reloads, so the reload uses the new mode.
        binding.dateSelectView.onSelectedCallback = { dateMode ->
            onDateSelected(dateMode)
        }
        viewModel.allSelectedState.observe(this) { allSelected ->
            updateSelectAllText(allSelected)
        }
        viewModel.countState.observe(this) { pair ->
            updateSelectCount(pair)
        }
        viewModel.selectModeState.observe(this) { pair ->
            updateMenuVisibility(pair)
        }
        viewModel.emptyState.observe(this) { isEmpty ->
            updateEmptyState(isEmpty)
        }
        viewModel.editState.observe(this) { isEditable ->
            updateFilterVisibility(isEditable)
        }
    }

    /**
     * Ignored outside photo mode, because only photos show the date bar.
     */
    private fun updateDateSelectAlpha(visible: Boolean) {
        if (isPhotoMode()) {
            val alpha = if (visible) 1f else 0f
            binding.dateSelectView.alpha = alpha
        }
    }

    private fun onSelectionModeChanged(pair: Pair<Int, Boolean>) {
        if (pair.second) {
            enterSelectMode()
        } else {
            enterNormalMode()
        }
        // Stored after the UI switch; back presses and the filter button consult this flag instead
        // of observing the LiveData.
        viewModel.selectionMode = pair.second
    }

    private fun onDateSelected(dateMode: Int) {
        viewModel.setGroupMode(dateMode)
        (supportFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? PhotosFragment)?.loadAlbumsData(
            forceRefresh = true
        )
    }

    /**
     * The sort name and direction are packed into one preference code, then only the first audio
     * tab (tag f0) reloads, because the sort applies there.
     */
    private fun onSortChanged(sort: String, reverse: Boolean) {
        OkPreferences.audioSortType = CloudUtils.getSortTypeCode(sort, reverse)
        (supportFragmentManager.findFragmentByTag("f0") as? AudiosFragment)?.loadAudioData(true)
    }

    /**
     * Defaults to 0, i.e. photo mode, when the extra or the intent is missing.
     */
    private fun readMediaType(): Int = intent?.getIntExtra("key_media_type", 0) ?: 0

    private fun updateSelectAllText(allSelected: Boolean) {
        binding.tvSelectAll.text =
            if (allSelected) getStringSafe(R.string.deselect_all) else getStringSafe(R.string.select_all)
        this.allSelected = allSelected
    }

    /**
     * Counts of 2 and more use the plural string; 0 and 1 use the singular one. For example, 3
     * gives items_select_count and 1 gives item_select_count.
     */
    private fun updateSelectCount(pair: Pair<*, Int>) {
        val count = pair.second
        if (count > 1) {
            binding.tvSelectCount.setTextIfChanged(
                getStringSafe(R.string.items_select_count, count)
            )
        } else {
            binding.tvSelectCount.setTextIfChanged(
                getStringSafe(R.string.item_select_count, count)
            )
        }
        // Button enablement follows every count change, not only entry into selection mode.
        updateSelectionButtons(count)
    }

    private fun onMoveResult(dirType: Int, dir: String, files: List<Int>, success: Boolean) {
        // Loading is dismissed on failure as well; only success leaves selection mode and
        // publishes the result.
        dismissLoading()
        if (success) {
            CommendBellSnack.show(
                this,
                getStringSafe(R.string.str_tip_move_success),
                getStringSafe(R.string.str_toast_view),
                object : CommendBellView.OperaListener {
                    // The snackbar action opens the destination folder from the dirType and name
                    // chosen in the move dialog.
                    override fun onAction() = CommonRouter.openFiles(this@CloudMediaActivity, dirType, dir)
                }
            )
            viewModel.checkedState.value = Pair(viewModel.sourceType, false)
            // The Triple of target dir id, dir name and moved ids is published so observers can
            // update their lists.
            viewModel.resultState.value = Triple(dirType, dir, files)
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        binding.emptyDataLayout.isVisible = isEmpty
        binding.hasDataLayout.isVisible = !isEmpty
        // An empty list also hides the date bar (gone, not just transparent) so it does not float
        // over the empty layout.
        if (isEmpty && binding.dateSelectView.isVisible) binding.dateSelectView.setGone()
        // Every empty/non-empty update also ends any pull-to-refresh in progress.
        binding.llRefresh.finishRefresh()
    }

    /**
     * The Pair holds whether the action menu is shown and the current selection count.
     */
    private fun updateMenuVisibility(pair: Pair<Boolean, Int>) {
        // The recent-audio tab has its own action bar, so the general menu, date bar and button
        // states are left untouched there.
        if (isRecentAudioTab()) {
            binding.menuActionViewAudioRecent.isVisible = pair.first
        } else {
            binding.menuActionView.root.isVisible = pair.first
            // Invisible rather than gone, so the photo list does not jump while the action menu
            // covers the date bar.
            if (isPhotoMode()) binding.dateSelectView.isInvisible = pair.first
            if (pair.first) updateSelectionButtons(pair.second)
        }
    }

    private fun updateFilterVisibility(isEditable: Boolean) {
        binding.ivMediaFilter.isVisible = isEditable
    }

    private fun onOperationFinished() {
        dismissLoading()
        // postValue hands the change to the main thread instead of setting it immediately, since
        // it is called from the share callback.
        viewModel.checkedState.postValue(Pair(viewModel.sourceType, false))
    }

    fun showMoreMenu() {
        if (photosMorePop == null) {
            photosMorePop = PhotosMorePop(this).also {
                it.callback = { enterSelect ->
                    onPhotoMoreToggle(enterSelect)
                }
            }
        }
        // Re-evaluated on every show, so the select entry is enabled only while the current tab
        // has items.
        photosMorePop?.setConfirmEnabled(currentFragmentHasItems())
        photosMorePop?.showPopupWindow()
    }

    /**
     * true enters selection mode on the current source; false opens the backup list screen.
     */
    private fun onPhotoMoreToggle(enterSelect: Boolean) {
        if (enterSelect) {
            viewModel.checkedState.value = Pair(viewModel.sourceType, true)
        } else {
            CommonRouter.openBackupList(this)
        }
    }

    fun finishRefresh() {
        binding.llRefresh.finishRefresh()
    }

    private fun onDeleteClicked(ids: List<Int>, result: Int) {
        // Only a dialog result of 1 sends the delete request; any other result does nothing.
        if (result == 1) {
            launchWithLoadingAndCollect({ deletePlayRecordRequest(ids) }) {
                onSuccess { onDeleteSuccess(it) }
            }
        }
    }

    private fun onDeleteSuccess(any: Any?) {
        ToastHelper.showShort(getStringSafe(R.string.delete_successfully))
        // The posted event lets subscribers elsewhere refresh after the history removal.
        EventBus.getDefault().post(NetEventsFactory())
    }

    /**
     * Tells the base activity to register this screen with EventBus.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In selection mode back only leaves selection, and a second press is needed to close the
        // screen.
        if (viewModel.selectionMode) {
            viewModel.checkedState.value = Pair(viewModel.sourceType, false)
        } else {
            super.onBackPressed()
        }
    }

    fun showPhotoFilterPop() {
        if (photosFilterPop == null) {
            photosFilterPop = PhotosFilterPop(this)
            // The callback is attached once, together with the single instance of the popup.
            photosFilterPop?.onFilterChanged = { selectedOption ->
                onPhotoFilterSelected(selectedOption)
            }
        }
        photosFilterPop?.showPopupWindow()
    }

    private fun onPhotoFilterSelected(selectedOption: PhotoFilter) {
        // The filter lives in shared MediaFilterUtil state, so every photo tab reads it on its
        // next load.
        MediaFilterUtil.photoFilter = selectedOption
        val itemCount = binding.viewPager.adapter?.itemCount ?: 0
        // Only the visible tab reloads at once; the hidden ones are flagged to reload when shown.
        // With three tabs and tab 1 visible, tab 1 reloads while tabs 0 and 2 get pendingRefresh.
        for (position in 0 until itemCount) {
            val fragment = supportFragmentManager.findFragmentByTag("f$position") as? PhotosFragment
            if (position == binding.viewPager.currentItem) {
                fragment?.let {
                    it.loadAlbumsData(forceRefresh = true)
                }
            } else {
                fragment?.pendingRefresh = true
            }
        }
    }

    fun showVideoFilterPop() {
        if (videosFilterPop == null) {
            videosFilterPop = VideosFilterPop(this)
            videosFilterPop?.filterCallback = { selectedOption ->
                onVideoFilterSelected(
                    selectedOption
                )
            }
        }
        videosFilterPop?.showPopupWindow()
    }

    private fun onVideoFilterSelected(selectedOption: VideoFilter) {
        // Same scheme as photos: a shared filter, an immediate reload of the visible tab and
        // pendingReload on the others.
        MediaFilterUtil.videoFilter = selectedOption
        val itemCount = binding.viewPager.adapter?.itemCount ?: 0
        for (position in 0 until itemCount) {
            val fragment = supportFragmentManager.findFragmentByTag("f$position") as? VideosFragment
            if (position == binding.viewPager.currentItem) {
                fragment?.let {
                    it.loadVideoData(forceRefresh = true)
                }
            } else {
                fragment?.pendingReload = true
            }
        }
    }

    fun showAudioSortPop() {
        if (sortPop == null) {
            // The popup starts from the stored audio sort code; later changes go through
            // onSortChanged, which updates that preference.
            sortPop = SortPop(this, OkPreferences.audioSortType, false) { sort, reverse ->
                onSortChanged(sort, reverse)
            }
        }
        sortPop?.showPopupWindow()
    }

    fun mediaTypeOf(): Int {
        return mediaTypeLazy.value
    }

    // 根据不同的 mediaType 显示不同的 PopupWindow
    fun showFilterPop() {
        // Filtering and sorting are blocked while items are selected, so the list does not change
        // under a selection.
        if (viewModel.selectionMode) return
        // Media types outside 0 to 2 show no popup.
        when (mediaTypeOf()) {
            0 -> showPhotoFilterPop()
            1 -> showVideoFilterPop()
            2 -> showAudioSortPop()
        }
    }

    /**
     * 备份媒体文件
     */
    fun backupMedia() {
        // Photos and videos open the local picker only after the storage permission callback runs.
        // The tracking event is sent right after the request, whatever the permission result.
        if (isPhotoMode()) {
            StoragePermissions.requestStoragePermission {
                showPhotoBackup()
            }
            PostTrackUtil.reportTypeEvent(PostTrackUtil.ALBUMS)
        } else if (isVideoMode()) {
            StoragePermissions.requestStoragePermission {
                showVideoBackup()
            }
            PostTrackUtil.reportTypeEvent(PostTrackUtil.TYPE_VIDEO)
        } else if (isAudioMode()) {
            // Audio skips the permission request and opens the file manager with selectType 3.
            CommonRouter.openFileManage(this, selectType = 3)
            PostTrackUtil.reportTypeEvent(PostTrackUtil.TYPE_AUDIOS)
        }
    }

    private fun showVideoBackup() {
        CommonRouter.openSelect(this, 1, 0)
    }

    private fun showPhotoBackup() {
        CommonRouter.openSelect(this, 0, 0)
    }

    fun showCreateFolderDialog(data: CloudItem) {
        val dialogFragment = CreateFolderDialogFragment()
        dialogFragment.setOnFolderCreated { result ->
            renameFolder(data, result)
        }
        // The dialog edits a copy; the original item's name changes only when renameFolder
        // receives a non-null result.
        dialogFragment.setEditingItem(data.copy())
        dialogFragment.show(supportFragmentManager, "CreateFolderDialogFragment")
    }

    fun isPhotoMode(): Boolean = mediaTypeOf() == 0

    fun isVideoMode(): Boolean = mediaTypeOf() == 1

    fun isAudioMode(): Boolean = mediaTypeOf() == 2

    private fun renameFolder(data: CloudItem, result: CloudItem?) {
        // A null result, such as a closed dialog, leaves the item and selection mode untouched.
        if (result != null) {
            data.name = result.name
            viewModel.checkedState.value = Pair(viewModel.sourceType, false)
            // Publishes the item id with its new name so the list can retitle that single entry.
            viewModel.titleState.value = Pair(data.id, result.name)
        }
    }

    /**
     * 根据选中数量更新操作按钮状态
     */
    fun updateSelectionButtons(count: Int) {
        // Download, share, delete and move need at least one item; rename and detail need exactly
        // one. With 2 selected, rename and detail are disabled and the other four are enabled.
        binding.menuActionView.downloadIcon.isEnabled = count > 0
        binding.menuActionView.shareIcon.isEnabled = count > 0
        binding.menuActionView.deleteIcon.isEnabled = count > 0
        binding.menuActionView.renameIcon.isEnabled = count == 1
        binding.menuActionView.moveIcon.isEnabled = count > 0
        binding.menuActionView.detailIcon.isEnabled = count == 1
        // The labels copy their icons' state, so the icons are the single place where the rules
        // are applied.
        binding.menuActionView.apply {
            downloadText.isEnabled = downloadIcon.isEnabled
            shareText.isEnabled = shareIcon.isEnabled
            deleteText.isEnabled = deleteIcon.isEnabled
            renameText.isEnabled = renameIcon.isEnabled
            moveText.isEnabled = moveIcon.isEnabled
            detailText.isEnabled = detailIcon.isEnabled
        }

        // 更新 tvDeletePlayRecord 的状态
        if (binding.tvDeletePlayRecord.isVisible) {
            if (count > 0) {
                binding.tvDeletePlayRecord.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.ic_transfer_delete,
                    0,
                    0
                )
                binding.tvDeletePlayRecord.setTextColorRes(R.color.main_text_color)
            } else {
                binding.tvDeletePlayRecord.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.ic_transfer_delete_un,
                    0,
                    0
                )
                binding.tvDeletePlayRecord.setTextColorRes(R.color.sub_text_color)
            }
        }
    }

    /**
     * Called by pull-to-refresh: the visible tab reloads now, and hidden photo and video tabs are
     * flagged to reload when shown.
     */
    fun refreshFragmentsSelection() {
        if (isPhotoMode()) {
            val itemCount = binding.viewPager.adapter?.itemCount ?: 0
            for (position in 0 until itemCount) {
                val fragment =
                    supportFragmentManager.findFragmentByTag("f$position") as? PhotosFragment
                if (position == binding.viewPager.currentItem) {
                    fragment?.let {
                        it.loadAlbumsData(isScrollToTop = true, forceRefresh = true)
                    }
                } else {
                    fragment?.pendingRefresh = true
                }
            }
            // The photo filter popup is told to reload its options as well, since the underlying
            // data may have changed.
            photosFilterPop?.setNeedReload(true)
        } else if (isVideoMode()) {
            val itemCount = binding.viewPager.adapter?.itemCount ?: 0
            for (position in 0 until itemCount) {
                val fragment =
                    supportFragmentManager.findFragmentByTag("f$position") as? VideosFragment
                if (position == binding.viewPager.currentItem) {
                    fragment?.let {
                        it.loadVideoData(forceRefresh = true)
                    }
                } else {
                    fragment?.pendingReload = true
                }
            }
        } else if (isAudioMode()) {
            val itemCount = binding.viewPager.adapter?.itemCount ?: 0
            for (position in 0 until itemCount) {
                val fragment =
                    supportFragmentManager.findFragmentByTag("f$position") as? AudiosFragment
                if (position == binding.viewPager.currentItem) {
                    fragment?.loadAudioData(true)
                }
            }
        }
    }

    /**
     * Returns false when the current tab's fragment is not found.
     */
    private fun currentFragmentHasItems(): Boolean {
        val currentFragment = supportFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? MediaPlaylist
        return currentFragment?.hasItems() == true
    }

    /**
     * Hands out the prebuilt fragment list; a position past its end yields an empty Fragment
     * rather than failing.
     */
    inner class MediaPagerAdapter(
        val fragments: List<Fragment>,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments.getOrNull(position) ?: Fragment()
        }
    }

    /**
     * Selection mode is left on failure too; only success removes the local cloud records and then
     * posts the deleted ids.
     */
    private fun onDeleteDone(ids: List<Int>, success: Boolean) {
        dismissLoading()
        viewModel.checkedState.value = Pair(viewModel.sourceType, false)
        if (success) {
            CloudFileManager.deleteLocalCloudFile(ids) {
                viewModel.selectedIds.postValue(ids)
            }
        }
    }

    /**
     * Nothing happens when no fragment supplies ids; with more than one id the plural message and
     * the multiple flag are used.
     */
    fun showDeleteDialog() {
        getSelectedIds()?.let { ids ->
            val multiple = ids.size > 1
            val msg = if (multiple) {
                getStringSafe(R.string.delete_the_selected_files)
            } else {
                getStringSafe(R.string.delete_the_selected_file)
            }
            DeleteConfirmDialog(
                this,
                getStringSafe(R.string.recovered_once_deleted),
                msg,
                true,
                true,
                multiple
            ) { checked ->
                deleteSelectedFiles(ids, checked)
            }.show()
        }
    }

    private fun deleteSelectedFiles(ids: List<Int>, checked: Boolean) {
        showLoading()
        viewModel.deleteFile(ids) { success ->
            onDeleteDone(ids, success)
        }
    }

    /**
     * The dialog's directory id and name are passed to onMoveResult for the success snackbar and
     * the published result.
     */
    private fun moveFiles(ids: List<Int>, dirId: Int, name: String) {
        showLoading(getStringSafe(R.string.str_moving))
        // The third argument is true when a selected item has parent id 0 or the target directory
        // id is 0.
        viewModel.moveFile(ids, dirId, isRootItemSelected() || dirId == 0) { success ->
            onMoveResult(dirId, name, ids, success)
        }
    }

    /**
     * Returns false when the current fragment is missing or is not a MediaPlaylist.
     */
    private fun isRootItemSelected(): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? MediaPlaylist
        return fragment?.hasRootItemSelected() ?: false
    }

    /**
     * Null when the current tab has no MediaPlaylist fragment; each action that calls this then
     * does nothing.
     */
    private fun getSelectedIds(): List<Int>? {
        val currentFragment = supportFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? MediaPlaylist
        return currentFragment?.selectedIds
    }

    private fun clearSelection() {
        viewModel.checkedState.value = Pair(viewModel.sourceType, false)
    }

    // 启用/禁用标签切换
    fun setTabsEnabled(enabled: Boolean) {
        // Swiping is blocked as well as tapping, so the tab, and with it sourceType, cannot change
        // during a selection.
        binding.viewPager.isUserInputEnabled = enabled
        if (enabled) {
            binding.tabLayout.setTabTextColors(
                ColorUtils.getColor(R.color.sub_text_color),
                ColorUtils.getColor(R.color.main_text_color)
            )
            binding.tabLayout.setSelectedTabIndicatorColor(ColorUtils.getColor(R.color.main_color))
        } else {
            // Disabled tabs draw both text states and the indicator in the line colour, so they
            // look inert.
            binding.tabLayout.setSelectedTabIndicatorColor(lineColor)
            binding.tabLayout.setTabTextColors(lineColor, lineColor)
        }
        // 禁用/启用TabLayout内的点击事件
        binding.tabLayout.let {
            // Each tab view is disabled on its own, because the TabLayout has no single switch for
            // tab taps.
            for (i in 0 until it.tabCount) {
                val tab = it.getTabAt(i)
                tab?.view?.isEnabled = enabled
            }
        }
    }

    // 进入选择模式
    private fun enterSelectMode() {
        // 统一处理视图可见性
        binding.llToolbar.setGone()
        binding.llSelectView.setVisible()

        // 统一处理文本颜色
        binding.tvSearchType.setTextColorRes(R.color.color_line)

        binding.ivMediaFilter.setImageResource(R.mipmap.ic_media_filter_un)

        setTabsEnabled(false)
    }

    // 退出选择模式
    private fun enterNormalMode() {
        // 统一处理视图可见性
        binding.llToolbar.setVisible()
        binding.llSelectView.setGone()

        // 统一处理文本颜色
        binding.tvSearchType.setTextColorRes(R.color.sub_text_color)

        binding.ivMediaFilter.setImageResource(R.mipmap.ic_media_filter)

        // 统一处理文本内容
        binding.tvSelectAll.text = getStringSafe(R.string.select_all)
        binding.tvSelectCount.setTextIfChanged(getStringSafe(R.string.item_select_count, 0))

        setTabsEnabled(true)
    }

    fun showUploadDirDialog() {
        // The selected ids are captured when the dialog opens and moved to whatever directory is
        // picked.
        getSelectedIds()?.let { ids ->
            SelectUploadDirDialogFragment(this, true) { dirId, name ->
                moveFiles(ids, dirId, name)
            }.also { fragment ->
                fragment.setCurrentDirId(-1)
                fragment.show(supportFragmentManager, "SelectUploadDirDialogFragment")
            }
        }
    }

    fun showPlayInfo() {
        val fragment = supportFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? MediaPlaylist
        if (fragment != null) {
            // The info Pair, when present, holds the two values FileDetailPop needs for the single
            // selected item.
            val pair = fragment.selectedItemInfo
            if (pair != null) {
                FileDetailPop(this, pair.first, pair.second).showPopupWindow()
            }
        }
    }

    /**
     * True only on audio tab source 1, which uses the separate recent-audio action bar.
     */
    fun isRecentAudioTab(): Boolean {
        return mediaTypeOf() == 2 && viewModel.sourceType == 1
    }

    fun bindClickListeners() {
        binding.menuActionView.apply {
            // 图标点击交给对应的文字按钮处理; each under its own debounce, as the shared one would
            // drop the text's click that comes while the icon's is still running
            ClickUtils.applySingleDebouncing(downloadIcon, 500L) { downloadText.performClick() }
            ClickUtils.applySingleDebouncing(shareIcon, 500L) { shareText.performClick() }
            ClickUtils.applySingleDebouncing(deleteIcon, 500L) { deleteText.performClick() }
            ClickUtils.applySingleDebouncing(renameIcon, 500L) { renameText.performClick() }
            ClickUtils.applySingleDebouncing(moveIcon, 500L) { moveText.performClick() }
            ClickUtils.applySingleDebouncing(detailIcon, 500L) { detailText.performClick() }
            downloadText.setClick { downloadSelected() }
            shareText.setClick { shareSelected() }
            deleteText.setClick { showDeleteDialog() }
            renameText.setClick { renameSelectedItem() }
            moveText.setClick { showUploadDirDialog() }
            detailText.setClick { showPlayInfo() }
        }
        binding.tvDeletePlayRecord.setClick { deletePlayRecord() }
    }

    /**
     * Rename applies to exactly one item, so a multi-selection returns early; an id with no
     * matching item shows nothing.
     */
    fun renameSelectedItem() {
        val ids = getSelectedIds()
        if (ids != null && ids.size > 1) {
            return
        }
        if (ids != null) {
            val item = viewModel.findItemsByIds(ids).firstOrNull()
            if (item != null) {
                showCreateFolderDialog(item)
            }
        }
    }

    fun downloadSelected() {
        val ids = getSelectedIds()
        if (ids != null) {
            // Selection is cleared once the ViewModel reports the download request handled.
            viewModel.downloadFiles(ids) {
                clearSelection()
            }
        }
    }

    /**
     * 处理分享选中项
     */
    fun shareSelected() {
        // Loading is shown before the share menu opens; onOperationFinished dismisses it and
        // leaves selection mode.
        getSelectedIds()?.let { ids ->
            showLoading()
            ShareHelper.showShareMenu(this, viewModel.findItemsByIds(ids), Callback2 {
                onOperationFinished()
            })
        }
    }

    fun deletePlayRecord() {
        val ids = getSelectedIds()
        // An empty or missing selection skips the confirmation dialog entirely.
        if (ids != null && ids.isNotEmpty()) {
            showTwoButtonDialog(
                this,
                getStringSafe(R.string.delete_playback_history),
                getStringSafe(R.string.delete_playback_history_content),
                getStringSafe(R.string.cancel),
                getStringSafe(R.string.delete)
            ) { selection ->
                onDeleteClicked(ids, selection)
            }
        }
    }
}
