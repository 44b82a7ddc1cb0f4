/*
 * Holds one media item (its URL, request headers, local file path, playback position and speed,
 * and music metadata) and exposes it through the MediaBean interface. Equality and hashing use
 * only title, url, albumId, songId and singer, so two items that differ in seek, size or cover
 * still count as the same item. The item crosses process or component boundaries as a Parcel:
 * writeToParcel and the Parcel constructor must keep the same field order and types, so a new
 * field has to go into both at the same position. The companion is the Parcelable creator and also
 * holds helpers that format durations and byte sizes and turn plain paths into file URLs.
 */
package com.fs.controler.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils
import com.fs.room.bean.MediaBean
import java.io.Serializable
import java.text.DecimalFormat
import java.util.Formatter

/**
 * Every parameter has a default, so MediaBeanImp() builds an empty item, with snifferRefer,
 * albumId and songId set to -1 and speed to 1.
 */
data class MediaBeanImp constructor(
    var url: String = "",
    var title: String = "",
    var size: Long = 0,
    var sizeStr: String = "",
    var coverUrl: String = "",
    var duration: Long = 0,
    var seek: Long = 0,
    var speed: Float = 1f,
    var filePath: String = "",
    var newFile: Boolean = true,
    var isLocal: Boolean = true,
    var heards: HashMap<String, String> = HashMap(),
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
    var recordedEnable: Boolean = false
) : MediaBean, Serializable, Parcelable {

    // Two beans match on title, url, album id, song id and singer only
    override fun equals(other: Any?): Boolean {
        if (other is MediaBeanImp) {
            return title == other.title && url == other.url && albumId == other.albumId &&
                    songId == other.songId && singer == other.singer
        }
        // For any other type this falls back to the reference comparison from Any, which cannot
        // succeed because other is not a MediaBeanImp.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares, so equal beans hash alike; changing
        // one of these vars after the bean is stored in a HashSet or used as a HashMap key leaves
        // it under its old hash.
        return java.util.Objects.hash(title, url, albumId, songId, singer)
    }

    override fun getMediaUrl(): String {
        return url
    }

    override fun getMediaName(): String {
        return title
    }

    override fun getMediaFilePath(): String {
        return filePath
    }

    override fun getMediaHeader(): HashMap<String, String> {
        return heards
    }

    override fun getMediaMineType(): String {
        return mediaType
    }

    override fun href(): String {
        return href
    }

    override fun getMediaTaskId(): Long {
        // Returns -1 whatever the fields hold.
        return -1
    }

    override fun setMediaName(mediaName: String) {
        this.title = mediaName
    }

    /**
     * Reads back the fields in writeToParcel's order. Null strings come back as "", except the
     * singer, which stays null so the copy still equals the original.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readFloat(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, String>,
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readFloat(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    ) {
    }


    /**
     * Booleans are written as one byte (1 for true, 0 for false) and are read back as true for any
     * nonzero byte.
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
        parcel.writeByte(if (newFile) 1 else 0)
        parcel.writeByte(if (isLocal) 1 else 0)
        // Read back with readHashMap and an unchecked cast to HashMap<String, String>.
        parcel.writeMap(heards)
        parcel.writeString(mediaType)
        parcel.writeString(href)
        parcel.writeString(resolution)
        parcel.writeFloat(tbr)
        parcel.writeString(downLoadType)
        parcel.writeString(audioUrl)
        parcel.writeInt(snifferRefer)
        // singer is the only nullable string, and writeString accepts null.
        parcel.writeString(singer)
        parcel.writeString(album)
        parcel.writeString(albumArtist)
        parcel.writeLong(albumId)
        parcel.writeLong(songId)
        parcel.writeLong(sortId)
        parcel.writeInt(playListType)
        parcel.writeByte(if (recordedEnable) 1 else 0)
    }

    /**
     * 0 declares that the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    val songCoverUri: String
        get() = coverUrl

    override fun toString(): String {
        // Only the url, header, size, cover, duration, seek and speed fields are printed; title
        // and the music metadata are left out.
        return "VideoPlayerModel: url=$url, header=${this.heards}, size=${this.size}, sizeStr='${this.sizeStr}', videoImage='${this.coverUrl}', videoDuration=${this.duration}, seek=${this.seek}, speed=${this.speed} "
    }

    companion object CREATOR : Parcelable.Creator<MediaBeanImp> {
        fun fixMediaUrl(videoURL: String?): String? {
            if (videoURL == null || videoURL.isEmpty()) return null
            if (videoURL.startsWith("file://")) {
                val temp = videoURL.replace("file://", "")
                return if (FileUtils.isFileExists(temp)) videoURL else null
            }
            return if (FileUtils.isFileExists(videoURL)) "file://$videoURL" else videoURL
        }

        /**
         * 格式化视频时长，传入视频时长长度
         */
        fun parseDuration(fileDuration: Long): String? {
            // Zero or negative input gives "00:00" instead of negative fields.
            if (fileDuration <= 0L) {
                return "00:00"
            }
            // The input is taken as seconds: 3725 gives hour 1, minute 2, second 5, which formats
            // as "01:02:05", while 125 has no hours and formats as "02:05".
            val second = fileDuration % 60
            val minute = fileDuration / 60 % 60
            val hour = fileDuration / 3600
            return if (hour == 0L) {
                Formatter().format("%02d:%02d", minute, second).toString()
            } else {
                Formatter().format("%02d:%02d:%02d", hour, minute, second).toString()
            }
        }

        /**
         * 转换文件大小格式，传入文件大小
         */
        @SuppressLint("DefaultLocale")
        fun parseSize(size: Long): String {
            val buffer = StringBuffer()
            // DecimalFormat follows the default locale, so the decimal separator can be a comma,
            // and it rounds half-even, so 1500 bytes (1.4648 KB) prints as "1.5KB".
            val decimalFormat = DecimalFormat("###.0")
            // The threshold is 2^30 bytes; gigabytes get two decimals, so 5368709120 prints as
            // "5.00GB".
            if (size >= 1073741824) {//1G
                buffer.append(
                    DecimalFormat("###.00")
                        .format((size / 1073741824.0))
                )
                buffer.append("GB")
            } else if (size >= 1048576) {//1M
                buffer.append(decimalFormat.format((size / 1048576.0)))
                buffer.append("MB")
            } else if (size >= 1024) {//1K
                buffer.append(decimalFormat.format((size / 1024.0)))
                buffer.append("KB")
            } else if (size < 1024) {
                // Zero or negative sizes print as "0B"; 512 prints as "512B".
                if (size <= 0) {
                    buffer.append("0B")
                } else {
                    buffer.append(size.toInt())
                    buffer.append("B")
                }
            }
            return buffer.toString()
        }

        override fun createFromParcel(parcel: Parcel): MediaBeanImp {
            // Delegates to the Parcel constructor, which reads the fields back in the order they
            // were written.
            return MediaBeanImp(parcel)
        }

        override fun newArray(size: Int): Array<MediaBeanImp?> {
            return arrayOfNulls(size)
        }
    }
}
