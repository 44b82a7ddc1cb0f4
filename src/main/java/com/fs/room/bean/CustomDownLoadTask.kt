/*
 * A Room entity row for one download task. Core values such as url, paths, sizes and progress are
 * table columns, and optional extras are packed into one JSON string in extendField. Every put*
 * method writes through addExtendField, and every extra getter reads through optFieldInt,
 * optFieldString or optFieldBoolean. Each of these parses extendField again on every call and
 * falls back to 0, "" or a given default when the key or the JSON is missing or invalid. Folder
 * grouping comes from the "folderPath" extra: folderPaths and hierarchy are lazily cached and
 * folderNameList is built once with the app name prepended, so it matters when putFolderPath is
 * called. A nested builder fills the basic columns, and the notifyId extension picks a
 * notification id from the folder or the task id.
 */
package com.fs.room.bean

import app.preference.OkPreferences
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.common.ext.isAudioFile
import app.common.ext.isImageFile
import app.common.ext.isVideoExtension
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.Serializable
import org.json.JSONObject
import kotlin.math.abs

@Entity(tableName = "download_bean")
class CustomDownLoadTask : Serializable {

    @PrimaryKey
    var id: String = ""

    var createTime: Long = 0L //任务创建或者添加的时间
    var updateTime: Long = 0L

    var url: String = ""

    var cookie: String = ""

    var referer: String = ""

    @Ignore
    var displayName: String? = null

    var fileName: String = ""

    var fileTaskName: String = ""

    var cover: String = ""

    var fileType: String = ""
    var localPath: String = ""
    var okDownloadId: Int = -1
    var totalLength: Long = 0 // 文件总长度

    var currentOffset: Long = 0 //当前已下载进度

    var videoDuration: Long = 0L

    var widthPx: Int = 0

    var heightPx: Int = 0

    var transPercent: Int = 0       //转码进度

    @Ignore
    var coverChange: Boolean = false

    @Ignore
    var fileNameChange: Boolean = false

    @Ignore
    var hasStateChange: Boolean = false

    @Ignore
    var watchedPercent: Int = 0

    @Ignore
    var newComplete: Boolean = false

    @Ignore
    var isDeleteTask: Boolean = false

    @Ignore
    var isErrorByDisk: Boolean = false

    @Ignore
    var lastDownloadStatus: Int = -1

    @Volatile
    var downloadStatus: Int = -1

    var sourceLink: String = ""

    var originalM3U8FileLocalPath: String = ""

    var initSegmentUri: String = ""

    var initKeyUri: String = ""

    var tsFilePath: String = ""

    var segmentCount: Int = 0

    @Ignore
    var currentTsMaxPosition: Int = 0

    var specialTaskStatus: Int = -1

    @Ignore
    var folderNameList: List<String>? = null

    /**
     * Holds JSON object text for the extras. An empty or unparseable value is treated as an empty
     * object when writing and gives defaults when reading.
     */
    var extendField: String = ""

    @Ignore
    var coverSpeed: String = ""

    /**
     * Read from the "folderPath" extra on first access and then cached. A putFolderPath call after
     * that first read does not change this value on the same instance.
     */
    @get:Ignore
    val folderPaths: String by lazy {
        getFolderPath()
    }

    private fun getFolderPath(): String {
        return optFieldString("folderPath")
    }

    /**
     * Counts folder levels including the app name. For example, folderPath "a/b" gives [appName,
     * a, b] and a value of 3, while an empty path gives 1. The value is cached after first access.
     */
    @get:Ignore
    val hierarchy: Int by lazy {
        createFolderNames()
        folderNameList?.size ?: 1
    }

    fun putFolderPath(value: String) {
        addExtendField("folderPath", value)
    }

    @Ignore
    fun isInFolderTask(): Boolean {
        // True only when folderPath contributed at least one non-blank segment after the app name.
        return this.hierarchy > 1
    }

    fun createFolderNames() {
        // The list is built only once; an existing list, including one assigned from outside, is
        // kept as is.
        if (folderNameList == null) {
            folderNameList = getParentFolders()
        }
    }

