/*
 * Defines one download record that Room stores as a row of DownloadEntity, that can be passed
 * between Android components as a Parcelable, and that exposes media accessors through MediaBean.
 * Columns without @Ignore are persisted; the @Ignore fields hold runtime state such as the
 * previous state, the start time, the state-change source and a version counter. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order. Fields absent from
 * the parcel, such as extendField and upVersion, come back at their defaults after unparceling.
 * extendField is a JSON object string that fromType and putExtendField read and rewrite.
 */
package com.fs.room.entry

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.MediaBean
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * The unique index means no two rows may share the same taskId and fileName pair, even when their
 * ids differ.
 */
@Entity(tableName = "DownloadEntity", indices = [Index(value = ["taskId", "fileName"], unique = true)])
class XdmDownLoadBean : MediaBean, Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans travel as bytes, where
     * any nonzero byte is true, and a null string read becomes "".
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        url = parcel.readString() ?: ""
        fileName = parcel.readString() ?: ""
        filePath = parcel.readString() ?: ""
        mineType = parcel.readString() ?: ""
        suffix = parcel.readString() ?: ""
        privateFile = parcel.readInt()
        sourceUrl = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        createTime = parcel.readLong()
        videoDuration = parcel.readLong()
        header = parcel.readString() ?: ""
        taskId = parcel.readLong()
        percent = parcel.readInt()
        fileSize = parcel.readLong()
        totalSize = parcel.readLong()
        resolution = parcel.readString() ?: ""
        failNum = parcel.readInt()
        netState = parcel.readInt()
        newFile = parcel.readByte() != 0.toByte()
        downloadState = parcel.readInt()
        currentProgress = parcel.readLong()
        convertSpeed = parcel.readString() ?: ""
        deleteStatus = parcel.readByte() != 0.toByte()
        errCode = parcel.readInt()
        needRetry = parcel.readByte() != 0.toByte()
        videoImage = parcel.readString() ?: ""
        isNewTask = parcel.readByte() != 0.toByte()
        isTryDuration = parcel.readByte() != 0.toByte()
        strVideoSize = parcel.readString() ?: ""
    }

    /**
     * With autoGenerate, inserting a bean whose id is 0 lets Room assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    var url: String = ""

    var fileName: String = ""

    var filePath: String = ""

    var mineType: String = ""

    var suffix: String = ""

    var privateFile: Int = 0

    var sourceUrl: String = ""


    var name: String = ""

    var createTime: Long = 0

    var videoDuration: Long = 0

    var header: String = ""

    var taskId: Long = 0

    var percent: Int = 0

    var fileSize: Long = 0

    var totalSize: Long = 0

    /**
     * Holds "--" until a resolution is assigned.
     */
    var resolution: String = "--"


    var failNum: Int = 0

    var netState: Int = 0

    var newFile: Boolean = true

    /**
     * Marked volatile so a state written on one thread is seen by readers on other threads. A new
     * bean starts at 3.
     */
    @Volatile
    var downloadState: Int = 3

    /**
     * Only updateDownloadStatus sets this; it stays -1 until the first update.
     */
    @Ignore
    var downloadPrevState: Int = -1

    @Ignore
    var downloadStartTime: Long = 0
    /**
     * True only after updateStartTime has run and more than 90,000 ms have passed. For example, a
     * start of 1,000,000 and a now of 1,090,001 gives true, while a start time of 0 always gives
     * false.
     */
    val isTimeout: Boolean
        get() = downloadStartTime > 0 && System.currentTimeMillis() - downloadStartTime > 1000 * 90
    @Ignore
    var downloadStateModifySrc: Int = -1

    val isAudiType: Boolean
        get() = mineType == "audio"

    val isImageType: Boolean
        get() = mineType == "image" || mineType == "gif"

    /**
     *  下面部分字段 Entity 数据库不需要创建
     */
    var currentProgress: Long = 0

    @Ignore
    var convertSpeed: String = "--"


    /**
     *  视频删除状态
     */
    @Ignore
    var deleteStatus = false

    /**
     *   错误代码
     */
    var errCode: Int = 0

    @Ignore
    var needRetry: Boolean = false

    var videoImage: String = ""

    /**
     * An empty or malformed extendField throws inside JSONObject, and the catch turns that into
     * "". A missing key also yields "" from optString.
     */
    val fromType: String
        get() = try {
            JSONObject(extendField).optString("fromType")
        } catch (e: Throwable) {
            ""
        }

    fun putFromType(value: String) {
        putExtendField("fromType", value)

    }

    /**
     * Keeps existing keys and adds or replaces one. If extendField does not parse, as with the
     * initial "", a fresh object is used and the old text is dropped. putOpt does nothing when the
     * key or the value is null.
     */
    fun putExtendField(key: String?, value: Any?) {
        var jsonObject: JSONObject?
        try {
            jsonObject = JSONObject(extendField)
        } catch (e: Throwable) {
            jsonObject = JSONObject()
        }
        jsonObject?.putOpt(key, value)
        extendField = jsonObject.toString()
    }
    /**
     * Persisted as a column and carries free-form JSON object text.
     */
    var extendField: String = ""

    @Ignore
    @Volatile
    var loadingThumbnail = false

    // 每次变更时递增的版本号
    @Ignore
    var upVersion = 1
    fun upVersion() {
        upVersion++
    }

    @Ignore
    var isNewTask = false // 是否是当前新建的任务

    @Ignore
    var isTryDuration = false // 是否尝试重新获取Duration

    var strVideoSize:String = ""


    /**
     * Copies the current state into downloadPrevState before overwriting it, so the previous state
     * always reflects exactly one step back. For example, from state 3, calling this with (1, 5)
     * leaves prev 3, state 1 and source 5.
     */
    fun updateDownloadStatus(downloadState: Int, downloadStateModifySrc: Int) {
        downloadPrevState = this.downloadState
        this.downloadState = downloadState
        this.downloadStateModifySrc = downloadStateModifySrc

        LogUtils.dTag(
            "XdmDownloadBean",
            "updateDownloadStatus ---> fileName : ${fileName}, taskId：${taskId}, downloadState : ${this.downloadState}, modifySrc : $downloadStateModifySrc, downloadPrevState : $downloadPrevState"
        )
    }

    /**
     * Starts the 90-second window that isTimeout measures.
     */
    fun updateStartTime() {
        this.downloadStartTime = System.currentTimeMillis()
    }

    /**
     * ERR_INSUFFICIENT_DISK is one value stored here.
     */
    fun updateErrorCode(errCode: Int) {
        this.errCode = errCode
    }

    fun downloadStateInfo(): String {
        return "id=$id, url='$url', fileName='$fileName', taskId=$taskId, percent=$percent, downloadState=$downloadState, downloadPrevState=$downloadPrevState, downloadStateModifySrc=$downloadStateModifySrc, errCode=$errCode"
    }

    /**
     * Rejects subclasses because it compares javaClass exactly, then decides equality only by hash
     * codes. Beans with different ids or taskIds are therefore equal when url + fileName + percent
     * hash alike; for example, url "a" with fileName "bc" matches url "ab" with fileName "c" at
     * the same percent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {

            return true
        }
        if (other == null || XdmDownLoadBean::class.java != other.javaClass) {

            return false
        }
        return this.hashCode() == other.hashCode()
    }

    /**
     *   兼容 XdmDownloadBean hashCode 相同
     */
    override fun hashCode(): Int {
        // Built from mutable fields, so a progress change alters the hash. A bean stored in a
        // hash-based collection cannot be found after its percent changes.
        return (url + fileName + percent).hashCode()
    }

    override fun toString(): String {
        return "XdmDownLoadBean(id=$id, url='$url', fileName='$fileName', filePath='$filePath', mineType='$mineType', suffix='$suffix', privateFile=$privateFile, sourceUrl='$sourceUrl', name='$name', createTime=$createTime, videoDuration=$videoDuration, header='$header', taskId=$taskId, percent=$percent, fileSize=$fileSize, totalSize=$totalSize, resolution='$resolution', failNum=$failNum, netState=$netState, newFile=$newFile, downloadState=$downloadState, downloadPrevState=$downloadPrevState, downloadStateModifySrc=$downloadStateModifySrc, currentProgress=$currentProgress, convertSpeed='$convertSpeed', deleteStatus=$deleteStatus, errCode=$errCode, needRetry=$needRetry, videoImage='$videoImage', upVersion=$upVersion, isNewTask=$isNewTask, isTryDuration=$isTryDuration, strVideoSize='$strVideoSize')"
    }

    companion object {

        const val ERR_INSUFFICIENT_DISK = 1 // 磁盘空间不足

        @JvmField
        val CREATOR = object : Parcelable.Creator<XdmDownLoadBean> {
            override fun createFromParcel(parcel: Parcel): XdmDownLoadBean {
                return XdmDownLoadBean(parcel)
            }

            override fun newArray(size: Int): Array<XdmDownLoadBean?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Returns the source page address in sourceUrl, not the download url.
     */
    override fun href(): String {
        return sourceUrl
    }


    override fun getMediaUrl(): String = url


    override fun getMediaFilePath(): String = filePath

    override fun getMediaTaskId(): Long = taskId

    override fun getMediaName(): String = name

    override fun setMediaName(mediaName: String) {
        name = mediaName
    }

    /**
     * Parses the stored header JSON again on every call.
     */
    override fun getMediaHeader(): HashMap<String, String> = parseHeader(header)

    override fun getMediaMineType(): String = mineType

    /**
     * Never returns null. Null or empty input, a Gson parse failure, or a null result all give an
     * empty map. For example, a JSON object with a single "Referer" key of "x" yields a map with
     * one entry.
     */
    fun parseHeader(header: String?): HashMap<String, String> {
        var headers: HashMap<String, String>? = null
        try {
            headers = if (header.isNullOrEmpty()) HashMap<String, String>() else {
                try {
                    val fromJson =
                        GsonUtils.fromJson<HashMap<String, String>?>(header, HeaderMapType().type)
                    if (fromJson == null) {
                        HashMap<String, String>()
                    } else {
                        fromJson
                    }
                } catch (e: Exception) {
                    null
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
            headers = HashMap()
        }
        return headers ?: HashMap()
    }


    /**
     * The anonymous TypeToken subclass keeps the generic type, so Gson deserializes into
     * HashMap<String, String> instead of a raw map.
     */
    class HeaderMapType : TypeToken<HashMap<String, String>?>() {

    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(url)
        parcel.writeString(fileName)
        parcel.writeString(filePath)
        parcel.writeString(mineType)
        parcel.writeString(suffix)
        parcel.writeInt(privateFile)
        parcel.writeString(sourceUrl)
        parcel.writeString(name)
        parcel.writeLong(createTime)
        parcel.writeLong(videoDuration)
        parcel.writeString(header)
        parcel.writeLong(taskId)
        parcel.writeInt(percent)
        parcel.writeLong(fileSize)
        parcel.writeLong(totalSize)
        parcel.writeString(resolution)
        parcel.writeInt(failNum)
        parcel.writeInt(netState)
        parcel.writeByte(if (newFile) 1 else 0)
        parcel.writeInt(downloadState)
        parcel.writeLong(currentProgress)
        parcel.writeString(convertSpeed)
        parcel.writeByte(if (deleteStatus) 1 else 0)
        parcel.writeInt(errCode)
        parcel.writeByte(if (needRetry) 1 else 0)
        parcel.writeString(videoImage)
        parcel.writeByte(if (isNewTask) 1 else 0)
        parcel.writeByte(if (isTryDuration) 1 else 0)
        parcel.writeString(strVideoSize)
    }

    /**
     * Room uses this no-argument constructor, and the Parcel constructor delegates to it before
     * assigning fields.
     */
    constructor()
}
