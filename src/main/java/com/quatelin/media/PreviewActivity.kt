/*
 * Shows media items in a horizontal pager, one item at a time, with a bottom bar for download,
 * delete, detail and share. The integer fromSource extra decides which buttons show and how each
 * one acts. The list comes from one of three places: a JSON list handed over through
 * SnifferResultStore, a local list loaded by locMediaId, or a list of ids loaded from the network
 * whose items are filled in page by page. Observers registered in initData take the
 * PreviewViewModel results, swap them into MediaAdapter and scroll to them. The scroll listener,
 * the observers and the button handlers all share currentPosition, lastPosition and currentMedia,
 * and scrollToIndex keeps the first two in step.
 */
package com.quatelin.media

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.binding2.ActivityPreviewBinding
import app.common.ToastHelper
import app.common.ext.formatDuration
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setTextWithFallback
import app.common.ext.setVisible
import com.quatelin.libbase.dialog.DeleteConfirmDialog
import event.CloudBackupEvent
import app.eventpoint.EventPointReporter
import share.ShareHelper

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.fs.room.bean.CustomDownLoadTask
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libbase.bean.MediaBean
import com.quatelin.libbase.event.DeleteOfflineListEvent
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libhttp.util.DataConversion
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libresource.R
import com.quatelin.media.adapter.MediaAdapter
import com.quatelin.media.wdiget.SingleItemFlingLayoutManager

import Evverix.FileDetailPop

import app.sniffer.SnifferResultStore

import org.greenrobot.eventbus.EventBus

/**
 * 预览页面
 */
