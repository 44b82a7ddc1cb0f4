/*
 * Sends analytics events from across the app to a reporting endpoint through
 * OkRepository.postReport. Many report methods build a small JSON object by string templating, log
 * it under TAG and pass it to trackEvent, which wraps it in a one-element JSON array. List-based
 * reports pass an already-serialized JSON array through postActionAsync instead. Both paths end in
 * doPostAction, which puts the event name and content into a map and starts the request with
 * failures ignored. reportPermissions keeps the last reported states in OkPreferences so it only
 * sends changes, and the post* list methods split large lists into chunks of MAX_BATCH_SIZE on a
 * background coroutine.
 */
package com.quatelin.libhttp.util

import app.common.StoragePermissions
import app.common.UrlUtils
import app.common.ext.formatDurationSeconds
import app.common.ext.formatFileSize
import app.preference.OkPreferences
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NotificationUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.ResourceInfo
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.globalLaunchAndCollect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object PostTrackUtil {

    /**
     * Several constants below share one string value: HISTORY, SEARCH_HISTORY and BROWSER_HISTORY
     * are all "history", and ADD_DOWNLOAD, TYPE_ADD_DOWNLOAD and ENTRY_ADD_DOWNLOAD are all
     * "add_download". PHOTO and TYPE_PHOTO, VIDEO and TYPE_VIDEO, VIDEOS and TYPE_VIDEOS, ALBUMS
     * and TYPE_ALBUMS, and AUDIOS and TYPE_AUDIOS are also pairs. A receiver comparing by value
     * cannot tell which constant was used.
     */
    const val CLOUD_BACKUP = "cloud_backup"
    const val EMPTY_STATE = "empty_state"
    const val PHOTO = "photo"
    const val ALBUMS = "albums"
    const val CLOUD_UPLOAD = "cloud_upload"
    const val MY_EXPAND = "my_expand"
    /**
     * Every LogUtils.eTag call in this object uses this tag, so filtering the log by it shows each
     * payload just before it is sent.
     */
    const val TAG = "后台埋点"
    const val GO = "go"
    const val TRANSFER_EXPAND = "transfer_expand"
    const val CLOUD_PHOTOS = "cloud_photos"
    const val HOT_SEARCH = "hot_search"
    const val ALL_DISABLE = "all_disable"
    const val PLAYER = "player"
    const val HISTORY = "history"
    const val SEARCH_HISTORY = "history"
    const val CLOUD_OTHER = "cloud_other"
    const val MOST_VISIT = "most_visit"
    const val ENTER = "enter"
    const val SNIFFER = "sniffer"
    const val CANCEL = "cancel"
    const val SHARE = "share"
    const val CLOUD_FILE = "cloud_file"
    const val BROWSER_HISTORY = "history"
    const val HOT_WEB = "hot_web"
    const val SEARCH = "search"
    const val TRANSFER_DOWNLOAD = "transfer_download"
    const val WEB = "web"
    const val VIDEOS = "videos"
    const val SHARE_EXPAND = "share_expand"
    const val NOTIFICATION = "notification"
    const val ON = "on"
    const val TRANSFER = "transfer"
    const val ADD_DOWNLOAD = "add_download"
    const val SNIFFER_COUNT = "sniffer_count"
    const val HOT_WORD = "hot_word"
    const val ADD_LINK = "add_link"
    const val TIMEOUT = "timeout"
    const val SNIFFER_SPACE = "sniffer_space"
    const val CLIPBOARD = "clipboard"
    const val TYPE_VIDEOS = "videos"
    const val TRANSFER_UPLOAD = "transfer_upload"
    const val SHORTCUT_BUTTON = "shortcut_button"
    const val CLOUD_AUDIO = "cloud_audio"
    const val BACKUP = "backup"
    const val OFF_2 = "off_2"
    const val GUIDE = "guide"
    const val ADD_DOWNLOAD_SPACE = "add_download_space"
    const val FILE = "file"
    const val CLOUD_SAVE = "cloud_save"
    const val BACKUP_SPACE = "backup_space"
    const val ALL_ENABLE = "all_enable"
    const val ADD_BUTTON = "add_button"
    const val TYPE_ADD_DOWNLOAD = "add_download"
    const val CLOUD_SHARE = "cloud_share"
    const val AUDIT_SWITCH = "audit_switch"
    const val CLOUD_VIDEOS = "cloud_videos"
    const val VIDEO = "video"
    const val ENTRY_ADD_DOWNLOAD = "add_download"
    const val SETTINGS = "settings"
    const val WEB_FILE = "web_file"
    const val AUDIOS = "audios"
    const val OFF = "off"
    const val RETRY = "retry"
    const val HOT = "hot"
    const val CLOUD_EXPAND = "cloud_expand"
    const val TYPE_PHOTO = "photo"
    const val TRANSFER_SAVE = "transfer_save"
    const val SNIFFER_TOP = "sniffer_top"
    /**
     * This is the batch threshold for the post* list methods. The check is inclusive, so a list of
     * exactly 100 goes out as one batch on the caller's thread, and 101 triggers the background
     * split.
     */
    const val MAX_BATCH_SIZE = 100
    const val HOME = "home"
    const val COLD = "cold"
    const val BROWSER = "browser"
    const val MY_BANNER = "my_banner"
    const val SNIFFER_RESOLUTION = "sniffer_resolution"
    const val TYPE_VIDEO = "video"
    const val ADD_DOWNLOAD_COUNT = " add_download_count"
    const val OFF_1 = "off_1"
    const val KEYWORDS = "keywords"
    const val REFRESH = "refresh"
    const val TYPE_AUDIOS = "audios"
    const val TYPE_ALBUMS = "albums"

    fun reportVipPurchase(entry: String, vipId: String, price: String, isAdEnable: Boolean) {
    }

    fun reportVipPurchaseTwo(entry: String, vipId: String, price: String, isAdEnable: Boolean) {
    }

    fun reportVipPayFail(entry: String, vipId: String, price: String, errMsg: String, isAdEnable: Boolean) {
    }

    fun reportVipEntry(entry: String, isEnter: Boolean, vipId: String) {
    }

    fun reportEntryShown(entry: String, isEnter: Boolean) {
    }

    fun reportEntryClick(entry: String, isEnter: Boolean) {
    }

    fun reportLoginSuccess(uid: String, username: String, account: String) {
        // The type is fixed to "Google". The other values are pasted into the template as they
        // are, so the payload is only well-formed JSON when they contain no quotes or backslashes.
        val params = """{"type":"Google","uid":"$uid","username":"$username","account":"$account"}"""
        LogUtils.eTag(TAG, "login_success: $params")
        trackEvent("login_success", params)
    }

    /**
     * 登录失败
     */
    fun reportLoginFail(errorMessage: String) {
        // The payload has the same fixed "Google" type as login_success, so success and failure
        // can be matched by type.
        val params = """{"type":"Google","error_message":"$errorMessage"}"""
        LogUtils.eTag(TAG, "login_fail: $params")
        trackEvent("login_fail", params)
    }

    fun reportResourceSource(fromType: String, resourceType: String, resourceUrl: String) {
    }

    fun reportResourceOpen(fromType: String, resourceType: String, resourceUrl: String) {
    }

    fun reportResourceError(fromType: String, resourceType: String, resourceUrl: String, errorMessage: String) {
    }

    fun reportCloudFilesPhotos() {
        // With no json argument, trackEvent sends the content "[{}]". An event like this is
        // identified by its name alone.
        LogUtils.eTag(TAG, "cloud_galtavel_photos")
        trackEvent("cloud_galtavel_photos")
    }

    fun reportCloudFilesVideos() {
        LogUtils.eTag(TAG, "cloud_galtavel_videos")
        trackEvent("cloud_galtavel_videos")
    }

    fun reportCloudFilesAudios() {
        LogUtils.eTag(TAG, "cloud_galtavel_audios")
        trackEvent("cloud_galtavel_audios")
    }

    fun reportVideoPreviewCloud() {
        LogUtils.eTag(TAG, "video_preview_cloud")
        trackEvent("video_preview_cloud")
    }

    fun reportStatusType(type: String) {
    }

    fun reportSimpleType(type: String) {
    }

    fun reportTypeOnly(type: String) {
    }

    fun reportTypeOnlyTwo(type: String) {
    }

    fun reportTypeOnlyThree(type: String) {
    }

    fun reportTypeOnlyFour(type: String) {
    }

    fun reportTypeOnlyFive(type: String) {
    }

    fun reportTypeEvent(type: String) {
    }

    fun reportTypeAction(type: String) {
    }

    fun reportPairList(list: List<Pair<String, String>>) {
    }

    fun reportNameOnly(state: Int, name: String) {
    }

    fun reportNameUrl(code: Int, name: String, url: String) {
    }

    fun reportTypeLink(type: String, link: String) {
    }

    fun reportUrlStatus(type: String, url: String, status: String, cause: String) {
    }

    fun reportSearch(type: String, keywords: String, url: String) {
        // take(1000) caps the URL. A 1500-character URL sends only its first 1000 characters, and
        // a shorter one is sent whole. The type and keywords values are not capped.
        val params = """{"type":"$type", "keywords":"$keywords", "url":"${url.take(1000)}"}"""
        LogUtils.eTag(TAG, "search: $params")
        trackEvent("search", params)
    }

    fun reportHotWebClick(id: String, url: String, domain: String) {
        // The id and domain are sent as given. Only the URL is capped at 1000 characters.
        val params = """{"id":"$id", "url":"${url.take(1000)}", "domain":"$domain"}"""
        LogUtils.eTag(TAG, "hot_web_click: $params")
        trackEvent("hot_web_click", params)
    }

    fun reportVisitSuccess(type: String, url: String, domain: String) {
        // The host goes under the key "domain_name" here. The web_* and sniffer_special_* reports
        // use the key "domain" instead.
        val params = """{"type":"$type", "url":"${url.take(1000)}", "domain_name":"$domain"}"""
        LogUtils.eTag(TAG, "visit_success: $params")
        trackEvent("visit_success", params)
    }

    fun reportVisitFail(type: String, url: String, domain: String, errMsg: String) {
        // This adds error_message to the visit_success shape, so a success and a failure for the
        // same URL share their type, url and domain_name fields.
        val params = """{"type":"$type", "url":"${url.take(1000)}", "domain_name":"$domain", "error_message":"$errMsg"}"""
        LogUtils.eTag(TAG, "visit_fail: $params")
        trackEvent("visit_fail", params)
    }

    fun reportClipboardSuccess(url: String) {
        // The three clipboard events and feedback_exit share this single-field shape. They differ
        // only in the event name.
        val params = """{"url":"${url.take(1000)}"}"""
        LogUtils.eTag(TAG, "clipboard_success: $params")
        trackEvent("clipboard_success", params)
    }

    fun reportClipboardOpen(url: String) {
        val params = """{"url":"${url.take(1000)}"}"""
        LogUtils.eTag(TAG, "clipboard_open: $params")
        trackEvent("clipboard_open", params)
    }

    fun reportClipboardCancel(url: String) {
        val params = """{"url":"${url.take(1000)}"}"""
        LogUtils.eTag(TAG, "clipboard_cancel: $params")
        trackEvent("clipboard_cancel", params)
    }

    fun reportFeedbackExit(url: String) {
        val params = """{"url":"${url.take(1000)}"}"""
        LogUtils.eTag(TAG, "feedback_exit: $params")
        trackEvent("feedback_exit", params)
    }

    fun reportTypeCount(type: String, state: Int) {
    }

    fun reportButtonShare(type: String) {
        // The event name custom_button_share is passed to trackEvent and differs from the method
        // name.
        val params = """{"type":"$type"}"""
        LogUtils.eTag(TAG, "custom_button_share: $params")
        trackEvent("custom_button_share", params)
    }

    fun reportButtonShareSave(url: String, createId: String) {
        // The URL here is sent uncapped, like the other custom_share_* reports. Only the visit,
        // search, clipboard and sniffer reports apply take(1000).
        val params = """{"url":"$url", "create_id":"$createId"}"""
        LogUtils.eTag(TAG, "custom_button_share_save: $params")
        trackEvent("custom_button_share_save", params)
    }

    fun reportButtonShareView(url: String, createId: String) {
        val params = """{"url":"$url", "create_id":"$createId"}"""
        LogUtils.eTag(TAG, "custom_button_share_view: $params")
        trackEvent("custom_button_share_view", params)
    }

    fun reportShareUrl(url: String, createId: String) {
    }

    fun reportCustomSharePreviewClick(shareUrl: String, resourceId: String, resourceType: String) {
        // The JSON key order differs from the parameter order. The keys, not their positions,
        // identify the fields.
        val params = """{"share_url":"$shareUrl", "resource_type":"$resourceType", "resource_id":"$resourceId"}"""
        LogUtils.eTag(TAG, "custom_share_preview_click: $params")
        trackEvent("custom_share_preview_click", params)
    }

    fun reportShareDetailsEnter(url: String, createId: String, type: String, status: String) {
        val params = """{"url":"$url", "create_id":"$createId", "type":"$type", "status":"$status"}"""
        LogUtils.eTag(TAG, "custom_share_view_details_enter: $params")
        trackEvent("custom_share_view_details_enter", params)
    }

    fun reportShareDetailsFail(url: String, createId: String) {
        val params = """{"url":"$url", "create_id":"$createId"}"""
        LogUtils.eTag(TAG, "custom_share_view_details_fail: $params")
        trackEvent("custom_share_view_details_fail", params)
    }

    fun reportSharePreviewSuccess(shareUrl: String, resourceId: String, resourceType: String) {
        val params = """{"share_url":"$shareUrl", "resource_type":"$resourceType", "resource_id":"$resourceId"}"""
        LogUtils.eTag(TAG, "custom_share_preview_success: $params")
        trackEvent("custom_share_preview_success", params)
    }

    fun reportSharePreviewFail(shareUrl: String, resourceId: String, resourceType: String, progress: Int?, message: String) {
        // A progress of 45 becomes "45%". A null progress becomes an empty string, so the field is
        // always present and always quoted.
        val progressStr = progress?.let { "$it%" } ?: ""
        val params = """{"share_url":"$shareUrl", "error_message":"$message", "resource_type":"$resourceType", "progress":"$progressStr","resource_id":"$resourceId"}"""
        LogUtils.eTag(TAG, "custom_share_preview_fail: $params")
        trackEvent("custom_share_preview_fail", params)
    }

    fun reportShareSuccess(map: Map<String, String>) {
        // The result starts empty, so a serialization failure leaves it blank and trackEvent sends
        // "[{}]" instead of skipping the event.
        var json = ""
        try {
            // A map such as {"a" to "1"} serializes to {"a":"1"}, and trackEvent then sends it as
            // [{"a":"1"}].
            json = GsonUtils.toJson(map)
        } catch (e: Exception) {
            // 序列化失败时上报空内容
        }
        LogUtils.eTag(TAG, "share_success: $json")
        trackEvent("share_success", json)
    }

    fun reportShareFail(map: Map<String, String>) {
        // The behaviour matches reportShareSuccess: a map that fails to serialize is reported as
        // "[{}]" under share_fail.
        var json = ""
        try {
            json = GsonUtils.toJson(map)
        } catch (e: Exception) {
            // 序列化失败时上报空内容
        }
        LogUtils.eTag(TAG, "share_fail: $json")
        trackEvent("share_fail", json)
    }

    fun reportSaveCloudSuccess(contents: List<JSONObject>) {
        // List.toString joins the JSONObject strings with ", " inside brackets, so two items give
        // [{...}, {...}]. An empty list gives "[]", not the "[{}]" that trackEvent would produce.
        LogUtils.eTag(TAG, "save_cloud_success: $contents")
        // This uses postActionAsync rather than trackEvent because the content is already an
        // array. Wrapping it again would nest it as [[...]].
        postActionAsync("save_cloud_success", contents.toString())
    }

    fun reportSaveCloudFail(contents: List<JSONObject>) {
        LogUtils.eTag(TAG, "save_cloud_fail: $contents")
        postActionAsync("save_cloud_fail", contents.toString())
    }

    fun reportSaveCloudAdd(contents: List<JSONObject>) {
        LogUtils.eTag(TAG, "save_cloud_add: $contents")
        postActionAsync("save_cloud_add", contents.toString())
    }

    fun reportSaveCloudDelete(contents: List<JSONObject>) {
        LogUtils.eTag(TAG, "save_cloud_delete: $contents")
        postActionAsync("save_cloud_delete", contents.toString())
    }

    fun postCloudSaveEmpty(contents: List<JSONObject>) {
    }

    fun postDownloadAdd(contents: List<JSONObject>) {
        // Small lists, including an empty one, are handed over in a single call on the caller's
        // thread, with no coroutine.
        if (contents.size <= MAX_BATCH_SIZE) {
            postEmptyBatch(contents)
        } else {
            // The loop runs on applicationScope with Dispatchers.IO, so this method returns before
            // any batch is handed over. Batches are issued in order, one after another, inside
            // that single coroutine.
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                // 每次取100条数据，直到全部传递完成
                var start = 0 // 起始索引
                while (start < contents.size) {
                    // 计算结束索引（避免越界）
                    val end = (start + MAX_BATCH_SIZE).coerceAtMost(contents.size)
                    // 截取当前批次数据
                    val batch = contents.subList(start, end)
                    postEmptyBatch(batch)
                    // 更新起始索引
                    start = end
                }
            }
        }
    }

    private fun postEmptyBatch(list: List<JSONObject>, callback: (() -> Unit)? = null) {
    }

    fun postDownloadDelete(contents: List<JSONObject>) {
        // The split follows the same rule as postDownloadAdd: up to 100 items are passed directly,
        // and more are split in the background.
        if (contents.size <= MAX_BATCH_SIZE) {
            postDownloadDeleteBatch(contents)
        } else {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                // 每次取100条数据，直到全部传递完成
                var start = 0 // 起始索引
                while (start < contents.size) {
                    // 计算结束索引（避免越界）
                    val end = (start + MAX_BATCH_SIZE).coerceAtMost(contents.size)
                    // 截取当前批次数据
                    val batch = contents.subList(start, end)
                    postDownloadDeleteBatch(batch)
                    // 更新起始索引
                    start = end
                }
            }
        }
    }

    private fun postDownloadDeleteBatch(list: List<JSONObject>, callback: (() -> Unit)? = null) {
    }

    fun reportDownloadSuccess(contents: List<JSONObject>) {
        LogUtils.eTag(TAG, "download_success: $contents")
        // The serialized list is sent whole, with no 100-item split, unlike postDownloadAdd.
        postActionAsync("download_success", contents.toString())
    }

    fun postUploadAddSuccess(contents: List<JSONObject>) {
        // The split follows the same rule as postDownloadAdd, with postBatch receiving each chunk.
        if (contents.size <= MAX_BATCH_SIZE) {
            postBatch(contents)
        } else {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                // 每次取100条数据，直到全部传递完成
                var start = 0 // 起始索引
                while (start < contents.size) {
                    // 计算结束索引（避免越界）
                    val end = (start + MAX_BATCH_SIZE).coerceAtMost(contents.size)
                    // 截取当前批次数据
                    val batch = contents.subList(start, end)
                    postBatch(batch)
                    // 更新起始索引
                    start = end
                }
            }
        }
    }

    private fun postBatch(list: List<JSONObject>, callback: (() -> Unit)? = null) {
    }

    fun postUploadDelete(contents: List<JSONObject>) {
        // The split follows the same rule as postDownloadAdd, with postUploadDeleteBatch receiving
        // each chunk.
        if (contents.size <= MAX_BATCH_SIZE) {
            postUploadDeleteBatch(contents)
        } else {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                // 每次取100条数据，直到全部传递完成
                var start = 0 // 起始索引
                while (start < contents.size) {
                    // 计算结束索引（避免越界）
                    val end = (start + MAX_BATCH_SIZE).coerceAtMost(contents.size)
                    // 截取当前批次数据
                    val batch = contents.subList(start, end)
                    postUploadDeleteBatch(batch)
                    // 更新起始索引
                    start = end
                }
            }
        }
    }

    private fun postUploadDeleteBatch(list: List<JSONObject>, callback: (() -> Unit)? = null) {
    }

    fun reportUploadSuccess(dataType: Int, type: String = "cloud", fileType: String, size: Long) {
        // The size goes through formatFileSize and is sent as a quoted string. dataType is
        // accepted but does not appear in the payload, and type defaults to "cloud".
        val params = """{"type":"$type", "file_type":"$fileType", "file_size":"${size.formatFileSize()}"}"""
        LogUtils.eTag(TAG, "upload_success: $params")
        trackEvent("upload_success", params)
    }

    fun reportUploadFail(dataType: Int, type: String = "cloud", fileType: String, size: Long, progress: String, errMsg: String) {
        // The raw string spans several lines. The line break and spaces end up between JSON tokens
        // rather than inside values.
        val params = """{"type":"$type", "file_type":"$fileType", "file_size":"${size.formatFileSize()}",
                "progress": "$progress", "error_message": "$errMsg"
            }""".trimIndent()
        LogUtils.eTag(TAG, "upload_fail: $params")
        trackEvent("upload_fail", params)
    }

    fun reportBackupSuccess(dataType: Int, type: String = "cloud", fileType: String, size: Long) {
        // This has the same shape as upload_success. Only the event name tells the two apart.
        val params = """{"type":"$type", "file_type":"$fileType", "file_size":"${size.formatFileSize()}"}"""
        LogUtils.eTag(TAG, "backup_success: $params")
        trackEvent("backup_success", params)
    }

    fun reportBackupFail(dataType: Int, type: String = "cloud", fileType: String, size: Long, progress: String, errMsg: String) {
        // This has the same multi-line shape as reportUploadFail, under the event name
        // backup_fail.
        val params = """{"type":"$type", "file_type":"$fileType", "file_size":"${size.formatFileSize()}",
                "progress": "$progress", "error_message": "$errMsg"
            }""".trimIndent()
        LogUtils.eTag(TAG, "backup_fail: $params")
        trackEvent("backup_fail", params)
    }

    fun reportBackupStart(fileType: String, size: Long) {
        // Unlike upload and backup success, there is no type field. It carries only the file type
        // and the formatted size.
        val params = """{"file_type":"$fileType", "file_size":"${size.formatFileSize()}"}"""
        LogUtils.eTag(TAG, "backup_start: $params")
        trackEvent("backup_start", params)
    }

    fun reportBackupComplete(type: String) {
        // The event name is backup_complete_click, not the method name, which matters when
        // searching for the event.
        val params = """{"type":"$type"}"""
        LogUtils.eTag(TAG, "backup_complete_click: $params")
        trackEvent("backup_complete_click", params)
    }

    fun reportBackupPhotoOpen(type: String) {
        // The four backup photo/video toggle reports below share this single type field. Only
        // their event names differ.
        val params = """{"type":"$type"}"""
        LogUtils.eTag(TAG, "backup_photo_open: $params")
        trackEvent("backup_photo_open", params)
    }

    fun reportBackupPhotoClose(type: String) {
        val params = """{"type":"$type"}"""
        LogUtils.eTag(TAG, "backup_photo_close: $params")
        trackEvent("backup_photo_close", params)
    }

    fun reportBackupVideoOpen(type: String) {
        val params = """{"type":"$type"}"""
        LogUtils.eTag(TAG, "backup_video_open: $params")
        trackEvent("backup_video_open", params)
    }

    fun reportBackupVideoClose(type: String) {
        val params = """{"type":"$type"}"""
        LogUtils.eTag(TAG, "backup_video_close: $params")
        trackEvent("backup_video_close", params)
    }

    fun reportAppOpen(type: String, isVip: Boolean) {
        // The field "first" carries 1 when isVip is true and 0 otherwise.
        val params = """{"type":"$type", "first":"${if (isVip) 1 else 0}"}"""
        LogUtils.eTag(TAG, "open_app: $params")
        trackEvent("open_app", params)
    }

    fun reportPermissionsNoop() {
    }

    /*
 * 权限状态：
 * 1-开启
 * 2-关闭
 */
    fun reportPermissions() {
        // The three checks below run independently. One call can send zero, one, two or three
        // events.
        val isHasStorage = StoragePermissions.hasStoragePermission()
        // 1 means granted and 2 means denied. These are the same codes stored in OkPreferences, so
        // the stored value and the fresh value compare directly.
        val newBackupState = if (isHasStorage) 1 else 2
        // 仅当权限状态变化时打印日志
        if (OkPreferences.lastBackupState != newBackupState) {
            // The new state is saved before the event is sent, and doPostAction ignores failures.
            // A lost request is therefore not retried on the next call.
            OkPreferences.lastBackupState = newBackupState
            val data = """{"state":"${if (newBackupState == 1) "on" else "off"}"}"""
            LogUtils.eTag(TAG, "permissions_storage: $data")
            trackEvent("permissions_storage", data)
        }

        // This uses the same change-only rule, keyed on OkPreferences.lastNotifyState.
        val isHasNotify = NotificationUtils.areNotificationsEnabled()
        val newNotifyState = if (isHasNotify) 1 else 2
        // 仅当通知开关状态变化时打印日志
        if (OkPreferences.lastNotifyState != newNotifyState) {
            OkPreferences.lastNotifyState = newNotifyState
            val data = """{"state":"${if (newNotifyState == 1) "on" else "off"}"}"""
            LogUtils.eTag(TAG, "permissions_notification: $data")
            trackEvent("permissions_notification", data)
        }

        // Ignoring battery optimizations counts as "on". This uses the same change-only rule with
        // lastBatteryState.
        val isIgnoringBatteryOpt = StoragePermissions.isIgnoringBatteryOptimizations()
        val newBatteryState = if (isIgnoringBatteryOpt) 1 else 2
        // 仅当电池优化状态变化时打印日志
        if (OkPreferences.lastBatteryState != newBatteryState) {
            OkPreferences.lastBatteryState = newBatteryState
            val state = if (newBatteryState == 1) "on" else "off"
            val data = """{"state":"$state"}"""
            LogUtils.eTag(TAG, "permissions_battery: $data")
            trackEvent("permissions_battery", data)
        }
    }

    fun reportFloatingPlayerClick() {
        LogUtils.eTag(TAG, "button_floating_player")
        trackEvent("button_floating_player")
    }

    /** 网页全屏播放 **/
    fun reportWebFullscreenPlay(url: String) {
        // The domain comes from UrlUtils.getHost on the same URL. The full URL is sent uncapped
        // here, unlike the take(1000) reports.
        val params = """{"url":"$url", "domain":"${UrlUtils.getHost(url)}"}"""
        LogUtils.eTag(TAG, "web_fullscreen_play: $params")
        trackEvent("web_fullscreen_play", params)
    }

    /** 网页云端保存 **/
    fun reportWebCloudSave(url: String) {
        // This has the same url and domain shape as reportWebFullscreenPlay, with the URL sent
        // uncapped.
        val params = """{"url":"$url", "domain":"${UrlUtils.getHost(url)}"}"""
        LogUtils.eTag(TAG, "web_cloud_save: $params")
        trackEvent("web_cloud_save", params)
    }

    /** 网页下载 **/
    fun reportWebDownload(url: String) {
        // This has the same shape again, under the event web_download.
        val params = """{"url":"$url", "domain":"${UrlUtils.getHost(url)}"}"""
        LogUtils.eTag(TAG, "web_download: $params")
        trackEvent("web_download", params)
    }

    fun reportSnifferFail(href: String, domain: String, errMsg: String, time: Long) {
        // The URL is capped at 1000 characters. The time Long is sent as a quoted string, and the
        // domain is passed in by the caller rather than taken from the URL.
        val params = """{"url":"${href.take(1000)}", "error_message":"$errMsg", "time":"$time", "domain_name":"$domain"}"""
        LogUtils.eTag(TAG, "sniffer_fail: $params")
        trackEvent("sniffer_fail", params)
    }

    @Throws(JSONException::class)
    fun reportSnifferSuccess(href: String, domain: String, type: String, items: List<SnifferItem>) {
        // One JSONObject is built per sniffed item, and the page URL, domain and type are repeated
        // in each. An empty items list sends "[]".
        val list = ArrayList<JSONObject>()
        items.forEach { item ->
            val params = JSONObject()
            params.put("url", href.take(1000))
            // The resource URL is capped separately from the page URL, so each can keep up to 1000
            // characters.
            params.put("resource_url", item.resourceUrl.take(1000))
            // Every dot is removed, so ".mp4" becomes "mp4". A value like "m.p4" would also become
            // "mp4".
            params.put("resource_type", item.resourceType.replace(".", ""))
            params.put("resource_resolution", item.resolution)
            params.put("domain_name", domain)
            // The time is stored through JSONObject as a number. The sniffer_fail payload above
            // sends its time as a quoted string.
            params.put("time", item.time)
            params.put("type", type)
            list.add(params)
        }
        LogUtils.eTag(TAG, "sniffer_success: $list")
        // postActionAsync is used because list.toString already yields a JSON array.
        postActionAsync("sniffer_success", list.toString())
    }

    fun reportSnifferSpecialClick() {
        LogUtils.eTag(TAG, "sniffer_special_click")
        trackEvent("sniffer_special_click")
    }

    fun reportSnifferSpecialSuccess(url: String) {
        // The domain is derived from the URL with UrlUtils.getHost rather than passed in.
        val params = """{"url":"$url", "domain":"${UrlUtils.getHost(url)}"}"""
        LogUtils.eTag(TAG, "sniffer_special_success: $params")
        trackEvent("sniffer_special_success", params)
    }

    fun reportSnifferSpecialFail(url: String, time: Long, errMsg: String) {
        // The time goes through formatDurationSeconds and is placed without quotes. Its output
        // must therefore be a bare JSON value for the payload to stay well-formed.
        val params = """{"url":"$url", "domain":"${UrlUtils.getHost(url)}", "time":${time.formatDurationSeconds()}, "error_message":"$errMsg"}"""
        LogUtils.eTag(TAG, "sniffer_special_fail: $params")
        trackEvent("sniffer_special_fail", params)
    }

    fun reportFloatSniffFail(state: String, result: ResourceInfo) {
        // width and height are inserted unquoted as numbers. All other ResourceInfo fields,
        // including the cookie, are quoted strings.
        val params = """{"state":"$state", "video_id":"${result.videoId}", "name":"${result.name}", "src":"${result.src}", "page_src":"${result.pageSrc}", "width":${result.width}, "height":${result.height}, "cookie":"${result.cookie}", "duration":"${result.duration}"}"""
        LogUtils.eTag(TAG, "show_float_sniff_fail: $params")
        trackEvent("show_float_sniff_fail", params)
    }

    fun onCloudOther() {
    }

    /**
     * 分享-打开应用
     */
    fun reportShareOpenApp(type: String, url: String, shareName: String, createId: String, extractCode: String) {
        // JSONObject quotes and escapes each value, so a share name or code containing quotes
        // still yields a well-formed object.
        val params = JSONObject().apply {
            put("type", type)
            put("url", url)
            put("share_name", shareName)
            put("create_id", createId)
            put("code", extractCode)
        }
        LogUtils.eTag(TAG, "custom_share_open_app: $params")
        trackEvent("custom_share_open_app", params.toString())
    }

    /**
     * 分享-查看
     */
    fun reportShareCodeEnter(url: String, createId: String) {
        val params = """{"url":"$url", "create_id":"$createId"}"""
        LogUtils.eTag(TAG, "custom_share_view_code_enter: $params")
        trackEvent("custom_share_view_code_enter", params)
    }

    /**
     * 分享-查看-保存
     */
    fun reportShareSaveSuccess(url: String, createId: String, type: Int) {
        // The key "number" carries the type argument.
        val params = """{"url":"$url", "number":"$type", "create_id":"$createId"}"""
        LogUtils.eTag(TAG, "custom_share_save_success: $params")
        trackEvent("custom_share_save_success", params)
    }

    /**
     * 分享-查看-保存
     */
    fun reportShareSaveFail(url: String, createId: String, type: Int, message: String) {
        // This has the same fields as custom_share_save_success plus error_message, so a save
        // attempt's success and failure share url, number and create_id.
        val params = """{"url":"$url", "number":"$type", "error_message":"$message", "create_id":"$createId"}"""
        LogUtils.eTag(TAG, "custom_share_save_fail: $params")
        trackEvent("custom_share_save_fail", params)
    }

    /**
     * 分享-查看弹窗显示
     */
    fun reportSharePopupShow(url: String, createId: String) {
        // The popup show and close events below share this url and create_id shape. They differ
        // only in the event name.
        val params = """{"url":"$url", "create_id":"$createId"}"""
        LogUtils.eTag(TAG, "custom_share_view_popup_show: $params")
        trackEvent("custom_share_view_popup_show", params)
    }

    /**
     * 分享-查看弹窗关闭
     */
    fun reportSharePopupClose(url: String, createId: String) {
        val params = """{"url":"$url", "create_id":"$createId"}"""
        LogUtils.eTag(TAG, "custom_share_view_popup_close: $params")
        trackEvent("custom_share_view_popup_close", params)
    }

    fun onEmptyTrackTwo() {
    }

    fun onShareEmpty() {
    }

    /**
     * 上报事件，内容为空时上报 "[{}]"
     */
    fun trackEvent(eventName: String, json: String? = null) {
        // For example, the json {"a":"1"} is sent as [{"a":"1"}], while null, "" or
        // whitespace-only json is sent as [{}]. The json must be a single object, because it is
        // wrapped without any check.
        doPostAction(eventName, if (!json.isNullOrBlank()) "[$json]" else "[{}]")
    }

    private fun postActionAsync(eventName: String, content: String, callback: (() -> Unit)? = null) {
        // This forwards the content unchanged. Unlike trackEvent, it adds no brackets, so the
        // caller's content must already be an array.
        doPostAction(eventName, content, callback)
    }

    private fun doPostAction(eventName: String, content: String, callback: (() -> Unit)? = null) {
        // The request body is this two-entry map. content holds the serialized array and
        // event_name holds the event identifier.
        val map = HashMap<String, String>()
        map["content"] = content
        map["event_name"] = eventName
        // 失败与异常均忽略，请求结束时回调
        globalLaunchAndCollect({ OkRepository.postReport(map) }) {
            onFailed { _, _ -> }
            onError { }
            // The optional callback runs when the request completes, after a failure or error as
            // well as after success.
            onComplete { callback?.invoke() }
        }
    }

    /**
     * This holds one sniffed resource for reportSnifferSuccess. resourceType may carry a leading
     * dot, which is stripped there, and time is copied into the payload as a number.
     */
    data class SnifferItem(
        var resourceUrl: String,
        var resourceType: String,
        var resolution: String,
        var time: Long
    )
}
