/*
 * Pairs a playback URL and title with an optional media record and carries all three across Parcel
 * boundaries. writeToParcel writes url, title and the record in that order, and the Parcel
 * constructor reads them back in that same order, so the two must change together. The companion
 * doubles as the Parcelable CREATOR and also holds text formatters for durations and byte sizes.
 * The link check treats an item as playable when it is a remote record with a URL-shaped address
 * or when its file path exists on disk.
 */
package com.fs.media.video.common

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.RegexUtils
import com.fs.controler.bean.MediaBeanImp
import com.shuyu.gsyvideoplayer.model.GSYVideoModel
import java.io.Serializable
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Formatter

class VideoPlayerModel(
    mUrl: String, mTitle: String,
    var mediaBeanImp: MediaBeanImp?
) : GSYVideoModel(mUrl, mTitle), Serializable, Parcelable {

    /**
     * Missing strings become empty so the base constructor never receives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(MediaBeanImp::class.java.classLoader)
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeParcelable(mediaBeanImp, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoPlayerModel> {
        override fun createFromParcel(parcel: Parcel): VideoPlayerModel {
            return VideoPlayerModel(parcel)
        }

        override fun newArray(size: Int): Array<VideoPlayerModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Splits seconds into hours, minutes and seconds, showing hours only when non-zero: 3725
         * gives 01:02:05 and 125 gives 02:05.
         */
        fun parseDuration(fileDuration: Long): String? {
            if (fileDuration <= 0L) {
                return "00:00"
            }
            val second = fileDuration % 60L
            val minute = fileDuration / 60L % 60L
            val hour = fileDuration / 3600L
            if (hour == 0L) {
                return Formatter().format("%02d:%02d", minute, second).toString()
            }
            return Formatter().format("%02d:%02d:%02d", hour, minute, second).toString()
        }

        /**
         * Uses the largest binary unit not above the size: 1536 gives 1.5KB, and gigabytes get two
         * decimals. Values below 1024 print as whole bytes, and zero or less prints as 0B.
         */
        fun parseSize(size: Long): String {
            val sb = StringBuffer()
            val format: NumberFormat = DecimalFormat("###.0")
            if (size >= 1073741824L) {
                sb.append(DecimalFormat("###.00").format(size.toDouble() / 1.073741824E9))
                sb.append("GB")
            } else if (size >= 1048576L) {
                sb.append(format.format(size.toDouble() / 1048576.0))
                sb.append("MB")
            } else if (size >= 1024L) {
                sb.append(format.format(size.toDouble() / 1024.0))
                sb.append("KB")
            } else if (size < 1024L) {
                if (size <= 0L) {
                    sb.append("0B")
                } else {
                    sb.append(size.toInt())
                    sb.append("B")
                }
            }
            return sb.toString()
        }
    }

    fun getFilePath(): String? {
        // Empty when there is no record or it has no path.
        return mediaBeanImp?.filePath ?: ""
    }

    fun getMediaMineType(): String {
        return mediaBeanImp?.mediaType ?: ""
    }

    /**
     * isLocal must be exactly false, so a null record or null flag skips the URL test and falls
     * through to the file check.
     */
    fun isValidLink(): Boolean {
        return (mediaBeanImp?.isLocal == false && RegexUtils.isURL(mediaBeanImp?.url)) ||
                FileUtils.isFileExists(getFilePath())
    }
}