class PreviewActivity :
    BaseParseActivity<ActivityPreviewBinding>(ActivityPreviewBinding::inflate) {


    /**
     * Takes the JSON media list out of SnifferResultStore and clears the store, so each hand-over
     * is read only once. initData reads jsonMediaList, so this must run before initData to take
     * the JSON branch.
     */
    override fun handleIntent(intent: android.content.Intent, isNewIntent: Boolean) {
        super.handleIntent(intent, isNewIntent)
        val store = SnifferResultStore
        jsonMediaList = store.mediaJson
        store.mediaJson = null

    }

    companion object {
        /**
         * Log tag used by the scroll listener and the loadFailed observer.
         */
        const val TAG = "PreviewActivity"
        const val EXTRA_MEDIA_TYPE = "mediaType"

        /**
         * Integer extra that picks the button set in initView and the loading path in initData.
         * When it is absent, initView gets 4, which hides the bottom bar.
         */
        const val EXTRA_FROM_SOURCE = "fromSource"
    }

    /**
     * Created lazily through ViewModelProvider, so the same PreviewViewModel is used by every
     * observer and every button handler of this activity.
     */
    private val viewModel: PreviewViewModel by lazy {
        ViewModelProvider(this)[PreviewViewModel::class.java]
    }

    /**
     * Attached to the RecyclerView in initView. The scroll listener calls findSnapView on it to
     * learn which page the user settled on.
     */
    private val snapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }

    /**
     * One adapter instance for the whole activity. submitList, set and removeAt change its items
     * in place, so indexes into adapter.items shift after a removal.
     */
    private val adapter: MediaAdapter = MediaAdapter()

    //视频还是图片
    private val mediaType by lazy {
        // Used only as the mediaType for placeholder beans and cloud conversions. Falls back to
        // "image" when the extra is missing.
        intent?.getStringExtra(EXTRA_MEDIA_TYPE) ?: "image"
    }

    //来源
    private val fromSource by lazy { intent?.getIntExtra(EXTRA_FROM_SOURCE, 4) ?: 4 }

    //文件夹id
    private val folderId by lazy { intent?.getIntExtra("folderId", -1) ?: -1 }

    /**
     * Key used to find the page to open first, by exact match with MediaBean.locMediaId. When the
     * extra is missing it is empty, and then only beans with an empty locMediaId match.
     */
    private var locMediaId: String = ""
    /**
     * Index of the page on screen. Delete, detail and share act on this index, and the load
     * listeners compare incoming positions against it.
     */
    private var currentPosition = 0
    /**
     * Page that was settled on before the last scroll. The scroll listener compares against it to
     * decide whether the label and the two affected items need a refresh.
     */
    private var lastPosition = 0
    /**
     * Read from the "fileId" extra, with -1 as the default. Sent as text in the share-preview
     * success and fail reports.
     */
    private var fileId = 0

    private var jsonMediaList: String? = null

    /**
     * Remembers the last setBottomVisible value, so the tap toggle in scaleChangeListener never
     * brings back a bottom bar that the source hides.
     */
    private var bottomVisible: Boolean = false

    //是否是分享预览
    private var shareEnabled: Boolean = false

    /**
     * Ids in page order when the list was built from an id list. removeCurrentItem removes the
     * same index here as in the adapter, and updatePageLabel uses its size as the total when
     * fromSource is 2.
     */
    private val selectedIds: ArrayList<Int> = arrayListOf()
    /**
     * Id of the item to open first when the list comes from idList. Read from the "mediaId" extra,
     * with -1 as the default.
     */
    private var mediaId: Int = 0
    /**
     * Bean that the download and delete buttons act on. It is set when a page settles, when
     * initData locates the first item, and when an observer swaps in a loaded bean.
     */
    private var currentMedia: MediaBean? = null


    /**
     * Wires the zoom toggle, the per-source button set, the four debounced buttons, the pager and
     * its listeners, and then calls initData. The listeners are set before the adapter is attached
     * and before any data arrives.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // A non-null value hides both bars. A null value toggles the header and also toggles the
        // bottom bar, but the bottom bar only ever toggles when bottomVisible is true.
        adapter.scaleChangeListener = {
            if (it != null) {
                binding.layoutBottom.setGone()
                binding.layoutHeader.setGone()
            } else {
                if (bottomVisible)
                    binding.layoutBottom.setVisibility(if (binding.layoutBottom.visibility == View.GONE) View.VISIBLE else View.GONE)
                else
                    binding.layoutBottom.setGone()

                binding.layoutHeader.setVisibility(if (binding.layoutHeader.visibility == View.GONE) View.VISIBLE else View.GONE)

            }
        }

        // -1 means no mediaId extra. In the idList observer, indexOf(-1) then gives -1, and
        // updatePageLabel ignores that index.
        mediaId = intent.getIntExtra("mediaId", -1)
        fileId = intent.getIntExtra("fileId", -1)
        locMediaId = intent.getStringExtra("locMediaId").orEmpty()



        // Each source value below sets bottomVisible and may hide single buttons. Values not
        // listed, such as 8, leave the layout's own visibility as it is.
        binding.run {
            ivBack.setOnClickListener { finish() }
            when (fromSource) {
                0, 6 -> {
                    setBottomVisible(true)
                }

                1 -> {
                    setBottomVisible(true)
                }

                2 -> {
                    setBottomVisible(true)
                }

                3 -> {
                    setBottomVisible(true)
                    tvDownload.visibility = View.GONE
                    tvShare.visibility = View.GONE
                }

                4 -> {
                    setBottomVisible(false)

                }

                // For source 5 the bottom bar stays hidden and shareEnabled turns on. The loading
                // bar stays visible until the image listener reports the current page.
                5 -> {
                    setBottomVisible(false)
                    binding.layoutBottom.setGone()
                    shareEnabled = true
                    binding.loadingBar.setVisible()
                }

                // For source 7 only the download button remains. The loading bar is shown until
                // the first page's image loads.
                7 -> {
                    setBottomVisible(true)
                    binding.tvShare.visibility = View.GONE
                    binding.tvDelete.visibility = View.GONE
                    binding.tvDetail.visibility = View.GONE
                    binding.loadingBar.setVisible()
                }
            }

            // ClickUtils ignores repeat taps within 500 ms. Every path needs a network connection
            // first, and a toast is shown otherwise.
            ClickUtils.applySingleDebouncing(tvDownload, 500L) {
                if (NetworkUtils.isConnected()) {
                    // Source 7 does not download. It posts a CloudBackupEvent with the item's
                    // locMediaId, and does nothing when that id is null.
                    if (fromSource == 7) {
                        currentMedia?.apply {
                            this.locMediaId?.let { id ->
                                EventBus.getDefault().post(CloudBackupEvent(id))
                            }
                        }

                    } else {
                        // A bean with an uploadId has no direct URL, so downloadFile first asks
                        // the server for one. Beans without an uploadId go straight to
                        // DownloadManager as a "cloud_file" task.
                        if (currentMedia?.uploadId != null) {
                            // 云端文件
                            currentMedia?.run {
                                val task = DataConversion.mediaToDownloadTask(this)
                                task?.let {
                                    downloadFile(it, currentMedia?.uploadId!!)
                                }

                            }


                        } else {
                            currentMedia?.run {
                                val task = DataConversion.mediaToDownloadTask(this)
                                task?.let {
                                    it.putFromType("cloud_file")
                                    DownloadManager.startDownloadTasks(arrayListOf(it))
                                }
                            }
                        }
                        // Label for the download report: source 0 gives "transfer_upload", 1 gives
                        // "cloud_file", 2 gives "transfer_cloud_save", and any other value gives
                        // an empty string.
                        var from = "cloud_file"
                        when (fromSource) {
                            0 -> {
                                from = "transfer_upload"
                            }

                            1 -> {
                                from = "cloud_file"
                            }

                            2 -> {
                                from = "transfer_cloud_save"
                            }

                            7 -> {
                                from = "cloud_transfer"
                            }

                            else -> {
                                from = ""
                            }
                        }
                        EventPointReporter.reportDownloadButton(from)
                    }
                } else {
                    ToastHelper.showShortRes(R.string.network_connection_failed)
                }
            }

            // Each source has its own dialog and delete call. Sources 4, 5 and 7 open no dialog at
            // all.
            ClickUtils.applySingleDebouncing(tvDelete, 500L) {
                if (fromSource == 0 || fromSource == 6) {
                    // Sources 0 and 6 share a dialog. backFile is true only for 6, and the page is
                    // removed right away, without waiting for the uploadOrBackup result.
                    DeleteConfirmDialog(
                        this@PreviewActivity,
                        getStringSafe(R.string.delete_cloud_storage_files_at_the_same_time),
                        onDelete = { isChecked ->
                            if (!NetworkUtils.isConnected()) {
                                ToastHelper.showShortRes(R.string.network_connection_failed)
                                return@DeleteConfirmDialog
                            }
                            val backFile = fromSource == 6
                            viewModel
                                .uploadOrBackup(currentMedia?.uploadId, currentMedia?.s3Id, isChecked, backFile)
                            removeCurrentItem()
                        }).show()
                } else if (fromSource == 2) {
                    // Source 2 removes the page only in the deleteOfflineMedia callback, and also
                    // posts a DeleteOfflineListEvent with the deleted mediaId so other screens can
                    // drop it.
                    DeleteConfirmDialog(
                        this@PreviewActivity,
                        getStringSafe(R.string.delete_cloud_storage_files_at_the_same_time),
                        onDelete = { isChecked ->
                            if (!NetworkUtils.isConnected()) {
                                ToastHelper.showShortRes(R.string.network_connection_failed)
                                return@DeleteConfirmDialog
                            }
                            viewModel.deleteOfflineMedia(
                                mutableListOf(currentMedia),
                                isChecked
                            ) {
                                ToastHelper.showShortRes(R.string.delete_successfully)
                                currentMedia?.mediaId?.run {
                                    EventBus.getDefault().post(
                                        DeleteOfflineListEvent(intArrayOf(this))
                                    )
                                }
                                removeCurrentItem()
                            }
                        }).show()
                } else if (fromSource == 3) {
                    // Source 3 needs no network. It shows the success toast and removes the page
                    // as soon as the dialog is confirmed.
                    DeleteConfirmDialog(
                        this@PreviewActivity,
                        getStringSafe(R.string.delete_local_files_at_the_same_time),
                        onDelete = { isChecked ->
                            ToastHelper.showShortRes(R.string.delete_successfully)
                            DownloadManager.resumeTaskById(
                                currentMedia?.locMediaId,
                                isChecked
                            )
                            removeCurrentItem()
                        }).show()
                } else if (fromSource == 1) {
                    // Source 1 passes two extra flags to the dialog and removes the page only
                    // after deleteCloudMedia reports back.
                    DeleteConfirmDialog(
                        this@PreviewActivity,
                        getStringSafe(R.string.recovered_once_deleted),
                        getStringSafe(R.string.delete_the_selected_file),
                        true,
                        true,
                        onDelete = { isChecked ->
                            if (!NetworkUtils.isConnected()) {
                                ToastHelper.showShortRes(R.string.network_connection_failed)
                                return@DeleteConfirmDialog
                            }
                            viewModel.deleteCloudMedia(currentMedia?.mediaId) {
                                ToastHelper.showShortRes(R.string.delete_successfully)
                                removeCurrentItem()
                            }
                        }).show()
                }

            }
            // Builds a label-to-value map for FileDetailPop. Kotlin's mutableMapOf keeps insertion
            // order, so rows appear as duration, size, captured, created, modified.
            ClickUtils.applySingleDebouncing(tvDetail, 500L) {
                val currentItem = adapter.getItem(currentPosition)
                currentItem?.let {
                    // Zero or negative times count as absent, and their rows are left out. Only
                    // duration can go in as a null value.
                    val createTime = it.createTime?.takeIf { v -> v > 0 }
                    val modifyTime = it.modifiedTime?.takeIf { v -> v > 0 }
                    val capture = it.captureTime?.takeIf { v -> v > 0 }

                    val name = it.mediaName
                    val infoMap = mutableMapOf<String, String?>()
                    infoMap[getStringSafe(R.string.duration)] = it.duration?.formatDuration()
                    infoMap[getStringSafe(R.string.size)] =
                        it.mediaSize.formatFileSize()
                    // Times are stored in seconds and millis2String expects milliseconds. For
                    // example, 60 becomes 60000 ms before formatting.
                    capture?.let { time ->
                        infoMap[getStringSafe(R.string.captured_time)] =
                            TimeUtils.millis2String(time * 1000, "yyyy/MM/dd HH:mm")
                    }

                    createTime?.let { time ->
                        infoMap[getStringSafe(R.string.created)] =
                            TimeUtils.millis2String(time * 1000, "yyyy/MM/dd HH:mm")
                    }


                    modifyTime?.let { time ->
                        infoMap[getStringSafe(R.string.modified)] =
                            TimeUtils.millis2String(time * 1000, "yyyy/MM/dd HH:mm")
                    }
                    FileDetailPop(this@PreviewActivity, name, infoMap).showPopupWindow()

                }
            }

            // In share preview (shareEnabled) the share button does nothing. Otherwise the menu
            // gets a one-item list with the current page's bean.
            ClickUtils.applySingleDebouncing(tvShare, 500L) {
                if (!shareEnabled) {
                    adapter.getItem(currentPosition)?.let {
                        ShareHelper.showShareMenu(this@PreviewActivity, listOf(it))
                    }
                }
            }


            // The layout manager lays items out horizontally, one page at a time. The snap helper
            // then centers each page after a fling.
            recyclerView.layoutManager =
                SingleItemFlingLayoutManager(this@PreviewActivity, RecyclerView.HORIZONTAL, false)
            // Without the default animator, notifyItemChanged and adapter.set swap a page's
            // content in place instead of animating the change.
            recyclerView.itemAnimator = null    // 关闭默认动画

            snapHelper.attachToRecyclerView(recyclerView)
            // Neighbouring pages may load first, so the loading bar is hidden only when the load
            // is for currentPosition.
            adapter.imageLoadListener = { _, _, _, _, _, position ->
                LogUtils.iTag(TAG, "position$position currentIndex:$currentPosition")
                if (position == currentPosition) {
                    binding.loadingBar.setGone()
                    // 分享成功时上报事件点
                    if (shareEnabled) {
                        adapter.getItem(position)?.apply {
                            // substringBeforeLast('.', "") drops the extension: "clip.mp4" gives
                            // "clip", and a name with no dot gives an empty string.
                            EventPointReporter.reportSharePreviewSuccess(shareUrl.orEmpty(), fileId.toString(), mediaName.substringBeforeLast('.', "")
                            )
                        }
                    }
                }
            }
            // Hides the loading bar only for the current page, the same as the load listener. The
            // share-fail report, though, is sent for any position that fails while shareEnabled is
            // on.
            adapter.errorListener = { position, e ->
                if (position == currentPosition) {
                    binding.loadingBar.setGone()
                }
                // 分享失败时上报事件点
                if (shareEnabled) {
                    adapter.getItem(position)?.apply {
                        EventPointReporter.reportSharePreviewFail(shareUrl.orEmpty(), mediaName.substringBeforeLast('.', ""), fileId.toString(), errMsg = e.toString())
                    }
                }
            }
            // The adapter is wrapped by QuickAdapterHelper, but items are still read and changed
            // through the inner adapter field.
            recyclerView.adapter = QuickAdapterHelper.Builder(adapter).build().adapter

            // 通过滚动监听更新指示器
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Set by onScrolled. True when the last horizontal step moved toward later items
                // (dx > 0).
                private var scrolledDown: Boolean = false
                // True when the snapped page is the last item in the adapter.
                private var atLastItem: Boolean = false
                // True when the last idle state ended on the last page. On the next idle it tells
                // whether the user was already at the end.
                private var lastVisible: Boolean = false
                // Runs on every scroll state change, but page tracking and loading happen only in
                // the IDLE state, once the snap has settled.
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(rv, newState)
                    // 仅在闲置时根据 snapView 更新指示器
                    val snapView = snapHelper.findSnapView(rv.layoutManager)
                    if (snapView != null) {
                        val pos = rv.layoutManager?.getPosition(snapView)
                        val lastPos = lastPosition
                        // A null position counts as a change. It is then treated as index 0
                        // everywhere below.
                        val positionChanged = (pos == null || lastPos != pos)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Refreshes both the page left and the page arrived at, so each one's
                            // adapter binding runs again, then records the new page as
                            // lastPosition.
                            if (positionChanged) {
                                updatePageLabel(pos ?: 0)
                                adapter.notifyItemChanged(lastPosition)
                                adapter.notifyItemChanged(pos ?: 0)
                                lastPosition = pos ?: 0
                            }
                            currentPosition = pos ?: 0
                            LogUtils.dTag(TAG,"findSnapView位置变更:$currentPosition")
                            currentMedia = adapter.getItem(pos ?: 0)
                           // How the new page gets its content depends on the source. Sources 1
                           // and 2 fetch details by mediaId when the page has no URL, and source 0
                           // asks for a download address.
                           if (fromSource == 2 || fromSource == 1){
                               loadMediaById(currentMedia?.mediaId ?: 0)
                           } else if (fromSource == 0) {
                               // Source 0 fetches only when mediaPath is neither an existing file
                               // nor an http URL. The fetch needs an uploadId, and the uploadInfo
                               // observer handles the reply.
                               if (!FileUtils.isFile(currentMedia?.mediaPath)) {
                                   val mediaPath = currentMedia?.mediaPath
                                   // 既不是本地文件也不是网络地址时，按 uploadId 拉取下载地址
                                   if (mediaPath == null || !mediaPath.startsWith("http")) {
                                       binding.loadingBar.setVisible()
                                       currentMedia?.uploadId?.let {
                                           viewModel.loadUpLoadBean(it)
                                       }
                                   }
                               }
                           } else if (fromSource == 7 && positionChanged) {
                               binding.loadingBar.setVisible()
                           }
                        }
                        val count = adapter.items.size
                        // Updated on every state change that has a snap view, not only at idle, so
                        // the idle check below sees the latest page.
                        atLastItem = pos != null && pos == count - 1
                    }

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val count = adapter.items.size
                        val canPos = rv.layoutManager as? LinearLayoutManager
                        val lastCompletelyVisibleItemPosition =
                            canPos?.findLastCompletelyVisibleItemPosition()
                        val wasLastVisible = lastVisible
                        // Counts as "at the end" when the snapped page is last and the last fully
                        // visible position is count or count - 1. Coming to the end for the first
                        // time also needs a forward scroll.
                        lastVisible = atLastItem &&
                                (lastCompletelyVisibleItemPosition == count
                                        || lastCompletelyVisibleItemPosition == count - 1)
                        if (!wasLastVisible) {
                            lastVisible = lastVisible && scrolledDown
                        }
                        // 已停在末尾后再次滑动到末尾时提示
                        if (wasLastVisible && lastVisible) {
                            ToastHelper.showShortRes(R.string.str_pager_is_last)
                        }
                    }
                }


                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrolledDown = dx > 0
                }
            })
        }

        initData()
    }

    /**
     * Call this instead of setting layoutBottom's visibility directly, because bottomVisible must
     * stay in step for the zoom toggle.
     */
    private fun setBottomVisible(visible: Boolean) {
        binding.layoutBottom.visibility = if (visible) View.VISIBLE else View.GONE
        this.bottomVisible = visible
    }

    /**
     * Fetches details only if the id is in the adapter and that bean has no URL yet. Source 2
     * loads through loadMediaList, and every other source loads through loadCloudInfoList.
     */
    private fun loadMediaById(mediaId: Int) {
        // 扫描当前列表以判断是否已经包含该 id
        val item = adapter.items.firstOrNull { it.mediaId == mediaId }
        if (item != null && item.mediaUrl.isEmpty()) {
            binding.loadingBar.isVisible = true
            if (fromSource == 2) {
                viewModel.loadMediaList(mutableListOf(mediaId))
            } else {
                viewModel.loadCloudInfoList(mutableListOf(mediaId))
            }
        }
    }

    /**
     * Removes the page at currentPosition and shows a neighbour. With 0 items it does nothing, and
     * with 1 item it closes the activity.
     */
    private fun removeCurrentItem() {
        val total = adapter.items.size
        if (total == 0) return
        if (total == 1) {
            finish(); return
        }
        // 直接删除当前位置
        val removeIndex = currentPosition
        // The next item slides into the same index, except at the end. For example, with 5 items,
        // removing index 4 shows index 3, and removing index 2 shows the old index 3 at index 2.
        val newIndex = if (removeIndex == total - 1) removeIndex - 1 else removeIndex
        adapter.items.size.also { size ->
            if (removeIndex in 0 until size) adapter.removeAt(
                removeIndex
            )
        }
        // selectedIds mirrors the page order, so the same index is removed there, but only when it
        // exists in that list.
        selectedIds.apply {
            if (removeIndex in 0 until size) removeAt(
                removeIndex
            )
        }
        updatePageLabel(newIndex)
        val targetItem = adapter.items[newIndex]
        currentPosition = newIndex
        currentMedia = targetItem
        //检查currentMedia是否有url
        if (TextUtils.isEmpty(targetItem.mediaUrl)) {
            if ((targetItem.mediaId ?: 0) > 0) {
                loadMediaById(targetItem.mediaId ?: 0)
                return
            }
        }
        scrollToIndex(newIndex)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the window background transparent instead of the theme's background.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun initImmersionBar() {
        immersionBar {
            fitsSystemWindows(false)
            navigationBarColor(R.color.color_black)
            navigationBarDarkIcon(false)

            // Whether the system bars are shown or hidden depends only on isOrientationLocked().
            if (isOrientationLocked()) {
                hideBar(BarHide.FLAG_SHOW_BAR)
            } else {
                hideBar(BarHide.FLAG_HIDE_BAR)
            }
        }
    }

    /**
     * Picks the first data source and then registers every LiveData observer. Observers added
     * after a load has started still get its latest result when it arrives.
     */
    private fun initData() {
        // Malformed JSON is caught and becomes a null list. Then there are no items, the range
        // check below fails, and nothing is located.
        if (!jsonMediaList.isNullOrBlank()) {
            val list = jsonMediaList?.let { json ->
                try {
                    GsonUtils.fromJson<List<MediaBean>>(
                        json,
                        object : TypeToken<List<MediaBean>>() {}.type
                    )
                } catch (_: Exception) {
                    null
                }
            }
            adapter.submitList(list)
            // 按 locMediaId 查找时，在新的视图里定位索引
            val foundIndex = list?.indexOfFirst { it.locMediaId == locMediaId } ?: 0
            if (foundIndex in 0 until adapter.items.size) {
                updatePageLabel(foundIndex)
                currentMedia = list?.get(foundIndex)

                // When the first item is not a local file: without an uploadId, the loading bar
                // stays visible for source 7 and is hidden otherwise (except in share preview).
                // With an uploadId, the download address is requested.
                if (!FileUtils.isFile(currentMedia?.mediaPath)) {
                    if (currentMedia?.uploadId == null) {
                        if (fromSource == 7) {
                            // 备份到云端, 文件都在本地
                            binding.loadingBar.setVisible()
                        } else if (!shareEnabled) {
                            // 本地媒体,未上传云端
                            binding.loadingBar.setGone()
                        }
                    } else {
                        // 获取本地uri失败,并且有uploadId说明是上传的文件
                        viewModel.loadUpLoadBean(currentMedia?.uploadId!!)
                    }

                } else {
                    binding.loadingBar.setGone()
                }

                scrollToIndex(foundIndex)
            }
        } else if (fromSource != 2 && fromSource != 1) {
            binding.loadingBar.setGone()
            viewModel.loadLocalMediaList(locMediaId)
        } else {
            // 检查网络链接的状态
            if (!NetworkUtils.isConnected()) {
                ToastHelper.showShortRes(R.string.network_connection_failed)
                finish()
                return
            }
            if (fromSource == 2) {
                viewModel.loadMediaIds()
            }else{
                // Source 1 first uses an id list handed over through SnifferResultStore, if one is
                // there, and clears it so it is used only once. Otherwise it loads ids for
                // folderId.
                val store = SnifferResultStore
                val ids = store.idList
                if (ids != null && ids.isNotEmpty()) {
                    viewModel.idList.value = store.idList
                    store.idList = null
                } else {
                    viewModel.loadMediaIds(folderId = folderId, isOffline = false)
                }
            }

        }
        // For each upload info whose uploadId matches an adapter bean, writes the downloadUrl into
        // currentMedia's mediaPath, stores currentMedia at that index and scrolls there.
        viewModel.uploadInfo.observe(this){ uploadInfoList ->
            binding.loadingBar.setGone()
            uploadInfoList?.list?.forEach { uploadInfo ->
                for ((index,bean) in adapter.items.withIndex()) {
                    if (uploadInfo.uploadId == bean.uploadId) {
                        currentMedia?.mediaPath = uploadInfo.downloadUrl
                        currentMedia?.let { adapter.set(index, it) }
                        scrollToIndex(index)
                    }
                }

            }
        }

        // Replaces the whole list, then looks for the start page by locMediaId. A null list keeps
        // index 0, and a list without a match gives -1, which skips positioning.
        viewModel.mediaList.observe(this) { list ->
            adapter.submitList(list)
            var foundIndex = 0
            if (list != null) {
                foundIndex = -1
                for ((i,bean) in list.withIndex()) {
                    // 与上方一致，统一按 locMediaId 精确定位
                    if (bean.locMediaId == locMediaId) {
                        foundIndex = i
                        break
                    }
                }
            }
            if (foundIndex in 0 until adapter.items.size) {
                updatePageLabel(foundIndex)
                currentMedia = list?.get(foundIndex)
                scrollToIndex(foundIndex)
            }
        }

        // Builds one placeholder bean per id, each holding only mediaId, the offline flag and
        // mediaType. It then opens the page for mediaId and fetches its details.
        viewModel.idList.observe(this) {
            it?.let {
                selectedIds.clear()
                selectedIds.addAll(it)
                val list =arrayListOf<MediaBean>()
                for (locId in selectedIds) {
                    val mediaBean = MediaBean()
                    mediaBean.mediaId = locId
                    mediaBean.isOffline = (fromSource == 2 || fromSource == 1)
                    mediaBean.mediaType = mediaType
                    list.add(mediaBean)
                }
                adapter.submitList(list)

                // indexOf gives -1 when mediaId is not in the list. updatePageLabel and
                // loadMediaById then do nothing, and currentPosition stays -1.
                currentPosition = selectedIds.indexOf(mediaId)
                updatePageLabel(currentPosition)
                loadMediaById(mediaId)
            }
        }
        // Matches offline info to placeholders by downloadId == mediaId. It converts each match to
        // a new bean with type "image", copies fileId and cover, puts that bean at the index and
        // scrolls there.
        viewModel.offlineMediaList.observe(this){ list->
            list?.forEach { info ->
                adapter.items.forEachIndexed { index, mediaBean ->
                    if (info.downloadId == mediaBean.mediaId) {
                        currentMedia =
                            with(DataConversion) { info.offlineInfoToMedia("image") }
                        currentMedia?.isLoadFail = false
                        // 将 fileId 回填到预览 Bean，供后续分享等操作使用
                        currentMedia?.fileId = info.fileId
                        // 同步回填到列表中的 Bean，避免多处对象模型不一致
                        mediaBean.fileId = info.fileId
                        mediaBean.cover = info.downloadUrl ?: ""
                        currentMedia?.let {
                            adapter.set(index, it)
                        }

                        scrollToIndex(index)
                    }
                }
            }
            // The name is set only if the label is still empty, because showMediaName does not
            // overwrite it.
            val total = adapter.items.size
            if (currentPosition in 0 until total) {
                showMediaName(adapter.items[currentPosition])
            }
        }

        // Matches cloud info to placeholders by fileId == mediaId and converts each match with
        // this activity's mediaType before putting it in the list.
        viewModel.cloudInfoList.observe(this) { list ->
            list?.forEach { info ->
                adapter.items.forEachIndexed { index, mediaBean ->
                    if (info.fileId == mediaBean.mediaId) {
                        currentMedia = with(DataConversion) { info.cloudInfoToMedia(mediaType) }
                        currentMedia?.isLoadFail = false
                        currentMedia?.let {
                            adapter.set(index, it)
                        }

                        scrollToIndex(index)
                    }
                }
            }
            val total = adapter.items.size
            if (currentPosition in 0 until total) {
                showMediaName(adapter.items[currentPosition])
            }
        }

        // Any error replaces the whole list with a single failed placeholder that has mediaId -1,
        // so the pager shows a failure page labeled "1/1".
        viewModel.errorState.observe(this) {
            // 加载失败时展示一个失败占位
            selectedIds.clear()
            selectedIds.add(-1)
            val list = arrayListOf<MediaBean>()
            for (locId in selectedIds) {
                val mediaBean = MediaBean()
                mediaBean.isLoadFail = true
                mediaBean.mediaId = locId
                mediaBean.isOffline = (fromSource == 2 || fromSource == 1)
                mediaBean.mediaType = mediaType
                list.add(mediaBean)
            }
            adapter.submitList(list)
            updatePageLabel(0)
            binding.loadingBar.setGone()
        }

        // Marks only the current page as failed, writes every item back through set, and scrolls
        // to the current page again.
        viewModel.loadFailed.observe(this) {
            for ((index,data) in adapter.items.withIndex()) {
                LogUtils.dTag(TAG,"获取详情失败:${currentPosition}")
                if (index == currentPosition)
                    data.isLoadFail = true
                adapter.set(index,data)
            }
            scrollToIndex(currentPosition)
            binding.loadingBar.setGone()
        }
    }


    /**
     * 添加下载任务
     * @param uploadId 上传文件id
     */
    private fun downloadFile(
        task: CustomDownLoadTask,
        uploadId: Int,
    ) {
        // Asks the server for the upload's download URL. Only a task whose uploadId matches and
        // whose URL is not blank is kept. When none is kept, no download starts and no message is
        // shown.
        val downloadTasks = ArrayList<CustomDownLoadTask>()
        val ids = listOf(uploadId)

        launchAndCollect({ OkRepository.getUploadInfo(ids) }) {
            onSuccess { list ->
                list?.list?.apply {
                    val tasks = this.mapNotNull { info ->
                        if (info.uploadId == uploadId) {
                            task.url = info.downloadUrl

                            // 仅当 url 有效时保留任务，避免空地址任务
                            if (!task.url.isNullOrBlank()) task else null
                        } else {
                            null
                        }
                    }
                    downloadTasks.addAll(tasks)
                }
                if (downloadTasks.isNotEmpty()) {
                    for (downloadTask in downloadTasks) {
                        downloadTask.putFromType("cloud_file")
                    }
                    DownloadManager.startDownloadTasks(downloadTasks)
                }
            }
        }
    }

    /**
     * Sets currentPosition and lastPosition together, so the next idle scroll event compares
     * against the page shown here.
     */
    private fun scrollToIndex(index: Int) {
        binding.recyclerView.scrollToPosition(index)
        currentPosition = index
        lastPosition = index
    }

    /**
     * Fills the name label only while it is empty. Any later name changes come from
     * updatePageLabel.
     */
    fun showMediaName(bean: MediaBean) {
        if (binding.tvImageName.text.isNullOrEmpty()) {
            binding.tvImageName.setTextWithFallback(bean.mediaName,bean.displayName) { newName ->
                bean.displayName = newName
            }
        }
    }


    /**
     * Writes the "n/total" counter and the item name. The total is selectedIds.size for source 2
     * and the adapter size otherwise. For example, position 2 of 5 shows "3/5", and a position at
     * or past the total shows "1/total".
     */
    fun updatePageLabel(position: Int) {
        val curImgList = adapter.items
        if (position in 0 until curImgList.size) {
            val totalImage = if (fromSource == 2) selectedIds.size else curImgList.size
            val prog = if (position < totalImage) position else 0
            binding.tvPicIndex.setTextIfChanged("${prog + 1}/${totalImage}")
            val bean = curImgList[position]
            binding.tvImageName.setTextWithFallback(bean.mediaName,bean.displayName) { newName ->
                bean.displayName = newName
            }
        }
    }


}
