/*
 * A bottom-sheet popup that lists parsed media groups, lets the user select entries, and either
 * saves the selection to the cloud or starts download tasks for it. Data enters through
 * updateDataList. It carries loaded covers over from the previous list, builds the dialog when
 * needed, and hands a copy to SaveToCloudAdapter. show() re-submits the held list so every group
 * falls back to its first entry and all items are selected. init registers the instance with
 * EventBus, and with the context's lifecycle when it has one. release() undoes that registration,
 * detaches the dialog callbacks and drops the dialog, so show() displays nothing until
 * initBottomSheet runs again.
 */
package com.fennevik.browser.browser.pop

import app.preference.OkPreferences
import Evverix.SimpleListPopup
import router.CommonRouter
import app.eventpoint.EventPointReporter
import event.VipResultEvent
import app.ui.binding.SaveToCloudPopLayoutBinding
import app.mode.createBottomSheet
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.fs.room.bean.CustomDownLoadTask
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libbase.bean.ParseMediaRes
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libbase.bean.UserConfigDto
import com.quatelin.libbase.common.setClick
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.libhttp.http.ResultBuilder
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libresource.R
import com.fennevik.browser.utils.ResOperateUtils
import com.fennevik.browser.utils.VideoFrameUtil
import app.common.ToastHelper
import app.common.ext.AppGlobals
import app.common.ext.getStringSafe
import app.net.events.ScreenshotSavedEvent
import download.DownloadUtils
import app.sniffer.SnifferResultStore
import task.TaskFactory
import parse.prefs.ParsePreferences
import app.config.BuildConfig
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.quatelin.libhttp.api.OkRepository

/**
 * fromSniffer picks the source label for reporting and saving. saveCloudListener runs after a
 * cloud save and after downloads complete. The class itself is the sheet callback that
 * initBottomSheet attaches.
 */
