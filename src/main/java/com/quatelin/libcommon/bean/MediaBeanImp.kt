/*
 * Holds the metadata of one media item (network or local address, file path, request headers,
 * cover, duration, playback position and speed, album and song ids) and exposes part of it through
 * the MediaBean getters. Instances cross Android process or component boundaries as a Parcelable:
 * writeToParcel writes every field in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Equality and hashing use only title, url, albumId,
 * songId and singer, so items that differ in seek, speed or size still compare equal. The
 * companion also formats durations and byte sizes and normalises local file paths into file URIs.
 */
package com.quatelin.libcommon.bean

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils
import com.fs.room.bean.MediaBean
import java.io.Serializable
import java.text.DecimalFormat
import java.util.Formatter
import java.util.HashMap

data class MediaBeanImp(
    var url: String = "", //url 可以是网络 可以是本地文件
    var title: String = "",
    var size: Long = 0,
    var sizeStr: String = "",
    var coverUrl: String = "",
    var duration: Long = 0,
    var seek: Long = 0,
    var speed: Float = 1.0f,
    var filePath: String = "",
    var newFile: Boolean = true,
    var isLocal: Boolean = true,
    var heards: HashMap<String, String> = hashMapOf(), //heard 不需要的话就不用传
    var mediaType: String = "",
    var href: String = "",
    var resolution: String = "",
    var tbr: Float = 0f,
    var downLoadType: String = "",
    var audioUrl: String = "",
    var snifferRefer: Int = -1,
    var singer: String? = null,
    var album: String = "",
    var albumArtist: String = "",
    var albumId: Long = -1,
    var songId: Long = -1,
    var sortId: Long = 0,
    var playListType: Int = 0,
    var recordedEnable: Boolean = false,
) : MediaBean,
    Serializable, Parcelable {
    override fun getMediaUrl(): String {
        return url
    }

    override fun href(): String {
        return href
    }

    override fun getMediaHeader(): HashMap<String, String> {
        return heards
    }

    override fun getMediaFilePath(): String {
        return filePath
    }

    override fun setMediaName(mediaName: String) {
        this.title = mediaName
    }

    override fun getMediaName(): String {
        return title
    }

    override fun getMediaMineType(): String {
        return mediaType
    }

    /**
     * Always -1, whatever the item's fields hold.
     */
    override fun getMediaTaskId(): Long {
        return -1;
    }

    fun getSongCoverUri(): String {
        return coverUrl ?: ""
    }

    /**
     * Prints only the address, header, size, cover and playback fields, not the album or song
     * identity that equals relies on.
     */
    override fun toString(): String {

        return "VideoPlayerModel: url=$url, header=$heards, size=$size, sizeStr='$sizeStr', videoImage='$coverUrl', videoDuration=$duration, seek=$seek, speed=$speed "

    }


    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, which naming
     * the companion this way provides.
     */
    companion object CREATOR : Parcelable.Creator<MediaBeanImp> {
        override fun createFromParcel(parcel: Parcel): MediaBeanImp {
            return MediaBeanImp(parcel)
        }


        override fun newArray(size: Int): Array<MediaBeanImp?> {
            return arrayOfNulls(size)
        }

        /**
         * Splits the value with 3600 and 60 as divisors: 125 gives 02:05, 3725 gives 01:02:05, and
         * zero or a negative value gives 00:00. Hours are not wrapped at 24.
         */
        fun formatDuration(timeMs: Long): String? {
            if (timeMs <= 0) {
                return "00:00"
            }
            val totalSeconds: Long = timeMs % 60
            val minutes: Long = timeMs / 60 % 60
            val hours: Long = timeMs / 3600
            return if (hours == 0L) Formatter().format("%02d:%02d", minutes, totalSeconds)
                .toString() else Formatter().format(
                "%02d:%02d:%02d",
                hours,
                minutes,
                totalSeconds
            ).toString()
        }

        /**
         * Picks the largest of the GB, MB and KB units that the size reaches, then bytes. GB keeps
         * two decimals and the others keep one: 1536 gives 1.5KB, 1572864 gives 1.5MB and
         * 1610612736 gives 1.50GB. A size of zero or below gives 0B.
         */
        fun formatSize(size: Long): String {
            val result = StringBuffer()
            val decimalFormat = DecimalFormat("###.0")
            var i = (1024 * 1024 * 1024.toLong())
            if (size >= i) {
                var gSize = size.toDouble() / i
                result.append(DecimalFormat("###.00").format(gSize))
                result.append("GB")
            } else {
                i = (1024 * 1024.toLong())
                if (size >= i) {
                    val mSize = size.toDouble() / i
                    result.append(decimalFormat.format(mSize))
                    result.append("MB")
                } else {
                    i = (1024.toLong())
                    if (size >= i) {
                        val kSize = size.toDouble() / i
                        result.append(decimalFormat.format(kSize))
                        result.append("KB")
                    } else {
                        if (size < i) {
                            if (size <= 0) {
                                result.append("0B")
                            } else {
                                result.append(size.toInt())
                                result.append("B")
                            }
                        }
                    }
                }
            }
            return result.toString()
        }


        fun resolveFileUri(fileUri: String?): String? {
            if (fileUri == null || fileUri.length == 0) {
                return null
            }
            var realFile = fileUri
            if (realFile.startsWith("file://")) {
                if (!FileUtils.isFileExists(fileUri.replace("file://", ""))) {
                    return null
                }
            } else if (FileUtils.isFileExists(realFile)) {
                realFile = "file://$realFile"
            }
            return realFile
        }
    }

    /**
     * Ignores every field outside these five; the data class's generated equality is replaced. For
     * an object of another type, the fallback is the identity check from Any.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MediaBeanImp) {
            this.title == other.title && this.url == other.url && this.albumId == other.albumId && this.songId == other.songId && this.singer == other.singer
        } else {
            super.equals(other)
        }
    }

    /**
     * Hashes the same five fields as equals, so both must change together or hashed collections
     * will misplace items.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(title, url, albumId, songId, singer)
    }

    /**
     * Reads must follow writeToParcel field for field; adding, removing or reordering one on
     * either side shifts every later value. Null strings become empty, except singer, which stays
     * nullable. Booleans arrive as bytes, where any nonzero value counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", // url
        parcel.readString() ?: "", // title
        parcel.readLong(), // size
        parcel.readString() ?: "", // sizeStr
        parcel.readString() ?: "", // coverUrl
        parcel.readLong(), // duration
        parcel.readLong(), // seek
        parcel.readFloat(), // speed
        parcel.readString() ?: "", // filePath
        parcel.readByte() != 0.toByte(), // newFile
        parcel.readByte() != 0.toByte(), // isLocal
        parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, String>, // heards
        parcel.readString() ?: "", // mediaType
        parcel.readString() ?: "", // href
        parcel.readString() ?: "", // resolution
        parcel.readFloat(), // tbr
        parcel.readString() ?: "", // downLoadType
        parcel.readString() ?: "", // audioUrl
        parcel.readInt(), // snifferRefer
        parcel.readString(), // singer
        parcel.readString() ?: "", // album
        parcel.readString() ?: "", // albumArtist
        parcel.readLong(), // albumId
        parcel.readLong(), // songId
        parcel.readLong(), // sortId
        parcel.readInt(), // playListType
        parcel.readByte() != 0.toByte() // recordedEnable
    )

    /**
     * Field order here is the wire format the Parcel constructor reads back, and headers are
     * written as a generic map.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeLong(size)
        parcel.writeString(sizeStr)
        parcel.writeString(coverUrl)
        parcel.writeLong(duration)
        parcel.writeLong(seek)
        parcel.writeFloat(speed)
        parcel.writeString(filePath)
        // Booleans are stored as 1 or 0 bytes.
        parcel.writeByte(if (newFile) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isLocal) 1.toByte() else 0.toByte())
        parcel.writeMap(heards)
        parcel.writeString(mediaType)
        parcel.writeString(href)
        parcel.writeString(resolution)
        parcel.writeFloat(tbr)
        parcel.writeString(downLoadType)
        parcel.writeString(audioUrl)
        parcel.writeInt(snifferRefer)
        parcel.writeString(singer)
        parcel.writeString(album)
        parcel.writeString(albumArtist)
        parcel.writeLong(albumId)
        parcel.writeLong(songId)
        parcel.writeLong(sortId)
        parcel.writeInt(playListType)
        parcel.writeByte(if (recordedEnable) 1.toByte() else 0.toByte())
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
