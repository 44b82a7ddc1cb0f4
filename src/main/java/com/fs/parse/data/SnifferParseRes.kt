/*
 * Holds one parsed or sniffed media result, possibly with nested child results in snifferList, and
 * can be passed between Android components as a Parcelable or serialized as Serializable. Two
 * instances are equal when their url is equal. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them. Only some fields go into the parcel: viewType, method, tbr,
 * cover, width, height, session and suffix come back with their declared defaults after a round
 * trip.
 */
package com.fs.parse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class SnifferParseRes() : Parcelable, Serializable {
    //解析结果对象类型
    var viewType: Int = ITEM_DEFAULT
    /**
     * Child results. writeList writes each child as a Parcelable, so this list is parceled
     * recursively along with its parent.
     */
    var snifferList = ArrayList<SnifferParseRes>()
    var href = "";
    var headers = mutableMapOf<String, String>()
    var method = "";//请求方式
    var url = "";
    var originUrl = "";//原始链接
    var resolution = "--"  //默认显示--
    var tbr = 0f;
    var downLoadType = "";//下载类型
    var mediaType = "video_audio";//媒体类型，video,audio,video_audio 是否有音频
    var audioUrl = "";//音频的3u8链接
    var sizeStr = "";
    var fileSize = 0L;
    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    var fileSizeLoading = true
    var title = ""
    /**
     * The default -1 matches none of the REFER constants, so isListRefer and isWhiteRefer both
     * return false until this is set.
     */
    var snifferRefer = -1;//解析源
    var cover = ""; //视频封面
    var width = 0; //视频的宽
    var height = 0; //视频的高
    var session = ""; //会话
    var suffix = ""; //后缀
    var labelID = 0L  //3u8的id
    var tsSize = 0
    var duration = 0L;

    override fun equals(other: Any?): Boolean {
        if (other !is SnifferParseRes) {
            return false
        }
        // Equality looks only at url, and hashCode uses url alone, so equal items share a hash
        // bucket whatever their labelID.
        return other.url == url
    }

    override fun hashCode(): Int {
        // The hash is the url hash alone, matching equals.
        return url.hashCode()
    }

    /**
     * Sets only title and viewType. Every other field keeps its declared default.
     */
    constructor(title: String, viewType: Int) : this() {
        this.title = title
        this.viewType = viewType
    }

    fun isImageType(): Boolean {
        // Exact, case-sensitive match against "image" or "gif" only.
        return downLoadType == "image" || downLoadType == "gif"
    }


    /**
     * The write order must match the read order in the Parcel constructor. Moving any single write
     * or read shifts every later field onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(snifferList)
        parcel.writeString(href)
        parcel.writeMap(headers)
        parcel.writeLong(labelID)
        parcel.writeString(url)
        parcel.writeString(originUrl)
        parcel.writeString(resolution)
        parcel.writeByte((if (fileSizeLoading) 1 else 0).toByte())
        parcel.writeString(downLoadType)
        parcel.writeString(sizeStr)
        parcel.writeLong(fileSize)
        parcel.writeString(title)
        parcel.writeInt(tsSize)
        parcel.writeLong(duration)
        parcel.writeInt(snifferRefer)
        parcel.writeString(mediaType)
        parcel.writeString(audioUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mirrors writeToParcel field by field. A null string read back becomes "", so a resolution
     * left at "--" survives the round trip unchanged.
     */
    constructor(parcel: Parcel) : this() {
        snifferList = parcel.readArrayList(SnifferParseRes::class.java.classLoader) as ArrayList<SnifferParseRes>
        href = parcel.readString() ?: ""
        // readHashMap returns a HashMap, and the cast to a String-to-String map is not checked at
        // runtime.
        headers = parcel.readHashMap(HashMap::class.java.classLoader) as MutableMap<String, String>
        labelID=parcel.readLong()
        url = parcel.readString() ?: ""
        originUrl = parcel.readString() ?: ""
        resolution = parcel.readString() ?: ""
        fileSizeLoading = parcel.readByte() != 0.toByte()
        downLoadType = parcel.readString() ?: ""
        sizeStr = parcel.readString() ?: ""
        fileSize = parcel.readLong()
        title = parcel.readString() ?: ""
        tsSize = parcel.readInt()
        duration = parcel.readLong()
        snifferRefer = parcel.readInt()
        mediaType = parcel.readString() ?: ""
        audioUrl = parcel.readString() ?: ""
    }

    override fun toString(): String {
        // snifferList is printed through each child's own toString, so nested results expand
        // recursively.
        return "SnifferParseRes(viewType=$viewType, snifferList=$snifferList, href='$href', headers=$headers, method='$method', labelID=$labelID, url='$url', originUrl='$originUrl', resolution='$resolution', tbr=$tbr, downLoadType='$downLoadType', mediaType='$mediaType', audioUrl='$audioUrl', sizeStr='$sizeStr', fileSize=$fileSize, fileSizeLoading=$fileSizeLoading, title='$title', tsSize=$tsSize, duration=$duration, snifferRefer=$snifferRefer, cover='$cover', width=$width, height=$height, session='$session', suffix='$suffix')"
    }

    //其他类型
    fun isWebDownloadType(): Boolean {
        // Compares against the literal "ohter" exactly as written.
        return downLoadType == "ohter"
    }

    //是否是数据源列表  REFER_JS_M3U8_LIST,  REFER_NATIVE_M3U8_LIST,  REFER_JS_WHITE_M3U8_LIST
    fun isListRefer(): Boolean {
        // True for refer values 2, 6 and 10.
        return (snifferRefer == REFER_JS_M3U8_LIST || snifferRefer == REFER_NATIVE_M3U8_LIST || snifferRefer == REFER_JS_WHITE_M3U8_LIST)
    }

    fun isWhiteRefer(): Boolean {
        // True for refer values 9 through 12. Value 10 makes both this check and isListRefer
        // return true.
        return (snifferRefer==REFER_JS_WHITE || snifferRefer==REFER_JS_WHITE_M3U8_LIST ||snifferRefer==REFER_JS_WHITE_MP4 || snifferRefer==REFER_JS_WHITE_M3U8)
    }

    /**
     * Android finds the parcel factory through the static CREATOR field, which the companion
     * object's name provides.
     */
    companion object CREATOR : Parcelable.Creator<SnifferParseRes> {
        val ITEM_TITLE = 0
        /**
         * This is a var, not a constant, so reassigning it changes the default viewType of every
         * instance created afterwards.
         */
        var ITEM_DEFAULT = 1

        const val REFER_JS = 1 //原始的js 缓存
        const val REFER_JS_M3U8_LIST = 2 //缓存多视频
        const val REFER_JS_M3U8 = 3 //缓存的3u8
        const val REFER_JS_MP4 = 4 //js的mp4
        const val REFER_NATIVE = 5 //原始的链接
        const val REFER_NATIVE_M3U8_LIST = 6 //原始的多视频
        const val REFER_NATIVE_M3U8 = 7 //原始的3u8
        const val REFER_NATIVE_MP4 = 8 //原始的mp4
        const val REFER_JS_WHITE = 9  //白名单
        const val REFER_JS_WHITE_M3U8_LIST = 10 //白名单列表
        const val REFER_JS_WHITE_M3U8 = 11  //白名单3u8
        const val REFER_JS_WHITE_MP4 = 12 //白名单mp4

        override fun createFromParcel(parcel: Parcel): SnifferParseRes {
            return SnifferParseRes(parcel)
        }

        /**
         * Returns an array filled with nulls for the parcel framework to populate.
         */
        override fun newArray(size: Int): Array<SnifferParseRes?> {
            return arrayOfNulls(size)
        }
    }
}
