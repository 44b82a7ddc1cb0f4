/*
 * Backs video playback by reporting play success or failure, stripping Range headers from request
 * headers, fetching cloud file info, saving recent-play entries and creating play records for
 * audio items. Network calls go through launchAndCollect or globalLaunchAndCollect, and companion
 * helpers wire the ResultBuilder callbacks. Cloud info results reach the caller's callback as a
 * list or null. Play-record results only post a NetEventsFactory event on the default EventBus.
 * Both reporting methods derive the resource URL, file id string and temp-link flag the same way
 * before choosing the share-preview or normal report.
 */
package com.quatelin.media.video.viewmodel

import app.preference.OkPreferences
import base.BaseViewModel
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.NewRecentPlayBean
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.libcommon.watch.WatchedUtil
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.CloudInfo
import com.quatelin.libhttp.bean.CloudInfoBean
import com.quatelin.libhttp.http.ResultBuilder
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libresource.R
import com.quatelin.media.video.NewGSYVideoModel
import app.eventpoint.EventPointReporter
import app.net.events.NetEventsFactory
import org.greenrobot.eventbus.EventBus
import router.CommonRouter
import app.common.ToastHelper
import app.common.ext.md5
import java.util.UUID

class VideoPlayViewModel : BaseViewModel() {

    companion object {
        /**
         * Matches any header key that starts with "Range" in any letter case, so both "range" and
         * "Range-Extra" are removed by filterHeaders.
         */
        private fun isRangeHeader(entry: MutableMap.MutableEntry<String, String>) =
            entry.key.startsWith("Range", ignoreCase = true)

        private fun ignoreResult(code: Int?, message: String?) {
        }

        private fun ignoreError(throwable: Throwable) {
        }

        /**
         * A success posts an event whatever the payload is, while failures and exceptions are
         * dropped without any callback to the caller.
         */
        private fun collectGlobal(builder: ResultBuilder<*>) {
            builder.setOnSuccess { postEvent(it) }
            builder.setOnFailure { code, message -> ignoreResult(code, message) }
            builder.setOnException { ignoreError(it) }
        }

        /**
         * Each handler ends in onResult: a list on success, and null on failure, expired login or
         * exception.
         */
        private fun collectCloudInfo(
            onResult: (List<CloudInfo>?) -> Unit,
            builder: ResultBuilder<CloudInfoBean>
        ) {
            builder.setOnSuccess { bean -> deliverCloudList(onResult, bean) }
            builder.setOnFailure { code, message -> notifyFailure(onResult, code, message) }
            builder.setOnLoginExpired { code -> notifyCode(onResult, code) }
            builder.setOnException { onNetworkError(onResult, it) }
        }

        private fun deliverCloudList(
            onResult: (List<CloudInfo>?) -> Unit,
            bean: CloudInfoBean?
        ) {
            // A null bean or a null list becomes an empty list, so callers can tell a successful
            // empty answer from a failure, which passes null.
            val list = bean?.list.orEmpty()
            onResult(list)
        }

        private fun notifyFailure(
            onResult: (List<CloudInfo>?) -> Unit,
            code: Int?,
            message: String?
        ) {
            onResult(null)
        }

        private fun notifyCode(
            onResult: (List<CloudInfo>?) -> Unit,
            code: Int?
        ) {
            onResult(null)
        }

        private fun onNetworkError(onResult: (List<CloudInfo>?) -> Unit, throwable: Throwable) {
            // Only the exception path shows a toast; plain failures and expired login return null
            // silently.
            ToastHelper.showShortRes(R.string.network_connection_failed)
            onResult(null)
        }

        private fun postEvent(any:Any?){
            // A new NetEventsFactory is posted on each call, without the response payload.
            EventBus.getDefault().post(NetEventsFactory())
        }
    }

    /**
     * 上报播放失败（外部没有传[videoItemBean]视频对象对象不执行上报）
     */
    fun reportPlayFailure(videoItemBean:VideoItemBean?,errorMessage: String,errorCode : Int = 0){
        if (videoItemBean == null) return
        LogUtils.wTag("播放","播放失败: $errorMessage")
        // An empty or null resourceUrl falls back to videoUrl, then filePath, then "". videoUrl is
        // only checked for null, so an empty videoUrl is used as it is.
        val resourceUrl = videoItemBean.resourceUrl.takeUnless { it.isNullOrEmpty() }
            ?: videoItemBean.videoUrl ?: videoItemBean.filePath ?: ""
        // A positive id such as 42 becomes "42"; otherwise filePath is the key passed to
        // WatchedUtil.hasProgress.
        val fileIdStr = if (videoItemBean.fileId > 0) {
            videoItemBean.fileId.toString()
        } else {
            videoItemBean.filePath ?: ""
        }
        // fromType 1 yields null. Any other fromType yields true when no saved progress exists for
        // that key.
        val isTempLink = if (videoItemBean.fromType == 1) null else !WatchedUtil.hasProgress(fileIdStr)
        // The share-preview failure report sends videoUrl and the error message but no error code.
        if (videoItemBean.type == "share_preview"){
            //分享预览视频上报
            EventPointReporter.reportSharePreviewFail(
                videoItemBean.videoUrl ?: "",
                videoItemBean.resourceId,
                videoItemBean.extension,
                errMsg = errorMessage
            )
        }else{
            //正常播放上报
            EventPointReporter.reportPlayFail(
                videoItemBean.sourcePageUrl ?: "",
                videoItemBean.type,
                resourceUrl,
                videoItemBean.extension,
                isTempLink,
                errorCode,
                errorMessage
            )
        }
    }

