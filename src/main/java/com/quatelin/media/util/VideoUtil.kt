/*
 * Turns a player's video model into a download task or a cloud-save request. downloadByFromType
 * routes by the item's fromType: type 2 goes to a cloud file lookup or a web download, type 1 goes
 * to the sniffed-item screen, and type 4 posts a drive event. Web downloads probe the URL's
 * content type on the IO dispatcher. M3U8 playlists become segment-list tasks and anything else
 * becomes a single-file task, with both handed to DownloadManager.startDownloadTasks. tryLock
 * shares state through the OkPreferences guide flag, and downloadVideoModel sets the
 * SnifferResultStore source type before routing.
 */
package com.quatelin.media.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.webkit.URLUtil
import app.common.ToastHelper
import app.eventpoint.EventPointReporter
import app.m3u8.parse.M3U8Utils
import app.media.ParseUtils
import download.DriveDownloadEvent
import app.preference.OkPreferences
import com.blankj.utilcode.util.NetworkUtils
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ChildFile
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libparse.sniffer.SnifferNet
import com.quatelin.libresource.R
import com.quatelin.media.video.NewGSYVideoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import router.CommonRouter
import app.sniffer.SnifferResultStore

object VideoUtil {
    @SuppressLint("WrongConstant")
    fun vibrate() {
        // The safe cast yields null if the service is missing, which turns both vibrate calls into
        // no-ops.
        val vibrator = BaseApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // Android Q and later use the predefined heavy click; older versions fall back to a 20 ms
        // one-shot vibration.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            vibrator?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK))
        } else {
            vibrator?.vibrate(20)
        }
    }

    /**
     * 按网页视频地址下载：m3u8 解析出分片后建任务，其余按音视频文件直接下载
     */
    fun downloadVideoByWeb(
        model: NewGSYVideoModel,
        source: String
    ) {
        val itemBean = model.videoItemBean
        // videoUrl wins over resourceUrl; if both are null the empty string fails the network-URL
        // check below.
        val downloadUrl = itemBean.videoUrl ?: itemBean.resourceUrl.orEmpty()
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
            return
        }
        val handleFail: () -> Unit = { ToastHelper.showShortRes(R.string.str_toast_download_url_fail) }
        handleFail.takeIf { !URLUtil.isNetworkUrl(downloadUrl) }?.let { it() }?.run { return }

        EventPointReporter.reportDownloadButton(source)
        // The work runs in the application scope, so it outlives the calling screen, and the
        // failure toasts are shown from inside this coroutine.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            runCatching {
                // An explicit header map replaces everything; otherwise Referer, Cookie and
                // User-Agent are added only when non-null and non-empty.
                val headers = itemBean.header?.toMap() ?: hashMapOf<String, String>().apply {
                    itemBean.sourcePageUrl?.takeIf { it.isNotEmpty() }?.let {
                        this["Referer"] = it
                    }
                    itemBean.cookie?.takeIf { it.isNotEmpty() }?.let {
                        this["Cookie"] = it
                    }
                    itemBean.userAgent?.takeIf { it.isNotEmpty() }?.let {
                        this["User-Agent"] = it
                    }
                }
                // A ranged request fetches just enough to read the content type, and m3u8Filter
                // decides from both that type and the URL.
                val contentType = SnifferNet.getContentType(SnifferNet.loadByRange(downloadUrl, headers))
                if (ParseUtils.m3u8Filter(downloadUrl, contentType)) {
                    val bufferedReader =
                        SnifferNet.toReader(SnifferNet.request(downloadUrl, header = headers))
                    // The callback builds an m3u8 task from the segment URLs when the playlist has
                    // segments, and calls handleFail when the list is empty.
                    M3U8Utils.parseM3U8(null,
                        videoUrl = downloadUrl,
                        headers = headers,
                        reader = bufferedReader,
                        originURL = downloadUrl,
                       ) { m3U8, _ ->
                        if (m3U8.tsList.isNotEmpty()) {
                            val downLoadTask = CustomDownLoadTask().apply {
                                this.url = downloadUrl
                                sourceLink = itemBean.sourcePageUrl.orEmpty()
                                fileType = "m3u8"
                                cookie = itemBean.cookie.orEmpty()
                                m3u8TsUrls = m3U8.tsList.map { it.url }
                                fileName = itemBean.videoName.orEmpty()
                                totalLength = itemBean.fileSize
                                cover = itemBean.cover.orEmpty()
                                this.referer = itemBean.sourcePageUrl.orEmpty()
                            }
                            DownloadManager.startDownloadTasks(listOf(downLoadTask))
                        }else{
                            handleFail.invoke()
                        }
                    }.takeIf { !it }?.let {
                        // A false result from parseM3U8 selects handleFail and invokes it; true
                        // yields null and nothing further runs.
                        handleFail
                    }?.let { it() }
                } else {
                    // Non-playlist URLs get a single "video_audio" task carrying the same metadata
                    // but no segment list.
                    val downLoadTask = CustomDownLoadTask().apply {
                        fileType = "video_audio"
                        url = downloadUrl
                        sourceLink = itemBean.sourcePageUrl.orEmpty()
                        cookie = itemBean.cookie.orEmpty()
                        fileName = itemBean.videoName.orEmpty()
                        totalLength = itemBean.fileSize
                        cover = itemBean.cover.orEmpty()
                        referer = itemBean.sourcePageUrl.orEmpty()
                    }
                  DownloadManager.startDownloadTasks(listOf(downLoadTask))
                }
            }.onFailure {
                // Any exception from probing, parsing or starting the task ends in this one
                // failure toast.
                ToastHelper.showShortRes(R.string.str_toast_download_url_fail)
            }
        }
    }

    /**
     * Only 1 counts; null or any other value is false.
     */
    fun Int?.isSniffer(): Boolean {
        return this == 1
    }


    /**
     * A null model returns at once, and a non-sniffer model does nothing. For a sniffer model,
     * curResolution goes to save-to-cloud, and when it is null, downloadDirectUrl builds the
     * request from the item bean.
     */
    fun downloadVideoModel(model: NewGSYVideoModel?, source: String) {
        model ?: return
        if (model.videoItemBean.fromType.isSniffer()) {
            SnifferResultStore.setSourceType(2)
            val videoItemBean = model.curResolution
            videoItemBean?.let {
                CommonRouter.startSaveToCloud(listOf(videoItemBean),source)
            } ?: downloadDirectUrl(model,source)
        }
    }
    /**
     * @return true 代表第一次上锁 false代表之前就已经上锁
     */
    fun tryLock(): Boolean {
        // The first call sets the flag and returns true; every later call returns false without
        // writing.
        return if (OkPreferences.hasShowVideoGuide) {
            false
        } else {
            OkPreferences.hasShowVideoGuide = true
            true
        }
    }

    /**
     * 网盘下载文件ID
     */
    fun getCloudFileInfo(fileId: Int) {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
            return
        }
        // Ids of zero or below are rejected before any request is made.
        if (fileId <= 0) {
            ToastHelper.showShortRes(R.string.str_toast_download_url_fail)
            return
        }
        // Only the first file in the response is used; a null bean or an empty list leaves no task
        // and no toast.
        globalLaunchAndCollect({ OkRepository.getCloudFolderFile(listOf(fileId)) }) {
            onSuccess = { cloudFolderFileBean ->
                cloudFolderFileBean?.fileList?.firstOrNull()?.let {
                    createCloudFileTask(it)
                }
            }
        }
    }

    fun createCloudFileTask(file: ChildFile) {
        val downLoadTask = CustomDownLoadTask.CustomDownLoadTaskBuilder()
            .fileName(file.fileName.orEmpty())
            .totalLength(file.totalSize ?: 0)
            .build().apply {
                putFromType("cloud_file")
                putCloudFileId(file.fileId ?: 0)
                // A missing duration becomes 0.
                videoDuration = file.duration?.toLong() ?: 0
            }
        // Files flagged for transcoding start with status 101 instead of the builder's default.
        if ((file.needTranscode == true)) {
            downLoadTask.downloadStatus = 101
        }
        DownloadManager.startDownloadTasks(listOf(downLoadTask))
    }

    /**
     * True for 1, 2 and 4, the same values downloadByFromType acts on.
     */
    fun Int?.supportType(): Boolean {
        return this == 2
                || this == 1
                || this == 4
    }

    fun downloadByFromType(
        model: NewGSYVideoModel?,
        source: String
    ) {
        model ?: return
        val fromType = model.videoItemBean.fromType
        // Any other fromType, including null, falls through with no action.
        when (fromType) {
            2 -> {
                // A positive fileId means the file is known to the cloud service, so its details
                // are fetched; otherwise the URL is downloaded from the web.
                if (model.videoItemBean.fileId > 0) {
                    getCloudFileInfo(model.videoItemBean.fileId)
                } else {
                    downloadVideoByWeb(model, source)
                }
            }

            // Unlike downloadVideoModel, type 1 here sends curResolution to saveSniffedItem, and
            // falls back to a web download when it is null.
            1 -> {
                val videoItemBean = model.curResolution
                videoItemBean?.let {
                   CommonRouter.saveSniffedItem(videoItemBean,source)
                } ?: downloadVideoByWeb(model, source)
            }

            4 -> {
                val worksShareBean = model.videoItemBean.driveRequest
                worksShareBean?.let {
                    // Type 4 posts the drive file's id on the event bus, for the drive screen to
                    // transfer it, and creates no download; a missing request does nothing.
                    EventBus.getDefault().post(DriveDownloadEvent(it.id))
                }
            }
        }
    }

    /**
     * Builds a SnifferParseRes from the item bean and always labels it "mp4", whatever the URL
     * serves. It performs no network or URL check before routing to save-to-cloud.
     */
    fun downloadDirectUrl(model: NewGSYVideoModel, source: String) {
        val videoItemBean = model.videoItemBean
        val sniffResult = SnifferParseRes().also {
            it.fileSize = videoItemBean.fileSize
            it.url = videoItemBean.videoUrl ?: videoItemBean.resourceUrl.orEmpty()
            it.title = videoItemBean.videoName.orEmpty()
            // The duration is converted to Float because that is the type the parse result stores.
            it.duration = videoItemBean.duration.toFloat()
            it.downLoadType = "mp4"
            it.href = videoItemBean.sourcePageUrl.orEmpty()
            it.cookie = videoItemBean.cookie.orEmpty()
        }
        CommonRouter.startSaveToCloud(listOf(sniffResult), source)
    }

}
