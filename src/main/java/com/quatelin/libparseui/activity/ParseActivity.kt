/*
 * Resolves the link passed in the intent into a local download or a cloud save, showing a
 * countdown screen while it works. It first asks the server to look up the link. On success it
 * either probes and downloads the link (splitting out M3U8 playlists) or confirms a cloud save. On
 * failure it falls back to sniffing the page in a WebViewController. A 15-second timeout on the
 * main handler and a countdown coroutine start in onCreate; endParse, the VIP wait and onDestroy
 * clear them. Exits pass through runAfterMinTime so the screen stays up for a minimum time, and
 * login/VIP events retry the cloud save from the stored resourceData.
 */
package com.quatelin.libparseui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.bean.CustomDownLoadTask
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.FileItem
import com.quatelin.libhttp.bean.ParseResourceData
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libparse.bean.ParseDownloadEntity
import com.quatelin.libparse.sniffer.SnifferNet
import com.quatelin.libparseui.WebViewController
import app.binding4.ActivityParseBinding
import com.quatelin.libresource.R
import app.mode.showConfirmDialog
import task.TaskFactory
import event.VipResultEvent
import app.eventpoint.EventPointReporter
import app.common.ext.getStringSafe
import app.common.ext.setGone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.m3u8.parse.M3U8Utils
import app.media.ParseUtils
import app.net.events.NetStatusChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preference.OkPreferences
import router.CommonRouter
import app.common.ToastHelper
import kotlin.math.max