    private fun getParentFolders(): List<String> {
        val appName = AppUtils.getAppName()
        LogUtils.wTag("taskdev", "getParentFolders: $folderPaths")
        if (folderPaths.isEmpty()) {
            return listOf(appName)
        }
        // Blank parts are dropped, so leading, trailing or doubled separators are ignored; for
        // example, "/a//b/" yields [a, b].
        val folders =
            folderPaths.split(File.separator).filter { it.isNotBlank() }.toMutableList()
        // The app name is always level 1, so real folders start at level 2.
        folders.add(0, appName)
        return folders
    }

    //是否是需要解密的m3u8
    fun hasEncryption(): Boolean {
        // The flag is stored as 1 or 0 and a missing key reads as 0. A task that is not m3u8
        // reports false even when the flag is set.
        return (optFieldInt("hasEncryption") == 1) && isM3U8()
    }

    fun putEncryption(hasEncryption: Boolean) {
        addExtendField("hasEncryption", if (hasEncryption) 1 else 0)
    }

    //是否是有问题的链接
    fun isBadLink(): Boolean {
        // Uses the same 1/0 encoding and m3u8 restriction as hasEncryption.
        return optFieldInt("badLink") == 1 && isM3U8()
    }

    fun putIsBadLink(badLink: Boolean) {
        addExtendField("badLink", if (badLink) 1 else 0)
    }

    //用来识别是否是云盘文件 和 文件id
    fun putCloudFileId(fileId: Int) {
        // This also stamps the userId from preferences at call time, so the cloud file is tied to
        // the account that is active then.
        addExtendField("cloudFileId", fileId)
        putUserId(OkPreferences.userId)
    }

    fun isDownloadable(): Boolean {
        // Defaults to true when the key is absent or extendField cannot be parsed.
        return optFieldBoolean("downloadable", true)
    }

    fun putDownloadable(downloadable: Boolean) {
        addExtendField("downloadable", downloadable)
    }

    fun putUserId(userId: Int) {
        addExtendField("userId", userId)
    }

    val userId: Int get() {
        return optFieldInt("userId")
    }

    val cloudFileId: Int get() {
        return optFieldInt("cloudFileId")
    }

