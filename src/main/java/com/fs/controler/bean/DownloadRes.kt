/*
 * Describes one downloadable resource: its page and media URLs, request headers, type, title,
 * suffix, resolution and size. It can pass between Android components as a Parcelable or go
 * through Java serialization. The parcel constructor and the CREATOR companion rebuild an instance
 * field by field.
 */
package com.fs.controler.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.HashMap

/**
 * 资源 bean
 */
class DownloadRes() : Parcelable,Serializable {

    var href: String = ""
    var headers: MutableMap<String, String> = mutableMapOf()
    var url: String = ""
    var suffix: String = ""
    var downLoadType: String = ""

    var title: String = ""

    var mediaType: String = "video_audio"
    var resolution: String = "--"
    var fileSize: Long = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them. mediaType is not in the parcel,
     * so a rebuilt object keeps its default "video_audio".
     */
    constructor(parcel: Parcel) : this() {
        href = parcel.readString() ?: ""
        // The map is read untyped and cast, relying on the writer having stored only string keys
        // and values.
        headers = parcel.readHashMap(HashMap::class.java.classLoader) as MutableMap<String, String>
        url = parcel.readString() ?: ""
        resolution = parcel.readString() ?: ""
        downLoadType = parcel.readString() ?: ""
        fileSize = parcel.readLong() ?: 0
        title = parcel.readString() ?: ""
        suffix = parcel.readString() ?: ""
    }

    constructor(title: String) : this() {
        this.title = title
    }

    /**
     * Write order must mirror the parcel constructor's read order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeMap(headers)
        parcel.writeString(url)
        parcel.writeString(resolution)
        parcel.writeString(downLoadType)
        parcel.writeLong(fileSize)
        parcel.writeString(title)
        parcel.writeString(suffix)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "DownloadRes(href='$href', headers=$headers, url='$url', resolution='$resolution'," +
                "downLoadType='$downLoadType',fileSize=$fileSize, title='$title',suffix='$suffix')"
    }

    companion object CREATOR : Parcelable.Creator<DownloadRes> {
        override fun createFromParcel(parcel: Parcel): DownloadRes {
            return DownloadRes(parcel)
        }

        override fun newArray(size: Int): Array<DownloadRes?> {
            return arrayOfNulls(size)
        }
    }

}