class ParseActivity : BaseActivity<ActivityParseBinding>(
    ActivityParseBinding::inflate
) {
    /**
     * Empty when the extra is absent; the same value feeds the server lookup, sniffing, download
     * and status reports.
     */
    private val url: String by lazy { intent.getStringExtra("url") ?: "" }
    /**
     * Used only as a field of reportUrlStatus.
     */
    private val addDownloadType: String by lazy { intent.getStringExtra("addDownloadType") ?: "" }
    /**
     * Stays null unless the server lookup failed and sniffing began; timeoutTask uses this to
     * choose between the error dialog and a plain finish.
     */
    private var parseTask: WebViewController? = null
    private val handler = Handler(Looper.getMainLooper())
    private var goPressed = false             // 区分“跳转”与“取消”，避免 dismiss 时误报
    /**
     * Set only once sniffing yields links; after that a network loss no longer closes the screen.
     */
    private var parseDone = false
    /**
     * Kept so onLoginIn and onOpenVip can rerun saveToCloud with the same lookup result.
     */
    private var resourceData: ParseResourceData? =
        null
    /**
     * Null until a VIP or login page is opened, true while waiting for its event, false once an
     * event or sniff result clears it.
     */
    private var vipPending: Boolean? = null      // 打开 VIP 页面后等待登录回调的标志
    /**
     * Decides local download versus cloud save after the lookup, and is passed on with sniffed
     * media.
     */
    private var isDownload: Boolean = true

    private var startTime: Long = 0
    private var countdownJob: Job? = null

    override fun initImmersionBar() {
        immersionBar {
            fitsSystemWindows(true)
            statusBarColor(android.R.color.transparent)
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            navigationBarColor(R.color.color_white)
            navigationBarDarkIcon(true)
        }
    }

    /**
     * A missing extra leaves local download as the choice.
     */
    override fun handleIntent(intent: Intent, isSelfCall: Boolean) {
        super.handleIntent(intent, isSelfCall)
        isDownload =
            intent.getBooleanExtra("isDownload", true)
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 以 onCreate 为起点计时
        startTime = System.currentTimeMillis()
        // Posted before any parsing starts, so a stalled lookup or sniff ends after 15000 ms.
        handler.postDelayed(timeoutTask, PARSE_TIMEOUT_MS)
        binding.closeImage?.setClick { finishParse() }
        startCountdown()
        startUrlParse()
    }

    /**
     * If the lookup succeeds with null data or an empty resourceId, nothing happens and the
     * timeout later finishes the screen, because parseTask is still null.
     */
    private fun startUrlParse() {
        launchAndCollect(
            requestBlock = { OkRepository.parseResource(url, "") }
        ) {
            onSuccess { data ->
                LogUtils.eTag(TAG, "parseResource onSuccess: $data")
                this@ParseActivity.resourceData = data
                if (data != null && !data.resourceId.isNullOrEmpty()) {
                    if (isDownload) {
                        //本地下载
                        downloadUrl(url)
                    } else {
                        //云端保存
                        saveToCloud(data, url)
                    }
                }

            }
            onFailure { _, msg ->
                LogUtils.dTag(TAG, "parseResource failed: msg=$msg")
                // Any lookup failure switches to WebView sniffing of the same url.
                startParse()
            }
            // Clears the timers and closes this screen; the lookup is not retried after login.
            onLoginExpired { csCode ->
                CommonRouter.openLogin(ActivityUtils.getTopActivity(), csCode ?: -1)
                endParse()
                finish()
            }
        }
    }

    /**
     * Confirms the save with the resourceId and fileIndexes. Codes 4003 and 4001 lead to the VIP
     * page unless the cloud is busy; every other failure shows the message and exits after the
     * click delay.
     */
    private fun saveToCloud(data: ParseResourceData, url: String) {
        if (data.resourceId == null) {
            return
        }
        launchAndCollect(
            requestBlock = { OkRepository.confirmDownload(data.resourceId!!, data.fileIndexes) }
        ) {
            onSuccess { result ->
                LogUtils.dTag(TAG, "confirmDownload onSuccess: $result")
                addFileItems(data.fileList, url)
                CommonRouter.showSnack(
                    getStringSafe(R.string.addded_to_cloud_save_list),
                    2
                )
                OkPreferences.hasSaveCloud = true
                exitParse(false)
            }
            onFailure { csCode, msg ->
                if (csCode == 4003 || csCode == 4001) {
                    if(!CommonRouter.isCloudBusy()){
                        //打开 VIP 页面，登录回调后再 confirmDownload
                        vipPending = true
                        // The timeout is removed so the screen is not closed while the user is on
                        // the VIP page; the countdown keeps running.
                        handler.removeCallbacks(timeoutTask)
                        // Code 4003 opens the page with entry "add_link_save", and 4001 with
                        // "add_link_space".
                        CommonRouter.openVipPop(this@ParseActivity, entry = if (csCode == 4003) "add_link_save" else "add_link_space")
                    } else {
                        ToastHelper.showShort(msg)
                        exitParse(true)
                    }
                } else {
                    ToastHelper.showShort(msg)
                    exitParse(true)
                }
            }
            // Here the screen stays open and waits for LoginInEvent, which calls saveToCloud
            // again.
            onLoginExpired { csCode ->
                vipPending = true
                handler.removeCallbacks(timeoutTask)
                CommonRouter.openLogin(ActivityUtils.getTopActivity(), csCode ?: -1)
            }
        }

    }

    /**
     * Sends one report per file, with an empty extension when fileExt is null; a null list sends
     * nothing.
     */
    private fun addFileItems(list:List<FileItem>?,from:String){
        if(list==null){
            return
        }
        list.forEach {
            EventPointReporter.reportCloudSaveAdd("", from, it.fileExt?:"")
        }
    }

    private fun startParse() {
        // A link that must not be sniffed, or that is on the built-in blacklist, goes straight to
        // the error dialog with reason "audit_switch".
        if (!SnifferConfig.shouldSniff(url) || SnifferConfig.matchesBuiltinBlacklist(url)) {
            runAfterMinTime(false) {
                //跳转到解析失败
                showParseError("audit_switch")
                // Clears the pending timeout so it cannot open a second error dialog.
                handler.removeCallbacksAndMessages(null)
            }
            return
        }
        parseTask = WebViewController(
            context = this,
            container = binding.root,
            sniffingVideo = {
                handleParseEntity(it)
            },
            sniffingUpdateVideo = {
                updateParseRes(it)
            })
        parseTask?.loadUrl(url)
    }

    /**
     * An empty link list is ignored, so the timeout or later callbacks still decide the outcome.
     * Otherwise links are grouped by title, duplicate titles are renamed, and the list is handed
     * on. endParse then stops the timers but does not finish the activity.
     */
    fun handleParseEntity(parseDownloadEntity: ParseDownloadEntity){
        LogUtils.eTag(
            TAG,
            "onParseSuccess: ${parseDownloadEntity.links.size} url:${parseDownloadEntity.href}"
        )
        LogUtils.eTag(
            TAG,
            "onParseSuccess: ${parseDownloadEntity.links.size} url:${parseDownloadEntity.href}"
        )
        if (parseDownloadEntity.links.isNotEmpty()) {
            //更新列表数据集合
            val dataList = ParseUtils.groupLinksByTitle(
                parseDownloadEntity.links
            )
            ParseUtils.renameDuplicateTitles(dataList)
            vipPending = false
            parseDone = true
            CommonRouter.saveParsedMedia(dataList.toMutableList().toList(), isDownload)
            LogUtils.eTag(
                TAG,
                "onParseSuccess. updateDataList：${dataList.size}"
            )
            endParse()
        }
    }

    /**
     * Each partial sniff result is forwarded as it arrives, separately from the final list in
     * handleParseEntity.
     */
    fun updateParseRes(res: SnifferParseRes) {
        LogUtils.eTag(
            TAG,
            "onUpdateParseRes: ${res.url}"
        )
        CommonRouter.addSniffedItem(res)
    }

    /**
     * Runs on the IO dispatcher. A ranged request supplies the content type. A non-M3U8 link, or
     * any thrown error, falls back to a plain download of the url on the UI thread.
     */
    fun downloadUrl(url: String) {
        val downloadNow: () -> Unit = {
            ThreadUtils.runOnUiThread {
                scheduleDownload(url)
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val rr = SnifferNet.loadByRange(url, null)
                val ct = SnifferNet.getContentType(rr)
                val isM3u8 = ParseUtils.m3u8Filter(url, ct)
                if (!isM3u8) {
                    downloadNow()
                    return@launch
                }

                val response = SnifferNet.request(url, null)
                val reader = SnifferNet.toReader(response)
                // parseM3U8 returns false when it cannot parse the playlist; the callback runs for
                // each parsed playlist that it reports.
                val task = M3U8Utils.parseM3U8(
                        m3u8 = null,
                        videoUrl = url,
                        headers = linkedMapOf(),
                        reader = reader,
                        originURL = url
                    ) { m3u8, parentUrl ->
                        if (m3u8.tsList.isNotEmpty()) {
                            // Only playlists with at least one segment become a download; the rest
                            // show the invalid-link toast and exit.
                            val res = SnifferParseRes()
                            res.labelID = 0L
                            res.href = ""
                            res.headers = linkedMapOf()
                            res.originalTitle = ""
                            res.downLoadType = "m3u8"
                            res.url = m3u8.mUrl
                            res.tsSize = m3u8.tsList.size
                            res.originUrl = m3u8.originUrl
                            res.parentUrl = parentUrl ?: ""
                            res.cover = M3U8Utils.getCoverUrl(m3u8)
                            res.mediaType = m3u8.mediaType
                            res.initUriList = m3u8.initUriList
                            res.initKeyList = m3u8.initKeyList
                            res.hasByteRange = m3u8.hasByteRange
                            res.suffix = ".m3u8"
                            res.duration = m3u8.duration
                            res.tsUrls.addAll(m3u8.tsList.map { it.url })
                            res.bandwidth = m3u8.bandWidth
                            // A resolution of "--" or empty is replaced by one parsed from the
                            // playlist url.
                            res.resolution = if (m3u8.resolution != "--" && m3u8.resolution != "")
                                m3u8.resolution else ParseUtils.parseResolution(res.url)
                            res.width = m3u8.width
                            res.height = m3u8.height //高度
                            // Logged before the estimate, so this line shows fileSize from before
                            // estimateSize runs.
                            LogUtils.eTag("嗅探","SnifferParseTask M3U8解析_子_非解析大小 :${res.url}  ___${m3u8.resolution}___${res.fileSize}")
                            res.fileSize = M3U8Utils.estimateSize(m3u8, res.headers)
                            res.sizeStr = ParseUtils.parseSizeStr(res.fileSize)
                            LogUtils.eTag("嗅探","SnifferParseTask M3U8解析_子_解析大小:${res.url}  ___${m3u8.resolution}___${res.fileSize}")
                            // Starting the download and exiting run on the UI thread;
                            // exitParse(false) waits only until one second has passed since
                            // onCreate.
                            ThreadUtils.runOnUiThread {
                                DownloadManager.startDownloadTasks(
                                        listOf(buildDownloadTask(res))
                                    )
                                exitParse(false)
                            }
                        } else {
                            Log.e(
                                "嗅探",
                                "M3U8解析:tsList 为 NULL: ${m3u8.mUrl}"
                            )
                            ToastHelper.showShort(getStringSafe(R.string.add_download_link_invalid))
                            exitParse(true)
                        }
                    }
                if (!task) {
                    ToastHelper.showShort(getStringSafe(R.string.add_download_link_invalid))
                    exitParse(isClickEvent = true)
                }
            } catch (_: Throwable) {
                downloadNow()
            }
        }
    }

    /**
     * Finishes first, then queues a task that carries only the url.
     */
    private fun scheduleDownload(url: String) {
        runAfterMinTime(isClickEvent = false) {
            finish()
            val downloadTask = CustomDownLoadTask().apply {
                this.url = url
            }
            DownloadManager.startDownloadTasks(listOf(downloadTask))
        }
    }

    private fun buildDownloadTask(res: SnifferParseRes): CustomDownLoadTask {
        // Marks the task as coming from "add_download".
        return TaskFactory.createTask(res).apply {
            putFromType("add_download")
        }
    }

    /**
     * With isClickEvent true the exit is always delayed, by at least 300 ms.
     */
    private fun exitParse(isClickEvent: Boolean) {
        runAfterMinTime(isClickEvent) {
            finishParse()
        }
    }

    private fun finishParse(){
        // Every normal exit, including the close button, starts a cloud sync before finishing.
        CommonRouter.triggerCloudSync()
        finish()
    }


    /**
     * Runs on the main looper after PARSE_TIMEOUT_MS unless removed first.
     */
    private val timeoutTask = Runnable {
        // 超时：解析器已创建则显示错误弹窗，否则直接结束
        if (parseTask != null) {
            showParseError("timeout")
        } else {
            finish()
        }
    }

    private fun showParseError(reason: String) {
        // Offline, a toast and delayed exit replace the dialog.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShort(getStringSafe(R.string.network_connection_failed))
            exitParse(true)
            return
        }
        // 弹窗前确保关闭解析器
        parseTask?.destroy()
        binding.root.setGone()
        showConfirmDialog(
            context = this,
            content = getString(R.string.not_a_resource_link_tip),
            submitText = getString(R.string.go),
            dismiss = true,
            customCallBack = { which ->
                if (which == 1) {
                    goPressed = true // 标记用户点“跳转”
                    CommonRouter.openUrlAndGoMain(this, url, "add_download")
                    PostTrackUtil.reportUrlStatus(addDownloadType,url, "go", reason)
                } else {
                    finish()
                }
            }
        )?.setOnDismissListener {
            // The dismiss listener also runs after "go", so goPressed stops it from also reporting
            // "cancel"; every path ends in finish.
            if (!goPressed) {
                PostTrackUtil.reportUrlStatus(addDownloadType,url, "cancel", reason)
            }
            goPressed = false // 复位
            finish()
        }
    }

    private fun startCountdown() {
        // Cancelling first leaves only one countdown updating the text.
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch {
            // From 15000 down to 0 in 1000 ms steps gives 16 ticks, showing 15 down to 0, one per
            // second.
            for (ms in PARSE_TIMEOUT_MS downTo 0L step 1000L) {
                val s = (ms / 1000L).toInt()

                binding.tipText.text = getStringSafe(R.string.analyzing_please_wait, s)
                delay(1000)
            }
        }
    }

    /**
     * Keeps the screen up about one second. Example: at 400 ms elapsed with isClickEvent false,
     * the action waits 600 ms; at 1200 ms it runs at once; with isClickEvent true at 1200 ms,
     * max(-200, 300) gives a 300 ms delay.
     */
    private fun runAfterMinTime(isClickEvent: Boolean, action: () -> Unit) {
        val elapsedTime = System.currentTimeMillis() - startTime
        if (elapsedTime >= 1000 && !isClickEvent) {
            action.invoke()
        } else {
            lifecycleScope.launch {
                delay(max(1000L - elapsedTime, 300L))
                action.invoke()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netStatusChangedEvent(event: NetStatusChangedEvent) {
        // 监听网络状态变化
        val connected = event.connected
        // Losing the network before sniffing has produced links closes the screen after the click
        // delay.
        if (!connected && !parseDone) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
            exitParse(true)
        }
    }

    /**
     * Hides the view after a one-second delay. It removes every handler callback, including the
     * timeout, and stops the countdown, but leaves the activity open.
     */
    private fun endParse() {
        // 先反馈到 UI
        lifecycleScope.launch {
            delay(1000)
            binding.root.setGone()
        }
        // 取消超时任务与倒计时，避免残留回调
        handler.removeCallbacksAndMessages(null)
        countdownJob?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the timeout, destroys any WebView sniffer and stops the countdown, so none of
        // them outlive the activity.
        handler.removeCallbacksAndMessages(null)
        parseTask?.destroy()
        countdownJob?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        // 登录回调
        vipPending = false
        resourceData?.let {
            saveToCloud(it,url)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenVip(event: VipResultEvent) {
        // 打开 VIP 页面（返回）数据
        vipPending = false
        resourceData?.let {
            saveToCloud(it,url)
        }
    }

    override fun onResume() {
        super.onResume()
        // 打开 VIP 页面（返回）数据
        if (vipPending == true) {
            finish()
        }
    }

    companion object {
        const val TAG = "ParseActivity"
        /**
         * Used both as the timeout delay and as the countdown's starting value.
         */
        const val PARSE_TIMEOUT_MS = 15000L // 15秒
    }
}