    fun filterHeaders(videoItemBean: VideoItemBean?): Map<String, String> {
        // toMutableMap makes a new map, so removing entries does not change the bean's own header
        // map. A null bean or header gives an empty map.
        val headerMap = videoItemBean?.header?.toMutableMap() ?: HashMap()
        headerMap.entries.removeAll {
            isRangeHeader(it)
        }
        return headerMap
    }

    /**
     * 上报播放成功
     */
    fun reportPlay(videoItemBean:VideoItemBean?){
        if (videoItemBean == null) return
        val resourceUrl = videoItemBean.resourceUrl.takeUnless { it.isNullOrEmpty() }
            ?: videoItemBean.videoUrl ?: videoItemBean.filePath ?: ""
        val fileIdStr = if (videoItemBean.fileId > 0) {
            videoItemBean.fileId.toString()
        } else {
            videoItemBean.filePath ?: ""
        }
        val isTempLink = if (videoItemBean.fromType == 1) null else !WatchedUtil.hasProgress(fileIdStr)

        // The share-preview success report sends sourcePageUrl, while the failure report above
        // sends videoUrl.
        if (videoItemBean.type == "share_preview"){
            //分享预览视频上报
            EventPointReporter.reportSharePreviewSuccess(
                videoItemBean.sourcePageUrl ?: "",
                videoItemBean.resourceId,
                videoItemBean.extension
            )
        }else{
            //正常播放上报
            EventPointReporter.reportPlaySuccess(
                videoItemBean.sourcePageUrl ?: "",
                videoItemBean.type,
                resourceUrl,
                videoItemBean.extension,
                isTempLink
            )
        }
    }

    /**
     * onResult is called from the ResultBuilder handlers set in collectCloudInfo once the request
     * completes.
     */
    fun loadCloudFileInfo(fileIds: List<Int>,onResult: (List<CloudInfo>?) -> Unit) {
        launchAndCollect(
            {
                OkRepository.postCloudInfoList(fileIds)
            }
        ) {
            collectCloudInfo(onResult, this)
        }
    }

    /**
     * 添加最近播放记录
     */
    fun addRecentRecord(newMedia:NewGSYVideoModel?, isDamage:Boolean){
        // A damaged video is never recorded, and this is checked before the null and
        // mIsNeedAddRecord checks.
        if (isDamage){
            //如果视频存在损坏直接返回
            return
        }
        if (newMedia == null) return
        val bean = newMedia.videoItemBean ?: return
        if (!bean.mIsNeedAddRecord){
            return
        }
        val newRecentPlayBean = NewRecentPlayBean()
        newRecentPlayBean.userId = OkPreferences.userId
        // The record key is the md5 of a random UUID, so every call creates a new entry rather
        // than updating an existing one.
        newRecentPlayBean.uuid = UUID.randomUUID().toString().md5()
        newRecentPlayBean.pageTitle = bean.videoName ?: ""
        // The fallback order here starts with videoUrl, unlike the reporting methods, which prefer
        // a non-empty resourceUrl.
        newRecentPlayBean.resourceUrl = bean.videoUrl
            ?: bean.filePath
            ?: bean.resourceUrl
            ?: ""
        LogUtils.dTag("test_log","addRecentRecord,resourceUrl:${newRecentPlayBean.resourceUrl}")
        newRecentPlayBean.pageUrl = bean.sourcePageUrl ?: ""
        newRecentPlayBean.contentType = 2
        newRecentPlayBean.duration = bean.duration
        // Milliseconds are divided down to whole seconds, e.g. 12345678 ms becomes 12345.
        newRecentPlayBean.visitTime = System.currentTimeMillis() / 1000L
        newRecentPlayBean.totalLength = bean.fileSize
        newRecentPlayBean.cover = bean.cover ?: ""
        newRecentPlayBean.cookie = bean.cookie ?: ""
        // A zero or negative fileId is stored as -1.
        newRecentPlayBean.userFileId =
            if (bean.fileId > 0) bean.fileId else -1
        newRecentPlayBean.type = bean.fromType
        newRecentPlayBean.videoWidth = bean.width
        newRecentPlayBean.videoHeight = bean.height
        CommonRouter.saveRecentPlay(newRecentPlayBean)
    }

    fun createPlayRecord(videoItemBean: VideoItemBean?) {
        if (videoItemBean != null) {
            val fileId = videoItemBean.fileId
            // Only audio items with a positive file id create a record. Non-audio items and local
            // files without an id are skipped.
            if (videoItemBean.isAudio && fileId > 0) {
                globalLaunchAndCollect(
                    {
                        OkRepository.createPlayRecord(
                            listOf(fileId)
                        )
                    }
                ) {
                    collectGlobal(this)
                }
            }
        }
    }
}
