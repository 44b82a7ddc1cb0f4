/*
 * Holds one parsed m3u8 playlist: its URLs, an ordered list of TsSegment entries, and values taken
 * from playlist tags such as target duration, media sequence, stream info and key data. Total
 * duration is summed from the segments on every read. Equality depends only on mUrl. Parcelling
 * carries a fixed subset of fields in a fixed order. parentUrl, the segment list, the key and URI
 * lists, the end-list, live and byte-range flags, width, height and mediaType are not written, so
 * a copy read from a parcel has them at their defaults.
 */
package com.quatelin.libparse.m3u8

import android.os.Parcel
import android.os.Parcelable
import app.m3u8.parse.TsSegment
import java.io.Serializable
import java.util.Arrays

/**
 * m3u8
 */
class M3U8(url: String = "") : Serializable, Parcelable {
    /*
     * m3u8 url address
     *
     */
    var mUrl: String = url

    /*
    * 原始的url（未经重定向处理过的url
    *
    */
    var originUrl: String = ""

    /*
   * m3u8 parent url for replace ts relative url
   *
   */
    var parentUrl = ""

    /*
    * ts segments in the list
    *
    */
    private var mTsList: MutableList<TsSegment> = ArrayList()

    /**
     * Returns the backing list itself, not a copy, so adding or removing through it changes this
     * playlist.
     */
    val tsList: MutableList<TsSegment>
        get() = mTsList

    var version = 3
    fun addTs(ts: TsSegment) {
        mTsList.add(ts)
    }

    /**
     * The total is recomputed on each access, and an empty list gives 0f. For example, segments of
     * 10.0, 10.0 and 4.5 give 24.5.
     */
    val duration: Float
        get() {
            var duration = 0f
            for (ts in mTsList) {
                duration += ts.duration
            }
            return duration
        }

    //检测是否需要解密
    fun hasEncryption(): Boolean {
        // Counts as encrypted if either list has at least one entry; null and empty both count as
        // none. encryptionKey and encryptionIV are not consulted.
        return !initKeyList.isNullOrEmpty() || !initUriList.isNullOrEmpty()
    }

    //检测是否已经到最后一行,如果到达就表示结束
    var mHasEndList = false
        /**
         * Outside callers can only change the flag through setHasEndList.
         */
        private set

    fun hasEndList(): Boolean {
        return mHasEndList
    }

    fun setHasEndList(mHasEndList: Boolean) {
        this.mHasEndList = mHasEndList
    }


    //相同的url则是相同的m3u8
    override fun equals(obj: Any?): Boolean {
        // Two playlists with the same mUrl are equal even if their segments or originUrl differ.
        if (obj is M3U8) {
            return mUrl == obj.mUrl
        }
        return false
    }

    var targetDuration = 0f

    //#EXT-X-MEDIA-SEQUENCE
    var initSequence = 0

    //#EXT-X-STREAM-INF 码率
    var bandWidth = 0

    //#EXT-X-STREAM-INF 分辨率 1024*560
    var resolution: String = ""

    var width: Int = 0

    var height: Int = 0

    //#EXT-X-STREAM-INF
    var isStreamInfo = false

    var mediaType: String = "video_audio"

    /*
    * #EXT-X-KEY:METHOD=AES-128,URI="aaa.key",IV=XXXXX
    *
    */
    var initKeyList: MutableList<String>? = null
    var initUriList: MutableList<String>? = null
    var encryptionKey //#EXT-X-KEY
            : ByteArray? = null
    var encryptionIV: String? = null


    //是否直播
    var isLiveStream = false

    //是否含有字节范围
    var hasByteRange: Boolean = false

    //#EXT-X-STREAM-INF,分离得到的音频流
    var audioUrl: String? = null
    /**
     * Nested playlist that is parcelled recursively through writeParcelable and readParcelable.
     */
    var audioInfo: M3U8? = null
    fun setSequence(initSequence: Int) {
        this.initSequence = initSequence
    }

    override fun toString(): String {
        return "M3U8{" +
                "mUrl='" + mUrl + '\'' +
                ", mTsList=" + mTsList.toString() +
                ", mTargetDuration=" + targetDuration +
                ", mInitSequence=" + initSequence +
                ", mVersion=" + version +
                ", mHasEndList=" + mHasEndList +
                ", bandWidth=" + bandWidth +
                ", isStreamInfo=" + isStreamInfo +
                ", audioUrl='" + audioUrl + '\'' +
                ", audioInfo=" + audioInfo +
                ", encryptionKey=" + Arrays.toString(encryptionKey) +
                ", encryptionIV='" + encryptionIV + '\''.toString() +
                '}'.toString()
    }

    companion object {
        /**
         * The static CREATOR field is what Android looks up to rebuild a Parcelable.
         */
        @JvmField
		val CREATOR = ParcelCreator()
    }

    /**
     * Reads must follow writeToParcel's order exactly; changing one side alone makes every later
     * field read the wrong bytes. Null strings become "" for non-null properties. Delegating to
     * this() gives the unwritten fields their defaults.
     */
    constructor(parcel: Parcel) : this() {
        mUrl = parcel.readString() ?: ""
        originUrl = parcel.readString() ?: ""
        targetDuration = parcel.readFloat()
        initSequence = parcel.readInt()
        version = parcel.readInt()
        bandWidth = parcel.readInt()
        resolution = parcel.readString() ?: ""
        isStreamInfo = parcel.readByte() != 0.toByte()
        audioUrl = parcel.readString()
        audioInfo = parcel.readParcelable(M3U8::class.java.classLoader)
        // A null key written with writeByteArray comes back as null here.
        encryptionKey = parcel.createByteArray()
        encryptionIV = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mUrl)
        parcel.writeString(originUrl)
        parcel.writeFloat(targetDuration)
        parcel.writeInt(initSequence)
        parcel.writeInt(version)
        parcel.writeInt(bandWidth)
        parcel.writeString(resolution)
        // The boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isStreamInfo) 1 else 0)
        parcel.writeString(audioUrl)
        parcel.writeParcelable(audioInfo, flags)
        parcel.writeByteArray(encryptionKey)
        parcel.writeString(encryptionIV)
    }

    /**
     * Returning 0 declares that no file descriptors are among the written fields.
     */
    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<M3U8> {
        override fun createFromParcel(parcel: Parcel): M3U8 {
            return M3U8(parcel)
        }

        override fun newArray(size: Int): Array<M3U8?> {
            return arrayOfNulls(size)
        }
    }
}
