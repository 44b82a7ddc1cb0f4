/*
 * Holds one file or media entry in mutable fields and lets it travel as Serializable, as
 * Parcelable and as a MediaBean. Media kind is never stored: isMusic, isVideo, isImage and
 * mediaCategory recompute it on each read from the text after the last dot in name, using
 * VideoTypeUtils. mediaCategory feeds both changeTMediaImp and getMediaMineType, while changeTSong
 * always tags the item as audio. The parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.fs.file.manager.bean

import android.os.Parcel
import android.os.Parcelable
import com.fs.base_lib.utils.VideoTypeUtils
import com.fs.controler.bean.MediaBeanImp
import com.fs.room.bean.MediaBean
import java.io.Serializable

class XdFile() : Serializable, Parcelable,MediaBean {

    var path: String = ""

    var name: String = ""

    var title: String = ""

    var displayName = ""

    var author: String = ""

    var suffix: String = ""

    var extension = ""

    var album: String = ""

    var coverUri: String = ""

    var bucketDisplayName: String = ""

    var bucketId: String = ""

    var num: String = ""

    var isFile = false

    var isDirectory = false

    var canWrite = false

    var length = 0L

    var isCheck = false

    var isEdit = false

    var isMove = false

    var size = 0L

    var dateAdded = 0L

    var lastModified: Long = 0

    var duration = 0L

    var id = 0L

    var count = 0

    /**
     * Builds a local MediaBeanImp by assigning properties, mapping author to singer, path to url
     * and id to songId; mediaType is set to "audio_only" without checking the extension, unlike
     * changeTMediaImp.
     */
    fun changeTSong(): MediaBeanImp {
        return MediaBeanImp().let {
            it.isLocal = true
            it.title = title
            it.singer = author
            it.size = size
            it.duration = duration
            it.url = path
            it.coverUrl = coverUri
            it.songId = id
            it.mediaType = "audio_only"
            it
        }
    }

    fun changeTMediaImp() =
        MediaBeanImp(
            MediaBeanImp.fixMediaUrl(path) ?: "",
            title,
            size,
            MediaBeanImp.parseSize(size),
            coverUri,
            duration,
            0L,
            1.0f,
            path,
            false,
            true,
            HashMap(),
            mediaCategory,
            "",
            ""
        )

    /**
     * With no dot in name, substringAfterLast returns the whole name, so "readme" is tested as
     * ".readme", while "a.b.mp3" is tested as ".mp3".
     */
    val isMusic: Boolean
        get() = VideoTypeUtils.isMusic("." + name.substringAfterLast("."))

    val isVideo: Boolean
        get() = VideoTypeUtils.isVideo("." + name.substringAfterLast("."))

    val isImage: Boolean
        get() = VideoTypeUtils.isImage("." + name.substringAfterLast("."))

    /**
     * Checks run music, then video, then image, and the first match wins; an image is labelled
     * "gif" when isGif accepts the extension and "image" otherwise, and anything unmatched gives
     * an empty string.
     */
    val mediaCategory: String
        get() {
            val extensionWithDot = "." + name.substringAfterLast(".")
            return when {
                VideoTypeUtils.isMusic(extensionWithDot) -> "audio_only"
                VideoTypeUtils.isVideo(extensionWithDot) -> "video_audio"
                VideoTypeUtils.isImage(extensionWithDot) -> {
                    when (VideoTypeUtils.isGif(extensionWithDot)) {
                        true -> "gif"
                        else -> "image"
                    }
                }
                else -> ""
            }
        }

    /**
     * Reads values in exactly the order writeToParcel writes them, mixing strings, bytes, longs
     * and one int, so a field added or moved on only one side shifts every later read; null
     * strings become "" and any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this() {
        path = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        displayName = parcel.readString() ?: ""
        author = parcel.readString() ?: ""
        isFile = parcel.readByte() != 0.toByte()
        isDirectory = parcel.readByte() != 0.toByte()
        canWrite = parcel.readByte() != 0.toByte()
        length = parcel.readLong()
        isCheck = parcel.readByte() != 0.toByte()
        isEdit = parcel.readByte() != 0.toByte()
        isMove = parcel.readByte() != 0.toByte()
        suffix = parcel.readString() ?: ""
        size = parcel.readLong()
        dateAdded = parcel.readLong()
        lastModified = parcel.readLong()
        extension = parcel.readString() ?: ""
        duration = parcel.readLong()
        id = parcel.readLong()
        album = parcel.readString() ?: ""
        coverUri = parcel.readString() ?: ""
        bucketDisplayName = parcel.readString() ?: ""
        bucketId = parcel.readString() ?: ""
        num = parcel.readString() ?: ""
        count = parcel.readInt()
    }

    /**
     * Booleans are written as byte 1 or 0, and count, the only Int, goes last; keep this sequence
     * aligned with the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(displayName)
        parcel.writeString(author)
        parcel.writeByte(if (isFile) 1 else 0)
        parcel.writeByte(if (isDirectory) 1 else 0)
        parcel.writeByte(if (canWrite) 1 else 0)
        parcel.writeLong(length)
        parcel.writeByte(if (isCheck) 1 else 0)
        parcel.writeByte(if (isEdit) 1 else 0)
        parcel.writeByte(if (isMove) 1 else 0)
        parcel.writeString(suffix)
        parcel.writeLong(size)
        parcel.writeLong(dateAdded)
        parcel.writeLong(lastModified)
        parcel.writeString(extension)
        parcel.writeLong(duration)
        parcel.writeLong(id)
        parcel.writeString(album)
        parcel.writeString(coverUri)
        parcel.writeString(bucketDisplayName)
        parcel.writeString(bucketId)
        parcel.writeString(num)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getMediaName(): String {
        return name
    }

    /**
     * Returns an empty string; getMediaFilePath is the MediaBean method that returns path.
     */
    override fun getMediaUrl(): String {
        return ""
    }

    override fun getMediaFilePath(): String {
        return path
    }

    /**
     * Answers with the mediaCategory label, such as "audio_only" or "gif", not a MIME string.
     */
    override fun getMediaMineType(): String {
        return mediaCategory
    }

    override fun getMediaHeader(): HashMap<String, String> {
        return HashMap<String, String>()
    }

    override fun href(): String {
        return ""
    }

    override fun setMediaName(mediaName: String) {
        name = mediaName
    }

    override fun getMediaTaskId(): Long {
        return -1
    }

    /**
     * Named CREATOR so Android's Parcelable machinery can find it; newArray returns an array of
     * nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<XdFile> {
        override fun createFromParcel(parcel: Parcel): XdFile {
            return XdFile(parcel)
        }

        override fun newArray(size: Int): Array<XdFile?> {
            return arrayOfNulls(size)
        }
    }
}