    val cloudTransfer: String? get() {
        return runCatching {
            // headerJson is parsed as a string map, and a parse failure gives a null map. If the
            // map or its cusGlideCacheKey entry is missing, the getter returns null directly.
            val headerMap: Map<String, String>? = try {
                GsonUtils.fromJson<Map<String, String>>(
                    headerJson,
                    object : TypeToken<Map<String, String>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
            val cusGlideCacheKey = headerMap?.get("cusGlideCacheKey") ?: return null
            // split always yields at least one element, so this takes the text before the first
            // underscore. For example, "abc_12_x" gives "abc", and a key with no underscore is
            // returned whole.
            val parts = cusGlideCacheKey.split("_")
            // 取第一部分
            parts.getOrNull(0)
        }.getOrNull()
    }

    fun putUserAgent(value: String) {
        addExtendField("userAgent", value)
    }

    val userAgent: String get() {
        return optFieldString("userAgent")
    }

    fun putFromType(value: String) {
        addExtendField("fromType", value)
    }

    val fromType: String get() {
        return optFieldString("fromType")
    }

    fun putLastFromType(value: String) {
        addExtendField("lastFromType", value)
    }

    fun getLastFromType(): String {
        return optFieldString("lastFromType")
    }

    fun putHeaderJson(value: String) {
        addExtendField("headerJson", value)
    }

    val headerJson: String get() {
        return optFieldString("headerJson")
    }

    fun putIsTest(isTest: Boolean) {
        addExtendField("isTest", isTest)
    }

    val isTest: Boolean get() {
        return optFieldBoolean("isTest")
    }

    fun putIsRetry(isRetry: Boolean) {
        addExtendField("isRetry", isRetry)
    }

    val isRetry: Boolean get() {
        return optFieldBoolean("isRetry")
    }

    fun isM3U8(): Boolean {
        // An exact, case-sensitive match; the encryption and bad-link flags depend on it.
        return fileType == "m3u8"
    }

    fun getHierarchyName(hierarchy: Int): String {
        createFolderNames()
        // Levels are 1-based: 1 is the app name and 2 is the first folder. Any level outside the
        // list returns "".
        return folderNameList?.getOrNull(hierarchy - 1) ?: ""
    }

    fun getFolderId(hierarchy: Int): String {
        createFolderNames()
        folderNameList?.let {
            // Joins the first hierarchy names into a path-like id. For example, level 2 of [App,
            // a, b] gives "App/a", level 0 gives "", and a level past the end gives the full path.
            return it.take(hierarchy).joinToString(File.separator)
        }
        return ""
    }

    @get:Ignore
    val fileId: Int get() {
        // Same value as cloudFileId, so it is 0 when no cloud id was stored.
        return cloudFileId
    }

    fun isVideo(): Boolean {
        // Either the stored fileType or the extension of fileName qualifies the task as video.
        return fileType == "video" || this.fileName.isVideoExtension()
    }

    fun isImage(): Boolean {
        return fileType == "image" || this.fileName.isImageFile()
    }

    fun isAudio(): Boolean {
        // Audio is detected from fileName alone; fileType is not checked.
        return this.fileName.isAudioFile()
    }

    fun isVideoOrAudio(): Boolean {
        return isVideo() || isAudio()
    }

    private fun addExtendField(key: String, any: Any?) {
        // The current JSON is parsed again on each write. Text that cannot be parsed is replaced
        // by a fresh object holding only this key. putOpt with a null value leaves the key
        // unchanged.
        val jsonObject = runCatching {
            JSONObject(extendField)
        }.getOrNull() ?: JSONObject()
        jsonObject.putOpt(key, any)
        this.extendField = jsonObject.toString()
    }

    private fun optFieldInt(key: String): Int {
        return runCatching {
            // A missing key or a non-numeric value gives 0 from optInt, and an unparseable
            // extendField gives 0 through getOrDefault.
            JSONObject(extendField).optInt(key)
        }.getOrDefault(0)
    }

    private fun optFieldString(key: String): String {
        return runCatching {
            // A missing key gives "" from optString, and unparseable JSON also gives "".
            JSONObject(extendField).optString(key)
        }.getOrDefault("")
    }

    private fun optFieldBoolean(key: String, default: Boolean = false): Boolean {
        return runCatching {
            // The same default is used for a missing key and for unparseable JSON.
            JSONObject(extendField).optBoolean(key, default)
        }.getOrDefault(default)
    }

    val postFileType: String get() {
        // The extension in the name wins over fileType. For example, "clip.mp4" gives "mp4", while
        // "clip" or "clip." falls back to fileType.
        val lastDotIndex = fileName.substringAfterLast(".", "")
        if (lastDotIndex.isNotEmpty()) {
            return lastDotIndex
        }
        return fileType
    }


    fun setM3U8Urls(list: List<String>?) {
        this.m3u8TsUrls = list
    }

    /**
     * Held only in memory, so a task reloaded from the table starts with null.
     */
    @Ignore
    var m3u8TsUrls: List<String>? = null//所有TS路径


    companion object {
        const val TYPE_ALL_TS_IS_SAME = 0

        const val TYPE_ALL_TS_IS_SAME_AND_MAP = 1
    }

    /**
     * Sets only id, url, fileName, cover, totalLength and cookie. All other fields keep the entity
     * defaults, and builder values left unset are "" or 0.
     */
    class CustomDownLoadTaskBuilder {
        private var id: String = ""
        private var url: String = ""
        private var fileName: String = ""
        private var cover: String = ""
        private var totalLength: Long = 0L
        private var cookie: String = ""

        fun id(id: String): CustomDownLoadTaskBuilder {
            this.id = id
            return this
        }

        fun url(url: String): CustomDownLoadTaskBuilder {
            this.url = url
            return this
        }

        fun fileName(fileName: String): CustomDownLoadTaskBuilder {
            this.fileName = fileName
            return this
        }

        fun cover(cover: String): CustomDownLoadTaskBuilder {
            this.cover = cover
            return this
        }

        fun totalLength(totalLength: Long): CustomDownLoadTaskBuilder {
            this.totalLength = totalLength
            return this
        }

        fun cookie(cookie: String): CustomDownLoadTaskBuilder {
            this.cookie = cookie
            return this
        }

        fun build(): CustomDownLoadTask {
            val task = CustomDownLoadTask()
            task.id = id
            task.url = url
            task.fileName = fileName
            task.cover = this.cover
            task.totalLength = this.totalLength
            task.cookie = this.cookie
            return task
        }
    }
}

/**
 * 通知 ID：文件夹任务按第二层级名计算，否则按任务 ID 计算
 */
val CustomDownLoadTask.notifyId: Int
    get() = if (isInFolderTask()) abs(getHierarchyName(2).hashCode()) else abs(
        id.hashCode()
    )