class SaveToCloudPop constructor(
    val context: Context,
    private var fromSniffer: Boolean = true,
    private val saveCloudListener: () -> Unit = {},
) : BottomSheetBehavior.BottomSheetCallback(), LifecycleObserver {

    // 弹窗是否由用户主动关闭
    private var closedByUser: Boolean = false

    // Wires the action buttons and the adapter's selection callback. It is called from init, after
    // binding and adapter have been initialised.
    @SuppressLint("SetTextI18n")
    private fun bindClickListeners() {
        binding.btnSaveCloud?.setClick(500) {
            // The label is "sniffer" when fromSniffer is true; otherwise the null falls through
            // the elvis operator to "sniffer_add_link".
            val from = if (fromSniffer) {
                "sniffer"
            } else {
                null
            } ?: "sniffer_add_link"
            // With nothing selected, a toast is shown and nothing is saved.
            val list = adapter.getSelectedItems()
            if (list.isNullOrEmpty()) {
                ToastHelper.showShortRes(R.string.please_select_media_file)
                return@setClick
            }
            // The trailing lambda invokes the owner's listener and sets the result count to 2.
            ResOperateUtils.instance
                .saveCloudList(context, list, from) {
                    saveCloudListener.invoke()
                    SnifferResultStore.setCount(2)
                }
        }
        // The button is reported even when downloadSelected returns early on an empty selection,
        // no network or low space.
        binding.btnDownload?.setClick(500) {
            downloadSelected()
            val from = if (fromSniffer) {
                "sniffer"
            } else {
                null
            } ?: "sniffer_add_link"
            EventPointReporter.reportDownloadButton(from)
        }
        // The label always names the action the next tap would take: after selectAll it reads
        // "deselect all".
        binding.tvSelectAll?.setClick(500) {
            if (adapter.isAllSelected()) {
                adapter.deselectAll()
                binding.tvSelectAll.text = R.string.select_all.getStringSafe()
            } else {
                adapter.selectAll()
                binding.tvSelectAll.text = R.string.deselect_all.getStringSafe()
            }
        }
        // Receives the selected count and ignores the second argument. It rewrites the count text
        // and the select-all label on each selection change.
        adapter.onSelectionChanged = { selected, _ ->
            binding.tvSelectCount.text = "$selected/"
            binding.tvSelectAll.text = if (adapter.isAllSelected()) {
                R.string.deselect_all.getStringSafe()
            } else {
                R.string.select_all.getStringSafe()
            }
        }
    }

    // Inflated without a parent; initBottomSheet detaches the root from any earlier parent before
    // handing it to a new dialog.
    private val binding: SaveToCloudPopLayoutBinding = SaveToCloudPopLayoutBinding.inflate(LayoutInflater.from(context))
    // Replaced wholesale by updateDataList; emptied by clearMediaList and release.
    private var mediaList: MutableList<ParseMediaRes> = mutableListOf()
    private val adapter: SaveToCloudAdapter = SaveToCloudAdapter()
    private var toastHelper: SimpleListPopup? = null
    private var onCompleteCallback: (() -> Unit)? = null
    // Null until initBottomSheet runs and null again after release, so callers go through
    // isDialogShowing or safe calls.
    var bottomSheetDialog: BottomSheetDialog? = null
    // Follows the owner's lifecycle: true between ON_START and ON_STOP.
    var isStarted = false

    // Kotlin runs initialisers in textual order, so binding and adapter above are ready before
    // this block uses them.
    init {
        EventBus.getDefault().register(this)
        // Caps the sheet at 85% of the app screen height, e.g. 2000 px gives 1700 px.
        val maxHeight = (ScreenUtils.getAppScreenHeight() * SCREEN_HEIGHT_RATIO).toInt()
        binding.root.setMaxHeight(maxHeight)
        bindClickListeners()
        setupRecyclerView()
        fetchUserConfig()
        refreshVipState()
        // Without a LifecycleOwner context nothing calls onDestroy, so the owner must call release
        // itself to unregister from EventBus.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    // 开通会员后对当前选中项执行的待处理回调
    private var pendingSelectionCallback: ((List<SnifferParseRes>) -> Unit)? = null

    // Both this and vipCheckFinishedEvent(VipResultEvent) receive each VipResultEvent. This one
    // also runs a pending callback once on the current non-empty selection, then clears it whether
    // or not it ran.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenVip(event: VipResultEvent) {
        refreshVipState()
        pendingSelectionCallback?.let { callback ->
            val selectedItems = adapter.getSelectedItems()
            if (!selectedItems.isNullOrEmpty()) {
                callback.invoke(selectedItems)
            }
            pendingSelectionCallback = null
        }
    }

    // 刷新 VIP 状态
    fun refreshVipState() { }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        isStarted = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        isStarted = false
    }

    /**
     * setupRecyclerView
     */
    private fun setupRecyclerView() {
        binding.multiListView.layoutManager = LinearLayoutManager(context)
        binding.multiListView.itemAnimator = null
        binding.multiListView.adapter = adapter
        // Tapping a cover plays the group unless its first entry is an image. An empty list also
        // returns, since null != false is true. curItem defaults to the first entry before
        // playback.
        adapter.addOnDebouncedChildClick(com.fennevik.biubiubiu.R.id.ivCover) { _, _, pos ->
            val item = adapter.getItem(pos) ?: return@addOnDebouncedChildClick
            if (item.list.firstOrNull()?.isImageType() != false) return@addOnDebouncedChildClick
            if (item.curItem == null) item.curItem = item.list.firstOrNull()
            playMedia(item)
        }
        adapter.addOnDebouncedChildClick(com.fennevik.biubiubiu.R.id.tvPlayOnline) { _, _, pos ->
            val item = adapter.getItem(pos) ?: return@addOnDebouncedChildClick
            if (item.list.firstOrNull()?.isImageType() != false) return@addOnDebouncedChildClick
            if (item.curItem == null) item.curItem = item.list.firstOrNull()
            playMedia(item)
        }
        // Only in debug builds, a long press shows the current entry's width, height and duration;
        // returning true consumes the press.
        if (BuildConfig.DEBUG) {
            adapter.setOnItemLongClickListener { adapter, _, pos ->
                (adapter.getItem(pos) as ParseMediaRes?)?.apply {
                    ToastHelper.showShort("宽: ${curItem?.width} 高: ${curItem?.height} 时长: ${curItem?.duration}")
                }
                true
            }
        }
    }

    fun setOnCompleteCallback(callback: (() -> Unit)?) {
        onCompleteCallback = callback;
    }

    private var onDismissCallback: (() -> Unit)? = null

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback;
    }

    fun getOnDismissCallback(): (() -> Unit)? {
        return onDismissCallback
    }

    fun getOnCompleteCallback(): (() -> Unit)? {
        return onCompleteCallback;
    }

    // Does nothing while the dialog is showing; when offline it only shows a toast.
    fun show() {
        if (isDialogShowing()) return
        if (NetworkUtils.isConnected()) {
            closedByUser = false
            // Passing false resets each group's curItem to its first entry and, once the list is
            // committed, selects every item.
            updateDataList(mediaList, preserveCoverCache = false)
            this.bottomSheetDialog?.show()
            reportSnifferPopupShow()
        } else {
            ToastHelper.showShortRes(R.string.network_connection_failed)
        }
    }

    // Builds a one-item play list from the group's current entry. Missing sizes fall back to 0,
    // and the float duration is truncated, so 12.9 becomes 12.
    fun playMedia(item: ParseMediaRes) {
        if (NetworkUtils.isConnected()) {
            PostTrackUtil.onEmptyTrackTwo()
            val playList = mutableListOf(
                VideoItemBean().apply {
                    videoName = item.curItem?.getFileName()
                    cover = item.loadCover as? String
                    videoUrl = item.curItem?.url
                    fileSize = item.curItem?.fileSize ?: 0L
                    duration = (item.curItem?.duration ?: 0f).toLong()
                    header = item.curItem?.headers
                    sourcePageUrl = item.curItem?.href
                    showPageUrlWhenError = false
                    parseMediaRes = item
                    width = item.curItem?.width ?: 0
                    height = item.curItem?.height ?: 0
                    fromType = SOURCE_SNIFFER
                    type = "sniffer_popup"
                }
            )
            CommonRouter.openVideoPlay(context, playList)
        } else {
            ToastHelper.showShortRes(R.string.network_connection_failed)
        }
    }

    fun clearMediaList() {
        mediaList.clear()
    }

    // Detaches the sheet callback and dismiss listener before dropping the dialog, so a later
    // dismissal cannot report through a released popup.
    fun release() {
        LogUtils.wTag(TAG, "release: ${mediaList.size}")
        mediaList.clear()
        VideoFrameUtil.clearPendingUrls()
        bottomSheetDialog?.behavior?.removeBottomSheetCallback(this)
        bottomSheetDialog?.setOnDismissListener(null)
        bottomSheetDialog = null
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val TAG = "SaveToCloudPop"
        const val SCREEN_HEIGHT_RATIO = 0.85

        const val SOURCE_SNIFFER = 1

        const val INDEX_NONE = -1

        const val RESULT_FAILED = -2
        const val RESULT_CANCELLED = -3
        const val RESULT_UNKNOWN = -4

        const val REFERER_HEADER = "Referer"
        const val COOKIE_HEADER = "Cookie"
    }

    // Only logged-in users fetch the config; on success it is stored in AppGlobals.userConfig.
    fun fetchUserConfig() {
        if (!OkPreferences.isLogin()) return
        globalLaunchAndCollect({
            OkRepository.getUserConfig()
        }) {
            globalLaunch(this)
        }
    }

    // Failure and exception handlers are set but empty, so AppGlobals.userConfig keeps its
    // previous value.
    private fun globalLaunch(builder: ResultBuilder<UserConfigDto>) {
        builder.setOnSuccess {
            AppGlobals.userConfig = it
        }
        builder.setOnFailure { code, msg ->
        }
        builder.setOnException {
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

    // On reaching STATE_EXPANDED the sheet view is asked to lay out again; other states are
    // ignored.
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheet.requestLayout()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipCheckFinishedEvent(event: VipResultEvent) {
        refreshVipState()
    }

    // A saved screenshot updates the cover of the adapter entry matching its title.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipCheckFinishedEvent(event: ScreenshotSavedEvent) {
        adapter.updateCoverByTitle(event.title, event.cover)
    }

    // Finds the first group holding an entry that matches newItem. A match at group 2, entry 0
    // gives (2, 0). With no match, groupIndex stays -1 and itemIndex holds the last failed search,
    // also -1.
    fun updateItem(newItem: SnifferParseRes) {
        var groupIndex = -1
        var itemIndex = -1
        for ((index, parseMediaRes) in mediaList.withIndex()) {
            itemIndex = parseMediaRes.list.indexOfFirst { media ->
                media.areItemsTheSame(newItem)
            }
            if (itemIndex != -1) {
                groupIndex = index
                break
            }
        }
        LogUtils.wTag(TAG, "updateData: $groupIndex $itemIndex")
        adapter.setCoverFromResolution(groupIndex, itemIndex)
    }

    // Entries with bandwidth 0 report their own url; all others report parentUrl.
    fun reportSniffedItems(list: List<SnifferParseRes>) {
        list.forEach { mediaRes ->
            val mediaUrl = if (mediaRes.bandwidth == 0) mediaRes.url else mediaRes.parentUrl
            EventPointReporter.reportCloudSaveAdd(mediaRes.href, mediaUrl, mediaRes.getRealExtension())
        }
    }

    /**
     * initBottomSheet
     */
    fun initBottomSheet() {
        LogUtils.wTag("oldpan", "initBottomSheet: ")
        // A view can have only one parent, so the root is removed from the previous dialog's
        // container before it is placed in a new one.
        val parent = binding.root.parent
        if (parent is ViewGroup) {
            parent.removeView(binding.root)
        }
        this.bottomSheetDialog = createBottomSheet(context, binding.root, true, R.style.mxx_tran_app_dialog)
        bottomSheetDialog?.setOnDismissListener(null)
        this.bottomSheetDialog?.behavior?.addBottomSheetCallback(this)
        // On dismiss, the selection is cleared and the close is reported before the owner's
        // dismiss callback runs.
        this.bottomSheetDialog?.setOnDismissListener {
            reportDismiss()
            onDismissCallback?.invoke()
        }
    }

    internal fun isDialogShowing(): Boolean {
        return bottomSheetDialog?.isShowing == true
    }

    // With preserveCoverCache true, each incoming group that matches an old group keeps the old
    // loadCover. If the old group had a bad cover, or the group is new with a bad cover, it uses
    // the last entry's cover instead.
    fun updateDataList(newList: MutableList<ParseMediaRes>, preserveCoverCache: Boolean = true) {
        LogUtils.wTag(TAG, "updateDataList: ${newList.size}")
        // preserveCoverCache: show() 打开弹窗时为 false
        if (preserveCoverCache) {
            for (newRes in newList) {
                val oldRes = mediaList.find { it.areItemsTheSame(newRes) }
                if (oldRes != null) {
                    // 同一视频分组，沿用已加载的封面
                    if (oldRes.isBadCover) newRes.loadCover = newRes.list.lastOrNull()?.cover
                    else newRes.loadCover = oldRes.loadCover
                } else {
                    if (newRes.isBadCover) newRes.loadCover = newRes.list.lastOrNull()?.cover
                }
            }
        }
        // The dialog is rebuilt only for cache-preserving updates while it is hidden, so updates
        // during display keep the same sheet.
        if (preserveCoverCache && !isDialogShowing()) initBottomSheet()
        mediaList = newList
        if (!preserveCoverCache) {
            for (newRes in newList) {
                // 默认选中列表第一项
                val targetItem = newRes.list.firstOrNull()
                // Groups are reset to their first entry. A changed group already inside the
                // adapter's current item range gets a cover-refresh payload instead of a full
                // rebind.
                if (newRes.curItem != targetItem) {
                    newRes.curItem = targetItem
                    if (adapter.itemCount > 0) {
                        val idx = mediaList.indexOf(newRes)
                        if (idx >= 0 && idx < adapter.items.size) {
                            adapter.notifyItemChanged(idx, SaveItemPayload(refreshCover = true))
                        }
                    }
                }
            }
        }
        // A copy is submitted so later changes to mediaList do not alter the adapter's list.
        // Select-all state is updated only after the diff is committed.
        adapter.submitList(newList.toList()) {
            updateSelectAllState(preserveCoverCache)
        }
    }

    /**
     * 更新全选/取消全选按钮状态
     */
    private fun updateSelectAllState(preserveCoverCache: Boolean) {
        binding.tvTotalCount.text = "${mediaList.size}"
        binding.tvSelectAll.text = if (adapter.isAllSelected()) {
            R.string.deselect_all.getStringSafe()
        } else {
            R.string.select_all.getStringSafe()
        }
        // 打开弹窗时默认全选
        if (!preserveCoverCache) {
            adapter.selectAll()
        }
    }

    // The checks run in order: selection, then network, then free space. Each failure shows its
    // own toast and starts nothing.
    fun downloadSelected() {
        // This clears any callback waiting for a VIP opening, so a later VipResultEvent does not act
        // on this selection.
        pendingSelectionCallback = null
        val selectedItems = adapter.getSelectedItems()
        if (selectedItems.isNullOrEmpty()) {
            ToastHelper.showShortRes(R.string.please_select_media_file)
            return
        }
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
            return
        }
        // Sizes are summed before the reserve is added; two entries of 100 MB and 200 MB need 300
        // MB plus the reserve.
        var totalFileSize = 0L
        for (item in selectedItems) {
            totalFileSize += item.fileSize
        }
        // 额外预留 500MB 空间
        if (!DownloadUtils.hasFreeSpace(totalFileSize + 524288000L)) {
            ToastHelper.showShortRes(R.string.insufficient_system_space)
            return
        }

        pendingSelectionCallback = null
        startDownloadTasks(selectedItems)
    }

    // Each task is tagged with "sniffer" as its source.
    private fun SnifferParseRes.createDownloadTask(): CustomDownLoadTask {
        val task = TaskFactory.createTask(this)
        task.putFromType("sniffer")
        return task
    }

    // When BookmarkDao holds a test task, no downloads start and only onCompleteCallback runs.
    // Otherwise the tasks start, and on completion the download flag is set, both callbacks run
    // and the result count goes back to 0.
    private fun startDownloadTasks(selectedItems: List<SnifferParseRes>) {
        val test = BookmarkDao.getFirstTestTask()
        val isTestTask = test != null

        val onSnifferTaskComplete: () -> Unit = {
            OkPreferences.hasStartDownload = true
            saveCloudListener.invoke()
            onCompleteCallback?.invoke()
            SnifferResultStore.setCount(0)
        }
        if (isTestTask) {
            onCompleteCallback?.invoke()
        } else {
            DownloadManager.startDownloadTasks(selectedItems.map { it.createDownloadTask() }) { onSnifferTaskComplete() }
        }
    }

    // The selection is cleared on every dismissal; the extra tracking call runs only when the user
    // did not close the sheet.
    private fun reportDismiss() {
        adapter.clearSelectAll()
        if (!closedByUser) {
            PostTrackUtil.onEmptyTrackTwo()
        }
        EventPointReporter.reportSnifferPopupClose(fromSniffer, closedByUser)
    }

    private fun reportSnifferPopupShow() {
        EventPointReporter.reportSnifferPopupShow(fromSniffer)
    }

    /**
     * 标记为用户主动关闭并隐藏弹窗
     */
    fun dismissByUser() {
        // Set before dismissing so reportDismiss reports the close as user-initiated.
        closedByUser = true
        dismiss()
    }

    /**
     * 隐藏弹窗
     */
    fun dismiss() {
        // Does nothing when no dialog exists, such as before initBottomSheet or after release.
        bottomSheetDialog?.dismiss()
    }
}
